package com.tencent.wemeet.uikit.loader.protocol

/**
 * A loader that caches theme values; UiKitManager clears every registered loader on a theme switch.
 */
interface IResourceLoader {
    fun clearCache()
}
