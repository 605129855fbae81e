/*
 * Connects SDK-level common calls (initialization, token refresh and lookup, log sharing,
 * notification setup) to the module runtime's service 3, and turns that service's events back into
 * numbered callbacks. The init block binds action ids to handler methods, then obtains the service
 * and subscribes to its events, so every later call depends on commonService being set there.
 * Requests go out through call with a method id and a Variant argument, and results come back
 * either through an output Variant or through the subscriptions, which repack fields into a
 * Bundle.
 */
package com.tencent.wemeet.tmsdk.impl

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.tencent.wemeet.module.tmsdk.modules.TmSdkModuleRuntime
import com.tencent.wemeet.module.tmsdk.util.SdkNotificationFactory
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.fileprovider.WeMeetFileProvider
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.tmsdk.api.CommonService
import com.tencent.wemeet.tmsdk.callback.IApplicationLifeCycle
import com.tencent.wemeet.tmsdk.callback.SDKCallback
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.data.NotificationConfig
import com.tencent.wemeet.tmsdk.ipc.ServiceImpl
import com.tencent.wemeet.tmsdk.util.TMState
import com.tencent.wemeet.tmsdk.util.put
import java.io.File

class CommonServiceImpl : ServiceImpl(1), CommonService {

    @JvmField
    var commonService: Service? = null

    init {
        registerActionFunc(1, ::realInitialize)
        registerActionFunc(3, ::refreshSDKToken)
        registerActionFunc(4, ::getCurrentSDKToken)
        registerActionFunc(5, ::showLogs)
        registerActionFunc(6, ::setMeetingNotificationConfig)
        registerActionFunc(7, ::preLoadTMSDK)

        commonService = TmSdkModuleRuntime.getService(3)
        // A missing key becomes an empty string, so the Bundle always holds both fields; the event
        // is reported as callback 1, the same id realInitialize is bound to.
        commonService?.subscribe(0) {
            val sdkToken =
                if (it.has("sdk_token")) it.getString("sdk_token") else ""
            val sdkVersion =
                if (it.has("sdk_version")) it.getString("sdk_version") else ""
            val result = Bundle()
            result.put("sdk_token", sdkToken)
            result.put("sdk_version", sdkVersion)
            callback(1, it.getInt("code"), it.getString("msg"), result)
        }
        // Shares the exported log archive through the system chooser
        commonService?.subscribe(1) {
            // The file is turned into a FileProvider content URI so the receiving app reads it
            // through the granted URI permissions.
            val zipPath = it.getString("zip_path")
            LoggerHolder.log(6, LogTag.DEFAULT.name, "path $zipPath", null, "unknown_file", "unknown_method", 0)
            val logFile = File(zipPath)
            val uri = WeMeetFileProvider.getUriForFile(AppGlobals.application, logFile)
            try {
                // FLAG_ACTIVITY_NEW_TASK is needed because the chooser starts from the application
                // context, not an Activity; a failed launch is only logged and no callback reports
                // it.
                AppGlobals.application.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                            .putExtra(Intent.EXTRA_STREAM, uri)
                            .setDataAndType(uri, "*/*"),
                        AppGlobals.application.getString(R.string.wm_shareTo)
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: Exception){
                LoggerHolder.log(3, LogTag.DEFAULT.name, e.toString(), null, "unknown_file", "unknown_method", 0)
            }
        }
        // Events 2, 5 and 6 carry only code and msg and become callbacks 3, 4 and 5, with no
        // result Bundle.
        commonService?.subscribe(2) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "sdkError:$it", null, "unknown_file", "unknown_method", 0)
            callback(3, it.getInt("code"), it.getString("msg"))
        }
        commonService?.subscribe(5) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "onResetSDKState:$it", null, "unknown_file", "unknown_method", 0)
            callback(4, it.getInt("code"), it.getString("msg"))
        }
        commonService?.subscribe(6) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "show logs:$it", null, "unknown_file", "unknown_method", 0)
            callback(5, it.getInt("code"), it.getString("msg"))
        }
    }

    private fun realInitialize(initParam: InitParams) {
        val initParamMap = Variant.newMap()
        // app_name is sent only when it is non-empty, while sdk_token and sdk_id are always set,
        // even if blank; nothing here waits for a reply.
        if (!TextUtils.isEmpty(initParam.appName)) {
            initParamMap.set("app_name", initParam.appName ?: "")
        }
        initParamMap.set("sdk_token", initParam.sdkToken)
        initParamMap.set("sdk_id", initParam.sdkId)
        commonService?.call(0, initParamMap)
    }

    // The token is delivered through callback 2; the return value stays empty
    override fun getCurrentSDKToken(): String {
        // The empty string Variant is the output slot of method 3; with no service it stays empty,
        // and callback 2 still fires with code 0.
        val sdkToken = Variant.ofString("")
        commonService?.call(3, Variant.NULLPTR, sdkToken.variant)
        val result = Bundle()
        result.put("sdk_token", sdkToken.asString())
        callback(2, 0, "", result)
        return ""
    }

    override fun getSDKVersion(): String = ""

    override fun initialize(initParam: InitParams, callback: SDKCallback) {}

    override fun isInitialized(): Boolean = TMState.initialized

    override fun isInitializing(): Boolean = TMState.initializing

    override fun refreshSDKToken(newSdkToken: String): Int {
        // ret starts at 0 and is the output slot of method 2, so a missing service returns 0.
        val ret = Variant.ofInt(0)
        commonService?.call(2, Variant.ofString(newSdkToken).variant, ret.variant)
        return ret.asInt()
    }

    override fun setListener(callback: IApplicationLifeCycle?) {}

    override fun setMeetingNotificationConfig(notificationConfig: NotificationConfig) {
        SdkNotificationFactory.setNotificationConfig(
            notificationConfig.smallIconResId,
            notificationConfig.largeIconResId,
            notificationConfig.showLargeIcon()
        )
    }

    override fun preLoadTMSDK() {}

    override fun showLogs() {
        commonService?.call(4, Variant.NULLPTR)
    }

    override fun removeListener() {}
}
