/*
 * Passes each new primitive property value straight to OppoPushHandler.handle; the old value is
 * ignored.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.push.OppoPushHandler

class OppoPushPropHandler : StatefulViewModel.PrimitivePropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive) {
        OppoPushHandler.handle(newValue)
    }
}
