@file:JvmName("MVVMViewKt")

package com.tencent.wemeet.sdk.appcommon.mvvm

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutTemplateStub

/** The view model of this view; throws when it has none (before creation, after destroy). */
@Suppress("UNCHECKED_CAST")
fun <T : StatefulViewModel> MVVMView<T>.getViewModel(): T =
    viewModelOrNull() as T? ?: throw NoViewModelAttachedException(this)

/** The view model of this view; throws when it has none. */
val <T : StatefulViewModel> MVVMView<T>.viewModel: T
    @JvmName("viewModelOf")
    get() = getViewModel()

@JvmName("getViewModelOf")
fun getViewModel(view: MVVMView<*>): StatefulViewModel =
    view.viewModelOrNull() ?: throw NoViewModelAttachedException(view)

fun MVVMView<*>.viewModelOrNull(): StatefulViewModel? =
    mvvmContextOrNull?.lifecycle?.viewModelLifecycle?.getViewModel(this as View)

/** Whether this view's view model exists and is attached. */
val MVVMView<*>.isViewModelAttached: Boolean
    @JvmName("isViewModelAttachedProp")
    get() = viewModelOrNull()?.attached == true

fun MVVMView<*>.isViewModelAttached(): Boolean = viewModelOrNull()?.attached == true

@JvmName("isViewModelAttachedOf")
fun isViewModelAttached(view: MVVMView<*>): Boolean = view.isViewModelAttached()

/** The activity this view is shown in. */
fun MVVMView<*>.getActivity(): Activity {
    var context: Context? = (this as View).context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("view $this is not in an activity")
}

val MVVMView<*>.activity: Activity
    @JvmName("activityOf")
    get() = getActivity()

@JvmName("getActivityOf")
fun getActivity(view: MVVMView<*>): Activity = view.getActivity()

fun MVVMView<*>.getContext(): Context = (this as View).context

fun MVVMView<*>.getMvvmContext(): MVVMViewContext = mvvmContext

fun MVVMViewGroup<*>.getMvvmContext(): MVVMViewGroupContext = mvvmContext

/** The extension id the core gave this extension view ("" for other views). */
val MVVMView<*>.extensionId: String
    get() = mvvmContext.extensionId

/** Runs [action] once this view's view model is attached (at once if it already is). */
fun MVVMView<*>.doOnAttach(action: () -> Unit) {
    if (isViewModelAttached()) {
        action()
        return
    }
    val view = this as View
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (isViewModelAttached()) {
                v.removeOnAttachStateChangeListener(this)
                action()
            }
        }

        override fun onViewDetachedFromWindow(v: View) {}
    })
}

@Suppress("UNCHECKED_CAST")
val <V> MVVMViewGroup<V>.asViewGroup: V where V : ViewGroup, V : MVVMViewGroup<V>
    get() = this as V

/** Removes every child but the layout template stubs. */
fun ViewGroup.removeAllViewWithoutTemplate() {
    for (i in childCount - 1 downTo 0) {
        if (getChildAt(i) !is LayoutTemplateStub) {
            removeViewAt(i)
        }
    }
}
