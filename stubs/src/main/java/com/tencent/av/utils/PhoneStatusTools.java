// Stand-in for the audio/video engine SDK's phone-state helper (com.tencent.av.utils, shipped with
// the native engine): the two calls the meeting screen makes, done with the platform's telephony
// service.
package com.tencent.av.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class PhoneStatusTools {

    private PhoneStatusTools() {
    }

    /** Registers (or, with LISTEN_NONE, removes) the listener for the given telephony events. */
    @SuppressWarnings("deprecation")
    public static void listen(Context context, PhoneStateListener listener, int events) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(listener, events);
        }
    }

    /** True while a phone call rings or is off hook. */
    @SuppressWarnings("deprecation")
    public static boolean isCalling(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }
}
