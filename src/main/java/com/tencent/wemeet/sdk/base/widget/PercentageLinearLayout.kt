/*
 * Linear layout that can give every child the same size along its orientation, a fraction of the
 * layout's own measured width or height. When inflation finishes, each child's original
 * layout-param size along the orientation is recorded by index. setChildPercentage stores the
 * fraction and applies it, and onMeasure reapplies a nonzero fraction before every measure, so
 * resizes are followed. A fraction of zero restores the recorded sizes.
 */
package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
/**
 * 能够根据设定百分比重置视图子视图宽度或高度的 linear 布局.
 */
open class PercentageLinearLayout : LinearLayout {

    companion object {
        const val LOG_TAG = "PercentageLayout"
    }

    /**
     * Zero means no fraction is in force, and onMeasure then leaves children alone.
     */
    private var mPercentage = 0.0f
    /**
     * Keyed by child index at inflation time; the values may be MATCH_PARENT or WRAP_CONTENT
     * constants, which are restored unchanged.
     */
    private val mChildOriginalSize: SparseIntArray = SparseIntArray()

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    override fun onFinishInflate() {
        super.onFinishInflate()

        for (counter in 0 until childCount) {
            val view: View = getChildAt(counter)

            if (this.orientation == HORIZONTAL) {
                mChildOriginalSize.put(counter, view.layoutParams.width)
            } else {
                mChildOriginalSize.put(counter, view.layoutParams.height)
            }
        }

        LoggerHolder.log(7, LogTag.DEFAULT.name, "child original size: $mChildOriginalSize", null, "unknown_file", "unknown_method", 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size used comes from the previous measure pass, because super hasn't measured this
        // pass yet; on the very first pass it is 0 and nothing changes.
        if (mPercentage != 0.0f) {
            applyChildPercentage(mPercentage)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 重置所有子视图实际显示的百分比.
     * - 如果该控件的布局方向为水平, 则子视图的[LayoutParams.width]将设为本控件宽度乘以 [percentage].
     * - 如果该控件的布局方向为坚直, 则子视图的[LayoutParams.height]将设为本控件高度乘以 [percentage].
     * - 如果 [percentage] 为 0, 则恢复子视图的原始尺寸.
     * @param percentage 百分比. 范围以小数表示, 基数为1.0.
     */
    fun setChildPercentage(percentage: Float) {
        // 如果百分比数值并没有变化, 则直接跳过
        if (mPercentage == percentage) {
            return
        }

        // The fraction is stored even if the next call can't apply it yet, so a later onMeasure
        // applies it once a size exists.
        mPercentage = percentage
        applyChildPercentage(mPercentage)
    }

    private fun applyChildPercentage(percentage: Float) {
        val parentSize: Int = if (orientation == HORIZONTAL) {
            measuredWidth
        } else {
            measuredHeight
        }
        LoggerHolder.log(7, LogTag.DEFAULT.name, "applyChildPercentage: percentage = $percentage, totalSize = $parentSize", null, "unknown_file", "unknown_method", 0)
        // Before the layout has been measured, children keep their current params.
        if (parentSize == 0) {
            return
        }

        // A width of 1080 with 0.25 gives 270 for each child; truncation turns 1001 × 0.5 = 500.5
        // into 500.
        val childSize: Int = (parentSize.toFloat() * percentage).toInt()
        for (counter: Int in 0 until childCount) {
            val view: View = getChildAt(counter)
            if (orientation == HORIZONTAL) {
                if (percentage == 0.0f) {
                    // Children without a recorded size, such as those added after inflation, keep
                    // their current width.
                    view.layoutParams.width = mChildOriginalSize.get(counter, view.layoutParams.width)
                } else {
                    view.layoutParams.width = childSize
                }
            } else {
                if (percentage == 0.0f) {
                    view.layoutParams.height = mChildOriginalSize.get(counter, view.layoutParams.height)
                } else {
                    view.layoutParams.height = childSize
                }
            }
        }

        // A new layout pass is needed so the changed params take effect when this runs from
        // setChildPercentage.
        requestLayout()
    }
}
