/*
 * Property delegate mirroring a switch's isSwitchOn state. It stores nothing itself and forwards a
 * write only when the write changes the current state.
 */
package com.tencent.wemeet.uikit.util

import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch
import kotlin.reflect.KProperty

class UiKitParentSwitchStateDelegate(private val lazyView: () -> WMSwitch) {

    operator fun getValue(any: Any, property: KProperty<*>): Boolean {
        return lazyView().isSwitchOn
    }

    operator fun setValue(any: Any, property: KProperty<*>, switchOn: Boolean) {
        if (lazyView().isSwitchOn != switchOn) {
            lazyView().isSwitchOn = switchOn
        }
    }
}
