/*
 * Declares the callbacks an MVVM data-bound view receives for activity lifecycle, view-model
 * creation, attach, detach, visibility and state changes. Each has an empty default, so
 * implementers override only what they need.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * 所有基于MVVM数据绑定的View的基类
 */
interface MVVMView<T : StatefulViewModel> {
    /**
     * 返回为vm指定的numeric enum ID
     */
    val viewModelType: Int

    fun onActivityLifecycleEvent(event: Lifecycle.Event) {}

    /**
     * VM创建后回调
     */
    fun onViewModelCreated(vm: T) {}

    /**
     * 指定的VM与view建立了绑定。
     *
     * 此回调函数非必要不要override。
     */
    fun onViewModelAttached(vm: T) {}

    /**
     * VM与view的绑定关系被取消。
     *
     * 此回调函数非必要不要override。
     */
    fun onViewModelDetached() {}

    /**
     * VM的可见度变更
     */
    fun onViewModelVisibilityChanged(visible: Boolean) {}

    /**
     * VM的属性改变
     * @param value 整个VM属性的dict
     */
    fun onStateChange(value: Variant.Map) {
        // Wraps the raw map in StatefulData and forwards to the overload below, so views normally
        // override that one instead.
        onStateChange(StatefulData(value))
    }

    fun onStateChange(value: StatefulData) {}

    /**
     * 返回用来Inflate View的参数
     */
    fun getViewParams(): Variant = Variant.EMPTY

    fun onStatelessInit(value: Variant.Map) {}

    fun onViewTreeInflated() {}
}
