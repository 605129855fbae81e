/*
 * Serves a fixed list of fragments as pager pages. Both the count and each page come straight from
 * fragmentList.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.liveplayer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class LivePlayerFragmentAdapter(fm: FragmentManager, var fragmentList: List<Fragment>?) :
    FragmentPagerAdapter(fm) {

    /**
     * Requires fragmentList to be non-null whenever the pager asks for it.
     */
    override fun getCount(): Int {
        return fragmentList!!.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList!![position]
    }
}
