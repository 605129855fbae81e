/*
 * Property delegate caching an expandable table item's description text; each change is pushed
 * into the item's description view, and then the item is notified.
 */
package com.tencent.wemeet.uikit.util

import com.tencent.wemeet.uikit.widget.table.WMExpandTableItem
import kotlin.reflect.KProperty

class UiKitExpandTableItemDescDelegate(private val lazyView: () -> WMExpandTableItem) {
    private var text: CharSequence = ""

    operator fun getValue(any: Any, property: KProperty<*>): CharSequence {
        return text
    }

    operator fun setValue(any: Any, property: KProperty<*>, s: CharSequence) {
        // Writing while the item is disabled throws, even when the new text equals the current
        // one.
        if (!lazyView().isEnabled) {
            throw IllegalStateException("should not change desc text when WMExpandTableItem in state ${lazyView().viewState}")
        }
        if (this.text != s) {
            this.text = s
            TextViewUtil.applyText(lazyView().expandDesc, text)
            lazyView().onDescTextUpdated()
        }
    }
}
