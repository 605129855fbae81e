/*
 * Property delegate that maps a Boolean onto the visibility of every view in a list: true sets
 * VISIBLE and false sets GONE.
 */
package com.tencent.wemeet.uikit.util

import android.view.View
import kotlin.reflect.KProperty

/**
 * 会遍历所有列表中的view，以第一个view的visibility状态为准
 */
class UiKitViewListVisiblePropDelegate(private val lazyViewList: () -> List<View>) {

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        lazyViewList().forEach {
            it.visibility = if (value) View.VISIBLE else View.GONE
        }
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        // Needs a non-empty list, since index 0 is read directly; INVISIBLE on the first view also
        // reads as false.
        return lazyViewList()[0].visibility == View.VISIBLE
    }
}
