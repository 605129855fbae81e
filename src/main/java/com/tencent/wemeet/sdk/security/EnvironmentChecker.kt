package com.tencent.wemeet.sdk.security

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.tencent.wemeet.ktextensions.isPrivacyAgreementGranted
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The results of the device checks (root, emulator, risk apps) that the core asks for; they stay
 * false/0 until the checks have run.
 */
object EnvironmentChecker {

    /** Built-in package lists; the core adds its own through checkAppLists. */
    val RISK_APP_LIST: Set<String> = emptySet()
    val ANTI_FRAUD_APP_LIST: Set<String> = emptySet()

    @Volatile
    var isRootDevice = false
        private set

    @Volatile
    var isEmulator = false
        private set

    @Volatile
    var isUsingRiskApp = false
        private set

    @Volatile
    var usingAntiFraudAppNumber = 0L
        private set

    val isUsingVpn: Boolean
        get() {
            val cm = AppGlobals.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } ?: return false
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        }

    /** Looking at the installed apps needs the user's privacy agreement. */
    fun checkEnable(): Boolean = AppGlobals.application.isPrivacyAgreementGranted()

    suspend fun checkEnvironment() {
        isRootDevice = com.tencent.wemeet.sdk.security.isRootDevice()
        isEmulator = AppGlobals.application.isEmulator()
    }

    /**
     * Looks which of the listed packages are installed; with updateResult the results are kept
     * for isUsingRiskApp and usingAntiFraudAppNumber.
     */
    fun checkApp(riskApps: Set<String>, antiFraudApps: Set<String>, updateResult: Boolean) {
        if (!checkEnable()) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "app check not enabled", null, "unknown_file", "unknown_method", 0)
            return
        }
        val context = AppGlobals.application
        val riskInstalled = riskApps.any { context.hasPackageNameInstalled(it) }
        val antiFraudInstalled = antiFraudApps.count { context.hasPackageNameInstalled(it) }.toLong()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "risk app installed: $riskInstalled, anti fraud apps: $antiFraudInstalled", null, "unknown_file", "unknown_method", 0)
        if (updateResult) {
            isUsingRiskApp = riskInstalled
            usingAntiFraudAppNumber = antiFraudInstalled
        }
    }
}
