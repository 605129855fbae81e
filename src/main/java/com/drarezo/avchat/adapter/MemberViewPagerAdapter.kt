/*
 * Pages a mutable list of prebuilt member views, which the list property hands out for changes;
 * each view is its own page key.
 */
package com.drarezo.avchat.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * 成员分页适配器：每页是一个已建好的成员列表视图
 */
class MemberViewPagerAdapter(val pages: MutableList<View>) : PagerAdapter() {

    val list: MutableList<View>
        get() = pages

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position]
        (page.parent as? ViewGroup)?.removeView(page)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so edits to the list
     * show.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
