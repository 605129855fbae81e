/*
 * Serves a fixed list of prebuilt month views to a ViewPager, one page each; each view doubles as
 * its own page key, hence the identity check.
 */
package com.drarezo.attendance.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of the attendance calendar: one ready-made month view (a date grid) a page.
 */
class MonthPageAdapter(private val pages: List<View>) : PagerAdapter() {

    fun getItem(position: Int): View = pages[position]

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position]
        (page.parent as? ViewGroup)?.removeView(page)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
