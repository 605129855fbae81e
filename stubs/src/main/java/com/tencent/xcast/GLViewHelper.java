// Stand-in for the xcast renderer's GL helper (com.tencent.xcast): keeps the debug flags set.
package com.tencent.xcast;

public final class GLViewHelper {
    private static int debugFlags;

    private GLViewHelper() {
    }

    public static void setDebugFlags(int flags) {
        debugFlags = flags;
    }
}
