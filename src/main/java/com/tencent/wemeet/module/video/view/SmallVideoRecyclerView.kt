/*
 * Floating video strip that the user drags around a RelativeLayout parent and that snaps to a
 * container edge on release. onTouchEvent passes every event to a GestureDetector. A down folds
 * any translation into the margins, a scroll moves the view by translation only, and a tap goes to
 * clickListener. On up or cancel, the translation is folded into the margins again, and a
 * ValueAnimator slides the margins to the rectangle from getEndRect. Between gestures the position
 * lives in the margins, and mAnimator holds the single running snap.
 */
package com.tencent.wemeet.module.video.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "video")
class SmallVideoRecyclerView(ctx: Context, attrs: AttributeSet) : RecyclerView(ctx, attrs) {

    var isMoved = false

    var clickListener: View.OnClickListener? = null

    private var mAnimator: ValueAnimator? = null
    val gd = GestureDetector(ctx, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "SmallRecyclerView onDown", null, "unknown_file", "unknown_method", 0)

            (parent as ViewGroup).requestDisallowInterceptTouchEvent(true)
            // Stops any running snap so it does not fight the new drag, then moves leftover
            // translation into the margins.
            cancelAnimator()
            applyTranslation("down")
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            (e1 to e2).takeUnless { it.first == null || it.second == null }
                    ?: return run {
                        LoggerHolder.log(3, LogTag.DEFAULT.name, "null MotionEvent $e1 $e2", null, "unknown_file", "unknown_method", 0)
                        false
                    }

            // Translation is the total raw offset from the down event, not a sum of distanceX/Y.
            // Because the margins were fixed at down, the view tracks the finger.
            translationX = e2!!.rawX - e1!!.rawX
            translationY = e2.rawY - e1.rawY
            if (!isMoved) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "SmallRecyclerView moved", null, "unknown_file", "unknown_method", 0)
            }
            isMoved = true
            return false
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            clickListener?.let {
                it.onClick(this@SmallVideoRecyclerView)
            }
            return false
        }
    })

    private fun cancelAnimator() {
        mAnimator?.apply {
            cancel()
            mAnimator = null
        }
    }

    private fun animatorToEdge(selfRect: Rect) {
        isMoved = true
        cancelAnimator()

        val p: ViewGroup = parent as ViewGroup
        // Orientation is judged by the parent's size. Portrait insets top and bottom by
        // smallVideoImmersiveMarginTop, while landscape insets left and right by the margin
        // dimension.
        val portrait = p.height > p.width
        val marginH: Int
        val marginV: Int
        if (portrait) {
            marginH = smallVideoImmersiveMarginTop
            marginV = 0
        } else {
            marginH = 0
            marginV = context.resources.getDimensionPixelSize(R.dimen.wm_in_meeting_speaker_small_video_margin)
        }

        val containerRect = Rect(marginV, marginH, p.width - marginV, p.height - marginH)
        val rects = getEndRect(selfRect, containerRect)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "SmallRecyclerView rects: $containerRect $rects", null, "unknown_file", "unknown_method", 0)

        // calc animatorTime by distance. animatorTime == 300ms when distance is half of minimize border-distance
        val dx = (rects.left - selfRect.left).toDouble()
        val dy = (rects.top - selfRect.top).toDouble()
        // Duration scales with distance, 300 ms per half of the container's shorter side. For
        // example, a 1080-wide portrait container and a 300x400 move give 500 * 300 / 540 = 277
        // ms.
        val animatorTime = Math.sqrt(dx * dx + dy * dy).toInt() * 300 / (Math.min(containerRect.width(), containerRect.height()) / 2)

        val animator = ValueAnimator.ofFloat(0f, 1f)
                .setDuration(animatorTime.toLong())
        // Interpolates the margins from the release corner to the target corner. Reassigning
        // layoutParams makes the parent lay out again on each frame.
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            (layoutParams as RelativeLayout.LayoutParams).apply {
                leftMargin = selfRect.left + ((rects.left - selfRect.left) * value).toInt()
                topMargin = selfRect.top + ((rects.top - selfRect.top) * value).toInt()
                layoutParams = this
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                logSmallVideoParams("onAnimationEnd")
            }
        })
        animator.start()
        mAnimator = animator
    }

    /**
     * Moves the current on-screen position into fresh WRAP_CONTENT params and zeroes translation
     * so the offset is not counted twice. Only the margins carry over from the old params.
     */
    private fun applyTranslation(logkey: String): RelativeLayout.LayoutParams {
        val x = left + translationX.toInt()
        val y = top + translationY.toInt()
        return RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = x
            topMargin = y

            translationX = 0f
            translationY = 0f
            layoutParams = this
            logSmallVideoParams(logkey)
        }
    }

    /**
     * In a landscape container both rects are transposed, so the same logic snaps to the top or
     * bottom edge instead of left or right. On the snap axis the child goes to the side its centre
     * is nearer. On the other axis it is only pulled back inside if it overhangs. For example,
     * container (0,100,1080,1820) and child (700,50,1000,450): the centre sum 1700 ≥ 1080 gives dx
     * 80, top 50 < 100 gives dy 50, and the result is (780,100,1080,500).
     */
    private fun getEndRect(childRect: Rect, parentRect: Rect): Rect {
        val c = childRect
        val p = parentRect
        val landScape = p.width() > p.height()
        val rotatedC = if(landScape) rotate(c) else c
        val rotatedP = if(landScape) rotate(p) else p
        var dx = if (rotatedC.left + rotatedC.right < rotatedP.left + rotatedP.right) {
            rotatedP.left - rotatedC.left
        } else {
            rotatedP.right - rotatedC.right
        }
        var dy = if (rotatedC.top < rotatedP.top) {
            rotatedP.top - rotatedC.top
        } else if (rotatedC.bottom > rotatedP.bottom) {
            rotatedP.bottom - rotatedC.bottom
        } else {
            0
        }
        val rotatedResult =  Rect(rotatedC).also {
            it.offset(dx, dy)
        }
        return if(landScape) rotate(rotatedResult) else rotatedResult
    }

    /**
     * Swaps the x and y coordinates; applying it twice gives back the original rect.
     */
    private fun rotate(r: Rect): Rect {
        return Rect(
                r.top,
                r.left,
                r.bottom,
                r.right
        )
    }

    fun logSmallVideoParams(key: String) {
        (layoutParams as RelativeLayout.LayoutParams).apply {
            // getRule needs API 23, so older devices always log false.
            var scaleRight = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                false
            } else {
                getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "SmallRecyclerView $key updateLP lp: $leftMargin $topMargin $rightMargin right:$scaleRight trans:$translationX $translationY", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // The running snap's target was computed from the old parent size, so the snap is dropped.
        cancelAnimator()
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        val res = gd.onTouchEvent(e)
        // Masking drops the pointer index bits. A null event counts as 0 and so never snaps.
        val action = (e?.action ?: 0) and MotionEvent.ACTION_MASK
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            applyTranslation("up").let {
                val rect = Rect(it.leftMargin, it.topMargin, it.leftMargin + width, it.topMargin + height)
                animatorToEdge(rect)
            }
        }
        return res
    }

    companion object {
        const val TAG = "SmallRecyclerView"
        var smallVideoImmersiveMarginTop = 0
            set(value) {
                // Logs only when the value changes but always stores it. Snapping reads it as the
                // portrait top and bottom inset.
                field.takeIf {
                    it != value
                }?.also {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "SmallRecyclerView smallVideoImmersiveMarginTop: $value", null, "unknown_file", "unknown_method", 0)
                }
                field = value
            }
    }
}
