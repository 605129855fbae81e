/*
 * Supplies one search result fragment per menu item, taking page count and titles from the menu.
 * Each item's content description holds the fragment's class name. Fragments are built by
 * reflection on the first getItem for a position, given that position and the launching intent's
 * extras as arguments. They are cached in fragmentArrayMap so later calls reuse them. getItem
 * needs the menu constructor, since only it sets the menu and the map.
 */
package com.drarezo.search.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.SparseArray
import android.view.Menu
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.drarezo.search.fragment.SearchResultFragment

class TabPagerAdapter : FragmentPagerAdapter {
    @JvmField
    var mMenu: Menu? = null
    @JvmField
    var mExtras: Bundle? = null
    var fragmentArrayMap: SparseArray<SearchResultFragment<*>>? = null
        private set

    constructor(fm: FragmentManager) : super(fm)

    /**
     * The class needs a public no-arg constructor. Any failure, including a class that is not a
     * SearchResultFragment, is rethrown as IllegalArgumentException.
     */
    private fun getTabFragmentByClassName(className: String): SearchResultFragment<*> {
        try {
            val clazz = Class.forName(className)
            val constructor = clazz.getConstructor()
            return (constructor.newInstance() as SearchResultFragment<*>)
        } catch (e: Exception) {
            throw IllegalArgumentException("Can not find class $className", e)
        }
    }

    override fun getCount(): Int {
        // No menu means zero pages.
        return if (mMenu != null) mMenu!!.size() else 0
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (mMenu != null && mMenu!!.getItem(position) != null) {
            mMenu!!.getItem(position).title
        } else null
    }

    @SuppressLint("RestrictedApi")
    constructor(
        activity: FragmentActivity,
        menu: Menu
    ) : this(activity.getSupportFragmentManager()) {
        mMenu = menu
        // the search shortcut starts the screen with no extras
        mExtras = Bundle(
            activity.getIntent().getExtras() ?: Bundle.EMPTY
        )
        fragmentArrayMap = SparseArray(menu.size())
    }

    override fun getItem(position: Int): SearchResultFragment<*> {
        // Cache lookup by page position; a miss builds and stores the fragment.
        var fragment = fragmentArrayMap!![position]
        if (fragment == null) {
            val className = MenuItemCompat.getContentDescription(mMenu!!.getItem(position)).toString()
            fragment = getTabFragmentByClassName(className)
            fragment.setPosition(position)
            fragment.setArguments(mExtras)
            fragmentArrayMap!!.put(position, fragment)
        }
        return fragment
    }
}
