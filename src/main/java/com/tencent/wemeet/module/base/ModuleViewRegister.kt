/*
 * Keeps an insertion-ordered map from the fully qualified View class name to its layout id;
 * register fills the map and ModuleViewFactoryImpl reads it through getLayoutRes.
 */
package com.tencent.wemeet.module.base

import android.view.View
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 梁板安装 view 的注册表
 */
object ModuleViewRegister {
    private val moduleViews = linkedMapOf<String, Int>()

    /**
     * Returns null if nothing is registered under viewName.
     */
    internal fun getLayoutRes(viewName: String) = moduleViews[viewName]

    fun <T : View> register(viewClass: Class<T>, layoutId: Int) {
        // A duplicate name only logs, and the later layoutId replaces the earlier one.
        if (moduleViews.containsKey(viewClass.name)) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "ModuleView[${viewClass.name}] already register.", null, "unknown_file", "unknown_method", 0)
        }
        moduleViews[viewClass.name] = layoutId
    }
}
