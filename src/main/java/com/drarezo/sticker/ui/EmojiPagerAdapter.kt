/*
 * A ViewPager2 adapter whose pages are StickerPageFragments. Page 0 gets the reserved id "-2",
 * page getMinItemCount()-1 gets the reserved id "-1", and each later page shows one package from
 * the list given to setPackageList. With onlyShowEmoji true there is only one reserved page, so
 * position 0 matches the first branch and the "-1" page is never created. Each fragment receives
 * the click listener only in createFragment, so the listener must be set before the pages are
 * built.
 */
package com.drarezo.sticker.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.drarezo.sticker.model.StickerPackage

class EmojiPagerAdapter(fragment: Fragment,private val onlyShowEmoji: Boolean = false) : FragmentStateAdapter(fragment) {
    private var mPackageList = mutableListOf<StickerPackage>()
    private var mOnItemClickListener: StickerAdapter.OnItemClickListener? = null

    fun getPackageList(): List<StickerPackage> {
        return mPackageList
    }

    fun getMinItemCount():Int{
        return if (onlyShowEmoji) 1 else 2
    }

    override fun createFragment(position: Int): Fragment {
        // The first pages use reserved negative ids, the rest map to packages
        return when (position) {
            0 -> {
                StickerPageFragment.newInstance("-2", 7).apply {
                    setOnItemClickListener(this@EmojiPagerAdapter.mOnItemClickListener)
                }
            }
            getMinItemCount() - 1 -> {
                StickerPageFragment.newInstance("-1").apply {
                    setOnItemClickListener(this@EmojiPagerAdapter.mOnItemClickListener)
                }
            }
            else -> {
                // With two reserved pages, position 3 maps to mPackageList[1].
                val sp = mPackageList[position - getMinItemCount()]
                StickerPageFragment.newInstance(sp.id).apply {
                    setOnItemClickListener(this@EmojiPagerAdapter.mOnItemClickListener)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mPackageList.size + getMinItemCount()
    }

    /**
     * Page ids are the reserved numbers or the package ids parsed as Long, so a package id that is
     * not numeric throws NumberFormatException.
     */
    override fun getItemId(position: Int): Long {
        return when (position) {
            0 -> "-2".toLong()
            getMinItemCount() - 1 -> "-1".toLong()
            else -> mPackageList[position-getMinItemCount()].id.toLong()
        }
    }

    /** With its own item ids the pager must be told which ids are still pages, or it drops their fragments. */
    override fun containsItem(itemId: Long): Boolean = (0 until itemCount).any { getItemId(it) == itemId }

    fun setOnItemClickListener(listener: StickerAdapter.OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    fun setPackageList(packageList: List<StickerPackage>) {
        mPackageList.clear()
        mPackageList.addAll(packageList)
        notifyDataSetChanged()
    }
}
