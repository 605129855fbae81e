/*
 * Replaces the default child rebuild so every child is added with the layout params from the
 * template stub. Children are cleared with removeAllViewWithoutTemplate instead of removeAllViews.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutTemplateStub

/**
 * [MVVMView] 的 [ViewGroup] 子类. 与 [MVVMViewGroup] 的区别是, 此接口的实现将会为子视图预定一个布局模板,
 * 其 [android.view.ViewGroup.LayoutParams] 将用于之后的所有的子视图的添加.
 */
interface MVVMViewGroupWithTemplateView<V> : MVVMViewGroup<V>
        where V : ViewGroup, V : MVVMViewGroupWithTemplateView<V> {

    /**
     * 应用在子视图上的布局模板.
     */
    val childViewLayoutTemplate: LayoutTemplateStub

    override fun onChildrenViewChanged(childrenItems: List<ExtensionViewItem>) {
        this.asViewGroup.run {
            removeAllViewWithoutTemplate()
            childrenItems.forEach {
                // Properties are applied before each child is added, as in the MVVMViewGroup
                // default.
                it.applyPropertiesToView()
                this.addView(it.view, childViewLayoutTemplate.layoutParams)
            }
        }
    }
}
