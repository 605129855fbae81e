// Stand-in for the native core behind ServiceProvider: see MeetingCore.
package com.tencent.wemeet.nativecore;

import com.tencent.wemeet.sdk.appcommon.modularization.ServiceProvider;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ServiceProvider.class)
public class ShadowServiceProvider {
    @Implementation
    protected static long nativeGetRouterService(long thiz) {
        return MeetingCore.getService(thiz, -1);
    }

    @Implementation
    protected static long nativeGetService(long thiz, int type) {
        return MeetingCore.getService(thiz, type);
    }
}
