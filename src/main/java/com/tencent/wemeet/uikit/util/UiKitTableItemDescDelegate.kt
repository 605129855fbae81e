/*
 * Property delegate that keeps a table item's description text, starting empty, and has the lazily
 * fetched WMTableItem refresh its description only on changes made after the first assignment.
 */
package com.tencent.wemeet.uikit.util

import com.tencent.wemeet.uikit.widget.table.WMTableItem
import kotlin.reflect.KProperty

class UiKitTableItemDescDelegate(private val lazyView: () -> WMTableItem) {

    private var text: CharSequence = ""
    /**
     * Cleared by the first setValue whether or not the text changed.
     */
    private var isInit = true

    operator fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: CharSequence
    ) {
        if (this.text != value) {
            this.text = value
            if (!isInit) {
                lazyView().updateDescText()
            }
        }
        if (isInit) {
            isInit = false
        }
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): CharSequence {
        return text
    }
}
