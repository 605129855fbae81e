package com.branoro.glide;

import android.net.Uri;

import com.drarezo.im.api.model.IMMessage;

/** Glide models for the IM's files and the users' avatars, as uris. */
public final class McUri {
    public static final String SCHEME = "mc";
    public static final String HOST_IM = "im";
    public static final String HOST_FILE_STATE = "filestate";
    public static final String HOST_USER = "user";

    private McUri() {
    }

    /** The file of a message; callers add "thum" (thumbnail size) or "timestamp". */
    public static Uri.Builder toImUri(IMMessage message) {
        return new Uri.Builder().scheme(SCHEME).authority(HOST_IM)
                .appendPath(message.getSId() == null ? "" : message.getSId())
                .appendPath(message.uniqueKey());
    }

    /** Where a message's file stands (FileState). */
    public static Uri toGetFileStateUri(IMMessage message) {
        return new Uri.Builder().scheme(SCHEME).authority(HOST_FILE_STATE)
                .appendPath(message.uniqueKey()).build();
    }

    public static Uri.Builder toUserUri(String uid, String appkey) {
        return new Uri.Builder().scheme(SCHEME).authority(HOST_USER)
                .appendPath(uid == null ? "" : uid).appendPath(appkey == null ? "" : appkey);
    }
}
