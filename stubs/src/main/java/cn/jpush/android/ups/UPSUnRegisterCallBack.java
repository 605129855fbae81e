package cn.jpush.android.ups;

/** Stand-in for the JPush SDK (device push channel, not available on the JVM): called members only. */
public interface UPSUnRegisterCallBack {
    void onResult(TokenResult tokenResult);
}
