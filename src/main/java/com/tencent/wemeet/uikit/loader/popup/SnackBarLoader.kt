/*
 * Does for snack bars what the popover loader does for popovers. loadUiData parses
 * "notifications_mobile#android" into a SnackBarUiData on first use and caches it until clearCache
 * resets it. loadSnackBarBgDrawable loads the nine-patch background from its bgImage path.
 */
package com.tencent.wemeet.uikit.loader.popup

import android.view.View
import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.ISingleDrawableLoadListener
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.UiKitCoroutineUtil

object SnackBarLoader : IResourceLoader {
    private var data: SnackBarUiData? = null

    init {
        UiKitManager.registerLoader(this)
    }

    override fun clearCache() {
        data = null
    }

    fun loadSnackBarBgDrawable(view: View, listener: ISingleDrawableLoadListener) {
        // This loads in a coroutine launched through UiKitCoroutineUtil for this view and reports
        // through the listener: failure when the image loader returns null, otherwise the
        // drawable.
        UiKitCoroutineUtil.launch(view) {
            UiKitManager.imageLoader.loadNinePatchDrawable(
                view.context,
                loadUiData().bgImage
            ).let {
                if (it == null) {
                    listener.onDrawableLoadFailed()
                } else {
                    listener.onDrawableLoaded(it)
                }
            }
        }
    }

    fun loadUiData(): SnackBarUiData {
        // The component is parsed only while the cache is empty, and later calls reuse the same
        // instance.
        if (data == null) {
            data = UiKitParser.fromVariantMap(
                UiKitManager.queryComponent("notifications_mobile#android"),
                SnackBarUiData::class.java
            )
        }
        return data as SnackBarUiData
    }
}
