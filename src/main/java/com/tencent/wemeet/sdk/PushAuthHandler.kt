/*
 * Runs when authentication finishes: it reads unique_id from the new map, binds that id for push
 * or unregisters push depending on AppInitializer.mDisablePush, then hands the id to QAPM and the
 * Turing wrapper.
 */
package com.tencent.wemeet.sdk

import android.app.Application
import com.tencent.wemeet.app.qapm.QAPMController
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.push.PushController
import com.tencent.wemeet.sdk.turing.WmTuringServiceWrapper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class PushAuthHandler(private val app: Application) : StatefulViewModel.MapPropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "auth finish: $newValue, mDisablePush: ${AppInitializer.mDisablePush}", null, "unknown_file", "unknown_method", 0)
        val uniqueId = newValue["unique_id"].asString()
        // mDisablePush is written by RealtimeConfigChangedHandler, so the branch taken follows the
        // latest realtime config handled before this call.
        if(!AppInitializer.mDisablePush){
            PushController.pushImpl.bindAccount(app, uniqueId)
        } else {
            PushController.pushImpl.unregister(AppGlobals.application)
        }
        // 上报用户id
        QAPMController.changeUserId(uniqueId)
        WmTuringServiceWrapper.setupUid(uniqueId)
        // Turing tickets are reported only when initTuring() returns true.
        if(AppInitializer.initTuring()) AppInitializer.reportTuringTickets()
    }
}
