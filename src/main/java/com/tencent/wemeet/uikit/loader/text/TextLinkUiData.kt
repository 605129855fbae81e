/*
 * Holds the hyperlink text colors, size, style and line spacing that the parser fills from
 * annotated keys, plus one theme color read apart from those keys.
 */
package com.tencent.wemeet.uikit.loader.text

import androidx.annotation.Keep
import com.tencent.wemeet.uikit.annotation.UiKitColor
import com.tencent.wemeet.uikit.annotation.UiKitSize
import com.tencent.wemeet.uikit.annotation.UiKitTextStyle
import com.tencent.wemeet.uikit.theme.WMTheme

/**
 * 超链接文本数据
 */
@Keep
data class TextLinkUiData(
    @UiKitColor(colorKey = "text-color-normal") val linkTextNormalColor: Int,
    @UiKitColor(colorKey = "text-color-press") val linkTextPressedColor: Int,
    @UiKitSize(key = "font-size") val textSizeSp: Float,
    @UiKitTextStyle val textStyle: Int,
    @UiKitSize(key = "font-linehight") val lineSpacingMulti: Float
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and it is read
     * from WMTheme each time an instance is created.
     */
    val normalTextColor: Int = WMTheme.getColor("color-text-2")
}
