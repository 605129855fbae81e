/*
 * Holds one button style parsed from the theme: background colors for normal, pressed and disabled
 * states, radius, border color, text colors, size and style, line spacing, and a loading image
 * path. The text colors are combined on first use into a ColorStateList, and the border width is
 * fixed at 1.
 */
package com.tencent.wemeet.uikit.loader.button

import android.content.res.ColorStateList

import androidx.annotation.Keep

import com.tencent.wemeet.uikit.annotation.UiKitColor
import com.tencent.wemeet.uikit.annotation.UiKitPath
import com.tencent.wemeet.uikit.annotation.UiKitSize
import com.tencent.wemeet.uikit.annotation.UiKitTextStyle
import com.tencent.wemeet.uikit.loader.ColorLoader
import com.tencent.wemeet.uikit.util.ColorUtil

@Keep
data class ButtonUiData(
    @UiKitColor(colorKey = "bg-color-normal")
    val bgNormalColor: Int,
    @UiKitColor(colorKey = "bg-color-press")
    val bgPressColor: Int,
    @UiKitColor(colorKey = "bg-color-disable")
    val bgDisableColor: Int,
    @UiKitSize(key = "radius")
    val bgRadius: Float,
    @UiKitColor(colorKey = "border-color")
    val bgStrokeColor: Int,
    @UiKitColor(colorKey = "text-color")
    val textColor: Int,
    @UiKitColor(colorKey = "text-color-disable")
    val textColorDisable: Int,
    @UiKitColor(colorKey = "text-color-press")
    val textColorPress: Int,
    @UiKitColor(colorKey = "text-color-normal")
    val textColorNormal: Int,
    @UiKitSize(key = "font-size")
    val textSizeSp: Float,
    @UiKitTextStyle()
    val textStyle: Int,
    @UiKitSize(key = "font-linehight")
    val lineSpacingMulti: Float,
    @UiKitPath(key = "loading-tint-image")
    val loadingTintImagePath: String
) {
    // No state list when none of the text colors is set
    val textColorStateList: ColorStateList? by lazy { 
        // Lazy runs this block at most once per instance and reuses the result on later reads.
        if(ColorUtil.isDefaultColor(textColorDisable) && ColorUtil.isDefaultColor(textColorNormal) && ColorUtil.isDefaultColor(
                textColorPress
            )){
            return@lazy null
        }
        // Specs are matched in order and the first match wins. A disabled button takes
        // textColorDisable even while pressed, and an enabled pressed one takes textColorPress.
        // The empty spec comes last and catches every other state with textColorNormal. Colors
        // left at their default still enter the list when any one of them is set.
        return@lazy ColorLoader.loadColorStateList(
            listOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf()
            ),
            listOf(
                textColorDisable,
                textColorPress,
                textColorNormal
            )
        )
    }
    /**
     * Declared in the body, so it is left out of the generated equals, hashCode, toString and
     * copy. loadBackgroundDrawable passes it as the border width.
     */
    val bgStrokeWidth = 1
}
