/*
 * Lazily parses the "textlink" component's variant map into TextLinkUiData and keeps it in a
 * public field, so repeat calls skip the parse until clearCache resets it to null.
 */
package com.tencent.wemeet.uikit.loader.text

import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager

/**
 * 超链接文本资源加载器
 */
object TextLinkLoader : IResourceLoader {
    init {
        UiKitManager.registerLoader(this)
    }

    @JvmField
    var cachedTextLinkUiData: TextLinkUiData? = null

    override fun clearCache() {
        cachedTextLinkUiData = null
    }

    fun getTextLinkConfig(): TextLinkUiData {
        if (cachedTextLinkUiData == null) {
            cachedTextLinkUiData = UiKitParser.fromVariantMap(
                UiKitManager.queryComponent("textlink"),
                TextLinkUiData::class.java
            )
        }
        // If the parser returned null, this cast throws rather than returning null.
        return cachedTextLinkUiData as TextLinkUiData
    }
}
