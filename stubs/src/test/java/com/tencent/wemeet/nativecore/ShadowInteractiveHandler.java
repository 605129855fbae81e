// Stand-in for the native core's alert answers: records the chosen action (see MeetingCore).
package com.tencent.wemeet.nativecore;

import com.tencent.wemeet.sdk.appcommon.InteractiveHandler;
import com.tencent.wemeet.sdk.appcommon.Variant;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InteractiveHandler.class)
public class ShadowInteractiveHandler {
    @Implementation
    protected static void nativeInteractive(long callback, int action, Variant data) {
        MeetingCore.record("interactive", callback, action, data);
    }
}
