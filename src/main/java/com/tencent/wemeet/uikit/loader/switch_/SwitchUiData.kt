/*
 * Theme values of one switch kind, filled by UiKitParser from the component map that SwitchLoader
 * picks for its type. The six track images cover on or off crossed with normal, loading and
 * disabled. The text colours cover on, off and off-disabled. Keys must match the map's keys
 * exactly, spelling included.
 */
package com.tencent.wemeet.uikit.loader.switch_

import androidx.annotation.Keep
import com.tencent.wemeet.uikit.annotation.UiKitColor
import com.tencent.wemeet.uikit.annotation.UiKitPath
import com.tencent.wemeet.uikit.annotation.UiKitSize
import com.tencent.wemeet.uikit.annotation.UiKitTextStyle

@Keep
data class SwitchUiData(
    @UiKitPath(key = "bg-image-on-normal") val onNormalImagePath: String,
    @UiKitPath(key = "bg-image-on-loading") val onLoadingImagePath: String,
    @UiKitPath(key = "bg-image-on-disable") val onDisableImagePath: String,
    @UiKitPath(key = "bg-image-off-normal") val offNormalImagePath: String,
    @UiKitPath(key = "bg-image-off-loading") val offLoadingImagePath: String,
    @UiKitPath(key = "bg-image-off-disable") val offDisableImagePath: String,
    @UiKitPath(key = "loading-tint-image") val loadingImagePath: String,
    @UiKitColor(colorKey = "text-color-on") val textColorOn: Int,
    @UiKitColor(colorKey = "text-color-off-normal") val textColorOffNormal: Int,
    @UiKitColor(colorKey = "text-color-off-disable") val textColorOffDisable: Int,
    @UiKitSize(key = "font-size") val textSizeSp: Float,
    @UiKitTextStyle val textStyle: Int,
    @UiKitSize(key = "font-linehight") val textLineSpacingMulti: Float,
)
