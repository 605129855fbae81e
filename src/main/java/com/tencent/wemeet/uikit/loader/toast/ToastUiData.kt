/*
 * Holds the toast styling values that the parser fills from the component's variant map, with each
 * field tied to a key by its annotation.
 */
package com.tencent.wemeet.uikit.loader.toast

import androidx.annotation.Keep
import com.tencent.wemeet.uikit.annotation.UiKitColor
import com.tencent.wemeet.uikit.annotation.UiKitPath
import com.tencent.wemeet.uikit.annotation.UiKitSize
import com.tencent.wemeet.uikit.annotation.UiKitTextStyle

@Keep
data class ToastUiData(
    @UiKitColor(colorKey = "bg-color", opacityKey = "bg-color-opacity") val bgColor: Int,

    @UiKitColor(colorKey = "text-color", ) val textColor: Int,

    @UiKitSize(key = "font-size") val textSize: Float,

    @UiKitTextStyle val textStyle: Int,

    @UiKitSize(key = "font-linehight") val textLineSpacingMulti: Float,

    @UiKitSize(key = "radius") val bgRadius: Float,

    @UiKitPath(key = "loading-image-toast-horizontal") val horizontalLoadingImage: String,

    @UiKitPath(key = "loading-image-toast-vertical") val verticalLoadingImage: String,
)
