/*
 * Theme values of the alert dialog: the background image, the message text style, and the normal
 * and warning button colours, each with a pressed variant. The two lazy properties turn these
 * colours into button text colour state lists.
 */
package com.tencent.wemeet.uikit.loader.dialog

import android.content.res.ColorStateList
import androidx.annotation.Keep
import com.tencent.wemeet.uikit.annotation.UiKitColor
import com.tencent.wemeet.uikit.annotation.UiKitPath
import com.tencent.wemeet.uikit.annotation.UiKitSize
import com.tencent.wemeet.uikit.annotation.UiKitTextStyle
import com.tencent.wemeet.uikit.loader.ColorLoader

@Keep
data class AlertDialogUiData(
    @UiKitPath(key = "bg-image") val bgImage: String,
    @UiKitColor(colorKey = "text-color") val textColor: Int,
    @UiKitSize(key = "font-size") val fontSize: Float,
    @UiKitTextStyle val textStyle: Int,
    @UiKitSize(key = "font-linehight") val textLineSpacingMulti: Float,
    @UiKitColor(colorKey = "btn-normal-color") val btnNormalColor: Int,
    @UiKitColor(colorKey = "btn-press-color") val btnPressColor: Int,
    @UiKitColor(colorKey = "warning-btn-normal-color") val btnWarningNormalColor: Int,
    @UiKitColor(colorKey = "warning-btn-press-color") val btnWarningPressColor: Int,
) {
    /** Button text colours: pressed, else normal. */
    val normalBtnTextColor: ColorStateList by lazy {
        // Built once per instance; after a theme change the loader parses a new instance, which
        // builds its own.
        ColorLoader.loadColorStateList(PRESSED_THEN_DEFAULT, listOf(btnPressColor, btnNormalColor))
    }

    val warningBtnTextColor: ColorStateList by lazy {
        ColorLoader.loadColorStateList(PRESSED_THEN_DEFAULT, listOf(btnWarningPressColor, btnWarningNormalColor))
    }

    private companion object {
        /**
         * State sets pair with colours by index. The empty set matches every state, so it must
         * stay last, or the pressed colour would never show.
         */
        val PRESSED_THEN_DEFAULT = listOf(intArrayOf(android.R.attr.state_pressed), intArrayOf())
    }
}
