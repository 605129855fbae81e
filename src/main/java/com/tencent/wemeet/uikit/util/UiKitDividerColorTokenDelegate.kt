/*
 * Property delegate holding a divider's color token and repainting the divider with the matching
 * theme color whenever the token changes.
 */
package com.tencent.wemeet.uikit.util

import com.tencent.wemeet.uikit.theme.WMTheme
import com.tencent.wemeet.uikit.widget.WMDivider
import kotlin.reflect.KProperty

class UiKitDividerColorTokenDelegate(private val lazyDivider: () -> WMDivider) {
    private var token = "color-border-2-1"

    operator fun getValue(any: Any, property: KProperty<*>): String {
        return token
    }

    operator fun setValue(any: Any, property: KProperty<*>, s: String) {
        // Assigning the same token skips the theme lookup and the repaint.
        if (token != s) {
            token = s
            lazyDivider().setBackgroundColor(WMTheme.getColor(token))
        }
    }
}
