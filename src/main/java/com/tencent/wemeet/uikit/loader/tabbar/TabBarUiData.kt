/*
 * Holds the tab bar item theme values, each filled from the component key named in its annotation.
 */
package com.tencent.wemeet.uikit.loader.tabbar

import androidx.annotation.Keep

import com.tencent.wemeet.uikit.annotation.UiKitColor
import com.tencent.wemeet.uikit.annotation.UiKitSize

/**
 * bgSelectedColor is read from the press key, and TabBarLoader uses it for both the selected and
 * the pressed state.
 */
@Keep
data class TabBarUiData(
    /**
     * 背景颜色
     */
    @UiKitColor(colorKey = "bg-color-normal") val bgNormalColor: Int,
    @UiKitColor(colorKey = "bg-color-press") val bgSelectedColor: Int,
    /**
     * 文字颜色
     */
    @UiKitColor(colorKey = "text-color-normal") val textNormalColor: Int,
    @UiKitColor(colorKey = "text-color-selected") val textSelectedColor: Int,
    @UiKitSize(key = "font-size")
    val textSize: Float,
    @UiKitSize(key = "radius")
    val radius: Float,
)
