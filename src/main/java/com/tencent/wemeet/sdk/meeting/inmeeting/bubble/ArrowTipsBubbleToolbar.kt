/*
 * Shows a text tip or a rich-message tip inside an arrow bubble popup anchored to a view, with
 * TOP, BOTTOM or LEFT gravity. The constructor checks the gravity, inflates the layout, moves and
 * rotates the arrow for BOTTOM and LEFT, and hands the content to the popup window. Callers fill
 * in text, gravity, click listener, timeout and dismiss listener, then call show. show measures
 * the visible parts within dp2px(300f) by dp2px(200f), works out offsets from those sizes, opens
 * the window and, if a timeout is set, schedules dismiss on the main looper. Both ways of
 * dismissing clear the anchor.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.bubble

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.uikit.bubble.ArrowBubblePopupWindow
import com.tencent.wemeet.sdk.uikit.util.TextViewTextGravityProp
import com.tencent.wemeet.sdk.uikit.util.TextViewTextProp
import com.tencent.wemeet.sdk.uikit.util.ViewOnClickListenerProp
import com.tencent.wemeet.sdk.uikit.util.toDelegate
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.view.setMarginStart

/**
 * 带箭头的 Toast
 */
@SuppressLint("RtlHardcoded")
open class ArrowTipsBubbleToolbar(
    context: Context,
    private val gravity: Int = Gravity.TOP,
    resourceID: Int = R.layout.wm_layout_arrow_tips_bubble
) {
    companion object {
        /**
         * A timeout of 0 means show schedules no automatic dismiss.
         */
        const val NOT_AUTO_DISMISS = 0L
        const val DEFAULT_TEXT_GRAVITY = Gravity.START or Gravity.TOP
    }

    private val window = ArrowBubblePopupWindow(context)
    private var contentView = View.inflate(context, resourceID, null) as LinearLayout
    private var anchor: View? = null
    /**
     * A single Runnable instance, so removeCallbacks can cancel an earlier scheduled dismiss.
     */
    private val autoDismiss = Runnable { dismiss() }
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var autoDismissTimeout: Long = NOT_AUTO_DISMISS
    private var onDismissListener: PopupWindow.OnDismissListener? = null

    /**
     * Delegated properties built from lambdas that find tvContent, or the root view for clicks;
     * the setters below write through them.
     */
    private var content: CharSequence by TextViewTextProp { contentView.findViewById<TextView>(R.id.tvContent) }.toDelegate()
    private var contentGravity: Int by TextViewTextGravityProp { contentView.findViewById<TextView>(R.id.tvContent) }.toDelegate()
    private var clickListener: View.OnClickListener? by ViewOnClickListenerProp { contentView }.toDelegate()

    // The callers set these in the setter form.
    fun setAutoDismissTimeout(timeout: Long) { autoDismissTimeout = timeout }
    /**
     * The window's dismiss listener calls this after clearing the anchor.
     */
    fun setOnDismissListener(listener: PopupWindow.OnDismissListener?) { onDismissListener = listener }
    fun setText(text: CharSequence) { content = text }
    fun setTextGravity(gravity: Int) { contentGravity = gravity }
    fun setOnClickListener(listener: View.OnClickListener?) { clickListener = listener }

    init {
        // Any other gravity, such as Gravity.RIGHT, throws IllegalArgumentException.
        require(gravity in intArrayOf(Gravity.TOP, Gravity.BOTTOM, Gravity.LEFT))
        require(0 <= autoDismissTimeout)

        val arrow = contentView.findViewById<ImageView>(R.id.arrow)

        // For BOTTOM, the arrow becomes the first child, ahead of the content, and is flipped 180
        // degrees.
        if (this.gravity == Gravity.BOTTOM) {
            contentView.removeView(arrow)
            contentView.addView(arrow, 0)
            arrow.rotation = 180f
        }

        // For LEFT, the arrow is rotated 270 degrees, pulled in by a -3 dp start margin, and laid
        // out beside the content in a horizontal container.
        if (this.gravity == Gravity.LEFT) {
            val llContainer = contentView.findViewById<LinearLayout>(R.id.llContainer)
            arrow.rotation = 270f
            arrow.setMarginStart(DimenUtil.dp2px(-3f))
            llContainer.orientation = LinearLayout.HORIZONTAL
        }

        window.setContentView(contentView, R.id.arrow)

        // Runs for each dismissal the window reports, clearing the anchor before forwarding to the
        // caller's listener.
        window.setOnDismissListener {
            anchor = null
            onDismissListener?.onDismiss()
        }
    }

    /**
     * Showing placeHolder switches show to the rich-message path, which also hides tvContent; the
     * lookups are null-safe, so layouts without these ids are skipped.
     */
    fun setRichMsg(defaultBitmap: Bitmap, sender: String, privateChat: String, textMsg: String) {
        contentView.findViewById<LinearLayout>(R.id.placeHolder)?.visibility = View.VISIBLE
        contentView.findViewById<TextView>(R.id.tvContentMsg)?.text = textMsg
        contentView.findViewById<TextView>(R.id.tvMeetingMemberName)?.text = sender
        contentView.findViewById<TextView>(R.id.tvMeetingMemberPrivate)?.text = privateChat
    }

    fun hideArrow() {
        contentView.findViewById<ImageView>(R.id.arrow).visibility = View.GONE
    }

    /**
     * Returns this so calls can be chained; the content must be set before this call, because the
     * measurements here depend on it.
     */
    fun show(anchor: View): ArrowTipsBubbleToolbar {
        this.anchor = anchor
        val widthSpec = View.MeasureSpec.makeMeasureSpec(DimenUtil.dp2px(300f), View.MeasureSpec.AT_MOST)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(DimenUtil.dp2px(200f), View.MeasureSpec.AT_MOST)

        val arrow = contentView.findViewById<ImageView>(R.id.arrow)
        val placeHolder = contentView.findViewById<LinearLayout>(R.id.placeHolder)
        val richMsgContent = contentView.findViewById<LinearLayout>(R.id.richMsgContent)
        val tvContent = contentView.findViewById<TextView>(R.id.tvContent)
        if (placeHolder?.visibility == View.VISIBLE) {
            richMsgContent?.measure(widthSpec, heightSpec)
            placeHolder.measure(widthSpec, heightSpec)
            arrow.measure(widthSpec, heightSpec)
            tvContent.visibility = View.GONE
        } else {
            tvContent.measure(widthSpec, heightSpec)
            arrow.measure(widthSpec, heightSpec)
        }

        when (gravity) {
            Gravity.LEFT -> {
                // A measure spec of 0 is UNSPECIFIED, so the whole bubble takes its natural size.
                contentView.measure(0, 0)
                contentView.measure(0, 0)
                val width = contentView.measuredWidth
                val height = contentView.measuredHeight
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                // Places the bubble's right edge at the anchor's left edge and centres it
                // vertically, e.g. an anchor at (400, 1000) with height 100 and a 300 x 80 bubble
                // gives x=100 and y=1010.
                window.showAtLocation(
                    anchor,
                    Gravity.NO_GRAVITY,
                    location[0] - width,
                    location[1] + anchor.height / 2 - height / 2
                )
            }
            Gravity.TOP, Gravity.BOTTOM -> {
                if (placeHolder?.visibility == View.VISIBLE) {
                    // The rich layout passes its content width as the x offset and placeholder
                    // plus arrow height as the y offset.
                    val offsetX = richMsgContent?.measuredWidth ?: 0
                    val offsetY = placeHolder.measuredHeight + arrow.measuredHeight
                    window.show(anchor, gravity, offsetX, offsetY)
                } else {
                    // contentView的width和height为自身measuredWidth/measuredHeight，那么在展示的时候就刚好展示
                    // 那么这里有一个差值，就是arrow的尺寸，可以通过measure得出，在我`show`的时候，传入了这个值
                    val offsetY = tvContent.measuredHeight + arrow.measuredHeight
                    // For example, text 60 px tall with a 20 px arrow gives offsetY 80.
                    window.show(anchor, gravity, 0, offsetY)
                }
            }
        }


        // Cancels any pending dismiss so a repeated show restarts the timer; with a 3000 ms
        // timeout, showing again after one second dismisses 3 s after the second show.
        handler.removeCallbacks(autoDismiss)
        if (autoDismissTimeout != NOT_AUTO_DISMISS) {
            handler.postDelayed(autoDismiss, autoDismissTimeout)
        }
        return this
    }

    val isShowing: Boolean
        get() = window.isShowing

    /**
     * Clears the anchor and the pending timer before closing, so a queued auto-dismiss never runs
     * after a manual one.
     */
    fun dismiss() {
        anchor = null
        handler.removeCallbacks(autoDismiss)
        window.dismiss()
    }

    /**
     * Forwards both margins to the popup window unchanged.
     */
    fun setWindowMargin(vertical: Int, horizontal: Int) {
        window.setMargin(vertical, horizontal)
    }
}
