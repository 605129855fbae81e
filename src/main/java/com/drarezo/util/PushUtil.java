package com.drarezo.util;

import android.content.Context;

import com.drarezo.muc.api.MucSdk;
import com.drarezo.push.core.UnifiedPush;

/**
 * Binds the signed-in account (with its IM token and the app language) to the push service, and
 * unbinds it.
 */
public class PushUtil {

    public static void register(Context context) {
        UnifiedPush push = UnifiedPush.getInstance();
        if (push != null) {
            push.register(MucSdk.uid(), MucSdk.accessToken(), LocaleHelper.getLanguage(context));
        }
    }

    public static void unregister(Context context) {
        UnifiedPush push = UnifiedPush.getInstance();
        if (push != null) {
            push.unRegister();
        }
    }
}
