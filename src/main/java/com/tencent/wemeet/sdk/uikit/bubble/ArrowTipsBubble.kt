/*
 * Wraps ArrowBubblePopupWindow around an inflated tips layout made of a text view and an arrow
 * image, and it can dismiss itself after a delay. With BOTTOM gravity the arrow is moved before
 * the text and flipped, so it faces the anchor above the bubble. show() hands placement to the
 * window and schedules the auto-dismiss Runnable on a main-looper Handler. dismiss() cancels that
 * Runnable before closing the window.
 */
package com.tencent.wemeet.sdk.uikit.bubble

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.tencent.wemeet.sdk.uikit.util.TextViewTextProp
import com.tencent.wemeet.sdk.uikit.util.ViewOnClickListenerProp
import com.tencent.wemeet.sdk.uikit.util.toDelegate
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setMarginLeft

class ArrowTipsBubble(context: Context, private val gravity: Int = Gravity.TOP) {
    companion object {
        /**
         * A timeout of this value keeps the bubble open until dismiss() is called.
         */
        const val NOT_AUTO_DISMISS = 0L
    }

    private val window = ArrowBubblePopupWindow(context)
    private val contentView = View.inflate(context, R.layout.wm_layout_arrow_tips_bubble, null) as LinearLayout
    private val tvContent = contentView.findViewById<TextView>(R.id.tvContent)
    private val arrow = contentView.findViewById<ImageView>(R.id.arrow)

    /**
     * A single instance, so removeCallbacks can cancel exactly the pending auto-dismiss.
     */
    private val autoDismiss = Runnable { dismiss() }
    private val handler = Handler(Looper.getMainLooper())

    private var content: CharSequence by TextViewTextProp { this.tvContent }.toDelegate()
    var onClickListener: View.OnClickListener? by ViewOnClickListenerProp { this.contentView }.toDelegate()

    /**
     * Delay in milliseconds; show() reads it each time it runs.
     */
    var autoDismissTimeout = 0L

    // The callers set the text and the dismiss listener in the setter form.
    fun setText(text: CharSequence) { content = text }

    fun setOnDismissListener(listener: PopupWindow.OnDismissListener?) {
        window.setOnDismissListener(listener)
    }

    init {
        // Any gravity other than TOP or BOTTOM throws IllegalArgumentException.
        require(gravity in intArrayOf(Gravity.TOP, Gravity.BOTTOM))
        require(autoDismissTimeout >= 0)

        if (gravity == Gravity.BOTTOM) {
            contentView.run {
                removeView(arrow)
                addView(arrow, 0)
                arrow.rotation = 180f
            }
        }

        // Must run here, because the window's show() relies on the arrow view registered by this
        // call.
        window.setContentView(contentView, R.id.arrow)
    }

    fun dismiss() {
        handler.removeCallbacks(autoDismiss)
        window.dismiss()
    }

    /**
     * The value is in dp and is converted to pixels before it becomes the text view's left margin.
     */
    fun setMarginLeft(margin: Float) {
        val newLeft = DimenUtil.dp2px(margin)
        tvContent.setMarginLeft(newLeft)
    }

    fun show(activity: Activity, anchor: View) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            window.show(anchor, gravity)
            // Showing again restarts the countdown instead of leaving an older one pending.
            handler.removeCallbacks(autoDismiss)
            if (autoDismissTimeout != NOT_AUTO_DISMISS) {
                handler.postDelayed(autoDismiss, autoDismissTimeout)
            }
        } else {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "ArrowTipsBubble not show, activity isFinishing: ${activity.isFinishing}, isDestroyed: ${activity.isDestroyed}",
                null, "unknown_file", "unknown_method", 0
            )
        }
    }
}
