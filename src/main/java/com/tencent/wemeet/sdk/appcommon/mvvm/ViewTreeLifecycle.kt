package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.tencent.wemeet.sdk.appcommon.modularization.internal.ModuleRuntimeRegistry
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMDialogLifecycle
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Finds the [MVVMView]s of an owner's view tree (as they are inflated, or added and laid out) and
 * drives their view models: created when found, attached while the view is in the window,
 * visible while the owner is shown, destroyed with the owner.
 */
class ViewTreeLifecycle(
    private val mvvmLifecycle: MVVMLifecycle,
    private val decorView: ViewGroup,
    private val contentView: ViewGroup
) {
    private val viewModelLifecycle get() = mvvmLifecycle.viewModelLifecycle

    private val owner get() = mvvmLifecycle.owner

    /** After [permanentlyDetachViewTree] no view gets a view model any more. */
    var permanentlyDetached = false
        private set

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            attachView(v)
        }

        override fun onViewDetachedFromWindow(v: View) {
            if (!permanentlyDetached && !isRetained(v)) {
                viewModelLifecycle.detach(v)
            }
        }
    }

    private val inflateListener = object : ObservableLayoutInflater.InflateListener {
        override fun onViewCreated(child: View, root: ViewGroup?) {}

        override fun onViewTreeInflated(view: View, root: ViewGroup?, inflateOnViewCreating: Boolean) {
            // an inflation inside a view's creation (its constructor) is scanned with the outer tree
            if (!inflateOnViewCreating) scan(view)
        }
    }

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { scan(decorView) }

    init {
        owner.observableLayoutInflater.addListener(inflateListener)
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /** Gives every MVVM view under [root] (and [root] itself) that has none its view model. */
    fun scan(root: View) {
        if (permanentlyDetached) return
        visit(root)
    }

    private fun visit(view: View) {
        val childFirst = view is MVVMViewGroup<*> && view.getAttachOrder() == ViewTreeAttachOrder.ChildFirst
        if (!childFirst) ensureViewModel(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                visit(view.getChildAt(i))
            }
        }
        if (childFirst) ensureViewModel(view)
    }

    private fun ensureViewModel(view: View) {
        if (view !is MVVMView<*> || viewModelLifecycle.hasViewModel(view)) return
        val metadata = if (view is MVVMStatefulView) view.viewModelMetadata else ViewModelMetadata(view.viewModelType)
        val moduleName = metadata.moduleName ?: WemeetModule.getModuleName(view.javaClass)
        val runtime = ModuleRuntimeRegistry.getOrThrow(moduleName)
        viewModelLifecycle.create(view, runtime, metadata.type)
        view.addOnAttachStateChangeListener(attachListener)
        view.onViewTreeInflated()
        if (view.isAttachedToWindow) {
            attachView(view)
        }
    }

    private fun attachView(view: View) {
        if (permanentlyDetached) return
        viewModelLifecycle.attach(view, owner.navigatorContext)
        if (isOwnerVisible()) {
            viewModelLifecycle.setVisible(view, true)
        }
    }

    private fun isRetained(view: View): Boolean {
        var parent = view.parent
        while (parent != null) {
            if (parent is RetainRemovedDescendantViewGroup) return true
            parent = parent.parent
        }
        return false
    }

    /** Whether the owner (activity or dialog) is on screen. */
    fun isOwnerVisible(): Boolean = when (val o = owner) {
        is LifecycleOwner -> o.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        is MVVMDialogLifecycle -> o.dialog.isShowing
        else -> true
    }

    /** Shows or hides every view model of the tree (the owner was started or stopped). */
    fun setVisible(visible: Boolean) {
        viewModelLifecycle.forEachViewAndViewModel { view, viewModel ->
            if (viewModel.attached) viewModelLifecycle.setVisible(view, visible)
        }
    }

    /** The owner is gone: every view model of the tree is detached and destroyed. */
    fun permanentlyDetachViewTree(reason: String) {
        if (permanentlyDetached) return
        LoggerHolder.log(6, LogTag.DEFAULT.name, "permanentlyDetachViewTree: $reason, owner = $owner", null, "unknown_file", "unknown_method", 0)
        permanentlyDetached = true
        owner.observableLayoutInflater.removeListener(inflateListener)
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        viewModelLifecycle.forEachViewAndViewModel { view, _ ->
            view.removeOnAttachStateChangeListener(attachListener)
            viewModelLifecycle.destroy(view)
        }
    }

    override fun toString(): String = "ViewTreeLifecycle(contentView=$contentView)"
}
