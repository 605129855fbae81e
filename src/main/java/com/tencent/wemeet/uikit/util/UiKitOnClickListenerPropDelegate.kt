/*
 * Property delegate caching a click listener and installing it on the view on every assignment,
 * including null and repeated values.
 */
package com.tencent.wemeet.uikit.util

import android.view.View
import kotlin.reflect.KProperty

class UiKitOnClickListenerPropDelegate(private val lazyView: () -> View) {
    private var listener: View.OnClickListener? = null

    operator fun getValue(any: Any, property: KProperty<*>): View.OnClickListener? {
        return listener
    }

    operator fun setValue(any: Any, property: KProperty<*>, value: View.OnClickListener?) {
        listener = value
        lazyView().setOnClickListener(listener)
    }
}
