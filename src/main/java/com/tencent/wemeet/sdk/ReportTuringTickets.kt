/*
 * Passes the tickets from the id that WmTuringServiceWrapper returns to the application view model
 * as action 42. A null id sends nothing, and a null aid ticket is sent as an empty string.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.turing.WmTuringServiceWrapper

suspend fun reportTuringTickets() {
    WmTuringServiceWrapper.getId(AppGlobals.application)?.let { turingDId ->
        AppInitializer.applicationVm.handle(42, Variant.ofMap(
                "openid_ticket" to turingDId.openIdTicket,
                "aid_ticket" to (turingDId.aidTicket ?: ""),
        ))
    }
}
