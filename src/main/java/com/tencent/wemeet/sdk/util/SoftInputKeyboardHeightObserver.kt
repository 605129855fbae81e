/*
 * Shows a zero-width, full-height popup over the activity whose window resizes for the soft
 * keyboard. On each layout pass of its content, it compares the screen height with the bottom of
 * the visible frame. A change in that difference is passed, with the orientation, to the single
 * listener. startListener must run for anything to be measured; removeListener drops the listener
 * and hides the popup.
 */
package com.tencent.wemeet.sdk.util

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import com.tencent.wemeet.sdk.util.databinding.WmKeyboardHeightOberverPopupwindowBinding

/**
 * Told the soft keyboard's height (0 when hidden) and the screen orientation when it changes.
 */
interface OnKeyboardHeightObserver {
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}

/**
 * Measures the soft keyboard of an activity with an invisible, full-height popup that resizes for
 * the keyboard: the keyboard height is the screen height less the popup's visible bottom.
 */
class SoftInputKeyboardHeightObserver(private val activity: Activity) : PopupWindow(activity) {

    private val binding = WmKeyboardHeightOberverPopupwindowBinding.inflate(LayoutInflater.from(activity))
    private var listener: OnKeyboardHeightObserver? = null
    /**
     * -1 matches no real height, so the first layout pass always reports, even a hidden keyboard
     * as 0.
     */
    private var lastHeight = -1

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { handleLayout() }

    init {
        contentView = binding.root
        // Resize mode shrinks the popup's window to the area above the keyboard, and
        // INPUT_METHOD_NEEDED lays the popup out together with the keyboard; the measurement
        // depends on both.
        @Suppress("DEPRECATION")
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        // Zero width keeps the popup from covering the activity's content while it spans the full
        // height.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun addListener(listener: OnKeyboardHeightObserver) {
        this.listener = listener
    }

    fun removeListener() {
        listener = null
        dismiss()
    }

    /**
     * Shows the measuring popup once the activity's window can hold it.
     */
    fun startListener() {
        val parent = activity.window?.decorView ?: return
        if (isShowing) {
            return
        }
        // Posted so it runs once the decor view is attached, because showAtLocation needs its
        // window token; a finishing activity is skipped.
        parent.post {
            if (!isShowing && parent.windowToken != null && !activity.isFinishing) {
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }

    private fun handleLayout() {
        val rect = Rect()
        binding.popuplayout.getWindowVisibleDisplayFrame(rect)
        val screenHeight = getAppScreenHeightOf(activity)
        // Example: screen height 2340 and visible bottom 1500 give 840; a bottom past the screen
        // height gives 0.
        val keyboardHeight = (screenHeight - rect.bottom).coerceAtLeast(0)
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight
            val orientation = activity.resources.configuration.orientation
            // An undefined orientation is reported as portrait.
            listener?.onKeyboardHeightChanged(keyboardHeight, orientation.takeIf { it != Configuration.ORIENTATION_UNDEFINED } ?: Configuration.ORIENTATION_PORTRAIT)
        }
    }

    private fun getAppScreenHeightOf(activity: Activity): Int {
        val point = android.graphics.Point()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getSize(point)
        return point.y
    }
}
