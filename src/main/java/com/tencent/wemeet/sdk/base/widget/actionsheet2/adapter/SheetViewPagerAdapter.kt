/*
 * Turns a list of MenuViewHandler objects into ViewPager pages, with one page per handler in list
 * order. instantiateItem adds the view that the handler's onCreateView returns and hands a view
 * back as the page key. isViewFromObject then matches that key by identity, and destroyItem
 * removes the handler's view. Positions at or past the list size are logged and answered with the
 * container itself on create, or ignored on destroy.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.tencent.wemeet.sdk.base.widget.actionsheet2.MenuViewHandler
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class SheetViewPagerAdapter(@JvmField val mMenuListViewHandlers: List<MenuViewHandler>) :
    PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Positions at or past count are skipped so the list lookup cannot throw.
        if (position >= count) {
            return
        }
        container.removeView(mMenuListViewHandlers[position].onCreateView(container))
    }

    override fun getCount(): Int {
        return mMenuListViewHandlers.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        if (position >= count) {
            val tag = LogTag.DEFAULT
            val s = "Exception position = $position,  count = $count"
            LoggerHolder.log(1, tag.name, s, null, "unknown_file", "unknown_method", 0)
            return container
        }
        container.addView(mMenuListViewHandlers[position].onCreateView(container))
        return mMenuListViewHandlers[position].onCreateView(container)
    }

    override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
        // Identity match: the page counts as found only when the key is the very same View
        // instance.
        return arg0 === arg1
    }
}
