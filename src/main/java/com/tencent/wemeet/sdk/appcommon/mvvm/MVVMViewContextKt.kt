/*
 * Extension getters read the context that MVVMViewContext.attach stored in the view's tag; the
 * non-null forms throw NoViewModelAttachedException when nothing is attached.
 */
@file:JvmName("MVVMViewContextKt")

package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import com.tencent.wemeet.sdk.wmp.R

val MVVMView<*>.mvvmContext: MVVMViewContext
    get() = mvvmContextOrNull ?: throw NoViewModelAttachedException(this)

val MVVMView<*>.mvvmContextOrNull: MVVMViewContext?
    get() = (this as View).getTag(R.id.tag_view_context) as MVVMViewContext?

val MVVMViewGroup<*>.mvvmContext: MVVMViewGroupContext
    get() = mvvmContextOrNull as MVVMViewGroupContext? ?: throw NoViewModelAttachedException(this)
