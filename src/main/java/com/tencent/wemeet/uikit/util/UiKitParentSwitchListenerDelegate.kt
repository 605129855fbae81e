/*
 * Property delegate that reads and writes a switch's change listener directly on the switch and
 * stores nothing itself. Assigning the listener that is already set does nothing.
 */
package com.tencent.wemeet.uikit.util

import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch
import kotlin.reflect.KProperty

class UiKitParentSwitchListenerDelegate(private val lazyView: () -> WMSwitch) {

    operator fun getValue(any: Any, property: KProperty<*>): WMSwitch.OnCheckedChangedListener? {
        return lazyView().switchOnChangedListener
    }

    operator fun setValue(any: Any, property: KProperty<*>, listener: WMSwitch.OnCheckedChangedListener?) {
        if (lazyView().switchOnChangedListener != listener) {
            lazyView().switchOnChangedListener = listener
        }
    }
}
