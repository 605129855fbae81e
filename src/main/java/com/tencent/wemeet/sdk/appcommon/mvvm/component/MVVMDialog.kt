/*
 * Wraps its context with ObservableLayoutInflater.wrapContext in every constructor, so that
 * MVVMDialogLifecycle can find an observable inflater and run MVVM view models for the dialog's
 * views. onStart and onStop mark each tracked view visible or hidden. dismiss logs, dismisses,
 * then unregisters the lifecycle from its parent activity.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm.component

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.ObservableLayoutInflater
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * MVVM 模式的 Dialog
 */
open class MVVMDialog : AppCompatDialog {

    /**
     * Property initializers run after the super constructor, so dialog.context here is already the
     * wrapped context that MVVMDialogLifecycle's checkNotNull needs.
     */
    private val mvvmDialogLifecycle = MVVMDialogLifecycle(this, this::initViewModel)

    constructor(context: Context?) : super(ObservableLayoutInflater.wrapContext(context))

    constructor(context: Context?, theme: Int) : super(ObservableLayoutInflater.wrapContext(context), theme)

    constructor(context: Context?, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(ObservableLayoutInflater.wrapContext(context), cancelable, cancelListener)

    private fun onDestroy() {
        mvvmDialogLifecycle.onDestroy()
    }

    override fun dismiss() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "dismiss: $this", null, "unknown_file", "unknown_method", 0)
        super.dismiss()
        // Runs on every dismiss call; a repeated removal of an absent listener just returns false.
        onDestroy()
    }

    override fun onStart() {
        super.onStart()
        val viewModelLifecycle = mvvmDialogLifecycle.mvvmLifecycle.viewModelLifecycle
        // The second lambda parameter, the view model, is ignored; only each view's visibility
        // flag changes, here to true.
        viewModelLifecycle.forEachViewAndViewModel { v, _ ->
            viewModelLifecycle.setVisible(v, true)
        }
    }

    override fun onStop() {
        super.onStop()
        val viewModelLifecycle = mvvmDialogLifecycle.mvvmLifecycle.viewModelLifecycle
        // Same pass as onStart, setting every tracked view to not visible.
        viewModelLifecycle.forEachViewAndViewModel { v, _ ->
            viewModelLifecycle.setVisible(v, false)
        }
    }

    open fun initViewModel(view: View, viewModel: StatefulViewModel) {
        // 这里先空着备用
    }
}
