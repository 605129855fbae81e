package com.tencent.wemeet.uikit.util

object ResUtil {

    private const val ASSET_PREFIX = "file:///android_asset/"

    /**
     * Theme paths are absolute file paths; anything else is read from the app's assets.
     */
    @JvmStatic
    fun isAssetPath(path: String): Boolean = !path.startsWith("/") || path.startsWith(ASSET_PREFIX)
}
