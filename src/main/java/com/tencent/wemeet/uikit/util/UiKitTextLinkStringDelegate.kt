/*
 * Property delegate that keeps plain link text and, whenever it changes, wraps it with the fixed
 * clickAction in a new TextLink for the WMTextLink view.
 */
package com.tencent.wemeet.uikit.util

import android.view.View
import com.tencent.wemeet.uikit.widget.text.TextLink
import com.tencent.wemeet.uikit.widget.text.WMTextLink
import kotlin.reflect.KProperty

class UiKitTextLinkStringDelegate(
    private val lazyView: () -> WMTextLink,
    private val clickAction: ((v: View) -> Unit)? = null
) {

    private var text: String = ""

    operator fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: String
    ) {
        // An equal string, including the initial empty one, leaves the view untouched; the first
        // differing value does reach it.
        if (this.text != value) {
            text = value
            lazyView().setTextLink(TextLink(text, clickAction))
        }
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): String {
        return text
    }
}
