/*
 * Property delegate that stores a nullable TextLink and pushes every assignment to the WMTextLink
 * through setTextAndLinkAction.
 */
package com.tencent.wemeet.uikit.util

import com.tencent.wemeet.uikit.widget.text.TextLink
import com.tencent.wemeet.uikit.widget.text.WMTextLink
import kotlin.reflect.KProperty

class UiKitTextLinkDelegate(private val lazyView: () -> WMTextLink) {

    private var textLink: TextLink? = null

    operator fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: TextLink?
    ) {
        // There is no equality check and no first-assignment skip, so a repeated or null value
        // still reaches the view.
        this.textLink = value
        lazyView().setTextAndLinkAction(this.textLink)
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): TextLink? {
        return textLink
    }
}
