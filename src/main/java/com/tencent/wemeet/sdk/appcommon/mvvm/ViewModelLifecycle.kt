/*
 * Keeps each MVVM view's view model in a creation-ordered map and moves it through create, attach,
 * visible, detach and destroy, telling the listeners after each step. create must come first:
 * attach, detach, setVisible and destroy do nothing for a view that has no view model. At
 * creation, reflection binds the view's VMProperty and VMCall functions and its annotated property
 * setters to the view model. The companion's invoke and convert turn Variant values into those
 * functions' parameter types. The navigator context given to attach is remembered per view until
 * detach, so updateRouterParams revisits only attached views.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.reflection.findPropertiesWithAnnotation
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The view models of one [MVVMLifecycle]'s views: creates a view's view model, binds the view's
 * [VMProperty] / [VMCall] members and state to it, attaches, detaches and destroys it, and tells
 * the [ViewModelLifecycleListener]s each step.
 */
class ViewModelLifecycle(
    private val viewModelInitializer: ((view: View, viewModel: StatefulViewModel) -> Unit)? = null
) {
    /**
     * Insertion order means forEachViewAndViewModel visits views in the order their view models
     * were created.
     */
    private val viewModels = LinkedHashMap<View, StatefulViewModel>()

    /**
     * Copy-on-write lets a listener add or remove listeners while dispatch is iterating.
     */
    private val listeners = CopyOnWriteArrayList<ViewModelLifecycleListener>()

    /** The navigator context each attached view model got, for [updateRouterParams]. */
    private val navigatorContexts = HashMap<View, Variant>()

    /**
     * addIfAbsent keeps a listener from being registered twice, so it hears each event once.
     */
    fun addLifecycleListener(listener: ViewModelLifecycleListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeLifecycleListener(listener: ViewModelLifecycleListener) {
        listeners.remove(listener)
    }

    fun getViewModel(view: View): StatefulViewModel? = viewModels[view]

    fun hasViewModel(view: View): Boolean = viewModels.containsKey(view)

    fun forEachViewAndViewModel(action: (View, StatefulViewModel) -> Unit) {
        // Iterates over a snapshot, so the action may destroy views and remove their entries as it
        // goes, as ViewTreeLifecycle.permanentlyDetachViewTree does.
        viewModels.entries.toList().forEach { action(it.key, it.value) }
    }

    private fun dispatch(event: ViewModelLifecycleEvent, view: View, viewModel: StatefulViewModel) {
        listeners.forEach { it.onViewModelLifecycleEvent(event, view, viewModel) }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun create(view: View, moduleRuntime: ModuleRuntime, type: Int): StatefulViewModel {
        // A second create for the same view throws IllegalStateException; ViewTreeLifecycle checks
        // hasViewModel before it calls create.
        check(!viewModels.containsKey(view)) { "view model already created for $view" }
        val mvvmView = view as MVVMView<StatefulViewModel>
        val preCreate = ViewModelLifecycleEvent.PRE_CREATE(moduleRuntime)
        // the core builds the view model first: PRE_CREATE listeners get it before anything is
        // bound to it (the view's context, extension view properties); a view typed with a
        // subclass of its own (e.g. MVVMView<AvatarViewModel>) gets that class
        val declared = declaredViewModelClass(view.javaClass)
        // With no qualifying declared class, the core builds the view model from the runtime and
        // type. Otherwise the class's no-argument constructor is called reflectively.
        val viewModel = if (declared == null) StatefulViewModel.create(moduleRuntime, type)
            else (declared.getDeclaredConstructor().newInstance() as StatefulViewModel).also { it.notifyCreated() }
        // Stored before any callback runs, so listeners and the initializer can already look it up
        // through getViewModel(view).
        viewModels[view] = viewModel
        dispatch(preCreate, view, viewModel)
        // The initializer runs before the annotated members are bound, and all bindings are in
        // place before onViewModelCreated and CREATED.
        viewModelInitializer?.invoke(view, viewModel)
        bindAnnotatedMembers(view, viewModel)
        // Each state change hands only the new map to the view; the old map is dropped.
        viewModel.bindStateful(object : StatefulViewModel.MapPropChangedHandler {
            override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
                mvvmView.onStateChange(newValue)
            }
        })
        mvvmView.onViewModelCreated(viewModel)
        dispatch(ViewModelLifecycleEvent.CREATED, view, viewModel)
        LoggerHolder.log(7, LogTag.DEFAULT.name, "created $viewModel for ${view.javaClass.simpleName}", null, "unknown_file", "unknown_method", 0)
        return viewModel
    }

    @Suppress("UNCHECKED_CAST")
    internal fun attach(view: View, navigatorContext: Variant) {
        // Does nothing without a view model or when it is already attached, so repeated window
        // attaches do not attach it twice.
        val viewModel = viewModels[view] ?: return
        if (viewModel.attached) return
        // Stored before attaching so that updateRouterParams can attach the view again with this
        // context.
        navigatorContexts[view] = navigatorContext
        viewModel.attached(navigatorContext)
        (view as MVVMView<StatefulViewModel>).onViewModelAttached(viewModel)
        dispatch(ViewModelLifecycleEvent.ATTACHED, view, viewModel)
    }

    internal fun detach(view: View) {
        val viewModel = viewModels[view] ?: return
        if (!viewModel.attached) return
        // Hidden first, while still attached, because setVisible ignores view models that are not
        // attached.
        setVisible(view, false)
        viewModel.detached()
        // Dropping the entry keeps updateRouterParams from touching detached views.
        navigatorContexts.remove(view)
        (view as MVVMView<*>).onViewModelDetached()
        dispatch(ViewModelLifecycleEvent.DETACHED, view, viewModel)
    }

    internal fun destroy(view: View) {
        // Detaching first makes DETACHED come before DESTROYED. For a view without a view model,
        // both steps are no-ops.
        detach(view)
        val viewModel = viewModels.remove(view) ?: return
        viewModel.destroy()
        dispatch(ViewModelLifecycleEvent.DESTROYED, view, viewModel)
    }

    fun setVisible(view: View, visible: Boolean) {
        val viewModel = viewModels[view] ?: return
        // Does nothing for an unchanged value or a detached view model. For example, a second
        // setVisible(view, true) makes no call.
        if (viewModel.visible() == visible || !viewModel.attached) return
        viewModel.setVisible(visible)
        (view as MVVMView<*>).onViewModelVisibilityChanged(visible)
    }

    /**
     * The page's navigator context changed (a new intent): every attached view model is attached
     * again, so it reads the new router parameters.
     */
    fun updateRouterParams() {
        // Works on a snapshot because detach removes entries from this map and attach puts them
        // back.
        navigatorContexts.entries.toList().forEach { (view, context) ->
            val viewModel = viewModels[view] ?: return@forEach
            // Read before detach, since detach sets visibility to false; it is restored after
            // attach.
            val visible = viewModel.visible()
            detach(view)
            attach(view, context)
            if (visible) setVisible(view, true)
        }
    }

    /** The view's MVVMView type argument, if it is a StatefulViewModel subclass with a no-argument constructor. */
    private fun declaredViewModelClass(viewClass: Class<*>): Class<*>? {
        // Walks up the superclasses. Only each class's own interfaces are checked, and the first
        // MVVMView<...> found decides the result.
        var clazz: Class<*>? = viewClass
        while (clazz != null) {
            val type = clazz.genericInterfaces.filterIsInstance<ParameterizedType>().firstOrNull { it.rawType == MVVMView::class.java }
            // A type argument that is not a Class, StatefulViewModel itself, or a subclass lacking
            // a no-argument constructor all give null, and the walk stops there. For example,
            // MVVMView<StatefulViewModel> gives null.
            if (type != null) return (type.actualTypeArguments[0] as? Class<*>)?.takeIf { it != StatefulViewModel::class.java &&
                StatefulViewModel::class.java.isAssignableFrom(it) && it.declaredConstructors.any { c -> c.parameterCount == 0 } }
            clazz = clazz.superclass
        }
        return null
    }

    private fun bindAnnotatedMembers(view: View, viewModel: StatefulViewModel) {
        var clazz: Class<*>? = view.javaClass
        // Scanning stops at framework classes, so only the view's own class chain is searched;
        // private methods are included, hence isAccessible.
        while (clazz != null && !clazz.name.startsWith("android.") && !clazz.name.startsWith("androidx.")) {
            for (method in clazz.declaredMethods) {
                method.getAnnotation(VMProperty::class.java)?.let { annotation ->
                    method.isAccessible = true
                    viewModel.bindProp(annotation.name, MethodPropHandler(view, method))
                }
                method.getAnnotation(VMCall::class.java)?.let { annotation ->
                    method.isAccessible = true
                    // The call's parameters arrive as the new value, with NULLPTR as the old one,
                    // and the function's result is wrapped with Variant.of.
                    viewModel.bindCall(annotation.name) { params ->
                        Variant.of(invoke(view, method, params, Variant.NULLPTR))
                    }
                }
            }
            // Kotlin properties of this same class; read-only ones, which have no setter, are
            // skipped.
            bindAnnotatedProperties(view, clazz, viewModel)
            clazz = clazz.superclass
        }
    }

    private fun bindAnnotatedProperties(view: View, clazz: Class<*>, viewModel: StatefulViewModel) {
        @Suppress("UNCHECKED_CAST")
        val properties = (clazz as Class<Any>).findPropertiesWithAnnotation<Any, VMProperty>()
        for (property in properties) {
            val setter = property.setter ?: continue
            viewModel.bindProp(property.annotation.name, MethodPropHandler(view, setter))
        }
    }

    private class MethodPropHandler(val view: View, val method: Method) : StatefulViewModel.PropChangedHandler {
        override fun handlePropChanged(newValue: Variant, oldValue: Variant) {
            invoke(view, method, newValue, oldValue)
        }
    }

    companion object {
        /**
         * The first parameter gets the new value and the second the old one; any further
         * parameters get null. A function with no parameters is called with none.
         */
        internal fun invoke(target: Any, method: Method, newValue: Variant, oldValue: Variant): Any? {
            val types = method.parameterTypes
            val args = arrayOfNulls<Any>(types.size)
            if (types.isNotEmpty()) args[0] = convert(newValue, types[0])
            if (types.size > 1) args[1] = convert(oldValue, types[1])
            try {
                return method.invoke(target, *args)
            } catch (e: InvocationTargetException) {
                // Rethrows the function's own exception instead of the reflection wrapper.
                throw e.targetException
            }
        }

        /** A variant as the parameter type of a bound function; a null variant gives the type's empty value. */
        internal fun convert(value: Variant, type: Class<*>): Any? {
            // Variant-typed parameters get the value as it is; for the other listed types, a null
            // value gives a default. For example, an Int parameter gets 0 and a String gets "".
            val isNull = value.isNull()
            return when (type) {
                Variant.Map::class.java -> value.asMap()
                Variant.List::class.java -> value.asList()
                Variant.Primitive::class.java -> value.asPrimitive()
                Variant::class.java -> value
                java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> if (isNull) false else value.asBoolean()
                java.lang.Integer.TYPE, java.lang.Integer::class.java -> if (isNull) 0 else value.asInt()
                java.lang.Long.TYPE, java.lang.Long::class.java -> if (isNull) 0L else value.asInteger()
                java.lang.Double.TYPE, java.lang.Double::class.java -> if (isNull) 0.0 else value.asDouble()
                java.lang.Float.TYPE, java.lang.Float::class.java -> if (isNull) 0f else value.asFloat()
                String::class.java, CharSequence::class.java -> if (isNull) "" else value.asString()
                // A null value gives an empty map or list; otherwise the value's toAny() result is
                // passed.
                Map::class.java -> if (isNull) emptyMap<String, Any?>() else value.toAny()
                List::class.java -> if (isNull) emptyList<Any?>() else value.toAny()
                else -> value
            }
        }
    }
}
