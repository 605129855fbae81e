/*
 * Extends the view context for group views with a children reference table that can be switched
 * once to weak references.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.reference.IndirectRefTable
import com.tencent.wemeet.sdk.appcommon.reference.IndirectWeakRefTable

class MVVMViewGroupContext(lifecycle: MVVMLifecycle, navigatorContext: Variant) :
    MVVMViewContext(lifecycle, navigatorContext) {

    /**
     * 子视图的引用表, 可通过 [weakenChildrenRefTable] 转为弱引用.
     */
    var childrenRefTable: IndirectRefTable<View> = IndirectRefTable<View>()

    fun weakenChildrenRefTable() {
        // If the table is already weak, return so repeated calls don't rewrap it.
        if (childrenRefTable is IndirectWeakRefTable<*>) {
            return
        }
        childrenRefTable = childrenRefTable.weaken()
    }
}
