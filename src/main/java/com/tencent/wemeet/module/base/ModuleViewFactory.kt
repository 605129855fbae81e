package com.tencent.wemeet.module.base

import android.content.Context
import android.view.View
import android.view.ViewStub

/**
 * 模块的 view 的创建方法.
 */
interface ModuleViewFactory {
    /**
     * 使用模块名来安装梁板的 view, 参数为 ViewStub 目的为安装到指定 parent 下
     */
    fun install(context: Context, viewStub: ViewStub, viewName: String): View
}
