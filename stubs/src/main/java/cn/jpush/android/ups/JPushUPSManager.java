package cn.jpush.android.ups;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * Stand-in for the JPush SDK (device push channel, not available on the JVM): called members only.
 * Registering answers with the registration id that JPushInterface.init made, or error 1008 (no
 * app key) when the key is empty or init was not called.
 */
public class JPushUPSManager {
    public static void registerToken(Context context, String appKey, String secret, String unused,
                                     UPSRegisterCallBack callBack) {
        String id = JPushInterface.getRegistrationID(context);
        if (TextUtils.isEmpty(appKey) || id == null) {
            callBack.onResult(new TokenResult(null, 1008));
        } else {
            callBack.onResult(new TokenResult(id, JPushInterface.ErrorCode.SUCCESS));
        }
    }

    public static void unRegisterToken(Context context, UPSUnRegisterCallBack callBack) {
        callBack.onResult(new TokenResult(null, JPushInterface.ErrorCode.SUCCESS));
    }
}
