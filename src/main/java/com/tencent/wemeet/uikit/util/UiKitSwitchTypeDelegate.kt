/*
 * Property delegate that stores a SwitchType, starting at NORMAL, and has the lazily fetched
 * WMSwitch reapply its theme when the value changes after the first assignment.
 */
package com.tencent.wemeet.uikit.util

import com.tencent.wemeet.uikit.widget.switchbutton.SwitchType
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch
import kotlin.reflect.KProperty

class UiKitSwitchTypeDelegate(private val lazySwitch: () -> WMSwitch) {

    private var switchType: SwitchType = SwitchType.NORMAL
    /**
     * Cleared by the first setValue, even an unchanged one, so that first value is stored without
     * reaching the switch.
     */
    private var isInit = true

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: SwitchType) {
        if (switchType != value) {
            switchType = value
            if (!isInit) {
                lazySwitch().applyCurrentTheme()
            }
        }
        if (isInit) {
            isInit = false
        }
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): SwitchType {
        return switchType
    }
}
