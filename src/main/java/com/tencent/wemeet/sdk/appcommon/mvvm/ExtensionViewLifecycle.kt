/*
 * Registers itself with the view-model lifecycle at construction. Before a view model is created,
 * it forwards the event to the module's extension view service. For view groups it also registers
 * the group in GlobalViewRefTable and subscribes to the view model's children-list and single-item
 * updates. A list update rebuilds every item and hands the list to the group. A single-item update
 * resolves just one item. On destruction the group's global reference is removed.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant

internal class ExtensionViewLifecycle(
    private val mvvmLifecycle: MVVMLifecycle
) : ViewModelLifecycleListener {
    init {
        mvvmLifecycle.viewModelLifecycle.addLifecycleListener(this)
    }

    private fun bindExtensionViewProperties(
        view: MVVMViewGroup<*>,
        viewModel: StatefulViewModel
    ) {
        viewModel.bindChildrenView(object : StatefulViewModel.ListPropChangedHandler {
            override fun handlePropChanged(newValue: Variant.List, oldValue: Variant.List) {
                onChildrenViewChanged(view, newValue);
            }
        })
        viewModel.bindUpdateItemView(object : StatefulViewModel.MapPropChangedHandler {
            override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
                onChildViewUpdated(view, newValue)
            }
        })
    }

    private fun onChildViewUpdated(
        parent: MVVMViewGroup<*>,
        newValue: Variant.Map
    ) {
        val items = ExtensionViewItem.from(parent.mvvmContext.childrenRefTable, newValue)
        parent.onChildViewUpdate(items)
    }

    private fun onChildrenViewChanged(parent: MVVMViewGroup<*>, newValue: Variant.List) {
        val items = ExtensionViewItem.from(parent, newValue)
        parent.onChildrenViewChanged(items)
        // The table is weakened only after every item has been resolved and handed to the parent.
        parent.mvvmContext.weakenChildrenRefTable()
    }

    override fun onViewModelLifecycleEvent(
        event: ViewModelLifecycleEvent,
        view: View,
        viewModel: StatefulViewModel
    ) {
        if (event is ViewModelLifecycleEvent.PRE_CREATE) {
            // This cast throws ClassCastException if a view that is not an MVVMView reaches
            // PRE_CREATE.
            view as MVVMView<*>
            event.moduleRuntime.extensionViewService.onViewModelLifecycleEvent(
                event, view, viewModel
            )
            if (view is MVVMViewGroup<*>) {
                GlobalViewRefTable.addRef(view)
                bindExtensionViewProperties(view, viewModel)
            }
        } else if (event is ViewModelLifecycleEvent.DESTROYED) {
            if (view is MVVMViewGroup<*>) {
                GlobalViewRefTable.removeRef(view)
            }
        }
    }
}
