package com.tencent.wemeet.uikit.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager

/**
 * A dialog that is neither shown nor dismissed for a finishing or destroyed activity, and that
 * swallows the window errors a gone activity causes.
 */
open class WMSafeDialog(context: Context) : Dialog(context) {

    private fun hostActivity(): Activity? {
        var ctx: Context? = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }

    private fun hostGone(): Boolean {
        val activity = hostActivity() ?: return false
        return activity.isFinishing || activity.isDestroyed
    }

    override fun show() {
        if (hostGone()) {
            return
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        if (!isShowing) {
            return
        }
        try {
            super.dismiss()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
