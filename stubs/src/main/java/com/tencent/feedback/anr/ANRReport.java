// Stand-in for the crash-report SDK (RQD/feedback) ANR monitor: there is no report server here.
package com.tencent.feedback.anr;

import android.content.Context;

public final class ANRReport {
    private ANRReport() {
    }

    public static void startANRMonitor(Context context) {
    }
}
