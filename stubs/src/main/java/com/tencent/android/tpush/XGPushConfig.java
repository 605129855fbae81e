// Stand-in for the Tencent push SDK (TPNS): its settings (launcher badge count, OPPO channel
// notification switch), kept in memory.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    private static int badgeNum;
    private static boolean oppoNotification;

    public static void resetBadgeNum(Context context) {
        badgeNum = 0;
    }

    public static void enableOppoNotification(Context context, boolean enable) {
        oppoNotification = enable;
    }
}
