/*
 * Lazily parses the "tag" component's variant map into TagUiData and caches it, so later calls
 * reuse the same object until clearCache empties the field and the next load parses again.
 */
package com.tencent.wemeet.uikit.loader.text

import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager

/**
 * 标签样式加载器
 */
object TagLoader : IResourceLoader {
    /**
     * Runs once, on first access to the object, so the manager is given this loader before
     * loadTagData can fill the cache.
     */
    init {
        UiKitManager.registerLoader(this)
    }

    @JvmField
    var tagUiData: TagUiData? = null

    override fun clearCache() {
        tagUiData = null
    }

    fun loadTagData(): TagUiData {
        if (tagUiData == null) {
            tagUiData = UiKitParser.fromVariantMap(
                UiKitManager.queryComponent("tag"),
                TagUiData::class.java
            )
        }
        return tagUiData as TagUiData
    }
}
