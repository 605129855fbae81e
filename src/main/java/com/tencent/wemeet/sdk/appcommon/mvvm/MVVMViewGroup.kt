package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.ViewGroup

/**
 * [MVVMView] 的 [ViewGroup] 子类.
 */
interface MVVMViewGroup<V> : MVVMStatefulView where V : ViewGroup, V : MVVMViewGroup<V> {

    /**
     * 返回 [View] 树的附加顺序.
     */
    fun getAttachOrder(): ViewTreeAttachOrder = ViewTreeAttachOrder.ParentFirst

    /**
     * 子扩展视图状态更新时的回调. 你可以重写此方法自定义当前子视图的呈现方式, 默认情况下, 此方法将对子视图应用其属性.
     * @param childItem 更新对应的中间信息.
     */
    fun onChildViewUpdate(childItem: ExtensionViewItem) {
        childItem.applyPropertiesToView()
    }

    /**
     * 子扩展视图列表状态更改时的回调. 你可以重写此方法自定义当前子视图的呈现方式, 默认情况下, 此方法将移除当前视图下的所有视图元素,
     * 并向当前视图添加元素.
     * @param childrenItems 子视图更改后的子扩展视图列表.
     */
    fun onChildrenViewChanged(childrenItems: List<ExtensionViewItem>) {
        // Every change rebuilds the group: all views are removed, then items are re-added in list
        // order. An empty list leaves the group empty.
        this.asViewGroup.run {
            removeAllViews()
            childrenItems.forEach {
                // Properties are applied before the view is added.
                it.applyPropertiesToView()
                this.addView(it.view)
            }
        }
    }
}
