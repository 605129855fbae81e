/*
 * Window and view helpers: an immersive fullscreen flag set, padding that follows the display
 * cutout, a dialog shown without leaving fullscreen, and a programmatic click with a short pressed
 * state.
 */
package app.camera.util

import android.os.Build
import android.view.DisplayCutout
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageButton
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog

const val FULLSCREEN_FLAGS = (View.SYSTEM_UI_FLAG_LOW_PROFILE or
        View.SYSTEM_UI_FLAG_FULLSCREEN or
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

@RequiresApi(Build.VERSION_CODES.P)
fun View.padWithDisplayCutout() {
    /** Helper method that applies padding from cutout's safe insets */
    fun applyCutoutPadding(view: View, cutout: DisplayCutout) {
        view.setPadding(cutout.safeInsetLeft, cutout.safeInsetTop, cutout.safeInsetRight, cutout.safeInsetBottom)
    }

    val insets = rootWindowInsets
    // rootWindowInsets is null until the view is attached, so this line covers only an attached
    // view, and the listener handles later dispatches. setPadding replaces any padding the view
    // already had.
    insets?.displayCutout?.let { applyCutoutPadding(this, it) }

    // Re-apply the padding whenever window insets are dispatched
    setOnApplyWindowInsetsListener { _, insets: WindowInsets ->
        insets.displayCutout?.let { cutout -> applyCutoutPadding(this, cutout) }
        // Insets are returned unconsumed so that later handlers still receive them.
        insets
    }
}

fun AlertDialog.showFullScreen() {
    // The window is made non-focusable while it is shown so that showing it doesn't bring the
    // system bars back. Focus is then allowed again so the dialog can take input.
    val flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    window?.setFlags(flags, flags)
    window?.decorView?.systemUiVisibility = FULLSCREEN_FLAGS
    show()
    window?.clearFlags(flags)
}

const val DEFAULT_CLICK_DELAY = 50L
const val LONG_CLICK_DELAY = 100L

fun ImageButton.simulateClick(delay: Long = DEFAULT_CLICK_DELAY) {
    // performClick runs the listener at once, and the pressed look stays for delay ms afterwards.
    performClick()
    isPressed = true
    invalidate()
    postDelayed({
        invalidate()
        isPressed = false
    }, delay)
}
