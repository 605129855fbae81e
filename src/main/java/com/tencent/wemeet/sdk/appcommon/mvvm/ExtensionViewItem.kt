/*
 * Pairs a child view, found by its integer reference, with the property map sent for it, and
 * applies those properties to the view; only visibility is applied. The companion builds one item
 * per list entry against the parent's children reference table.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.reference.IndirectRefTable
import com.tencent.wemeet.sdk.appcommon.reference.getOrThrow
import com.tencent.wemeet.sdk.view.setVisible

class ExtensionViewItem(
    val view: View,
    val properties: ExtensionViewProperties
) {
    fun applyPropertiesToView() {
        view.setVisible(properties.visible)
    }

    override fun toString(): String {
        return "ExtensionViewItem(view=$view, properties=$properties)"
    }

    companion object {
        fun from(parent: MVVMViewGroup<*>, list: Variant.List): List<ExtensionViewItem> {
            val refTable = parent.mvvmContext.childrenRefTable
            return list.map {
                from(refTable, it.asMap())
            }
        }

        internal fun from(
            refTable: IndirectRefTable<View>,
            properties: Variant.Map
        ): ExtensionViewItem {
            // The map's "view" integer is the table key, and a reference with no entry throws
            // rather than yielding null.
            val view = refTable.getOrThrow(properties.getInteger("view"))
            return ExtensionViewItem(view, ExtensionViewProperties(properties))
        }
    }
}
