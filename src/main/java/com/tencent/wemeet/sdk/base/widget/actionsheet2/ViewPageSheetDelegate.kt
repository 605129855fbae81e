/*
 * Lays out a sheet whose items are split into pages of a ViewPager, with a page indicator and a
 * pointer view, and fades it in and out. createView inflates the layout and binds the pager,
 * pointer and indicator; it must run before any method that touches the pager or pointer, since
 * both are lateinit. setMenuList or setChildrenView cut the input into slices of columns times
 * rows, wrap each slice in a MenuViewHandler and give a copy of that list to a new adapter.
 * addRootView attaches the root by one of two paths chosen by shouldRemoveRootView, and
 * showOutAnimation undoes it by the matching path. Menu clicks come back through an inner listener
 * that looks the entry up in the stored list.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.actionsheet2.adapter.SheetViewPagerAdapter
import com.tencent.wemeet.sdk.base.widget.actionsheet2.entity.MenuEntity
import com.tencent.wemeet.sdk.base.widget.actionsheet2.widget.IndicatorView
import com.tencent.wemeet.sdk.ktextensions.getDp
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.visible

/**
 * With the default 4 columns and 3 rows, each page holds 12 items.
 */
class ViewPageSheetDelegate(
    detachedDescendantViewOwner: View,
    private val mNumColumns: Int = 4,
    private val mNumRows: Int = 3
) : Delegate() {

    /**
     * Sizes are in dp and are turned into pixels with getDp where they are used.
     */
    companion object {
        /**
         * setMenuList switches to the taller height only when the count is strictly greater than
         * this, so 8 items still get NORMAL_HEIGHT.
         */
        const val EXPANSION_THRESHOLD = 8
        const val MAX_ROW_COUNT_EACH_PAGE = 3
        const val EACH_COL_WIDTH = 64
        const val EACH_ROW_HEIGHT = 68
        const val ONE_ROW_HEIGHT = 78
        const val NORMAL_HEIGHT = 150
        const val EXPANSION_HEIGHT = 204
        const val CORNER_RIGHT_MARGIN_PORTRAIT = 20
        const val CORNER_RIGHT_MARGIN_LANDSCAPE = 50
    }

    private val mMenuListViewHandlers = ArrayList<MenuViewHandler>()
    /**
     * Kept whole, not paged, so click indexes can be checked against it and looked up.
     */
    private var mMenuEntities: List<MenuEntity>? = null
    /**
     * Handler of the page currently selected in the pager.
     */
    private var mMenuListViewHandler: MenuViewHandler? = null
    lateinit var mViewPager: ViewPager
    private var mIndicatorView: IndicatorView? = null
    /**
     * Stays portrait until onConfigurationChanged reports otherwise, and drives the pointer
     * margin.
     */
    private var mOrientation = Configuration.ORIENTATION_PORTRAIT

    private val detachedDescendantViewOwner = detachedDescendantViewOwner
    lateinit var mPointView: View

    private fun normalFlow() {
        // Android refuses to add a view that already has a parent, so the root is detached first.
        if (mRootView.parent != null) {
            parentVG?.removeView(mRootView)
        }
        updateCorner()
        parentVG?.addView(mRootView)
    }

    private fun updateGridLayoutParentParams(menuListSize: Int) {
        val layoutParams = mViewPager.layoutParams
        // Rows are the item count divided by columns, rounded up, then capped at 3 no matter what
        // mNumRows is. For example, 10 items over 4 columns gives 2 rows plus 1 for the remainder,
        // so 3 rows. That is 3 × 68dp = 204dp high and 4 × 64dp = 256dp wide.
        val row =
            (if (menuListSize % mNumColumns == 0) menuListSize / mNumColumns else menuListSize / mNumColumns + 1).coerceAtMost(
                MAX_ROW_COUNT_EACH_PAGE
            )
        // Fewer items than columns narrows the pager. For example, 3 items give 1 row of 78dp and
        // a width of 3 × 64dp = 192dp.
        val col = if (menuListSize >= mNumColumns) mNumColumns else menuListSize
        //单行时行高稍大一点
        layoutParams.height = row * if (row == 1) ONE_ROW_HEIGHT.getDp() else EACH_ROW_HEIGHT.getDp()
        layoutParams.width = col * EACH_COL_WIDTH.getDp()
        mViewPager.layoutParams = layoutParams
    }

    private fun updateLayoutParams(menuListSize: Int) {
        val layoutParams = mViewPager.layoutParams
        // Only the height is changed here; the width the layout gave the pager is kept.
        if (menuListSize > EXPANSION_THRESHOLD) {
            layoutParams.height = EXPANSION_HEIGHT.getDp()
        } else {
            layoutParams.height = NORMAL_HEIGHT.getDp()
        }
        mViewPager.layoutParams = layoutParams
    }

    private fun selectPosition(position: Int) {
        mMenuListViewHandler = mMenuListViewHandlers[position]
    }

    private fun updateViewPagerAdapter() {
        // The adapter gets its own copy, so later clear() calls on the handler list do not empty
        // the pages it already shows.
        mViewPager.adapter = SheetViewPagerAdapter(ArrayList(mMenuListViewHandlers))
        mIndicatorView?.setViewPager(mViewPager)
        // Each call adds another listener. Every listener only records the handler of the selected
        // page.
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit

            override fun onPageSelected(position: Int) {
                selectPosition(position)
            }
        })
        // A new adapter starts on page 0, so the current handler is reset to match.
        selectPosition(0)
    }


    private fun updateCorner() {
        val params = mPointView.layoutParams as ViewGroup.MarginLayoutParams
        // Any orientation other than landscape, including undefined, uses the portrait margin.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.rightMargin = CORNER_RIGHT_MARGIN_LANDSCAPE.getDp()
        } else {
            params.rightMargin = CORNER_RIGHT_MARGIN_PORTRAIT.getDp()
        }

        mPointView.layoutParams = params
    }

    private fun specialFlow() {
        updateCorner()
        //当图层尚未被添加时才添加，否则不做任何操作
        val index = parentVG?.indexOfChild(mRootView)
        if (index == -1) {
            parentVG?.addView(mRootView)
        }
    }

    override fun addRootView() {
        if (shouldRemoveRootView) {
            normalFlow()
        } else {
            specialFlow()
        }
    }

    override fun createView(): View {
        // The root is inflated without attaching it; addRootView attaches it later.
        val v = LayoutInflater.from(parentVG?.context)
            .inflate(R.layout.wm_layout_vp_sweet, parentVG, false)
        mViewPager = v.findViewById(R.id.vp)
        mPointView = v.findViewById(R.id.point)
        mIndicatorView = v.findViewById(R.id.indicatorView)
        return v
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        mOrientation = newConfig.orientation
        updateCorner()
    }

    override fun onEnterAnimStart() {
        super.onEnterAnimStart()
        // This runs from the enter animation's start callback too, so the status is already SHOW
        // while the fade is still running.
        mStatus = SweetSheet.Status.SHOW
    }

    override fun removeChildren() {
        super.removeChildren()
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            mMenuListViewHandlers.toString(),
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // Only handlers of type GridMenuViewHandler have their children removed; the list is
        // cleared for all of them afterwards.
        mMenuListViewHandlers.forEach { handler ->
            if (handler is GridMenuViewHandler) {
                handler.removeChildren()
            }
        }
        mMenuListViewHandlers.clear()
    }

    /**
     * Stored by setOnMenuItemClickListener. Per-item clicks go through each entry's own listener
     * instead.
     */
    override var mOnMenuItemClickListener: SweetSheet.OnMenuItemClickListener? = null

    override fun setChildrenView(children: List<View>) {
        mMenuListViewHandlers.clear()
        // An empty list returns before any sizing; an existing adapter is replaced by an empty one.
        if (children.isEmpty()) {
            mMenuListViewHandlers.clear()
            //强制刷新
            if (mViewPager.adapter != null) {
                mViewPager.adapter = SheetViewPagerAdapter(ArrayList(mMenuListViewHandlers))
            }
            return
        }
        // The pager is sized from the full item count, not from one page.
        updateGridLayoutParentParams(children.size)
        // The page count is the count divided by columns times rows, rounded up. For example, 25
        // items over 12 per page give 3 pages with slices [0,12), [12,24) and [24,25); 24 items
        // give exactly 2.
        val difference = if (children.size % (mNumColumns * mNumRows) != 0) {
            1
        } else {
            0
        }
        val size = children.size / (mNumColumns * mNumRows) + difference
        if (size > 0) {
            for (i in 0 until size) {
                // The end of the slice is capped at the list size so the last, partial page does
                // not run past the end.
                val count =
                    (mNumColumns * mNumRows * (i + 1)).coerceAtMost(children.size)
                val config = MenuViewHandler.getGirdViewInstant(
                    detachedDescendantViewOwner,
                    i,
                    mNumColumns,
                    mNumRows,
                    //取出分页数据集合
                    children.subList(mNumColumns * mNumRows * i, count)
                )
                //不需要为gridview配置接收消息，因为直接使用view
                mMenuListViewHandlers.add(config)
            }
        }

        updateViewPagerAdapter()
    }

    override fun setMenuList(list: List<MenuEntity>) {
        // The list is stored whole before it is paged, so clicks can index into it.
        updateLayoutParams(list.size)
        mMenuEntities = list
        mMenuListViewHandlers.clear()
        //整除分页，加1,如向上取整
        val difference = if (list.size % (mNumColumns * mNumRows) != 0) {
            1
        } else {
            0
        }
        val size = list.size / (mNumColumns * mNumRows) + difference
        if (size > 0) {
            var count: Int
            for (i in 0 until size) {
                count =
                    (mNumColumns * mNumRows * (i + 1)).coerceAtMost(list.size)
                val config = MenuViewHandler.getRecycleViewInstant(
                    i,
                    mNumColumns,
                    mNumRows,
                    //取出分页数据集合
                    list.subList(mNumColumns * mNumRows * i, count)
                )
                //为recyclerView配置接收消息
                config.setOnMenuItemClickListener(OnFragmentInteractionListenerImp())
                mMenuListViewHandlers.add(config)
            }
        }

        updateViewPagerAdapter()
    }

    override fun setOnMenuItemClickListener(onItemClickListener: SweetSheet.OnMenuItemClickListener?) {
        mOnMenuItemClickListener = onItemClickListener
    }

    override fun showEnterAnim() {
        // Posted so the fade starts on a later pass of the UI thread. If parentVG is null, the
        // animation never runs.
        parentVG?.post {
            val animator = ObjectAnimator.ofFloat(mRootView, "alpha", 0F, 1F)
            animator.duration = 300
            animator.interpolator = DecelerateInterpolator()
            animator.addListener(object : DefaultAnimationListener {
                override fun onAnimationEnd(animation: Animator) {
                    mStatus = SweetSheet.Status.SHOW
                }

                override fun onAnimationStart(animation: Animator) {
                    mStatus = SweetSheet.Status.SHOWING
                    // The root and the background are made visible at the start of the fade, which
                    // then goes from alpha 0 to 1 over 300 ms.
                    showRootView()
                    mBg.visibility = View.VISIBLE
                    onEnterAnimStart()
                }
            })
            animator.start()
        }
    }

    override fun showOutAnimation() {
        val animator = ObjectAnimator.ofFloat(mRootView, "alpha", 1F, 0F)
        animator.duration = 300
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : DefaultAnimationListener {
            override fun onAnimationEnd(animation: Animator) {
                // The teardown is posted instead of run inside the animator callback. It mirrors
                // addRootView: the root is removed from the parent or only hidden, depending on
                // shouldRemoveRootView.
                mRootView.post {
                    mStatus = SweetSheet.Status.DISMISS
                    if (shouldRemoveRootView) {
                        parentVG?.removeView(mRootView)
                    } else {
                        hideRootView()
                    }
                    mBg.visible = false
                }
            }

            override fun onAnimationStart(animation: Animator) {
                mStatus = SweetSheet.Status.DISMISSING
            }
        })
        animator.start()
    }

    inner class OnFragmentInteractionListenerImp : MenuViewHandler.OnFragmentInteractionListener {
        override fun onFragmentInteraction(index: Int) {
            // With no menu list set, clicks are ignored.
            if (mMenuEntities != null) {
                if (index < mMenuEntities!!.size) {
                    val menuItem = mMenuEntities!![index]
                    if (menuItem.onMenuItemClickListener != null) {
                        // Only a listener that returns true dismisses the sheet; false leaves it
                        // open.
                        if (menuItem.onMenuItemClickListener!!.onItemClick(index, menuItem)) {
                            delayedDismiss()
                        }
                    }
                } else {
                    // An index past the stored list is logged with both numbers, and nothing is
                    // dispatched.
                    LoggerHolder.log(
                        1,
                        LogTag.DEFAULT.name,
                        "Out of index, index = $index, size = ${mMenuEntities!!.size}",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                }
            }
        }
    }
}
