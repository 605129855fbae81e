package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity
import android.app.Dialog
import android.app.PictureInPictureParams
import android.graphics.Rect
import android.os.Build
import android.util.Rational
import android.view.View
import android.widget.Toast
import com.tencent.wemeet.sdk.base.widget.dialog.WmNativeDialog
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The meeting screen's picture-in-picture window: its aspect (the main video's), the area it grows
 * from, the toast text shown inside it, and no dialogs while it is small.
 */
class PIPController(private val activity: Activity, private val callback: PIPModeCallback) :
    WmNativeDialog.DialogIntercept {

    var isInPictureInPictureMode = false
        private set

    /**
     * True from the request to shrink until the system reports the mode change.
     */
    var isEnterPIP = false
        private set

    private var aspect = Rational(16, 9)
    private val sourceRect = Rect()

    fun enterPIP(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || isInPictureInPictureMode) return false
        isEnterPIP = true
        val entered = activity.enterPictureInPictureMode(params())
        if (!entered) isEnterPIP = false
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enter pip: $entered", null, "unknown_file", "unknown_method", 0)
        return entered
    }

    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        isEnterPIP = false
        this.isInPictureInPictureMode = isInPictureInPictureMode
        callback.onPIPModeChanged(isInPictureInPictureMode)
    }

    /**
     * The view's visible area is where the window grows from.
     */
    fun addOnLayoutListener(view: View) {
        view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            v.getGlobalVisibleRect(sourceRect)
            updateParams()
        }
    }

    /**
     * The system takes ratios between 1:2.39 and 2.39:1 only; a size outside is clamped, an empty
     * one ignored.
     */
    fun updatePIPAspect(width: Int, height: Int) {
        if (width <= 0 || height <= 0) return
        aspect = when {
            width * 100 > height * 239 -> Rational(239, 100)
            height * 100 > width * 239 -> Rational(100, 239)
            else -> Rational(width, height)
        }
        updateParams()
    }

    /**
     * Only shown while the screen is in picture-in-picture, where the meeting's own toasts can't be
     * seen.
     */
    fun setToastContent(text: String) {
        if (isInPictureInPictureMode && text.isNotEmpty()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        }
    }

    override fun shouldShowDialog(dialog: Dialog): Boolean = !isInPictureInPictureMode

    private fun updateParams() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode) {
            activity.setPictureInPictureParams(params())
        }
    }

    private fun params(): PictureInPictureParams {
        val builder = PictureInPictureParams.Builder().setAspectRatio(aspect)
        if (!sourceRect.isEmpty) builder.setSourceRectHint(sourceRect)
        return builder.build()
    }
}
