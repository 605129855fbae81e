/*
 * Builds one owner's MVVM machinery in declaration order. The view-model lifecycle must come
 * first, because the extension view lifecycle registers a listener on it while being constructed.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel

class MVVMLifecycle(
    val owner: MVVMLifecycleOwner,
    viewModelInitializer: ((view: View, viewModel: StatefulViewModel) -> Unit)? = null
) {
    internal val viewModelLifecycle = ViewModelLifecycle(viewModelInitializer)
    val viewLifecycle = ViewTreeLifecycle(this, owner.decorView, owner.contentView)
    private val mvvmContextManager = MVVMViewContextManager(this)
    private val extensionViewLifecycle = ExtensionViewLifecycle(this)
}
