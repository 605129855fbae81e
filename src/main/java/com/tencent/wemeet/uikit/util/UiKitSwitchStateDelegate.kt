/*
 * Property delegate holding a switch's on state, which defaults to off. Each change reloads the
 * switch drawable, and later user-made changes also reach the change listener.
 */
package com.tencent.wemeet.uikit.util

import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch
import kotlin.reflect.KProperty

class UiKitSwitchStateDelegate(private val lazySwitch: () -> WMSwitch) {
    private var switchOn = false
    private var isInit = true

    operator fun getValue(any: Any, property: KProperty<*>): Boolean {
        return switchOn
    }

    operator fun setValue(any: Any, property: KProperty<*>, switchOn: Boolean) {
        if (this.switchOn != switchOn) {
            this.switchOn = switchOn
            // The drawable reloads on every change, including the first, unlike the listener call
            // below.
            lazySwitch().loadCurrentDrawable()
            // Notify the listener only for user-driven changes after the initial assignment
            if (!isInit && lazySwitch().fromUser) {
                lazySwitch().switchOnChangedListener?.onCheckChanged(switchOn)
            }
        }
        // Any first assignment ends the initial phase, even when it leaves the state unchanged.
        if (isInit) {
            isInit = false
        }
    }
}
