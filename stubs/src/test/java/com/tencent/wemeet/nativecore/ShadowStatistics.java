// Stand-in for the native core's statistics: records each report (see MeetingCore).
package com.tencent.wemeet.nativecore;

import com.tencent.wemeet.sdk.appcommon.Statistics;
import com.tencent.wemeet.sdk.appcommon.Variant;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Statistics.class)
public class ShadowStatistics {
    @Implementation
    protected static void nativeStat(String event, Variant params, boolean sticky) {
        MeetingCore.record("stat:" + event, 0, sticky ? 1 : 0, params);
    }
}
