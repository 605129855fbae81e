/*
 * Icon file paths for the info button, filled from theme keys named by @UiKitPath.
 */
package com.tencent.wemeet.uikit.loader.button

import androidx.annotation.Keep
import com.tencent.wemeet.uikit.annotation.UiKitPath

@Keep
internal data class InfoButtonUiData(
    @UiKitPath(key = "icon-info-normal")
    val normalIconPath: String,

    @UiKitPath(key = "icon-info-press")
    val checkedIconPath: String
)
