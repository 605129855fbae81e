/*
 * Property delegate caching an info button's text and copying each changed value into the
 * popover's popup text; equal values are ignored.
 */
package com.tencent.wemeet.uikit.util

import com.tencent.wemeet.uikit.widget.button.WMInfoButton
import kotlin.reflect.KProperty

class UiKitInfoButtonDelegate(val lazyView: () -> WMInfoButton) {
    private var text: String = ""

    operator fun getValue(any: Any, property: KProperty<*>): String {
        return text
    }

    operator fun setValue(any: Any, property: KProperty<*>, s: String) {
        if (this.text != s) {
            this.text = s
            lazyView().popover.popupText = this.text
        }
    }
}
