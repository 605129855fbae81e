/*
 * Stores the WeWork app id and scheme from a config map in the shared AuthConstants fields,
 * overwriting the earlier values on each change.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.auth.AuthConstants

class WeworkAuthConfigHandler : StatefulViewModel.MapPropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
        AuthConstants.AUTH_WEWORK_ENTERPRISE_ID = newValue.get("wework_appid").asString()
        AuthConstants.AUTH_WEWORK_SCHEMA = newValue.get("wework_scheme").asString()
    }
}
