/*
 * Holds the normal, pressed and disabled image paths that a system image button reads from UiKit
 * config.
 */
package com.tencent.wemeet.uikit.loader.button

import androidx.annotation.Keep

import com.tencent.wemeet.uikit.annotation.UiKitPath

@Keep
data class IconUiData(
    @UiKitPath(key = "bg-image-normal")
    val normalImagePath:String,
    @UiKitPath(key = "bg-image-press")
    val pressImagePath:String,
    @UiKitPath(key = "bg-image-disable")
    val disableImagePath:String
) {
}
