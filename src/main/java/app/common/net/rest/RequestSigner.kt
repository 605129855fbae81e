package app.common.net.rest

import com.drarezo.util.AlgorithmUtils

/**
 * Signs request parameters: MD5 of "key=value" pairs in key order joined by "&", optionally
 * followed by a secret. Blank values and the "sign" key itself are left out.
 */
object RequestSigner {

    @JvmStatic
    fun sign(params: Map<String, String?>): String = sign(null, params)

    @JvmStatic
    fun sign(secret: String?, params: Map<String, String?>): String {
        val text = params.toSortedMap()
            .filter { it.key != "sign" && !it.value.isNullOrBlank() }
            .entries.joinToString("&") { "${it.key}=${it.value}" }
        return AlgorithmUtils.MD5.toMD5(if (secret.isNullOrEmpty()) text else text + secret)
    }
}
