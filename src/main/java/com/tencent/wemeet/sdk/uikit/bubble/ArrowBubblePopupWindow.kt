/*
 * A PopupWindow that places a bubble view above or below an anchor and shifts an arrow child
 * sideways so it points at the anchor's horizontal center. show() waits until the window is
 * attached, measures the content within 300 by 200 dp, computes a position with calcLocation,
 * moves the arrow with adjustArrowPosition and then shows the window. A global layout listener
 * repeats the same placement on each layout pass and moves the window with update().
 * setContentView(View, Int) must run before show(), because arrowView is lateinit and the
 * one-argument overload throws.
 */
package com.tencent.wemeet.sdk.uikit.bubble

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.annotation.IdRes
import com.tencent.wemeet.ktextensions.locationInWindow
import com.tencent.wemeet.sdk.app.activityNotRunning
import com.tencent.wemeet.sdk.app.postOnUiThreadAfterWindowAttached
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

open class ArrowBubblePopupWindow(val context: Context?) : PopupWindow(context) {
    /**
     * Kept so that show() can remove the previous listener before adding a new one, and so that
     * dismiss() can detach it.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Used as insets: left and right bound the horizontal clamp, top is the smallest y, and bottom
     * is the gap kept above the anchor when gravity is TOP.
     */
    var margin = Rect()
    private lateinit var arrowView: View

    init {
        // 把背景调整成全透明的, 用于设定 outsideTouchable 之后能响应外部点击
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }

    fun show(
        anchorView: View, gravity: Int = Gravity.TOP,
        minUserDefineWidth: Int = 0, maxUserDefineHeight: Int = 0
    ) {
        context.postOnUiThreadAfterWindowAttached {
            val contentView = this.contentView
            check(contentView != null)
            val vto = contentView.viewTreeObserver
            vto.removeOnGlobalLayoutListener(globalLayoutListener)
            // 清空箭头位置修改
            setArrowMarginLeft(0)
            // AT_MOST lets the content wrap but caps it at 300dp by 200dp. The arrow margin was
            // reset first, so an offset from an earlier placement does not enter this measurement.
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(DimenUtil.dp2px(300f), View.MeasureSpec.AT_MOST)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(DimenUtil.dp2px(200f), View.MeasureSpec.AT_MOST)
            contentView.measure(widthMeasureSpec, heightMeasureSpec)
            var width = contentView.measuredWidth
            var height = contentView.measuredHeight
            // Width is only ever raised and height only ever lowered. For example, a measured
            // height of 180 with a max of 120 gives 120, while a max of 0 or of at least 180 keeps
            // 180. These sizes reach the window only through update().
            if (minUserDefineWidth > 0 && width < minUserDefineWidth) width = minUserDefineWidth
            if (maxUserDefineHeight in 1 until height) height = maxUserDefineHeight
            // Runs on every layout pass of the content, so the bubble and its arrow follow anchor
            // movement or content changes while shown.
            globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val point = calcLocation(anchorView, contentView, gravity)
                adjustArrowPosition(anchorView, point.x)
                update(point.x, point.y, width, height)
            }
            vto.addOnGlobalLayoutListener(globalLayoutListener)
            // 计算并调整箭头位置
            val point = calcLocation(anchorView, contentView, gravity)
            adjustArrowPosition(anchorView, point.x)
            // The popup is shown only when the activity is running and the anchor's window token
            // is alive. Otherwise the state is logged, nothing is shown, and the listener stays
            // registered.
            if (!context.activityNotRunning() && anchorView.windowToken != null && anchorView.windowToken.isBinderAlive) {
                try {
                    // START or TOP makes x and y absolute window coordinates, which matches the
                    // locationInWindow values used by calcLocation.
                    showAtLocation(anchorView, Gravity.START or Gravity.TOP, point.x, point.y)
                } catch (e: WindowManager.BadTokenException) {
                    LoggerHolder.log(
                        3, LogTag.DEFAULT.name, "WindowManager.BadTokenException", e,
                        "unknown_file", "unknown_method", 0
                    )
                }
            } else {
                LoggerHolder.log(
                    4, LogTag.DEFAULT.name,
                    " anchorView = $anchorView, anchorView.windowToken = ${anchorView.windowToken}, " +
                            "anchorView.windowToken.isBinderAlive = ${anchorView.windowToken?.isBinderAlive}",
                    null, "unknown_file", "unknown_method", 0
                )
            }
        }
    }

    /**
     * Set the view represents the bubble and [arrowViewId] for the arrow icon view.
     */
    fun setContentView(contentView: View, @IdRes arrowViewId: Int) {
        super.setContentView(contentView)
        arrowView = contentView.findViewById(arrowViewId)
    }

    override fun setContentView(contentView: View?) {
        throw UnsupportedOperationException("use setContentView(contentView: View, @IdRes arrowViewId: Int) instead")
    }

    /**
     * The listener is detached first so that no further update() calls happen. super.dismiss() is
     * skipped when the activity is not running, and an IllegalArgumentException from it is only
     * printed.
     */
    override fun dismiss() {
        globalLayoutListener?.let {
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(it)
            globalLayoutListener = null
        }
        try {
            if (context.activityNotRunning()) return
            super.dismiss()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Example with a 1080px screen, 600px content and zero margins: xRange is 0..480. An anchor at
     * x=900 that is 100px wide gives 900+(100-600)/2=650, which is clamped to 480. When a range is
     * empty, that coordinate stays 0.
     */
    private fun calcLocation(anchorView: View, contentView: View, gravity: Int = Gravity.TOP): Point {
        // anchor view relative
        val displayMetrics = anchorView.resources.displayMetrics
        val anchorLocation = anchorView.locationInWindow
        // x range
        val minX = margin.left
        val maxX = displayMetrics.widthPixels - contentView.measuredWidth - margin.right
        val xRange = minX..maxX

        // y range
        val yRange = if (gravity == Gravity.TOP) {
            val minY = margin.top
            val maxY = anchorLocation.y - contentView.measuredHeight - margin.bottom
            minY..maxY
        } else {
            val minY = margin.top
            val maxY = displayMetrics.heightPixels - contentView.measuredHeight
            minY..maxY
        }

        var x = 0
        var y = 0
        if (!xRange.isEmpty()) {
            x = anchorLocation.x + (anchorView.width - contentView.measuredWidth) / 2
            x = x.coerceIn(xRange)
        }

        if (gravity == Gravity.TOP) {
            if (!yRange.isEmpty()) {
                y = anchorLocation.y - contentView.measuredHeight
                // Clamping to maxY lifts the bubble by margin.bottom above the anchor, as long as
                // that still leaves y at or above margin.top.
                y = y.coerceIn(yRange)
            }
        } else {
            // Placed directly under the anchor, with no margin and no clamping.
            y = anchorLocation.y + anchorView.height
        }

        return Point(x, y)
    }

    /**
     * 设置上下左右的偏移值
     *
     * @param left 左边偏移值
     * @param top 上边偏移值
     * @param right 右边偏移值
     * @param bottom 下边偏移值
     */
    fun setMargin(
        left: Int = margin.left,
        top: Int = margin.top,
        right: Int = margin.right,
        bottom: Int = margin.bottom
    ) {
        // The default arguments keep the current value of every side the caller leaves out.
        margin.set(left, top, right, bottom)
    }

    /**
     * 设置上下、左右的偏移值
     *
     * @param vertical 上下方向偏移值
     * @param horizontal 左右方向偏移值
     */
    fun setMargin(vertical: Int, horizontal: Int) {
        setMargin(left = horizontal, top = vertical, right = horizontal, bottom = vertical)
    }

    /**
     * Example: an anchor at x=900 that is 100px wide, a bubble at x=480 and a 40px arrow give a
     * left margin of 900-480+50-20=450.
     */
    private fun adjustArrowPosition(anchorView: View, bubbleViewX: Int) {
        // 调整箭头水平方向的位置
        val bubbleArrowX = anchorView.locationInWindow.x - bubbleViewX
        // 箭头指向 anchor 中心点, 带上 anchorView 的宽度
        val targetArrowX = bubbleArrowX + anchorView.width / 2
        // 从中心点移动到左侧位置
        setArrowMarginLeft(targetArrowX - arrowView.measuredWidth / 2)
    }

    private fun setArrowMarginLeft(margin: Int) {
        // The cast requires the arrow's parent to supply MarginLayoutParams; otherwise it throws
        // ClassCastException.
        val bubbleArrowLp = arrowView.layoutParams as ViewGroup.MarginLayoutParams
        bubbleArrowLp.leftMargin = margin
        arrowView.requestLayout()
    }
}
