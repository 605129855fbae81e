/*
 * Provides MVVMLifecycleOwner behaviour for any Dialog: it builds an MVVMLifecycle over the
 * dialog's window and borrows the navigator context from the dialog's context when that context is
 * itself an owner. At construction it walks the ContextWrapper chain to an enclosing MVVMActivity
 * and registers for that activity's post-destroy event. When the event fires, it permanently
 * detaches the view tree and drops the registration, and onDestroy drops it earlier if the dialog
 * goes first. Construction fails unless an ObservableLayoutInflater can be reached from the
 * dialog's context.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm.component

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMLifecycle
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMLifecycleOwner
import com.tencent.wemeet.sdk.appcommon.mvvm.ObservableLayoutInflater
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * [MVVMDialog] 的核心实现类。同时也是 [MVVMDialog] 的具体实现的真实载体。
 */
class MVVMDialogLifecycle(val dialog: Dialog, vmInitializer: ((root: View, viewModel: StatefulViewModel) -> Unit)? = null) : MVVMLifecycleOwner, MVVMActivity.ActivityPostDestroyListener {

    /**
     * A safe cast on the direct context only; when it is not an owner itself, navigatorContext
     * returns a new empty map on each read.
     */
    private val mvvmLifecycleOwner = dialog.context as? MVVMLifecycleOwner

    // 沿 ContextWrapper 链向下查找所属的 MVVMActivity
    private val parentActivity: MVVMActivity? = run {
        var context: Context = dialog.context
        // Stops at the first MVVMActivity, at a context that is not a wrapper, or when baseContext
        // returns the context itself, which keeps a self-referencing wrapper from looping. For
        // example, ContextThemeWrapper(activity) takes one step.
        while (context !is MVVMActivity && context is ContextWrapper && context != context.baseContext) {
            context = context.baseContext
        }
        context as? MVVMActivity
    }

    /**
     * Throws IllegalStateException with this message when neither the context nor, for a
     * ContextThemeWrapper, its base context supplies an ObservableLayoutInflater.
     */
    private val layoutInflater: ObservableLayoutInflater = checkNotNull(dialog.context.observableLayoutInflater) { "You must wrap context by ObservableLayoutInflater.wrapContext() to use mvvm dialog lifecycle" }

    private val mMVVMLifecycle: MVVMLifecycle = MVVMLifecycle(this, vmInitializer)

    init {
        // Runs after the properties above are set, so the activity can hold this listener only
        // once it is fully built.
        parentActivity?.addPostDestroyListener(this)
    }

    private val Context.hasObservableLayoutInflater: Boolean
        get() = getSystemService(Context.LAYOUT_INFLATER_SERVICE) is ObservableLayoutInflater

    private val Context.layoutInflater: LayoutInflater
        get() = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override val mvvmLifecycle: MVVMLifecycle
        get() = mMVVMLifecycle

    override val decorView: ViewGroup
        get() = dialog.window!!.decorView as ViewGroup

    override val contentView: ViewGroup
        get() = decorView.findViewById(android.R.id.content)

    override val navigatorContext: Variant
        get() = mvvmLifecycleOwner?.navigatorContext ?: Variant.newMap().variant

    override val observableLayoutInflater: ObservableLayoutInflater
        get() = layoutInflater

    override fun onActivityPostDestroy(activity: MVVMActivity) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "activity = $activity", null, "unknown_file", "unknown_method", 0)
        // Permanent detach, because the dialog's views cannot outlive the activity that hosts
        // them.
        mvvmLifecycle.viewLifecycle.permanentlyDetachViewTree(
            "dialog's activity destroy"
        )
        // Removing during the activity's listener loop is allowed by its copy-on-write list.
        parentActivity?.removePostDestroyListener(this)
    }

    fun onDestroy() {
        parentActivity?.removePostDestroyListener(this)
    }

    override fun toString(): String {
        return "MVVMDialogLifecycle(dialog=$dialog, decorView=$decorView)"
    }

    // 先取 context 自身的 inflater，不是 ObservableLayoutInflater 时再看 ContextThemeWrapper 的 baseContext
    private val Context.observableLayoutInflater: ObservableLayoutInflater?
        get() {
            val inflater = this.layoutInflater
            if (inflater is ObservableLayoutInflater) {
                return inflater
            }
            if (this is ContextThemeWrapper) {
                // Looks only one level down, so an inflater held two wrappers below is not found
                // and null is returned.
                return baseContext.layoutInflater as? ObservableLayoutInflater
            }
            return null
        }
}
