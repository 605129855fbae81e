/*
 * Builds tab bar item backgrounds and text colors from the "second_level_bar_item_mobile"
 * component's theme values. loadTabBarUiData parses that component once through UiKitParser and
 * keeps the result in uiData, and both other load methods read their colors and radius through it.
 * The object registers itself with UiKitManager when first initialized, and clearCache empties
 * uiData so the next load parses the component again.
 */
package com.tencent.wemeet.uikit.loader.tabbar

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.ColorLoader
import com.tencent.wemeet.uikit.loader.DrawableLoader
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager

object TabBarLoader : IResourceLoader {
    /**
     * Cached parse result; null before the first load and after clearCache.
     */
    private var uiData: TabBarUiData? = null


    init {
        UiKitManager.registerLoader(this)
    }

    override fun clearCache() {
        uiData = null
    }

    /**
     * Selected and pressed both map to the selected-color drawable. The empty state set matches
     * every state, so it sits last as the fallback for a normal tab.
     */
    fun loadTabBackgroundDrawable(): Drawable {
        val uiData = loadTabBarUiData()
        val unselectDrawable =
            DrawableLoader.loadGradientDrawable(uiData.bgNormalColor, uiData.radius)
        val selectDrawable =
            DrawableLoader.loadGradientDrawable(uiData.bgSelectedColor, uiData.radius)
        //联动前面两个返回状态进行处理
        return DrawableLoader.loadStateListDrawable(
            listOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf()
            ),
            listOf(selectDrawable, selectDrawable, unselectDrawable)
        )
    }

    /**
     * Parses only when uiData is null and stores the new value through also. The cast means a null
     * parse result throws here instead of being returned.
     */
    fun loadTabBarUiData(): TabBarUiData =
        (uiData ?: UiKitParser.fromVariantMap(
            UiKitManager.queryComponent("second_level_bar_item_mobile"),
            TabBarUiData::class.java
        ).also {
            uiData = it
        }) as TabBarUiData

    /**
     * Follows the same state order as the background: selected or pressed text uses
     * textSelectedColor, and any other state uses textNormalColor.
     */
    fun loadTextColorStateList(): ColorStateList {
        val uiData = loadTabBarUiData()
        return ColorLoader.loadColorStateList(
            listOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf()
            ),
            listOf(uiData.textSelectedColor, uiData.textSelectedColor, uiData.textNormalColor)
        )
    }
}
