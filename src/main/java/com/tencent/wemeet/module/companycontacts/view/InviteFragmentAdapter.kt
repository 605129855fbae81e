/*
 * Pager adapter over a fixed list of fragments that returns each one by position.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the current page.
 */
package com.tencent.wemeet.module.companycontacts.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class InviteFragmentAdapter(fm: FragmentManager, fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Set once in init from the constructor argument; getItem throws for a position outside 0
     * until size.
     */
    private var fragmentList: List<Fragment>

    override fun getItem(i: Int): Fragment {
        return fragmentList[i]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    init {
        fragmentList = fragments
    }
}
