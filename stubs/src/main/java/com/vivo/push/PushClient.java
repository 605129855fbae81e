package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

/**
 * Stand-in for the vivo push SDK (device service, not available on the JVM): called members only.
 * No vivo push service runs here: not supported, every command answers state 101 and there is no
 * regId.
 */
public class PushClient {
    private static final int NOT_SUPPORTED = 101;

    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        return new PushClient();
    }

    public void initialize() throws VivoPushException {
    }

    public boolean isSupport() {
        return false;
    }

    public String getRegId() {
        return null;
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(NOT_SUPPORTED);
    }

    public void turnOffPush(IPushActionListener listener) {
        listener.onStateChanged(NOT_SUPPORTED);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        listener.onStateChanged(NOT_SUPPORTED);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        listener.onStateChanged(NOT_SUPPORTED);
    }

    public void setTopic(String topic, IPushActionListener listener) {
        listener.onStateChanged(NOT_SUPPORTED);
    }

    public void delTopic(String topic, IPushActionListener listener) {
        listener.onStateChanged(NOT_SUPPORTED);
    }
}
