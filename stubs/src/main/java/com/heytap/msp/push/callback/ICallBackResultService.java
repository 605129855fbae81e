package com.heytap.msp.push.callback;

/** Stand-in for the OPPO (HeyTap) push SDK (device service, not available on the JVM): called members only. */
public interface ICallBackResultService {
    void onRegister(int code, String registerID);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String status);

    void onError(int code, String msg);
}
