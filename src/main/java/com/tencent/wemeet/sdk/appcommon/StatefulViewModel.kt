package com.tencent.wemeet.sdk.appcommon

import android.app.Dialog
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.ref.WeakReference

/**
 * A view model of the native core. The core keeps the state and the logic; this side sends it
 * the user's actions ([handle]) and the view's lifecycle, and hands what the core pushes back
 * (properties, the whole state, alert/toast/loading requests, calls) to the bound handlers.
 */
open class StatefulViewModel(
    val moduleRuntime: ModuleRuntime,
    val viewModelType: Int
) {

    fun interface PropChangedHandler {
        fun handlePropChanged(newValue: Variant, oldValue: Variant)
    }

    fun interface MapPropChangedHandler {
        fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map)
    }

    fun interface ListPropChangedHandler {
        fun handlePropChanged(newValue: Variant.List, oldValue: Variant.List)
    }

    interface PrimitivePropChangedHandler {
        fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive)
    }

    /** A function of the view that the core calls, with its result. */
    fun interface CallHandler {
        fun onCall(params: Variant): Variant
    }

    /**
     * Builds what the core asks to show (an alert, a toast, a loading view); [callback] is the
     * core's handle for the user's answer (see [InteractiveHandler]). A returned dialog is shown.
     */
    abstract class UIAlertHandler {
        abstract fun onBuild(param: Variant.Map, callback: Long): Dialog?
    }

    interface LifecycleCallback {
        fun onCreated(vm: StatefulViewModel) {}
        fun onAttached(vm: StatefulViewModel) {}
        fun onDetached(vm: StatefulViewModel) {}
        fun onDestroy(vm: StatefulViewModel) {}
    }

    /** The core's handle of this view model. */
    val nativeRef: Long = moduleRuntime.buildViewModel(viewModelType)

    private val props = HashMap<Int, Variant>()

    private val propHandlers = HashMap<Int, MutableList<PropChangedHandler>>()

    private val statefulHandlers = ArrayList<MapPropChangedHandler>()

    private var state: Variant.Map = Variant.newMap()

    private val uiHandlers = HashMap<Int, UIAlertHandler>()

    private val toastPropHandlers = ArrayList<MapPropChangedHandler>()

    private val callHandlers = HashMap<Int, CallHandler>()

    private val lifecycleCallbacks = ArrayList<LifecycleCallback>()

    /** Whether a view (or a remote client) is attached; see [attached]. */
    var attached: Boolean = false
        private set

    var isDestroyed: Boolean = false
        private set

    private var mVisible = false

    init {
        synchronized(viewModels) { viewModels[nativeRef] = WeakReference(this) }
        LoggerHolder.log(7, LogTag.DEFAULT.name, "created: $this", null, "unknown_file", "unknown_method", 0)
    }

    // ---- to the core

    @JvmOverloads
    fun handle(action: Int, param: Variant? = Variant.NULLPTR) {
        if (isDestroyed) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "handle($action) on destroyed $this", null, "unknown_file", "unknown_method", 0)
            return
        }
        nativeHandle(nativeRef, action, param ?: Variant.NULLPTR)
    }

    /** The view is attached; [navigatorContext] holds the page's router parameters. */
    fun attached(navigatorContext: Variant) {
        if (attached || isDestroyed) return
        attached = true
        nativeAttached(nativeRef, navigatorContext)
        lifecycleCallbacks.toList().forEach { it.onAttached(this) }
    }

    fun detached() {
        if (!attached) return
        attached = false
        nativeDetached(nativeRef)
        lifecycleCallbacks.toList().forEach { it.onDetached(this) }
    }

    fun destroy() {
        if (isDestroyed) return
        if (attached) detached()
        isDestroyed = true
        lifecycleCallbacks.toList().forEach { it.onDestroy(this) }
        lifecycleCallbacks.clear()
        propHandlers.clear()
        statefulHandlers.clear()
        uiHandlers.clear()
        toastPropHandlers.clear()
        callHandlers.clear()
        synchronized(viewModels) { viewModels.remove(nativeRef) }
        nativeDestroy(nativeRef)
    }

    fun resume() {
        if (!isDestroyed) nativeResume(nativeRef)
    }

    fun visible(): Boolean = mVisible

    fun setVisible(visible: Boolean) {
        if (mVisible == visible || isDestroyed) return
        mVisible = visible
        nativeSetVisible(nativeRef, visible)
    }

    /** For pages not built by the MVVM lifecycle: attach with the page's navigator context. */
    fun thisMethodIsOnlyForLegacyCodeAttached(navigatorContext: Variant) {
        attached(navigatorContext)
        setVisible(true)
    }

    fun thisMethodIsOnlyForLegacyCodeDetachedAndDestroy() {
        setVisible(false)
        detached()
        destroy()
    }

    // ---- bindings

    fun bindProp(prop: Int, handler: PropChangedHandler) {
        propHandlers.getOrPut(prop) { ArrayList() }.add(handler)
        val current = props[prop]
        if (current != null) {
            // a late binder still gets the value the core pushed before
            handler.handlePropChanged(current, Variant.NULLPTR)
        } else {
            nativeBindProp(nativeRef, prop)
        }
    }

    fun bindProp(prop: Int, handler: MapPropChangedHandler) = bindProp(prop, handler.toPropHandler())

    fun bindProp(prop: Int, handler: ListPropChangedHandler) = bindProp(prop, handler.toPropHandler())

    fun bindProp(prop: Int, handler: PrimitivePropChangedHandler) = bindProp(prop, handler.toPropHandler())

    fun unbindProp(prop: Int) {
        propHandlers.remove(prop)
    }

    /** [handler] gets the view model's whole state each time it changes. */
    fun bindStateful(handler: MapPropChangedHandler) {
        statefulHandlers.add(handler)
        if (!state.isEmpty()) {
            handler.handlePropChanged(state, Variant.newMap())
        }
    }

    fun bindAlertUI(handler: UIAlertHandler) {
        uiHandlers[UI_ALERT] = handler
    }

    fun bindToastUI(handler: UIAlertHandler) {
        uiHandlers[UI_TOAST] = handler
    }

    fun bindToastUI(handler: MapPropChangedHandler) {
        toastPropHandlers.add(handler)
    }

    fun bindLoadingUI(handler: UIAlertHandler) {
        uiHandlers[UI_LOADING] = handler
    }

    fun bindCall(func: Int, handler: CallHandler) {
        callHandlers[func] = handler
    }

    /** Children extension views of a view group (a list of child view items). */
    fun bindChildrenView(handler: ListPropChangedHandler) = bindProp(PROP_CHILDREN_VIEW, handler)

    /** One child extension view changed its properties. */
    fun bindUpdateItemView(handler: MapPropChangedHandler) = bindProp(PROP_UPDATE_ITEM_VIEW, handler)

    fun addLifecycleListener(callback: LifecycleCallback) {
        if (callback !in lifecycleCallbacks) lifecycleCallbacks.add(callback)
    }

    fun removeLifecycleListener(callback: LifecycleCallback) {
        lifecycleCallbacks.remove(callback)
    }

    /** The last value the core pushed for [prop], or null. */
    fun getProp(prop: Int): Variant? = props[prop]

    // ---- from the core

    internal fun onPropChanged(prop: Int, value: Variant) {
        val old = props[prop] ?: Variant.NULLPTR
        props[prop] = value
        propHandlers[prop]?.toList()?.forEach { it.handlePropChanged(value, old) }
    }

    internal fun onStateChanged(newState: Variant.Map) {
        val old = state
        state = newState
        statefulHandlers.toList().forEach { it.handlePropChanged(newState, old) }
    }

    internal fun onShowUI(uiType: Int, param: Variant.Map, callback: Long): Dialog? {
        if (uiType == UI_TOAST && toastPropHandlers.isNotEmpty()) {
            toastPropHandlers.toList().forEach { it.handlePropChanged(param, Variant.newMap()) }
            return null
        }
        val handler = uiHandlers[uiType] ?: return null
        val dialog = handler.onBuild(param, callback)
        dialog?.show()
        return dialog
    }

    internal fun onCall(func: Int, params: Variant): Variant {
        val handler = callHandlers[func] ?: return Variant.NULLPTR
        return handler.onCall(params)
    }

    internal fun notifyCreated() {
        lifecycleCallbacks.toList().forEach { it.onCreated(this) }
    }

    override fun toString(): String = "StatefulViewModel(module=${moduleRuntime.moduleName}, type=$viewModelType, ref=$nativeRef)"

    companion object {
        const val UI_ALERT = 0
        const val UI_TOAST = 1
        const val UI_LOADING = 2

        /** Property of a view group's child extension views. */
        const val PROP_CHILDREN_VIEW = -1

        /** Property of one updated child extension view. */
        const val PROP_UPDATE_ITEM_VIEW = -2

        /** The application view model's type in the app module. */
        const val APPLICATION_VIEW_MODEL_TYPE = 0

        private val viewModels = HashMap<Long, WeakReference<StatefulViewModel>>()

        fun create(moduleRuntime: ModuleRuntime, type: Int): StatefulViewModel =
            StatefulViewModel(moduleRuntime, type).also { it.notifyCreated() }

        /**
         * Creates the application's own view model, lets [initializer] bind it, then attaches it
         * and makes it visible: it lives as long as the application.
         */
        fun createApplicationViewModel(initializer: (StatefulViewModel) -> Unit): StatefulViewModel {
            val vm = create(ModuleRuntime.app, APPLICATION_VIEW_MODEL_TYPE)
            initializer(vm)
            vm.attached(Variant.newMap())
            vm.setVisible(true)
            return vm
        }

        /** The live view model the core knows as [nativeRef], if any. */
        @JvmStatic
        fun fromNativeRef(nativeRef: Long): StatefulViewModel? =
            synchronized(viewModels) { viewModels[nativeRef]?.get() }

        /** Called by the core: property [prop] of view model [nativeRef] is now [value]. */
        @JvmStatic
        fun onNativePropChanged(nativeRef: Long, prop: Int, value: Variant): Boolean {
            val vm = fromNativeRef(nativeRef) ?: return false
            vm.onPropChanged(prop, value)
            return true
        }

        /** Called by the core: the whole state of view model [nativeRef]. */
        @JvmStatic
        fun onNativeStateChanged(nativeRef: Long, state: Variant): Boolean {
            val vm = fromNativeRef(nativeRef) ?: return false
            vm.onStateChanged(state.asMap())
            return true
        }

        /** Called by the core: show an alert, toast or loading view ([UI_ALERT] ...). */
        @JvmStatic
        fun onNativeShowUI(nativeRef: Long, uiType: Int, param: Variant, callback: Long): Dialog? =
            fromNativeRef(nativeRef)?.onShowUI(uiType, param.asMap(), callback)

        /** Called by the core: a function of the view, answered with its result. */
        @JvmStatic
        fun onNativeCall(nativeRef: Long, func: Int, params: Variant): Variant =
            fromNativeRef(nativeRef)?.onCall(func, params) ?: Variant.NULLPTR

        @JvmStatic
        private external fun nativeHandle(ref: Long, action: Int, params: Variant)

        @JvmStatic
        private external fun nativeAttached(ref: Long, navigatorContext: Variant)

        @JvmStatic
        private external fun nativeDetached(ref: Long)

        @JvmStatic
        private external fun nativeDestroy(ref: Long)

        @JvmStatic
        private external fun nativeResume(ref: Long)

        @JvmStatic
        private external fun nativeSetVisible(ref: Long, visible: Boolean)

        @JvmStatic
        private external fun nativeBindProp(ref: Long, prop: Int)
    }
}

private fun StatefulViewModel.MapPropChangedHandler.toPropHandler() = object : StatefulViewModel.PropChangedHandler {
    override fun handlePropChanged(newValue: Variant, oldValue: Variant) =
        this@toPropHandler.handlePropChanged(newValue.asMap(), oldValue.asMap())
}

private fun StatefulViewModel.ListPropChangedHandler.toPropHandler() = object : StatefulViewModel.PropChangedHandler {
    override fun handlePropChanged(newValue: Variant, oldValue: Variant) =
        this@toPropHandler.handlePropChanged(newValue.asList(), oldValue.asList())
}

private fun StatefulViewModel.PrimitivePropChangedHandler.toPropHandler() = object : StatefulViewModel.PropChangedHandler {
    override fun handlePropChanged(newValue: Variant, oldValue: Variant) =
        this@toPropHandler.handlePropChanged(newValue.asPrimitive(), oldValue.asPrimitive())
}
