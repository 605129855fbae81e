/*
 * Property delegate that keeps a table item's title text and writes every change, the first one
 * included, into the item's contentTitle view.
 */
package com.tencent.wemeet.uikit.util

import com.tencent.wemeet.uikit.widget.table.WMTableItem
import kotlin.reflect.KProperty

class UiKitTableItemTitleDelegate(private val lazyView: () -> WMTableItem) {

    private var text: CharSequence = ""
    private var isInit = true

    operator fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: CharSequence
    ) {
        // Equal text is ignored, so repeating the same title neither rewrites the view nor
        // rechecks the description.
        if (this.text != value) {
            this.text = value
            TextViewUtil.applyText(lazyView().contentTitle, this.text)
            // Only after the first assignment does a title change make the item recheck its
            // description state, passing false.
            if (!isInit) {
                lazyView().tryUpdateDescTextState( false)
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
