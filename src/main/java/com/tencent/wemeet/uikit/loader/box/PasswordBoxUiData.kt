/*
 * Describes the password box's colors, sizes, text styles and icon paths. Each property is bound
 * through its annotation to a key in the component description that BoxLoader hands to
 * UiKitParser. normalTextColor and titleTextColor read the same key, so they share one source
 * value.
 */
package com.tencent.wemeet.uikit.loader.box

import androidx.annotation.Keep

import com.tencent.wemeet.uikit.annotation.UiKitColor
import com.tencent.wemeet.uikit.annotation.UiKitPath
import com.tencent.wemeet.uikit.annotation.UiKitSize
import com.tencent.wemeet.uikit.annotation.UiKitTextStyle

@Keep
data class PasswordBoxUiData(
    @UiKitColor(colorKey = "bg-color")
    val bgColor: Int,

    @UiKitColor(colorKey = "text-color-default")
    val hintTextColor: Int,

    @UiKitColor(colorKey = "text-color-normal")
    val normalTextColor: Int,

    @UiKitColor(colorKey = "text-color-disable")
    val disableTextColor: Int,

    @UiKitColor(colorKey = "message-text-color")
    val messageTextColor: Int,

    @UiKitSize(key = "message-font-size")
    val messageTextSize: Float,

    @UiKitColor(colorKey = "text-color-normal")
    val titleTextColor: Int,

    @UiKitSize(key = "group-title-font-size")
    val titleTextSize: Float,

    @UiKitTextStyle(key = "group-title-font-weight")
    val titleTextStyle: Int,

    @UiKitSize(key = "font-size")
    val textSize: Float,

    @UiKitTextStyle
    val textStyle: Int,

    @UiKitSize(key = "font-linehight")
    val textLineSpacingMulti: Float,

    @UiKitPath(key = "icon-empty-bg-image")
    val clearImagePath: String,

    @UiKitPath(key = "icon-error-bg-image")
    val errorImagePath: String,

    @UiKitPath(key = "icon-hide-bg-image")
    val hideImagePath: String,

    @UiKitPath(key = "icon-show-bg-image")
    val showImagePath: String,

    )
