/*
 * Supplies the root views, inflater and lifecycle an MVVM host must provide; reattachment stays
 * off unless overridden.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.ViewGroup

interface MVVMLifecycleOwner : NavigatorOwner {
    val mvvmLifecycle: MVVMLifecycle

    val allowReAttach: Boolean
        get() = false

    val observableLayoutInflater: ObservableLayoutInflater

    val decorView: ViewGroup

    val contentView: ViewGroup
}
