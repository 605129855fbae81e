/*
 * Declares SDK-wide operations: initialization reporting through an SDKCallback, the
 * initialization state, reading and refreshing the SDK token, the version, logs, notification
 * config, preloading, and an optional lifecycle listener.
 */
package com.tencent.wemeet.tmsdk.api

import com.tencent.wemeet.tmsdk.callback.IApplicationLifeCycle
import com.tencent.wemeet.tmsdk.callback.SDKCallback
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.data.NotificationConfig

interface CommonService {
    fun setMeetingNotificationConfig(notificationConfig: NotificationConfig)
    fun getCurrentSDKToken(): String
    fun getSDKVersion(): String
    fun initialize(initParam: InitParams, callback: SDKCallback)
    fun isInitialized(): Boolean
    fun isInitializing(): Boolean
    fun refreshSDKToken(newSdkToken: String): Int
    fun showLogs()
    fun removeListener()

    /**
     * The listener parameter is nullable, unlike the callback passed to initialize.
     */
    fun setListener(callback: IApplicationLifeCycle?)

    fun preLoadTMSDK()
}
