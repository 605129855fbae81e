/*
 * Backs a checkbox's checked flag, which starts false. The view comes from lazyView at set time,
 * so the delegate can exist before the view is built.
 */
package com.tencent.wemeet.uikit.util

import com.tencent.wemeet.uikit.widget.WMCheckBox
import kotlin.reflect.KProperty

class UiKitCheckBoxStateDelegate(private val lazyView: () -> WMCheckBox) {
    private var checked = false

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        // Only a real change swaps the icon and tells the listener.
        if (checked != value) {
            checked = value
            // The icon is reloaded before the listener is told.
            lazyView().loadCheckBoxImage()
            lazyView().checkedChangedListener?.onCheckChanged(value)
        }
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): Boolean = checked
}
