/*
 * Holds table theme values parsed from the annotated component keys, including colors, text styles
 * and sizes. It also derives a text color list from the normal and disabled text colors.
 */
package com.tencent.wemeet.uikit.loader.table

import android.content.res.ColorStateList

import androidx.annotation.Keep

import com.tencent.wemeet.uikit.annotation.UiKitColor
import com.tencent.wemeet.uikit.annotation.UiKitSize
import com.tencent.wemeet.uikit.annotation.UiKitTextStyle
import com.tencent.wemeet.uikit.loader.ColorLoader

/**
 * As a data class, its equality and copy cover only the constructor values. The lazy
 * textColorStateList is not part of them, and a copy builds its own list.
 */
@Keep
data class TableUiData(
    @UiKitColor(colorKey = "bg-color-normal") val bgColorNormal: Int,
    @UiKitColor(colorKey = "bg-color-press") val bgColorPress: Int,
    @UiKitColor(colorKey = "bg-color-disable") val bgColorDisable: Int,
    @UiKitColor(colorKey = "text-color-normal") val textColorNormal: Int,
    @UiKitColor(colorKey = "text-color-disable") val textColorDisable: Int,
    @UiKitColor(colorKey = "message-text-color") val messageTextColor: Int,
    @UiKitColor(colorKey = "link-text-color") val linkTextColor: Int,
    @UiKitTextStyle(key = "group-title-font-weight") val titleTextStyle: Int,
    @UiKitTextStyle val textStyle: Int,
    @UiKitSize(key = "font-linehight") val textLineSpacingMulti: Float,
    @UiKitSize(key = "group-title-font-size") val titleTextSize: Float,
    @UiKitSize(key = "font-size") val textSize: Float,
    @UiKitSize(key = "message-font-size") val messageTextSize: Float
) {
    /**
     * Built on first access and kept for the life of this instance. Disabled views get
     * textColorDisable, and every other state falls back to textColorNormal through the trailing
     * empty state set.
     */
    val textColorStateList: ColorStateList by lazy {
        ColorLoader.loadColorStateList(
            listOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(),
            ),
            listOf(
                textColorDisable,
                textColorNormal
            )
        )
    }
}
