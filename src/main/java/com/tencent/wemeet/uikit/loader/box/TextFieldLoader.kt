/*
 * Parses the "text_field" component into TextFieldUiData once and caches it; the object registers
 * itself with UiKitManager when first initialized, and clearCache drops the cache so the next load
 * parses again.
 */
package com.tencent.wemeet.uikit.loader.box

import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager

object TextFieldLoader : IResourceLoader {

    init {
        UiKitManager.registerLoader(this)
    }

    private var data: TextFieldUiData? = null

    override fun clearCache() {
        data = null
    }

    fun loadTextFieldUiData(): TextFieldUiData {
        // Null means the data was never loaded or was cleared, so the component is queried and
        // parsed again.
        if (data == null) {
            data =
                UiKitParser.fromVariantMap(
                    UiKitManager.queryComponent("text_field"),
                    TextFieldUiData::class.java
                )
        }
        return data as TextFieldUiData
    }
}
