/*
 * Base activity that shows loading and tip dialogs through a TipsDialogDelegate, built on first
 * use from getTipsDialogDelegate(), which subclasses can override. Every show and hide call is
 * posted with runOnUiThread so it may come from any thread, while isShowing() queries the delegate
 * on the caller's thread.
 */
package com.drarezo.base

import android.os.Bundle
import android.view.Window

abstract class TipsDialogActivity : LifecycleActivity(), ITipsDialog {
    /**
     * 显示加载框的代理
     */
    open val dialogDelegate: TipsDialogDelegate by lazy {
        // Lazy, so the delegate is built once, on first use, through the overridable factory.
        getTipsDialogDelegate()
    }

    override fun getTipsDialogDelegate(): TipsDialogDelegate {
        return TipsDialogDelegate(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature has to be requested before content is added, so it comes ahead of
        // super.onCreate and any setContentView in subclasses.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }

    /**
     * Same as showLoading(true).
     */
    override fun showLoading() {
        runOnUiThread {
            dialogDelegate.showLoading(true)
        }
    }

    override fun showLoading(show: Boolean) {
        runOnUiThread {
            dialogDelegate.showLoading(show)
        }
    }

    override fun showLoading(message: String?, cancelable: Boolean) {
        runOnUiThread {
            dialogDelegate.showLoading(message, cancelable)
        }
    }

    override fun showTips(code: Int, message: String?) {
        runOnUiThread {
            dialogDelegate.showTips(code, message)
        }
    }

    override fun showTips(code: Int, message: String?, cancelable: Boolean) {
        runOnUiThread {
            dialogDelegate.showTips(code, message, cancelable)
        }
    }

    override fun showTips(code: Int, message: String?, duration: Long) {
        runOnUiThread {
            dialogDelegate.showTips(code, message, duration)
        }
    }

    override fun hideTipsDialog() {
        runOnUiThread {
            dialogDelegate.hideTipsDialog()
        }
    }

    override fun isShowing(): Boolean {
        return dialogDelegate.isShowing()
    }
}
