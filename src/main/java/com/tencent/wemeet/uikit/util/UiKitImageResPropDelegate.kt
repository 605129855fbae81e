/*
 * Property delegate holding an image button's image resource name, starting from the invalid-image
 * marker and asking the button to re-apply its theme on changes.
 */
package com.tencent.wemeet.uikit.util

import com.tencent.wemeet.uikit.widget.button.IImageButton
import kotlin.reflect.KProperty

class UiKitImageResPropDelegate(private val lazyImageButton: () -> IImageButton) {
    private var imageResId = UiKitInvalidResList.InvalidImageRes
    private var isInit = true

    operator fun getValue(any: Any, property: KProperty<*>): String {
        return imageResId
    }

    operator fun setValue(any: Any, property: KProperty<*>, s: String) {
        if (this.imageResId != s) {
            this.imageResId = s
            // The first assignment only stores the value; later changes re-apply the theme
            if (!isInit) {
                lazyImageButton().applyCurrentTheme()
            }
        }
        // Cleared by any first assignment, even one equal to the default, so only the assignments
        // after it re-theme.
        if (isInit) {
            isInit = false
        }
    }
}
