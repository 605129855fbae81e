/*
 * Shows contentView in a transparent popup above or below an anchor, with arrowView shifted to
 * point at the anchor's centre. setViewInfo stores the pixel offsets that show reads. show
 * measures the content, centres it on the anchor within the screen width, clamps the arrow between
 * the background's padded edges and places the popup by gravity. When the content is an
 * IDelayShowView, this work waits for postOnViewReady.
 */
package com.tencent.wemeet.uikit.widget.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.tencent.wemeet.uikit.widget.IDelayShowView

/**
 * A popup whose arrow view points at the anchor: shown above the anchor for Gravity.TOP and below
 * it for Gravity.BOTTOM, kept on screen horizontally. With shouldInterceptTouch a touch outside
 * closes it, unless func says it must stay (for example while it has its own close buttons).
 */
class WMArrowPopupWindow(
    private val context: Context,
    private val contentView: View,
    private val arrowView: View,
    shouldInterceptTouch: Boolean = true,
    private val func: (() -> Boolean)? = null
) : PopupWindow(
    contentView,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    /**
     * Pixel offsets from setViewInfo; all stay 0 until it is called, and the arrow is then bounded
     * only by the popup's edges.
     */
    private var arrowVerticalMargin = 0
    private var arrowAdjustWidth = 0
    private var arrowHeightPadding = 0
    private var arrowViewWidth = 0
    private var bgLeftPadding = 0
    private var bgRightPadding = 0

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside touches reach the interceptor as ACTION_OUTSIDE only when this is true.
        isOutsideTouchable = shouldInterceptTouch
        isFocusable = false
        if (shouldInterceptTouch) {
            setTouchInterceptor { _, event ->
                if (event.action == MotionEvent.ACTION_OUTSIDE && func?.invoke() != false) {
                    dismiss()
                    true
                } else {
                    false
                }
            }
        }
    }

    fun setViewInfo(
        arrowVerticalMargin: Int,
        arrowAdjustWidth: Int,
        arrowHeightPadding: Int,
        arrowViewWidth: Int,
        bgLeftPadding: Int,
        bgRightPadding: Int
    ) {
        this.arrowVerticalMargin = arrowVerticalMargin
        this.arrowAdjustWidth = arrowAdjustWidth
        this.arrowHeightPadding = arrowHeightPadding
        this.arrowViewWidth = arrowViewWidth
        this.bgLeftPadding = bgLeftPadding
        this.bgRightPadding = bgRightPadding
    }

    fun show(anchor: View, gravity: Int = Gravity.TOP) {
        // An anchor that is not attached to a window gives no token to show against, so the call
        // does nothing.
        if (anchor.windowToken == null) {
            return
        }
        // Example: screen 1080 wide, anchor at x 1000 and 80 wide (centre 1040), content 200 wide.
        // x = 940 is clamped to 880. With arrowView.left 90, arrowViewWidth 20, paddings 8 and
        // adjust 4, the arrow moves 1040 − 880 − 10 − 90 = 60, and its x of 150 lies within
        // 12..168.
        val show = {
            val screenWidth = context.resources.displayMetrics.widthPixels
            contentView.measure(
                View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val width = contentView.measuredWidth
            val height = contentView.measuredHeight
            val location = IntArray(2)
            anchor.getLocationInWindow(location)
            val anchorCenterX = location[0] + anchor.width / 2
            // Centred on the anchor, then moved back inside the screen.
            val x = (anchorCenterX - width / 2).coerceIn(0, (screenWidth - width).coerceAtLeast(0))
            // The arrow points at the anchor's centre but stays within the rounded background.
            val minArrowX = bgLeftPadding + arrowAdjustWidth
            val maxArrowX = (width - bgRightPadding - arrowAdjustWidth - arrowViewWidth).coerceAtLeast(minArrowX)
            arrowView.translationX =
                ((anchorCenterX - x - arrowViewWidth / 2) - arrowView.left).toFloat()
                    .coerceIn((minArrowX - arrowView.left).toFloat(), (maxArrowX - arrowView.left).toFloat())
            val y = if (gravity == Gravity.BOTTOM) {
                // Below: the anchor's bottom plus the margin, raised by arrowHeightPadding; an
                // anchor at top 500 and 100 high, with margin 8 and padding 4, gives 604.
                location[1] + anchor.height + arrowVerticalMargin - arrowHeightPadding
            } else {
                // Above, for any gravity other than BOTTOM: a 300-high popup over an anchor at top
                // 500, with margin 8 and padding 4, gets y = 196.
                location[1] - height - arrowVerticalMargin + arrowHeightPadding
            }
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
        }
        if (contentView is IDelayShowView) {
            contentView.postOnViewReady(show)
        } else {
            show()
        }
    }
}
