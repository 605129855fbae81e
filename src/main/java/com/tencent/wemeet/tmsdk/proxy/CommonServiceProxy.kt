/*
 * Handles SDK setup, token and logging calls. It registers a CommonMessageHandler for type 1 with
 * SDKMessageCenter, forwards requests as numbered remote actions and answers state queries from
 * TMState. The handler keeps both the SDKCallback passed to initialize and the cached sdkToken,
 * which refreshSDKToken updates and getCurrentSDKToken returns.
 */
package com.tencent.wemeet.tmsdk.proxy

import com.tencent.wemeet.sdk.wmp.PlatformExt
import com.tencent.wemeet.tmsdk.api.CommonService
import com.tencent.wemeet.tmsdk.callback.IApplicationLifeCycle
import com.tencent.wemeet.tmsdk.callback.SDKCallback
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.data.NotificationConfig
import com.tencent.wemeet.tmsdk.impl.ApplicationLifeCycleManager
import com.tencent.wemeet.tmsdk.ipc.ServiceProxy
import com.tencent.wemeet.tmsdk.ipc.SyncCallException
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost
import com.tencent.wemeet.tmsdk.messagecenter.CommonMessageHandler
import com.tencent.wemeet.tmsdk.messagecenter.SDKMessageCenter
import com.tencent.wemeet.tmsdk.util.TMState
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils
import com.tencent.wemeet.tmsdk.util.logger.SdkFileLogger

/**
 * 通用服务代理实现
 */
class CommonServiceProxy : ServiceProxy(1),
    CommonService {

    internal val commonMessageHandler = CommonMessageHandler()
    init {
        SDKMessageCenter.setMessageHandler(1, commonMessageHandler)
    }
    override fun getSDKVersion(): String {
        return PlatformExt.appVersion
    }

    override fun initialize(initParam: InitParams, callback: SDKCallback) {
        if (initParam.sdkId.isEmpty() || initParam.sdkToken.isEmpty()) {
            throw IllegalArgumentException("sdkId and sdkToken should not empty")
        }
        // The callback is stored before the remote initialize request, so a reply handled
        // afterwards on the main thread can already reach it.
        commonMessageHandler.callback = callback
        SdkFileLogger.startLogFile()
        // Only initializing is written here, while initialized is only read by this class.
        TMState.initializing = true
        WeMeetServiceHost.initialize(initParam)
        callRemote(1, initParam)
    }

    override fun preLoadTMSDK() {
        SDKLogUtils.logInfo { "wemeet service preload" }
        WeMeetServiceHost.preLoad()
    }

    override fun showLogs() {
        callRemote(5)
    }

    override fun refreshSDKToken(newSdkToken: String): Int {
        if (newSdkToken.isEmpty()) {
            throw IllegalArgumentException("newSdkToken should not be empty")
        }
        val errorCode = try {
            // The synchronous reply is typed as Number and narrowed with toInt. A
            // SyncCallException becomes its own code, so a failed call returns that code instead
            // of throwing.
            callRemoteSync<String, Number>(3, newSdkToken).toInt()
        } catch (ex: SyncCallException) {
            SDKLogUtils.logWarning { "refreshSDKToken fail for code:${ex.code} msg:${ex.msg}" }
            ex.code
        }
        // The cached token changes only on code 0, and any other code leaves the previous token in
        // place.
        if (errorCode == 0) {
            commonMessageHandler.sdkToken = newSdkToken
        }
        return errorCode
    }

    override fun getCurrentSDKToken(): String {
       callRemote(4)
        // Returns the token the handler holds at this moment, which refreshSDKToken writes after a
        // successful refresh.
        return commonMessageHandler.sdkToken
    }

    override fun isInitialized(): Boolean {
        return TMState.initialized
    }

    override fun isInitializing(): Boolean {
        return TMState.initializing
    }

    override fun setMeetingNotificationConfig(notificationConfig: NotificationConfig) {
        callRemote(6, notificationConfig)
    }

    override fun setListener(callback: IApplicationLifeCycle?) {
        // If ApplicationLifeCycleManager.instance is null, the listener is not set and no error is
        // raised.
        ApplicationLifeCycleManager.instance?.setListener(callback)
    }

    override fun removeListener() {
        ApplicationLifeCycleManager.instance?.setListener(null)
    }
}
