/*
 * Keeps per-view MVVM state in the view's tag under R.id.tag_view_context. attach creates and
 * stores this state, taking the navigator context from the lifecycle's owner. detach clears the
 * tag so the view can be attached again.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmp.R

open class MVVMViewContext(val lifecycle: MVVMLifecycle, val navigatorContext: Variant) {
    var extensionId: String = ""
    val viewCreatedContext: Variant.Map = Variant.newMap()

    companion object {
        fun attach(view: View, lifecycle: MVVMLifecycle) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "view: $view, lifecycle: $lifecycle", null, "unknown_file", "unknown_method", 0)
            // Attaching twice without a detach in between throws.
            if (view.getTag(R.id.tag_view_context) != null) {
                throw MVVMContextExistsException(view)
            }
            // Views implementing MVVMViewGroup get the group subclass, which the MVVMViewGroup
            // mvvmContext cast relies on.
            val context = if (view is MVVMViewGroup<*>) {
                MVVMViewGroupContext(lifecycle, lifecycle.owner.navigatorContext)
            } else {
                MVVMViewContext(lifecycle, lifecycle.owner.navigatorContext)
            }
            view.setTag(R.id.tag_view_context, context)
        }

        fun detach(view: View) {
            check(view.getTag(R.id.tag_view_context) != null)
            view.setTag(R.id.tag_view_context, null)
        }
    }
}
