package com.tencent.wemeet.sdk.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardUtil {

    /**
     * A visible-frame shortfall above this many pixels counts as an open keyboard.
     */
    private const val KEYBOARD_MIN_HEIGHT = 200

    private fun imm(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    @JvmStatic
    fun showSoftInput(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        imm(view.context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Shows the keyboard for the activity's focused view.
     */
    @JvmStatic
    fun showSoftInput(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        showSoftInput(view)
    }

    /** Hides the keyboard; true when it was shown and is now hidden. */
    @JvmStatic
    fun hideSoftInput(view: View): Boolean =
        imm(view.context)?.hideSoftInputFromWindow(view.windowToken, 0) == true

    @JvmStatic
    fun hideSoftInput(activity: Activity): Boolean {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return false
        return hideSoftInput(view)
    }

    /**
     * True when the activity's visible frame is cut by more than a keyboard's height.
     */
    @JvmStatic
    fun isSoftInputVisible(activity: Activity): Boolean {
        val decor = activity.window?.decorView ?: return false
        val rect = Rect()
        decor.getWindowVisibleDisplayFrame(rect)
        return decor.rootView.height - rect.bottom > KEYBOARD_MIN_HEIGHT
    }
}
