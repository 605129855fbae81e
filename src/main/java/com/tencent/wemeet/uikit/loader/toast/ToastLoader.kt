/*
 * Loads the toast component's styling once and caches it as ToastUiData. The singleton registers
 * itself with UiKitManager when it is first touched, so a theme update clears the cache and the
 * next load queries the component again.
 */
package com.tencent.wemeet.uikit.loader.toast

import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager

object ToastLoader : IResourceLoader {
    private var data: ToastUiData? = null

    init {
        UiKitManager.registerLoader(this)
    }

    override fun clearCache() {
        data = null
    }

    fun loadToastUiData(): ToastUiData {
        if (data == null) {
            data = UiKitParser.fromVariantMap(UiKitManager.queryComponent("toast_mobile#android"),
                ToastUiData::class.java)
        }
        return data as ToastUiData
    }
}
