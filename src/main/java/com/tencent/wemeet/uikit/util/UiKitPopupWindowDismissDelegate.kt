/*
 * Property delegate caching a popup window's dismiss listener. It registers the listener on the
 * window only when the assigned value, possibly null, differs from the cached one.
 */
package com.tencent.wemeet.uikit.util

import android.widget.PopupWindow
import kotlin.reflect.KProperty

class UiKitPopupWindowDismissDelegate(val lazyWindow: () -> PopupWindow) {
    private var onDismissListener : PopupWindow.OnDismissListener? = null

    operator fun getValue(any: Any, property: KProperty<*>): PopupWindow.OnDismissListener? {
        return onDismissListener
    }

    operator fun setValue(any: Any, property: KProperty<*>, s: PopupWindow.OnDismissListener?) {
        if (onDismissListener != s) {
            onDismissListener = s
            lazyWindow().setOnDismissListener(onDismissListener)
        }
    }
}
