/*
 * Holds one message style's values, each filled by UiKitParser from the component key named in its
 * annotation. @Keep stops code shrinking from removing or renaming the class.
 */
package com.tencent.wemeet.uikit.loader.message

import androidx.annotation.Keep

import com.tencent.wemeet.uikit.annotation.UiKitColor
import com.tencent.wemeet.uikit.annotation.UiKitPath
import com.tencent.wemeet.uikit.annotation.UiKitSize
import com.tencent.wemeet.uikit.annotation.UiKitTextStyle

@Keep
data class MessageUiData(
    @UiKitSize("radius")
    val bgRadius: Float,
    @UiKitColor(colorKey = "text-color")
    val textColor: Int,
    @UiKitColor(colorKey = "bg-color")
    val bgColor: Int,
    @UiKitPath("icon")
    val iconPath: String,
    @UiKitTextStyle
    val textStyle: Int,
    @UiKitSize("font-size")
    val textSize: Float,
    @UiKitSize("font-linehight")
    val textLineSpacingMulti: Float
)
