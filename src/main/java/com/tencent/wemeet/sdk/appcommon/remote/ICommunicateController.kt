/*
 * Contract for starting another process by ProcessType value, binding to a service and forwarding
 * numbered actions with Bundle parameters and results.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Bundle

interface ICommunicateController {
    fun startOtherProcess(@ProcessType.ProcessType processType: Int)
    fun bindToService()

    fun handleAction(action: Int, params: Bundle?, result: Bundle?)
}
