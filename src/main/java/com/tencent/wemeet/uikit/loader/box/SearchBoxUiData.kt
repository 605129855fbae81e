package com.tencent.wemeet.uikit.loader.box

import android.content.res.ColorStateList
import androidx.annotation.Keep
import com.tencent.wemeet.uikit.annotation.UiKitColor
import com.tencent.wemeet.uikit.annotation.UiKitPath
import com.tencent.wemeet.uikit.annotation.UiKitSize
import com.tencent.wemeet.uikit.annotation.UiKitTextStyle
import com.tencent.wemeet.uikit.loader.ColorLoader

/**
 * 搜索框UI数据
 * @property bgColor 背景颜色
 * @property hintTextColor 提示文字颜色
 * @property normalTextColor 文字颜色
 * @property searchNormalTextColor 搜索文字颜色
 * @property searchPressTextColor 搜索按下文字颜色
 * @property searchTextColorStateList 搜索文字颜色状态列表
 * @property textSize 文字大小
 * @property textStyle 文字样式
 * @property textLineSpacingMulti 文字行间距倍数
 * @property clearImagePath 清除按钮图标路径
 * @property iconSearchPath 搜索图标路径
 * @property radius 圆角半径
 */
@Keep
data class SearchBoxUiData(
    @UiKitColor(colorKey = "bg-color")
    val bgColor: Int,
    @UiKitColor(colorKey = "text-color-default")
    val hintTextColor: Int,
    @UiKitColor(colorKey = "text-color-normal")
    val normalTextColor: Int,
    @UiKitColor(colorKey = "search-text-color-normal")
    val searchNormalTextColor: Int,
    @UiKitColor(colorKey = "search-text-color-press")
    val searchPressTextColor: Int,
    @UiKitSize(key = "font-size")
    val textSize: Float,
    @UiKitTextStyle
    val textStyle: Int,
    @UiKitSize(key = "font-linehight")
    val textLineSpacingMulti: Float,
    @UiKitPath(key = "icon-empty-bg-image")
    val clearImagePath: String,
    @UiKitPath(key = "icon-search")
    val iconSearchPath: String,
    @UiKitSize(key = "radius")
    val radius: Float,
) {
    /**
     * Built on first read and then kept for this instance. Because it is declared in the body,
     * equals, hashCode, toString and copy ignore it and use only the constructor values.
     */
    val searchTextColorStateList: ColorStateList by lazy {
        // State sets pair with colors by index. A ColorStateList uses the first matching entry,
        // and the empty set matches every state, so the pressed entry must stay first.
        ColorLoader.loadColorStateList(
            listOf(
                intArrayOf(android.R.attr.state_pressed), intArrayOf()
            ),
            listOf(searchPressTextColor, searchNormalTextColor)
        )
    }
}
