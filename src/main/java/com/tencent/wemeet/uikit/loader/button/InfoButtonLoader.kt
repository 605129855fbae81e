/*
 * Lazily reads the info button's icon paths from the "info_button#mobile" theme component, caches
 * them until clearCache, and sets a two-state icon on an ImageView.
 */
package com.tencent.wemeet.uikit.loader.button

import android.widget.ImageView
import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.DrawableLoader
import com.tencent.wemeet.uikit.loader.SizeLoader
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.UiKitCoroutineUtil.launch

object InfoButtonLoader : IResourceLoader {

    @JvmField
    internal var data: InfoButtonUiData? = null

    /**
     * Parses only when nothing is cached; after clearCache the next call queries the theme again.
     */
    internal fun loadData(): InfoButtonUiData {
        if (data == null) {
            data = UiKitParser.fromVariantMap(
                UiKitManager.queryComponent("info_button#mobile"), InfoButtonUiData::class.java
            )
        }
        return data as InfoButtonUiData
    }

    override fun clearCache() {
        data = null
    }

    fun loadInfoImage(imageView: ImageView) {
        imageView.launch {
            val size = SizeLoader.loadDp(24F)
            // Paths go checked first, so index 0 pairs with the selected state set below, and both
            // icons are decoded at the same 24dp square.
            val list = UiKitManager.imageLoader.batchLoadDrawableFromFile(
                imageView.context,
                listOf(loadData().checkedIconPath, loadData().normalIconPath),
                size,
                size
            )
            // The empty state set matches any state, so it must stay last as the fallback that
            // shows the normal icon.
            val drawable = DrawableLoader.loadStateListDrawable(
                listOf(
                    intArrayOf(android.R.attr.state_selected), intArrayOf()
                ), list
            )
            imageView.setImageDrawable(drawable)
        }
    }

}
