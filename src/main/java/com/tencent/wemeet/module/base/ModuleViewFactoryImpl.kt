/*
 * Inflates a module view by looking up the layout registered for its name, setting that layout on
 * the ViewStub and inflating the stub in place.
 */
package com.tencent.wemeet.module.base

import android.content.Context
import android.view.View
import android.view.ViewStub

/**
 * 模块的 view 的创建方法.
 */
object ModuleViewFactoryImpl : ModuleViewFactory {
    override fun install(context: Context, viewStub: ViewStub, viewName: String): View {
        // An unknown name throws IllegalArgumentException before the stub is touched.
        val res = ModuleViewRegister.getLayoutRes(viewName) ?: throw IllegalArgumentException("ModuleView#$viewName not found")
        viewStub.layoutResource = res
        return viewStub.inflate()
    }
}
