package com.drarezo.im.api.manager;

import android.text.TextUtils;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;

import app.util.file.FileMessageUtil;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/** Whether a file message's file can still be had. */
public final class FileBean {
    private FileBean() {
    }

    /**
     * True when the file is on this device, or the server has it (the message carries its file
     * key) and it was not found deleted there.
     */
    public static Observable<Boolean> checkFileCanDown(IMMessage message) {
        return Observable.fromCallable(() -> {
            if (FileMessageUtil.isLocalFile(message)) return true;
            IMElementFile file = ImMessageFileHelper.elementFile(message);
            return file != null && !TextUtils.isEmpty(file.fileKey) && !isRemoteDeleted(message);
        }).subscribeOn(Schedulers.io());
    }

    /** True when the file is known deleted on the server (the stored message says so). */
    public static Observable<Boolean> checkFileRemoteDelByCache(IMMessage message) {
        return Observable.fromCallable(() -> isRemoteDeleted(message)).subscribeOn(Schedulers.io());
    }

    private static boolean isRemoteDeleted(IMMessage message) {
        IMMessage stored = message.getMid() == null ? null : MessageDao.getInstance().queryByMid(message.getMid());
        IMMessage m = stored != null ? stored : message;
        return m.getMsgDeliveryState() == IMMessage.DeliveryState.FILE_REMOTE_DELETE.state;
    }
}
