package com.drarezo.main

import android.view.Menu
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of the home screen, one per bottom menu item. The item's content description names the
 * tab's fragment class; each fragment is made once and handed to onCreateFragment.
 */
abstract class HomeTabAdapter(fm: FragmentManager, private val menu: Menu) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = HashMap<Int, Fragment>()

    abstract fun onCreateFragment(menuItem: MenuItem, fragment: Fragment)

    override fun getCount(): Int = menu.size()

    override fun getItem(position: Int): Fragment {
        return fragments.getOrPut(position) {
            val menuItem = menu.getItem(position)
            val className = MenuItemCompat.getContentDescription(menuItem).toString()
            MainTabHelper.getTabFragmentByClassName(className).also {
                onCreateFragment(menuItem, it)
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? = menu.getItem(position).title
}
