package com.drarezo.favorites

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.branoro.connect.R

/**
 * The favourites tabs (all, files, pictures, links, voice), one list fragment each. A page's
 * fragment is made once and handed out again, so the screen can search the page it shows.
 */
open class FavoritesPagerAdapter(private val activity: FavoritesActivity) :
    FragmentPagerAdapter(activity.supportFragmentManager) {
    private val fragments = SparseArray<FavoritesListFragment>()

    override fun getCount(): Int = TITLES.size

    override fun getItem(position: Int): Fragment =
        fragments[position] ?: FavoritesListFragment.newInstance(position).also { fragments.put(position, it) }

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { item ->
            (item as? FavoritesListFragment)?.let { fragments.put(position, it) }
        }

    override fun getPageTitle(position: Int): CharSequence = activity.getString(TITLES[position])
}

/** Top level, not a companion: a companion would be what `this` means in `object : FavoritesPagerAdapter(this)`. */
private val TITLES = intArrayOf(
    R.string.p_favorites_tab_all, R.string.p_favorites_tab_file, R.string.p_favorites_tab_image,
    R.string.p_favorites_tab_link, R.string.p_favorites_tab_audio
)
