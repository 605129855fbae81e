// Stand-in for the native core behind StatefulViewModel: records the view model's calls (see MeetingCore).
package com.tencent.wemeet.nativecore;

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel;
import com.tencent.wemeet.sdk.appcommon.Variant;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(StatefulViewModel.class)
public class ShadowStatefulViewModel {
    @Implementation
    protected static void nativeHandle(long ref, int action, Variant params) {
        MeetingCore.record("handle", ref, action, params);
        Variant answer = MeetingCore.actionAnswerFor(ref, action);
        if (answer != null && params != null && params.type() == Variant.TYPE_MAP) {
            params.assign(answer);
        }
        // the application view model's start-up (action 1): the core loads app common
        if (action == 1 && Integer.valueOf(StatefulViewModel.APPLICATION_VIEW_MODEL_TYPE).equals(MeetingCore.viewModelType(ref))) {
            MeetingCore.appCommonLoaded();
        }
    }

    @Implementation
    protected static void nativeAttached(long ref, Variant navigatorContext) {
        MeetingCore.record("attached", ref, 0, navigatorContext);
    }

    @Implementation
    protected static void nativeDetached(long ref) {
        MeetingCore.record("detached", ref, 0, null);
    }

    @Implementation
    protected static void nativeDestroy(long ref) {
        MeetingCore.record("destroy", ref, 0, null);
    }

    @Implementation
    protected static void nativeResume(long ref) {
        MeetingCore.record("resume", ref, 0, null);
    }

    @Implementation
    protected static void nativeSetVisible(long ref, boolean visible) {
        MeetingCore.record("setVisible", ref, visible ? 1 : 0, null);
    }

    @Implementation
    protected static void nativeBindProp(long ref, int prop) {
        MeetingCore.record("bindProp", ref, prop, null);
        // the core answers a bind with the property's current value, if it has one
        Variant value = MeetingCore.propertyAtBindFor(ref, prop);
        if (value != null) {
            MeetingCore.pushProperty(ref, prop, value);
        }
    }
}
