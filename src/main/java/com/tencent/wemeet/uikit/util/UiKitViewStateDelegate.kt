/*
 * Property delegate that holds a WMViewState, starting at STATE_NORMAL, and notifies the
 * IStatefulView through onStateChanged when the state changes after the first assignment.
 */
package com.tencent.wemeet.uikit.util

import com.tencent.wemeet.uikit.widget.IStatefulView
import com.tencent.wemeet.uikit.widget.WMViewState
import kotlin.reflect.KProperty

class UiKitViewStateDelegate(private val lazyView: () -> IStatefulView) {
    private var currentState: WMViewState = WMViewState.STATE_NORMAL
    /**
     * Cleared by the first setValue: for example, a first assignment only stores the state, and a
     * later different state calls onStateChanged once.
     */
    private var isInit = true

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: WMViewState) {
        if (currentState != value) {
            currentState = value
            if (!isInit) {
                lazyView().onStateChanged(currentState)
            }
        }
        if (isInit) {
            isInit = false
        }
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): WMViewState {
        return currentState
    }
}
