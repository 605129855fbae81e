/*
 * Property delegate holding a show-password flag that defaults to false; each change asks the
 * password box to update its password type.
 */
package com.tencent.wemeet.uikit.util

import com.tencent.wemeet.uikit.widget.box.WMPasswordBox
import kotlin.reflect.KProperty

class UiKitShowPasswordPropDelegate(private val lazyView: () -> WMPasswordBox) {

    private var showPasswordText = false

    operator fun getValue(any: Any, property: KProperty<*>): Boolean {
        return showPasswordText
    }

    operator fun setValue(any: Any, property: KProperty<*>, show: Boolean) {
        if (showPasswordText != show) {
            showPasswordText = show
            lazyView().updatePasswordType()
        }
    }

}
