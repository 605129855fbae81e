/*
 * Bridges a native extension view service to Android views. After initNativeExtensionView
 * subscribes, native event 0 drives createView. The view type is mapped to a layout resource and
 * inflated under a parent looked up in GlobalViewRefTable. The view is then registered in that
 * parent's child table, and the resulting reference is sent back through native call 1. A copy of
 * the event parameters waits in one slot until the next PRE_CREATE lifecycle event for an MVVM
 * view moves it into that view's context. Event 1 is only logged.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.GlobalViewRefTable
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelLifecycleEvent
import com.tencent.wemeet.sdk.appcommon.mvvm.getMvvmContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 根据 native 传来的 view type，通过 [ViewMapping] 映射得到 layout 并创建 view，
 * 再把 view 的引用交回 native extension view service。
 * */
class ExtensionViewService(
    private val viewMapping: ViewMapping, // parent view socket 需要提供的映射关系
    private val currentModuleName: String,
) {

    companion object {
        private const val VIEW_TYPE = "view_type"
        private const val EXTENSION_ID = "extension_id"
    }

    private lateinit var nativeExtensionViewService: Service

    fun initNativeExtensionView(nativeExtensionViewService: Service) {
        // 只允许初始化一次
        check(!this::nativeExtensionViewService.isInitialized)
        this.nativeExtensionViewService = nativeExtensionViewService

        nativeExtensionViewService.subscribe(0, object : Service.OnEventCallback {
            override fun onEvent(params: Variant.Map) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "$params, currentModule: $currentModuleName", null, "unknown_file", "unknown_method", 0)
                createView(params)
            }
        })

        nativeExtensionViewService.subscribe(1, object : Service.OnEventCallback {
            override fun onEvent(params: Variant.Map) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "$params, currentModule: $currentModuleName", null, "unknown_file", "unknown_method", 0)
            }
        })

    }

    fun unInitNativeExtensionView() {
        // a module that maps no views never initialised it
        if (this::nativeExtensionViewService.isInitialized) nativeExtensionViewService.unsubscribeAll()
    }

    private fun createView(params: Variant.Map) {
        val viewType = params.getString(VIEW_TYPE)
        val layoutId = LayoutIdImpl(viewType)
        val layoutResId = viewMapping.getTargetLayout(layoutId)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "layoutResId = $layoutResId, module = $currentModuleName, layoutId = $layoutId", null, "unknown_file", "unknown_method", 0)
        // The parent reference arrives as an integer key. The check fails with
        // IllegalStateException unless that key names an MVVMViewGroup.
        val parentView = GlobalViewRefTable.get(params.get("parent_view").asInteger())
        check(parentView is MVVMViewGroup<*>)
        // 保存一份 params，mvvm framework 在 onViewModelLifecycleEvent 事件中会取用 copy 到实际的 view 中。
        viewCreatedContext = params.copy()
        // Passing false for attachToRoot uses the parent only for layout parameters. The view is
        // not added to it here.
        val view = inflate(parentView.context, layoutResId, parentView as ViewGroup)


        // 设置 view 的 pointer 到 native view service
        if (view is MVVMView<*>) {
            view.getMvvmContext().extensionId = params.getString(EXTENSION_ID)
        }
        val childrenRefTable = parentView.getMvvmContext().childrenRefTable
        // Native uses the long returned by the parent's child table to refer to this view.
        val viewRef = childrenRefTable.add(view)
        onViewCreated(params, viewRef)
    }

    private fun inflate(context: Context, layoutId: Int, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(layoutId, parent, false)
    }

    private fun onViewCreated(params: Variant.Map, viewRef: Long) {
        // This writes into the original map, not the saved copy, so the copy handed to the view
        // never contains the view key.
        params.set("view", viewRef)
        nativeExtensionViewService.call(1, params)
    }

    /**
     * 保存 createView 时 native 额外参数的 module context，将在接下来的 ViewModelLifecycleEvent.PRE_CREATE 事件中使用，用于 copy 到 view 的 module context
     * */
    private var viewCreatedContext: Variant.Map? = null

    internal fun onViewModelLifecycleEvent(event: ViewModelLifecycleEvent, view: View, viewModel: StatefulViewModel) {
        when (event) {
            is ViewModelLifecycleEvent.PRE_CREATE -> {
                // A view that is not an MVVM view leaves the saved copy in place for a later
                // PRE_CREATE.
                if (view is MVVMView<*>) {
                    // Entries are copied one by one into the view's own context. The slot is then
                    // cleared, so each copy is applied at most once.
                    viewCreatedContext?.let { context ->
                        for (entry in context) {
                            view.getMvvmContext().viewCreatedContext[entry.key] = entry.value
                        }
                    }
                    viewCreatedContext = null
                }
            }
            else -> {
            }
        }
    }
}
