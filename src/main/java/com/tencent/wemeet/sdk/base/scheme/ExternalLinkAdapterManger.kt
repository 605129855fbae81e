package com.tencent.wemeet.sdk.base.scheme

import com.tencent.wemeet.sdk.base.router.RouterConstant

/**
 * External links that open the app: the app's own schemes ("wemeet", "wemeet2") are handed to the
 * application view model as they are; the core parses them.
 */
object ExternalLinkAdapterManger {

    fun checkScheme(scheme: String?): Boolean =
        scheme == RouterConstant.SCHEME || scheme == RouterConstant.TENCENT_SCHEME

    fun processExternalLinkScheme(dataString: String): String = dataString.trim()
}
