/*
 * Theme values of the checkbox, filled by UiKitParser from the "checkbox" component map through
 * the field annotations: text colour, size in sp, style, line spacing multiplier, and the checked
 * and unchecked icon paths. @Keep preserves the fields the parser reads.
 */
package com.tencent.wemeet.uikit.loader.checkbox

import androidx.annotation.Keep
import com.tencent.wemeet.uikit.annotation.UiKitColor
import com.tencent.wemeet.uikit.annotation.UiKitPath
import com.tencent.wemeet.uikit.annotation.UiKitSize
import com.tencent.wemeet.uikit.annotation.UiKitTextStyle

@Keep
data class CheckBoxUiData(
    @UiKitColor(colorKey = "text-color") val textColor: Int,
    @UiKitSize(key = "font-size") val textSizeSp: Float,
    @UiKitTextStyle val textStyle: Int,
    @UiKitSize(key = "font-linehight") val lineSpacingMulti: Float,
    @UiKitPath(key = "bg-image-on-normal") val checkedImagePath: String,
    @UiKitPath(key = "bg-image-off-normal") val unCheckedImagePath: String,
)
