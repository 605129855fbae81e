// Stand-in for the native core behind Service: records calls and subscriptions (see MeetingCore).
// A router "navigate" call is answered the way the core routes: with the router's open-page event
// carrying the same path and parameters back to the module.
package com.tencent.wemeet.nativecore;

import com.tencent.wemeet.sdk.appcommon.Service;
import com.tencent.wemeet.sdk.appcommon.Variant;
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Service.class)
public class ShadowService {
    @Implementation
    protected static void nativeCall(long ref, int func, Variant params, Variant ret) {
        MeetingCore.record("call", ref, func, params);
        Variant answer = MeetingCore.answerFor(ref, func);
        if (answer != null && ret != null) {
            ret.assign(answer);
        }
        Integer type = MeetingCore.serviceType(ref);
        if (type != null && type == ModuleRuntime.ROUTER_SERVICE_TYPE && func == Service.ROUTER_FUNC_NAVIGATE) {
            MeetingCore.raiseEvent(ref, ModuleRuntime.ROUTER_EVENT_OPEN_PAGE, params);
        }
    }

    @Implementation
    protected static void nativeSubscribe(long ref, int eventId) {
        MeetingCore.record("subscribe", ref, eventId, null);
    }

    @Implementation
    protected static void nativeUnsubscribe(long ref, int eventId) {
        MeetingCore.record("unsubscribe", ref, eventId, null);
    }
}
