/*
 * Holds process-wide settings for the audio/video chat code in static fields: the profile provider
 * set by init, plus a base URL and an account suffix that are stored and returned unchanged.
 */
package com.drarezo.avchat;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.profile.UserProfileProvider;

@Keep
public class AVChatSDK {
    public static UserProfileProvider context;

    public static String AV_CHAT_BASE_URL;
    public static String AV_CHAT_ACCOUNT_SUFFIX;

    @NonNull
    public static UserProfileProvider getContext() {
        // Any caller that needs the provider fails here with IllegalArgumentException until init
        // has run. This includes every profile method of AVBaseActivity.
        if (null == context) {
            throw new IllegalArgumentException("AVContext can not be null,you must invoke init first");
        }
        return context;
    }

    public static void init(@NonNull UserProfileProvider loginSession) {
        AVChatSDK.context = loginSession;
    }


    public static void setAvChatBaseUrl(String baseUrl) {
        AV_CHAT_BASE_URL = baseUrl;
    }

    public static void setAvChatAccountSuffix(String suffix) {
        AV_CHAT_ACCOUNT_SUFFIX = suffix;
    }

    public static String getAvChatAccountSuffix() {
        return AV_CHAT_ACCOUNT_SUFFIX;
    }

    public static String getAvChatBaseUrl() {
        return AV_CHAT_BASE_URL;
    }
}
