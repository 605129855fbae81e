/*
 * Shows a pop-up bubble of emoji next to an anchor view and passes emoji taps on to its own
 * listener. The constructor inflates the layout and places the arrow for the chosen gravity. It
 * then sizes the EmojiBubbleListView from its emoji count, which it reads once, so later count
 * changes do not resize it. Above 20 emoji it switches to paged scrolling with a dot indicator
 * that is refreshed whenever scrolling settles. show() restores the last paged position, opens the
 * window and can schedule an automatic dismiss; dismiss() cancels that timer before notifying the
 * listener and closing the window.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.widget.IndicatorData
import com.tencent.wemeet.sdk.base.widget.list.PageLayoutManager
import com.tencent.wemeet.sdk.base.widget.list.RecyclerViewPagingScrollHelper
import com.tencent.wemeet.sdk.databinding.WmLayoutEmojiBubbleBinding
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class EmojiBubble(
    context: Context,
    private val listener: OnBubbleDismiss? = null,
    private val gravity: Int = Gravity.TOP
) : EmojiListView.OnItemClickListener {
    private val window: EmojiBubblePopupWindow = EmojiBubblePopupWindow(context)
    val contentView = View.inflate(window.context, R.layout.wm_layout_emoji_bubble, null) as LinearLayout
    private val binding = WmLayoutEmojiBubbleBinding.bind(contentView)
    /**
     * Posted and removed on the main-looper handler, so a manual dismiss cancels a pending timed
     * one.
     */
    private val autoDismiss = Runnable { dismiss() }
    private val handler = Handler(Looper.getMainLooper())
    private val mEmojiPageIndicator = binding.emojiPageIndicator

    var onItemClickListener: EmojiListView.OnItemClickListener? = null
    var emojiBubbleListView: EmojiBubbleListView? = null
    private var mEmojiCount: Int = 0
    private var mScrollListener: RecyclerView.OnScrollListener? = null
    private var mScrollHelper: RecyclerViewPagingScrollHelper? = null
    /**
     * Delay in milliseconds passed to postDelayed; 0 disables auto-dismiss, and the value must be
     * set before show() to take effect.
     */
    var autoDismissTimeout = NOT_AUTO_DISMISS

    init {
        // Any gravity other than TOP or BOTTOM throws IllegalArgumentException.
        require(gravity in intArrayOf(Gravity.TOP, Gravity.BOTTOM))
        require(autoDismissTimeout >= 0)
        // For BOTTOM the arrow becomes the first child of contentView and is turned 180 degrees.
        if (gravity == Gravity.BOTTOM) {
            val emojiArrow = binding.emojiArrow
            contentView.removeView(emojiArrow)
            contentView.addView(emojiArrow, 0)
            binding.emojiArrow.rotation = 180f
        }

        window.setContentView(contentView, R.id.emojiArrow)

        emojiBubbleListView = contentView.findViewById(R.id.emojiBubbleListView)
        mEmojiCount = emojiBubbleListView!!.getItemCount()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "emoji count = $mEmojiCount", null, "unknown_file", "unknown_method", 0)
        // Up to 8 emoji keep the list's own layout manager; 9 to 20 get one page whose rows fit
        // the count; more get fixed-height paging.
        if (mEmojiCount > ORIGINAL_EMOJI_COUNT && mEmojiCount <= REGULAR_PAGE_COUNT) {
            val layoutManager = emojiBubbleListView?.getRecyclerPageViewLayoutManager()!!
            // Rounds up: 14 emoji over 6 columns gives 13 / 6 + 1 = 3 rows, and 12 gives 11 / 6 +
            // 1 = 2.
            layoutManager.rows = (mEmojiCount - 1) / layoutManager.columns + 1
            emojiBubbleListView?.layoutManager = layoutManager
            emojiBubbleListView?.layoutParams = emojiBubbleListView?.layoutParams?.also {
                // Height is rows of 44dp, plus 22dp, plus a 1dp gap between rows; two rows give 88
                // + 22 + 1 = 111dp, each term converted to pixels separately.
                it.height = layoutManager.rows * DimenUtil.dp2px(REGULAR_ITEM_HEIGHT) + DimenUtil.dp2px(22f) + (layoutManager.rows - 1) * DimenUtil.dp2px(1f)
                it.width = DimenUtil.dp2px(REGULAR_VIEW_WIDTH)
            }
        } else if (mEmojiCount > REGULAR_PAGE_COUNT) {
            val layoutManager = emojiBubbleListView?.getRecyclerPageViewLayoutManager()!!
            emojiBubbleListView?.layoutManager = layoutManager
            emojiBubbleListView?.also {
                it.setPadding(0, 0, 0, DimenUtil.dp2px(5f))
            }
            emojiBubbleListView?.layoutParams = emojiBubbleListView?.layoutParams?.also {
                it.height = layoutManager.rows * DimenUtil.dp2px(REGULAR_ITEM_HEIGHT) + DimenUtil.dp2px(22f) + (layoutManager.rows - 1) * DimenUtil.dp2px(1f)
                it.width = DimenUtil.dp2px(REGULAR_VIEW_WIDTH)
            }
            mScrollHelper = emojiBubbleListView?.let { RecyclerViewPagingScrollHelper(it) }
            mScrollHelper?.scrollToPosition(0)
            // When a swipe settles, snaps to the whole page the layout manager reports and moves
            // the indicator dot to match.
            mScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val currentPage: Int = layoutManager.currentPage
                        mScrollHelper?.scrollToPosition(currentPage)
                        freshIndicator(currentPage, layoutManager.pageCount)
                    }
                }
            }
            emojiBubbleListView?.layoutManager = layoutManager
            // 设置点的选中和非选中状态
            mEmojiPageIndicator.setCurrentPageDrawable(R.drawable.wm_indi_se)
            mEmojiPageIndicator.setOtherPageDrawable(R.drawable.wm_indi_unse)
            // Draws the dots for page 0 before any scrolling happens.
            freshIndicator(0, layoutManager.pageCount)
            emojiBubbleListView?.addOnScrollListener(mScrollListener!!)
        }

        emojiBubbleListView?.setOnItemClickListener(this)

        val spaceArgs = hashMapOf(
            "top_space" to DimenUtil.dp2px(2f),
            "bottom_space" to 0,
            "left_space" to DimenUtil.dp2px(1f),
            "right_space" to DimenUtil.dp2px(1f)
        )
        // Picks 4 columns when the list still uses a grid and 6 for the paged layout, so the
        // spacing matches the columns on screen.
        val spanCount = if (this.emojiBubbleListView?.layoutManager is GridLayoutManager) 4 else 6
        emojiBubbleListView?.addItemDecoration(SpacesItemDecoration(spanCount, spaceArgs, false))
    }

    /**
     * Safe to call more than once; each call notifies the listener again.
     */
    fun dismiss() {
        handler.removeCallbacks(autoDismiss)
        listener?.onBubbleDismiss()
        window.dismiss()
    }

    override fun onItemClick(index: Int) {
        onItemClickListener?.onItemClick(index)
    }

    /**
     * Returns this so calls can be chained.
     */
    fun show(anchor: View): EmojiBubble {
        scrollLastClickPosition()
        window.show(anchor, gravity)
        if (autoDismissTimeout != NOT_AUTO_DISMISS) handler.postDelayed(autoDismiss, autoDismissTimeout)
        return this
    }

    /**
     * With one page or none the indicator is hidden; otherwise it gets the page count and the
     * selected page.
     */
    private fun freshIndicator(currentPage: Int, count: Int) {
        if (count <= 1) {
            mEmojiPageIndicator.visibility = View.GONE
        } else {
            val indicatorData = IndicatorData(count, currentPage)
            mEmojiPageIndicator.update(indicatorData)
        }
    }

    /**
     * Acts only with a paged layout that is past page 0; the grid layout and the first page are
     * left as they are.
     */
    private fun scrollLastClickPosition() {
        val layoutManager = emojiBubbleListView?.layoutManager as? PageLayoutManager
        val currentPage = layoutManager?.currentPage
        if (currentPage != null) {
            if (currentPage == 0) return
            mScrollHelper?.scrollToLastClickPosition()
            return
        }
    }

    companion object {
        const val NOT_AUTO_DISMISS = 0L
        const val ORIGINAL_EMOJI_COUNT = 8
        const val REGULAR_PAGE_COUNT = 20
        const val REGULAR_ITEM_HEIGHT = 44f
        const val REGULAR_VIEW_WIDTH = 300f
    }

}
