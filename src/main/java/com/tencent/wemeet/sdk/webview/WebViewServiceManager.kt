/*
 * Configures the X5 web core in this process from settings held by a remote web-view service.
 * updateX5Config reads three boolean flags from service client 12 and uses them to choose system
 * WebView or X5, to allow or block downloading over mobile data, and to pause the download. It
 * then starts X5 environment init and ties pausing and resuming of the download to the service's
 * meeting-state messages. Network classification flows from isIn4GOr5GNetWork into
 * getMobileExactType. When init finishes, the callback reports back to the service, marks
 * WebAccelerator as initialised, posts an X5InitFinishEvent and then starts smart scheduling, in
 * that order.
 */
package com.tencent.wemeet.sdk.webview

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_NR
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.MainImmediateScope
import com.tencent.wemeet.sdk.appcommon.remote.RemoteManager
import com.tencent.wemeet.sdk.util.ProcessUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object WebViewServiceManager {
    /**
     * 判断是否在4g或5g的网络下
     */
    @SuppressLint("MissingPermission")
    private fun isIn4GOr5GNetWork(): Boolean {
        // Wi-Fi, Ethernet, no active network and any other connection type all leave this false;
        // only a mobile connection is examined further.
        var result = false
        // A missing ConnectivityManager is handled by the nullable cast and the safe call, which
        // end in false.
        val manager = AppGlobals.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkInfo = manager?.activeNetworkInfo
        if (networkInfo != null) {
            if (ConnectivityManager.TYPE_WIFI == networkInfo.type) {// wifi
                result = false
            } else if (ConnectivityManager.TYPE_ETHERNET == networkInfo.type) {// ethernet
                result = false
            } else if (ConnectivityManager.TYPE_MOBILE == networkInfo.type) {// mobile
                val subType: Int = networkInfo.subtype
                val subTypeName = networkInfo.subtypeName
                // For a mobile connection the result depends only on the radio subtype; for
                // example NETWORK_TYPE_LTE gives true and NETWORK_TYPE_HSPA gives false.
                return getMobileExactType(subType, subTypeName)
            }
        }
        return result
    }

    private fun getMobileExactType(subType: Int, subTypeName: String): Boolean {
        var result = false
        // Only LTE and NR return true; an unlisted code such as NETWORK_TYPE_UNKNOWN falls to the
        // else branch, which yields false whatever subTypeName holds.
        result = when (subType) {
            NETWORK_TYPE_GPRS, NETWORK_TYPE_EDGE, NETWORK_TYPE_UMTS, NETWORK_TYPE_CDMA, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A, NETWORK_TYPE_1xRTT, NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSUPA, NETWORK_TYPE_HSPA, NETWORK_TYPE_IDEN, NETWORK_TYPE_EVDO_B, NETWORK_TYPE_EHRPD, NETWORK_TYPE_HSPAP -> // 2G / 3G
                false
            NETWORK_TYPE_LTE, NETWORK_TYPE_NR -> // 4G / 5G
                true
            else -> {
                // 3G radio names are checked, but every other type counts as not 4G/5G
                (if ("TD-SCDMA".equals(subTypeName, ignoreCase = true)
                    || "WCDMA".equals(subTypeName, ignoreCase = true)
                    || "CDMA2000" == subTypeName
                ) false else false)
            }
        }
        return result
    }

    private fun startSmartSchedule() {
        // Passes the integer 3 under the _accelerator_mode_ key to WebAccelerator.smartSchedule;
        // this runs only from the X5 init callback.
        val parmas = Bundle()
        parmas.putInt("_accelerator_mode_", 3)
        WebAccelerator.smartSchedule(parmas)
    }

    fun updateX5Config() {
        // The work runs in a launched coroutine, so updateX5Config returns without waiting for the
        // remote calls or for X5 init.
        MainImmediateScope().launch {
            val webviewService = RemoteManager.getServiceClient(12)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "web: WebViewServiceManager webviewService is $webviewService", null, "unknown_file", "unknown_method", 0)
            // This value is read with a safe call before the client is null-checked; a null result
            // also ends the process at the flag check below.
            var x5CoreEnable = (webviewService?.callSync(0, null)) as Boolean?
            if (webviewService == null) {
                // Without a service client the process kills itself and none of the setup below
                // runs.
                ProcessUtil.killSelf()
                return@launch
            }
            val withoutWifiEnable = (webviewService.callSync(2, null)) as Boolean?
            var shouldDownload = (webviewService.callSync(3, null)) as Boolean?
            LoggerHolder.log(6, LogTag.DEFAULT.name, "webservice x5core enable = $x5CoreEnable，withoutWifiEnable = $withoutWifiEnable", null, "unknown_file", "unknown_method", 0)
            // Any missing flag ends the process; after this check all three values are smart-cast
            // to non-null Boolean.
            if (x5CoreEnable == null || withoutWifiEnable == null || shouldDownload == null) {
                ProcessUtil.killSelf()
                return@launch
            }
            // When the service turns the X5 core off, the controller is told to force the system
            // WebView before init starts.
            if (!(x5CoreEnable)) {
                QbSdkDownloadController.qbSdkDownloadImpl.forceSysWebView()
            }
            val isIn4GOr5G = isIn4GOr5GNetWork()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "webservice isIn4GOr5GNetWork = $isIn4GOr5G", null, "unknown_file", "unknown_method", 0)
            // Mobile-data download is enabled only when the service allows it and the device is on
            // LTE or NR; for example, withoutWifiEnable true while on HSPA still passes false.
            if (isIn4GOr5GNetWork() && withoutWifiEnable) {
                QbSdkDownloadController.qbSdkDownloadImpl.setDownloadWithoutWifi(true)
            } else {
                QbSdkDownloadController.qbSdkDownloadImpl.setDownloadWithoutWifi(false)
            }
            // The lambda parameter shadows the outer x5CoreEnable, so call 1 and X5InitFinishEvent
            // carry the init result rather than the service flag.
            QbSdkDownloadController.qbSdkDownloadImpl.initX5Environment(AppGlobals.application) { x5CoreEnable ->
                webviewService.call(1, x5CoreEnable)
                WebAccelerator.mIsX5EnviromentInited = true
                EventBus.getDefault().post(X5InitFinishEvent(x5CoreEnable))
                startSmartSchedule()
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "webservice shouldDownload = $shouldDownload", null, "unknown_file", "unknown_method", 0)
            // The pause is applied after init has been started; the subscription below can later
            // resume the download or pause it again.
            if (!shouldDownload) {
                QbSdkDownloadController.qbSdkDownloadImpl.pauseDownload()
            }
            // Removing subscription 0 first keeps repeated updateX5Config calls from stacking
            // duplicate handlers.
            webviewService.unsubscribe(0)
            webviewService.subscribe(0) { data ->
                val ifNeedPause = data["is_in_meeting"] as Boolean
                LoggerHolder.log(6, LogTag.DEFAULT.name, "webservice ifNeedPause = $ifNeedPause", null, "unknown_file", "unknown_method", 0)
                if (ifNeedPause) {
                    QbSdkDownloadController.qbSdkDownloadImpl.pauseDownload()
                } else {
                    QbSdkDownloadController.qbSdkDownloadImpl.resumeDownload()
                }
            }
        }
    }
}
