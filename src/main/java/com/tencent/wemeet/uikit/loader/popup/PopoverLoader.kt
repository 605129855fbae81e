/*
 * Supplies popover styling. loadUiData parses the "popover#android" component into a PopoverUiData
 * once and caches it, and both drawable loaders read their image paths from that cached data.
 * clearCache drops the cache, so the next load parses the component again.
 */
package com.tencent.wemeet.uikit.loader.popup

import android.view.View
import android.widget.ImageView
import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.ISingleDrawableLoadListener
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.UiKitCoroutineUtil

object PopoverLoader : IResourceLoader {
    private var data: PopoverUiData? = null

    init {
        // This runs on first access to the object and registers it with UiKitManager as an
        // IResourceLoader.
        UiKitManager.registerLoader(this)
    }

    override fun clearCache() {
        data = null
    }

    fun loadArrowDrawable(arrowImageView: ImageView) {
        UiKitManager.imageLoader.loadFileToImageView(
            arrowImageView.context,
            arrowImageView,
            loadUiData().arrowImage
        )
    }

    fun loadPopBgDrawable(view: View, listener: ISingleDrawableLoadListener) {
        // The nine-patch load runs in a coroutine launched for this view. A null result goes to
        // onDrawableLoadFailed and any other result goes to onDrawableLoaded.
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

    fun loadUiData(): PopoverUiData {
        if (data == null) {
            data = UiKitParser.fromVariantMap(
                UiKitManager.queryComponent("popover#android"),
                PopoverUiData::class.java
            )
        }
        return data as PopoverUiData
    }
}
