package com.tencent.wemeet.sdk.push

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.event.ApplySystemPushDialog
import org.greenrobot.eventbus.EventBus

/** The core's "offer the system notification dialog" switch: true posts ApplySystemPushDialog (sticky) for the home screens. */
object OppoPushHandler {
    fun handle(value: Variant.Primitive) {
        if (value.asBoolean()) {
            EventBus.getDefault().postSticky(ApplySystemPushDialog())
        }
    }
}
