// Stand-in for the native core behind ViewModelProvider: see MeetingCore.
package com.tencent.wemeet.nativecore;

import com.tencent.wemeet.sdk.appcommon.modularization.ViewModelProvider;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ViewModelProvider.class)
public class ShadowViewModelProvider {
    @Implementation
    protected static long nativeBuildViewModel(long thiz, int type) {
        return MeetingCore.buildViewModel(thiz, type);
    }
}
