/*
 * Page-dot indicator bound to a ViewPager. setViewPager checks that the pager has an adapter,
 * registers this view as its page-change listener, then styles the dots and draws them from the
 * adapter's page count and the pager's current item. Each page selection redraws the dots from the
 * current count and item, and the scroll callbacks do nothing. Fewer than two pages produce no
 * dots.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.PageIndicatorView

/**
 * Simple [PageIndicatorView] that connects to [ViewPager] automatically.
 *
 */
class IndicatorView(ctx: Context, attr: AttributeSet) : PageIndicatorView(ctx, attr),
    ViewPager.OnPageChangeListener {

    /**
     * Null until setViewPager runs, and page callbacks only arrive after that registration, so the
     * non-null asserts below depend on that call order.
     */
    private var mViewPager: ViewPager? = null

    private fun initIndicatorView() {
        setCurrentPageDrawable(R.drawable.wm_indi_se)
        setOtherPageDrawable(R.drawable.wm_indi_unse)
        setIndicatorInfo(
            Variant.ofMap(
                "maxPagePointCount" to MAX_POINT_COUNT,
                "textColor" to "#FFF9F9F9".toColorOrDefault(),
                "backgroundColor" to "#00000000".toColorOrDefault(),
                "dotColor" to "#FFFFFFFF".toColorOrDefault()
            )
        )
        // Relies on setViewPager having stored the pager and checked its adapter just before this
        // runs.
        val pageCount = mViewPager!!.adapter!!.count
        updateDot(pageCount)
    }

    private fun updateDot(count: Int) {
        // A single page or none shows no dots, so count 1 becomes setPages(0, current), while
        // count 3 passes through unchanged as three dots.
        val finalCount = when (count < 2) {
            true -> 0
            else -> count
        }
        setPages(finalCount, mViewPager!!.currentItem)
    }

    override fun onPageSelected(position: Int) {
        val pageCount = mViewPager!!.adapter!!.count
        updateDot(pageCount)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * 设置指示点和viewpager的联动关系
     */
    fun setViewPager(viewPager: ViewPager) {
        check(viewPager.adapter != null) { "ViewPager does not have adapter instance." }

        mViewPager = viewPager
        // The pager is stored and the listener added before initIndicatorView, because that method
        // dereferences mViewPager.
        viewPager.addOnPageChangeListener(this)

        initIndicatorView()
    }

    companion object {
        const val MAX_POINT_COUNT = 6
    }
}
