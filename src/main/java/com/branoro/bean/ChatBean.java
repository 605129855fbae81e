package com.branoro.bean;

import android.content.Context;

import com.branoro.transfer.Transfer;
import com.branoro.transfer.TransferListener;
import com.branoro.transfer.TransferStateInfo;
import com.drarezo.im.api.manager.MessageDao;
import com.drarezo.im.api.manager.MessageSender;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.muc.api.MucSdk;

import app.util.file.FileMessageUtil;
import core.storage.transfer.TransferRequest;

/**
 * Chat actions of the signed-in user (send, resend, download, forward ...), made once the IM
 * login succeeds.
 */
public class ChatBean {
    private static volatile ChatBean instance;

    private final String uid;

    private ChatBean(String uid) {
        this.uid = uid;
    }

    /** Binds the chat actions to the user now signed in. */
    public static synchronized void init() {
        instance = new ChatBean(MucSdk.uid());
    }

    public static ChatBean getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    public String getUid() {
        return uid;
    }

    /** Sends a message built in a chat; it shows as sending until the server answers. */
    public void sendChatMessage(Context context, IMMessage message) {
        MessageSender.getInstance().sendMsg(message);
    }

    /**
     * Downloads a file message's file; when done its path is kept in the message (and the stored
     * copy) under "extra_file_path". Progress goes out as the file channel's events.
     */
    public void downFile(IMMessage message) {
        setLocalExt(message, FileMessageUtil.EXTRA_FILE_ERROR, "0");
        TransferRequest request = Transfer.newMessageRequestBuilder(message, null).listener(new TransferListener() {
            @Override
            public void onStart(TransferRequest request, TransferStateInfo info) {
            }

            @Override
            public void onProcess(TransferRequest request, TransferStateInfo info) {
            }

            @Override
            public void onSuccess(TransferRequest request, TransferStateInfo info) {
                if (info != null && info.getFilePath() != null) {
                    setLocalExt(message, FileMessageUtil.EXTRA_FILE_PATH, info.getFilePath());
                }
            }

            @Override
            public void onCancel(TransferRequest request) {
            }

            @Override
            public void onFail(TransferRequest request, Throwable error) {
                setLocalExt(message, FileMessageUtil.EXTRA_FILE_ERROR, "1");
            }
        }).build();
        Transfer.startTransfer(request);
    }

    /** Stops the download of a file message's file; it can be started again. */
    public void pauseFile(IMMessage message) {
        Transfer.cancelTransfer(message);
    }

    private static void setLocalExt(IMMessage message, String key, String value) {
        message.setLocalExtValue(key, value);
        IMMessage stored = message.getMid() == null ? null : MessageDao.getInstance().queryByMid(message.getMid());
        if (stored != null && stored != message) stored.setLocalExtValue(key, value);
    }
}
