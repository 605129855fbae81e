/*
 * Holds the popover style values that UiKitParser fills from the component map, with each field
 * bound to its key by its annotation. @Keep retains the class, which is handed to the parser as a
 * Class object.
 */
package com.tencent.wemeet.uikit.loader.popup

import androidx.annotation.Keep
import com.tencent.wemeet.uikit.annotation.UiKitColor
import com.tencent.wemeet.uikit.annotation.UiKitPath
import com.tencent.wemeet.uikit.annotation.UiKitSize
import com.tencent.wemeet.uikit.annotation.UiKitTextStyle

@Keep
data class PopoverUiData(
    @field:UiKitColor(colorKey = "text-color") val textColor: Int,
    @field:UiKitSize(key = "font-size") val textSize: Float,
    @field:UiKitTextStyle val textStyle: Int,
    @field:UiKitSize(key = "font-linehight") val textLineSpacingMulti: Float,
    @field:UiKitPath(key = "bg-image") val bgImage: String,
    @field:UiKitPath(key = "arrow-image") val arrowImage: String,
)
