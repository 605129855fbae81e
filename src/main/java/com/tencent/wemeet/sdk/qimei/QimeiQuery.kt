/*
 * Wraps the Qimei SDK behind an abstract query whose results go to the native onResult. init
 * configures the SDK, fetch stores a caller's callback handle and requests the identifiers, and
 * dispose clears the handle. newInstance always returns the dummy, whose init and fetch return
 * false and which does nothing. QimeiQueryJni holds the SDK path.
 */
package com.tencent.wemeet.sdk.qimei

import androidx.annotation.Keep

import com.tencent.qimei.sdk.IQimeiSDK
import com.tencent.qimei.sdk.Qimei
import com.tencent.qimei.sdk.QimeiSDK
import com.tencent.wemeet.ktextensions.isPrivacyAgreementGranted
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmp.PlatformExt

@Keep
@Suppress("unused")
abstract class QimeiQuery {

    companion object {

        @JvmStatic
        @Keep
        fun newInstance(): QimeiQuery {
            return QimeiQueryDummy()
        }

        /**
         * Zero handle meaning no callback is registered.
         */
        const val NULL_PTR = 0L
    }

    @Keep
    abstract fun init(appKey: String): Boolean

    @Keep
    abstract fun fetch(cb: Long): Boolean

    @Keep
    abstract fun dispose()

    /**
     * Implemented natively; receives the handle given to fetch plus the two identifier strings.
     */
    external fun onResult(callback: Long, qimei16: String?, qimei32: String?)

    class QimeiQueryDummy : QimeiQuery() {

        override fun init(appKey: String): Boolean {
            return false
        }

        override fun fetch(cb: Long): Boolean {
            return false
        }

        override fun dispose() {
        }
    }

    class QimeiQueryJni : QimeiQuery() {

        private var instance: IQimeiSDK? = null

        /**
         * Handle from the last fetch; reset by dispose so a result arriving later is dropped.
         */
        private var callback: Long = NULL_PTR

        /**
         * Synchronized with dispose, so a result never sees a handle half-cleared; with NULL_PTR
         * nothing is delivered.
         */
        @Synchronized
        private fun doTriggerCallback(result: Qimei) {
            val cb = if (callback != NULL_PTR) {
                callback
            } else {
                null
            }
            cb?.let { onResult(it, result.qimei16, result.qimei36) }
        }

        override fun init(appKey: String): Boolean {
            val app = AppGlobals.application
            // Privacy consent drives every identifier switch below: all six are enabled when the
            // agreement is granted and all disabled otherwise.
            val androidPrivacyGranted = app.isPrivacyAgreementGranted()
            val qimeiSDK = QimeiSDK.getInstance(appKey)
                .setAppVersion(PlatformExt.appVersion)
                .apply {
                    strategy.apply {
                        enableOAID(androidPrivacyGranted)
                        enableIMEI(androidPrivacyGranted)
                        enableIMSI(androidPrivacyGranted)
                        enableAndroidId(androidPrivacyGranted)
                        enableMAC(androidPrivacyGranted)
                        enableCid(androidPrivacyGranted)
                    }
                }
            instance = qimeiSDK
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "qimei: init with permission: $androidPrivacyGranted",
                null, "unknown_file", "unknown_method", 0
            )
            // Returns the SDK's own init result; instance is kept even when this is false.
            return qimeiSDK.init(app)
        }

        @Synchronized
        override fun dispose() {
            callback = NULL_PTR
            instance = null
        }

        override fun fetch(cb: Long): Boolean {
            // Returns true whenever init has set an instance, before getQimei reports anything;
            // before init or after dispose it returns false and stores no handle.
            return instance?.let {
                callback = cb
                it.getQimei { qimei -> doTriggerCallback(qimei) }
            } != null
        }
    }
}
