/*
 * Property delegate that maps a Boolean onto one view's visibility, where true is VISIBLE and
 * false is GONE; reads return true only for VISIBLE, so INVISIBLE reads false.
 */
package com.tencent.wemeet.uikit.util

import android.view.View
import kotlin.reflect.KProperty

class UiKitViewVisiblePropDelegate(private val lazyView: () -> View) {

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        lazyView().visibility = if (value) View.VISIBLE else View.GONE
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        return lazyView().visibility == View.VISIBLE
    }
}
