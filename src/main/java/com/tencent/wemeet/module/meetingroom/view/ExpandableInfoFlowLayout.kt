/*
 * Arranges children in left-to-right rows with fixed dp gaps, wrapping when the next child would
 * pass the width minus 8dp. onMeasure caps each child at half the width minus 16dp and notes
 * whether any child wrapped, which checkNeedFold exposes. When the first wrap is not at index 0,
 * it also remeasures the children before that wrap with a narrower cap. onLayout then regroups the
 * children into rows from their final widths, stores each row with its height, and positions them.
 */
package com.tencent.wemeet.module.meetingroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.meetingroom.modules.MeetingRoomModuleConfig
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.logInfo

@WemeetModule(name = MeetingRoomModuleConfig.NAME)
class ExpandableInfoFlowLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {

    // 将布局中的view全部存放进二维数组中，用于布局每个view的位置
    private val mAllViews: MutableList<List<View>> = ArrayList()

    // 将每行的最大的高度存放进一个数组
    private val mLineHeight: MutableList<Int> = ArrayList()

    private var mWidth: Int = 0

    private var mHeight: Int = 0

    // 是否需要进行折叠
    private var mNeedFold: Boolean = false

    // 是否需要重新测量
    private var mNeedReMeasure: Boolean = false

    // 第一个需要换行的view的index
    private var mReMeasureIndex: Int = 0

    // view之间上下左右的margin值
    private val marginHorizontalHalf = DimenUtil.dp2px(8f)
    private val marginHorizontal = DimenUtil.dp2px(16f)
    private val marginVirtualHalf = DimenUtil.dp2px(8f)
    private val marginVirtual = DimenUtil.dp2px(16f)

    /**
     * True when the latest onMeasure wrapped at least one child onto a new row; read it only after
     * a measure pass.
     */
    fun checkNeedFold() = mNeedFold

    /**
     * Lets XML give children margin attributes, though onMeasure and onLayout use fixed dp spacing
     * and never read them.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        mAllViews.clear()
        mLineHeight.clear()
        var lineWidth = 0
        var lineHeight = 0

        val width: Int = width

        // 定义行views的列表
        var lineViews: MutableList<View> = ArrayList()
        // 遍历所有的childView
        val childCount: Int = childCount
        // Uses the same wrap test as onMeasure but on the widths after any remeasure, so the rows
        // here can differ from those counted while measuring. GONE children are grouped and
        // counted here too; they are only skipped when placed.
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            val childWidth: Int = child.measuredWidth
            val childHeight: Int = child.measuredHeight

            logInfo("lineWidth = $lineWidth and childWidth = $childWidth and size = $width")
            //如果当前行的宽度已经大于总宽度，则重置当前行
            if (lineWidth + childWidth + marginHorizontalHalf > width - marginHorizontalHalf) {
                // 记录这一行所有的View以及最大高度
                mLineHeight.add(lineHeight)
                // 保存这一行的布局控件
                mAllViews.add(lineViews)
                lineWidth = 0
                // 新一行的高度先取这个子控件的高度
                lineHeight = childHeight + marginVirtual
                // 下一行 –> 创建
                lineViews = ArrayList()
            }
            lineWidth += childWidth + marginHorizontalHalf
            lineHeight = lineHeight.coerceAtLeast(childHeight + marginVirtual)
            lineViews.add(child)
        }
        // 记录最后一行，前几行在上面已经添加完了
        mLineHeight.add(lineHeight)
        // The last row is always added, so with no children one empty row of height 0 is stored. A
        // first child too wide for the row also leaves an empty first row ahead of it.
        mAllViews.add(lineViews)

        var left = paddingLeft
        var top = paddingTop

        val numLines: Int = mAllViews.size
        for (j in 0 until numLines) {
            val lineView: List<View> = mAllViews[j]
            // 当前行的最大高度
            lineHeight = mLineHeight[j]

            for (k in lineView.indices) {
                val child: View = lineView[k]
                //判断child的状态
                if (child.visibility != GONE) {
                    // Each child sits 8dp right of and 8dp below its slot. Because left advances
                    // by the width plus 8dp, neighbours end up 8dp apart.
                    val lc: Int = left + marginHorizontalHalf
                    val tc: Int = top + marginVirtualHalf
                    val rc: Int = lc + child.measuredWidth
                    val bc: Int = tc + child.measuredHeight

                    // 布局
                    child.layout(lc, tc, rc, bc)

                    left += child.measuredWidth + marginHorizontalHalf
                }
            }
            left = paddingLeft
            // Rows stack by their stored height, which is the tallest child plus 16dp.
            top += lineHeight

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // wrap_content
        var width = 0
        var height = 0
        // 父控件在设定宽高的大小
        mWidth = widthSize
        var lineWidth = 0
        var lineHeight = 0

        mNeedFold = false

        // 获得控件（子控件）的个数
        val cCount: Int = childCount

        for (i in 0 until cCount) {
            val child = getChildAt(i)

            // 子控件的最大宽度为父容器宽度的一半(使用MeasureSpec.AT_MOST以实现wrap_content)
            measureChild(
                child,
                MeasureSpec.makeMeasureSpec(
                    widthSize / 2 - marginHorizontal,
                    MeasureSpec.AT_MOST
                ),
                heightMeasureSpec
            )

            // Each child's share includes 8dp of horizontal spacing and 16dp of vertical spacing.
            val childWidth = child.measuredWidth + marginHorizontalHalf
            val childHeight = child.measuredHeight + marginVirtual

            // 记录当前控件的高度
            mHeight = childHeight

            logInfo("lineWidth = $lineWidth and childWidth = $childWidth and size = $widthSize")
            // Example with 8dp = 24px, 16dp = 48px and widthSize 1000: the cap is 452 and the
            // limit is 976. Children measuring 300, 400 and 350 give shares of 324, 424 and 374,
            // so the third wraps (748 + 374 > 976) and mReMeasureIndex becomes 2.
            if (childWidth + lineWidth > widthSize - marginHorizontalHalf) {
                mNeedFold = true
                if (!mNeedReMeasure) {
                    // 获取换行前第一个（右侧）view的index，后续测量时测量该view与他之前的view
                    mReMeasureIndex = i
                    mNeedReMeasure = true
                }
                // 对比得到最大的宽度
                width = width.coerceAtLeast(lineWidth)
                height += lineHeight
                lineHeight = childHeight
                lineWidth = childWidth
            } else {
                lineWidth += childWidth
                lineHeight = lineHeight.coerceAtLeast(childHeight)
            }
            // 最后一个子控件时，计入最后一行的宽度和高度
            if (i == cCount - 1) {
                width = width.coerceAtLeast(lineWidth)
                height += lineHeight
            }
        }
        // Runs only when the first wrap came after index 0. Continuing the example, 44dp = 132px
        // gives (1000 - 132) / 2 - 48 = 386, so children 0 and 1 are remeasured with that cap. The
        // width and height above are not recalculated.
        if(mReMeasureIndex > 0 && mNeedReMeasure){
            val reMeasureIndex = mReMeasureIndex
            val reMeasureWidth = MeasureSpec.makeMeasureSpec(
                (widthSize - DimenUtil.dp2px(44f))/mReMeasureIndex - marginHorizontal,
                MeasureSpec.AT_MOST
            )
            if (reMeasureIndex > 0) {
                var index = 0
                // Post-increment makes index - 1 run from 0 to reMeasureIndex - 1.
                while (index++ < reMeasureIndex) {
                    measureChild(
                        getChildAt(index-1),
                        reMeasureWidth,
                        heightMeasureSpec
                    )
                }
            }
            mReMeasureIndex = 0
            mNeedReMeasure = false
        }
        // An EXACTLY spec keeps the parent's size. Otherwise the widest row and the summed row
        // heights from the first pass are used, with no padding added.
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) widthSize else width,
            if (heightMode == MeasureSpec.EXACTLY) heightSize else height
        )
    }
}
