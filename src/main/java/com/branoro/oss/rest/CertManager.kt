/*
 * Caches a certification string fetched through RestClient and refreshes it when it is missing or
 * older than an hour. get() always runs that check before returning the cached value.
 */
package com.branoro.oss.rest

import java.io.IOException

object CertManager {
    @JvmField
    var lastCert: String? = null
    @JvmField
    var lastCertAt: Long = -1

    @Throws(IOException::class)
    fun get(): String {
        reset()
        return lastCert!!
    }

    /**
     * True when nothing is cached or more than 3,600,000 ms (one hour) have passed since
     * lastCertAt.
     */
    fun needReset() =
        lastCert == null || (System.currentTimeMillis() - lastCertAt > 1000 * 60 * 60)

    @Synchronized
    @Throws(IOException::class)
    fun reset(hard: Boolean = false) {
        if (!hard && !needReset()) {
            return
        }
        val current = System.currentTimeMillis()
        val result: BaseResult<RestApi.CertResult>? =
            RestClient.instance.restApi.certification(RestApi.CertRequest()).execute().body()
        if (result?.data?.certification != null) {
            lastCert = result.data?.certification
            lastCertAt = current
        } else {
            throw RuntimeException("return cert is null")
        }
    }

}
