package com.branoro.bean;

import android.text.TextUtils;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;

/**
 * The file servers this app can fetch a message's file from: the IM file channel (file4://,
 * file5://) and OSS (oss://), or a file that is still on this device.
 */
public final class MucServerListBean {
    private static final String[] SCHEMES = {"file4://", "file5://", "oss://"};

    private MucServerListBean() {
    }

    /** Whether the message's file can be fetched (or is here); a file on another server can't. */
    public static boolean isVaild(IMMessage message) {
        IMElementFile file = ImMessageFileHelper.elementFile(message);
        if (TextUtils.isEmpty(file.url)) {
            return !TextUtils.isEmpty(file.path) || !TextUtils.isEmpty(file.fileKey);
        }
        for (String scheme : SCHEMES) {
            if (file.url.startsWith(scheme)) return true;
        }
        return false;
    }
}
