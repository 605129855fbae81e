/*
 * Draws sticky section headers and thin dividers for a RecyclerView, but only when its adapter is
 * a PeriodListAdapter; with any other adapter every callback does nothing. getItemOffsets reserves
 * a header-high gap above each item the adapter marks as a header and a line-high gap above every
 * other item. onDraw then paints into those gaps: a background band, the main title on the left,
 * an optional right-aligned subtitle, and divider lines. onDrawOver runs after the children are
 * drawn and paints the first visible item's titles in a band pinned at the top padding, shifting
 * that band upward as the next header approaches. All three callbacks share the paints and the two
 * measurement Rects, which are reused on every frame.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.util.DisplayUtil

/**
 * 为周期列表绘制吸顶分组标题（主标题、副标题）及分割线
 */
class PeriodListStickHeaderDecoration(context: Context) :
    RecyclerView.ItemDecoration() {


    /**
     * 悬浮条高度
     */
    val mItemHeaderHeight = DisplayUtil.dip2px(50f)

    /**
     * 普通条高度
     */
    val mItemNormalHeight = DisplayUtil.dip2px(44f)

    /**
     * 文本左边距
     */
    val mTextPaddingLeft = DisplayUtil.dip2px(16f)

    /**
     * 文本右边距
     */
    val mTextPaddingRight = DisplayUtil.dip2px(16f)

    /**
     * 切换悬浮条时文字向上移动的偏移间距
     */
    val mItemHeaderDifference = DisplayUtil.dip2px(6f)

    /**
     * 文字距离分割线的距离
     */
    val mTextBottomHeight = DisplayUtil.dip2px(12f)

    /**
     * 每一个section之间线条的宽度
     */
    val mLineHeight = DisplayUtil.dip2px(0.5f)

    /**
     * 标题文字的测量边界
     */
    val mMainTitleRect = Rect()

    /**
     * Reused subtitle bounds; only its width is read, to right-align the subtitle so its measured
     * right edge sits mTextPaddingRight inside the drawable right edge.
     */
    val mSubTitleRect = Rect()

    /**
     * 用于绘制悬浮条背景的画笔
     */
    val mItemHeaderPaint: Paint
    /**
     * Main title paint (18dp, fake bold); the line and subtitle paints below are set up the same
     * way in init.
     */
    val mMainTitlePaint: Paint
    val mLinePaint: Paint
    val mSubTextPaint: Paint

    /**
     * Paints are built once from the context's colours; the context itself is not kept.
     */
    init {
        mItemHeaderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.wm_period_list_normal)
        }
        mMainTitlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = DisplayUtil.dip2px(18f).toFloat()
            color = ContextCompat.getColor(context, R.color.wm_period_list_title)
            isFakeBoldText = true
        }
        mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, com.tencent.wemeet.module.base.R.color.wm_k3)
        }
        mSubTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = DisplayUtil.dip2px(14f).toFloat()
            color = ContextCompat.getColor(context, com.tencent.wemeet.module.base.R.color.wm_k6)
        }
    }

    /**
     * 为每个 itemView设置上、下、左、右的偏移量
     *
     * @param outRect 用于设置偏移量
     * @param view    当前 itemView
     * @param parent  RecyclerView
     * @param state   RecyclerView.State 表示 RecyclerView 的状态
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // For any other adapter, outRect is left untouched, so no gaps are reserved.
        if (parent.adapter is PeriodListAdapter) {
            val adapter = parent.adapter as PeriodListAdapter?
            val position = parent.getChildLayoutPosition(view)
            // Header items get the full band height above them, which onDraw fills. Every other
            // item gets only a line-height gap.
            if (adapter?.isItemHeader(position) == true) {
                outRect.top = mItemHeaderHeight
            } else {
                outRect.top = mLineHeight
            }
        }
    }

    /**
     * 在 ItemView 层的 Canvas 绘制内容
     *
     * @param c      用于绘制的 Canvas
     * @param parent RecycclerView
     * @param state  RecyclerView.State 表示 RecyclerView 的状态
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.adapter is PeriodListAdapter) {
            val adapter = parent.adapter as PeriodListAdapter?
            //获取屏幕上可见itemView的个数
            val count = parent.childCount
            //对每个 Item 绘制自己的悬浮条样式
            for (i in 0 until count) {
                val childView = parent.getChildAt(i)
                // The layout position is used so the header check matches the offsets that
                // getItemOffsets reserved for the same child.
                val position = parent.getChildLayoutPosition(childView) //获取Item position
                //判断该位置Item是否需要绘制悬浮条，不需要时只绘制分割线
                val isItemHeader = adapter!!.isItemHeader(position)
                //获取 RecyclerView 的左内边距
                val left = parent.paddingLeft
                //计算出 RecyclerView子区域的绘制右边界
                val right: Int = parent.width - parent.paddingRight
                if (isItemHeader) {
                    // The band fills exactly the gap reserved above the header child. For example,
                    // with a header height of 150 px and the child's top at 400, the band spans
                    // 250 to 400.
                    c.drawRect(
                        left.toFloat(), (childView.top - mItemHeaderHeight).toFloat(), right.toFloat(), childView.top.toFloat(), mItemHeaderPaint
                    )
                    // The text baseline sits mTextBottomHeight above the child's top. With the
                    // child's top at 400 and a mTextBottomHeight of 36, the baseline is at 364.
                    // The measured bounds are not used for the left-aligned title.
                    mMainTitlePaint.getTextBounds(adapter.getMainTitle(position), 0, adapter.getMainTitle(position).length, mMainTitleRect)
                    c.drawText(
                        adapter.getMainTitle(position), left + mTextPaddingLeft.toFloat(), (childView.top - mTextBottomHeight).toFloat(), mMainTitlePaint
                    )
                    // The subtitle is drawn only when non-empty. Its x is right minus padding
                    // minus its measured width. For example, 1080 − 48 − 200 = 832.
                    if (!TextUtils.isEmpty(adapter.getSubTitle(position))) {
                        mSubTextPaint.getTextBounds(adapter.getSubTitle(position), 0, adapter.getSubTitle(position).length, mSubTitleRect)
                        c.drawText(
                            adapter.getSubTitle(position),
                            right - mTextPaddingRight - mSubTitleRect.width().toFloat(),
                            (childView.top - mTextBottomHeight).toFloat(),
                            mSubTextPaint
                        )
                    }
                    // This line lies just above the band's top, so it falls past the edge of the
                    // reserved gap, over the previous item.
                    c.drawRect(
                        left.toFloat(),
                        (childView.top - mItemHeaderHeight - mLineHeight).toFloat(),
                        right.toFloat(),
                        (childView.top - mItemHeaderHeight).toFloat(),
                        mLinePaint
                    )
                    // Line along the band's lower edge, directly over the header child's top.
                    c.drawRect(
                        left.toFloat(), (childView.top - mLineHeight).toFloat(), right.toFloat(), childView.top.toFloat(), mLinePaint
                    )
                    // Bottom divider of the header item, inset on the left by the text padding,
                    // the same as for ordinary items.
                    c.drawRect(
                        left.toFloat() + mTextPaddingLeft,
                        (childView.bottom - mLineHeight).toFloat(),
                        right.toFloat(),
                        childView.bottom.toFloat(),
                        mLinePaint
                    )
                } else {
                    // Ordinary items get only this inset bottom divider. The line-high gap they
                    // reserve above themselves is left unpainted here.
                    c.drawRect(
                        left.toFloat() + mTextPaddingLeft,
                        (childView.bottom - mLineHeight).toFloat(),
                        right.toFloat(),
                        childView.bottom.toFloat(),
                        mLinePaint
                    )
                }
            }
        }
    }

    /**
     * 在 ItemView 层之上的 Canvas 绘制内容
     *
     * @param c      用于绘制的 Canvas
     * @param parent RecycclerView
     * @param state  RecyclerView.State 表示 RecyclerView 的状态
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.adapter is PeriodListAdapter) {
            val adapter = parent.adapter as PeriodListAdapter
            val itemCount = adapter.itemCount
            // 列表为空时，直接返回
            if (itemCount == 0) {
                // With no items there is no first visible position to pin.
                return
            }
            //获取当前屏幕上第一个可见的条目索引
            val firstView = (parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // The layout manager must be a LinearLayoutManager, or the cast throws. A position of
            // -1, or a position without a bound holder, yields null and ends drawing.
            val currentViewHolder = parent.findViewHolderForAdapterPosition(firstView)
            currentViewHolder?.itemView ?: return
            // This is the adapter position right after the first visible one. It is checked
            // against itemCount before being used.
            val nextPosition = firstView + 1
            //判断是否存在下一个item，是否下一个 item为悬浮布局，是否达到上推顶部目的
            val isNextViewHeader = if (nextPosition < itemCount) adapter.isItemHeader(nextPosition) else false
            //获取 RecyclerView 的上内边距
            val topViewHeight = parent.paddingTop
            //获取 RecyclerView 的左内边距
            val left = parent.paddingLeft
            //计算出 RecyclerView子区域的绘制右边界
            val right: Int = parent.width - parent.paddingRight
            // The next item is a header, so the pinned band is pushed up by the incoming section.
            if (isNextViewHeader) { //叠加
                // The band's bottom follows the first item's bottom once that is smaller than the
                // header height. With a header height of 150 and the item's bottom at 90, the band
                // ends at 90 (plus top padding), and the divider and titles rise with it.
                val bottom = topViewHeight + Math.min(mItemHeaderHeight, currentViewHolder.itemView.bottom)
                c.drawRect(
                    left.toFloat(),
                    (topViewHeight + currentViewHolder.itemView.top - mItemHeaderHeight).toFloat(),
                    right.toFloat(),
                    (bottom).toFloat(),
                    mItemHeaderPaint
                )
                // Divider along the pushed band's bottom edge.
                c.drawRect(left.toFloat(), (bottom - mLineHeight).toFloat(), right.toFloat(), bottom.toFloat(), mLinePaint)
                // Titles are looked up for the first visible position whether or not it is a
                // header. The adapter must therefore answer for ordinary positions too.
                mMainTitlePaint.getTextBounds(adapter.getMainTitle(firstView), 0, adapter.getMainTitle(firstView).length, mMainTitleRect)
                c.drawText(
                    adapter.getMainTitle(firstView), left + mTextPaddingLeft.toFloat(), (bottom - mTextBottomHeight).toFloat(), mMainTitlePaint
                )
                // The subtitle is right-aligned with the same formula as in onDraw, on the same
                // baseline as the main title.
                if (!TextUtils.isEmpty(adapter.getSubTitle(firstView))) {
                    mSubTextPaint.getTextBounds(adapter.getSubTitle(firstView), 0, adapter.getSubTitle(firstView).length, mSubTitleRect)
                    c.drawText(
                        adapter.getSubTitle(firstView), (right - mTextPaddingRight - mSubTitleRect.width()).toFloat(),
                        (bottom - mTextBottomHeight).toFloat(), mSubTextPaint
                    )
                }
            } else {
                //第二个后续item为悬浮布局且当前item即将滑出时，悬浮条随之上推
                if (itemCount > firstView + 2 && adapter.isItemHeader(firstView + 2) && currentViewHolder.itemView.bottom <= mItemHeaderDifference) {
                    // This runs when the header two positions ahead is coming up and the first
                    // item is nearly gone (its bottom is within mItemHeaderDifference). The band's
                    // bottom is then placed one normal item height below that item's bottom. For
                    // example, a bottom of 10 with a height of 132 gives 142, and the band spans
                    // −8 to 142.
                    val top = topViewHeight + (currentViewHolder.itemView.bottom + mItemNormalHeight)
                    c.drawRect(left.toFloat(), (top - mItemHeaderHeight).toFloat(), right.toFloat(), (top).toFloat(), mItemHeaderPaint)
                    // Divider at the shifted band's bottom edge.
                    c.drawRect(left.toFloat(), (top - mLineHeight).toFloat(), right.toFloat(), (top).toFloat(), mLinePaint)
                    mMainTitlePaint.getTextBounds(adapter.getMainTitle(firstView), 0, adapter.getMainTitle(firstView).length, mMainTitleRect)
                    // Text here sits one extra line-height higher than in the other branches.
                    c.drawText(
                        adapter.getMainTitle(firstView),
                        left + mTextPaddingLeft.toFloat(),
                        top - mLineHeight - mTextBottomHeight.toFloat(),
                        mMainTitlePaint
                    )
                    if (!TextUtils.isEmpty(adapter.getSubTitle(firstView))) {
                        mSubTextPaint.getTextBounds(adapter.getSubTitle(firstView), 0, adapter.getSubTitle(firstView).length, mSubTitleRect)
                        c.drawText(
                            adapter.getSubTitle(firstView),
                            (right - mTextPaddingRight - mSubTitleRect.width()).toFloat(),
                            top - mLineHeight - mTextBottomHeight.toFloat(),
                            mSubTextPaint
                        )
                    }
                    c.save()
                    // Returning here keeps the full-height pinned band below from being drawn over
                    // the shifted one.
                    return
                }
                // Default case: the band is drawn at full height at the top padding, no matter how
                // far the first item has scrolled.
                c.drawRect(left.toFloat(), topViewHeight.toFloat(), right.toFloat(), (topViewHeight + mItemHeaderHeight).toFloat(), mItemHeaderPaint) //绘制悬浮布局背景
                mMainTitlePaint.getTextBounds(adapter.getMainTitle(firstView), 0, adapter.getMainTitle(firstView).length, mMainTitleRect) //测量悬浮布局的文字
                // Baseline: top padding plus header height minus mTextBottomHeight, matching
                // onDraw's placement relative to the band.
                c.drawText(
                    adapter.getMainTitle(firstView),
                    left + mTextPaddingLeft.toFloat(),
                    topViewHeight + mItemHeaderHeight - mTextBottomHeight.toFloat(),
                    mMainTitlePaint
                )
                if (!TextUtils.isEmpty(adapter.getSubTitle(firstView))) {
                    mSubTextPaint.getTextBounds(adapter.getSubTitle(firstView), 0, adapter.getSubTitle(firstView).length, mSubTitleRect) //测量悬浮布局的文字
                    c.drawText(
                        adapter.getSubTitle(firstView),
                        (right - mTextPaddingRight - mSubTitleRect.width()).toFloat(),
                        topViewHeight + mItemHeaderHeight - mTextBottomHeight.toFloat(),
                        mSubTextPaint
                    )
                }
                // Dividers mark the pinned band's top edge and, in the next call, its bottom edge.
                c.drawRect(left.toFloat(), topViewHeight.toFloat(), right.toFloat(), (topViewHeight + mLineHeight).toFloat(), mLinePaint)
                c.drawRect(
                    left.toFloat(),
                    (topViewHeight + mItemHeaderHeight - mLineHeight).toFloat(),
                    right.toFloat(),
                    (topViewHeight + mItemHeaderHeight).toFloat(),
                    mLinePaint
                )
            }
            c.save()
        }
    }
}
