/*
 * Builds an emoji and sticker picker from a ViewPager2 fed by EmojiPagerAdapter and a TabLayout
 * whose tabs are thrown away and rebuilt whenever the adapter reports any data change. Unless the
 * fragment is in emoji-only mode, one extra leading tab opens PackageListActivity instead of
 * showing a page, so tab index equals page index plus tabOffset. Data loads once, on the first
 * onResume: emoji-only mode passes an empty package list, otherwise StickerCore fetches and the
 * mask overlay is hidden in its callback. Companion helpers edit an EditText directly for emoji
 * insertion and deletion.
 */
package com.drarezo.sticker.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.drarezo.base.LifecycleFragment
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.database.PackageRepository
import com.drarezo.sticker.database.StickerRepository
import com.drarezo.sticker.emojicon.Emoticon
import com.drarezo.sticker.viewmodels.PackageListViewModel
import com.drarezo.sticker.viewmodels.PackageListViewModelFactory
import com.drarezo.sticker.viewmodels.StickerViewModel
import com.drarezo.sticker.viewmodels.StickerViewModelFactory

class StickerFragment : LifecycleFragment() {

    companion object {
        const val EXTRA_ONLY_EMOJI = "onlyEmoji"

        @JvmStatic
        @JvmOverloads
        fun newInstance(onlyShowEmoji: Boolean = false): StickerFragment {
            val fragment = StickerFragment()
            val arguments = Bundle()
            arguments.putBoolean(EXTRA_ONLY_EMOJI, onlyShowEmoji)
            fragment.arguments = arguments
            return fragment
        }

        @JvmStatic
        fun backspace(editText: EditText) {
            // Only an ACTION_DOWN of KEYCODE_DEL is dispatched, flagged as coming from the soft
            // keyboard, so the EditText treats it like a backspace key press.
            editText.dispatchKeyEvent(
                KeyEvent(
                    0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
                )
            )
        }

        @JvmStatic
        fun input(editText: EditText, emoticon: Emoticon) {
            val start = editText.selectionStart
            val end = editText.selectionEnd
            // A negative selectionStart means there is no cursor, so the value is appended.
            // Otherwise the start and end are ordered first because a selection can run backwards.
            // For example, start 7 and end 3 replace characters 3 to 7, and a collapsed cursor
            // with start equal to end simply inserts.
            when {
                start < 0 -> {
                    editText.append(emoticon.value())
                }
                else -> {
                    // A null value makes this branch do nothing, while the append branch passes
                    // the value straight through.
                    emoticon.value()?.let {
                        editText.text.replace(start.coerceAtMost(end), start.coerceAtLeast(end), it, 0, it.length)
                    }
                }
            }
        }
    }

    /**
     * Set once in onCreate, this field decides tabOffset and whether the view models are observed
     * at all.
     */
    private var mOnlyShowEmoji: Boolean = false

    /**
     * The factory runs on first access and needs an attached context. It is reached only from
     * onViewCreated, and only outside emoji-only mode.
     */
    private val viewModel: PackageListViewModel by viewModels {
        PackageListViewModelFactory(PackageRepository.getInstance(requireContext()))
    }

    private val stickerViewModel: StickerViewModel by viewModels{
        StickerViewModelFactory(StickerRepository.getInstance(requireContext()))
    }

    private lateinit var mEmojiPagerAdapter: EmojiPagerAdapter

    private var mOnItemClickListener: StickerAdapter.OnItemClickListener? = null

    /**
     * Makes the load in onResume run once per fragment instance, even though setUserVisible can
     * resume the fragment many times.
     */
    private var shouldLoadData = true

    private fun fetchPackageList(forceUpdate: Boolean) {
        StickerCore.getInstance().fetchPackageList(forceUpdate) {
            view?.findViewById<FrameLayout>(R.id.mask)?.visibility = View.GONE
        }
    }

    /**
     * The value is 1 when the leading add tab exists and 0 in emoji-only mode.
     */
    internal val tabOffset: Int
        get() = if (!mOnlyShowEmoji) 1 else 0

    private fun setTabView(tabLayout: TabLayout, tab: TabLayout.Tab, position: Int): TabLayout.Tab {
        tab.customView = LayoutInflater.from(tabLayout.context).inflate(R.layout.layout_sticker_tab, tabLayout, false)
        val v = tab.customView!!
        val icon = v.findViewById<ImageView>(R.id.icon)
        // Suppose getMinItemCount() returns 2 and tabOffset is 1. Then position 0 gets the add
        // icon, 1 the emoji icon and 2 the favourite icon, and position 4 loads the icon of
        // package 4-2-1=1. Using getOrNull turns an out-of-range index into a null URL instead of
        // an exception.
        if (position > mEmojiPagerAdapter.getMinItemCount()) {
            Glide.with(tabLayout.context)
                .asBitmap()
                .load(mEmojiPagerAdapter.getPackageList().getOrNull(position - mEmojiPagerAdapter.getMinItemCount() - 1)?.smallPicUrl)
                .apply(
                    RequestOptions().placeholder(R.drawable.ic_emoji_people_light))
                .into(icon)
        }
        else if (position == tabOffset - 1) {
            icon.setImageResource(R.drawable.sticker_ic_add)
        }
        else if (position == tabOffset) {
            icon.setImageResource(R.drawable.sticker_ic_emoji)
        }
        else {
            icon.setImageResource(R.drawable.sticker_ic_fav)
        }
        return tab
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there are no arguments, the fragment falls back to showing stickers as well.
        mOnlyShowEmoji = arguments?.getBoolean(EXTRA_ONLY_EMOJI) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sticker, container, false)
    }

    override fun onResume() {
        super.onResume()

        // The adapter is created in onViewCreated, which runs before onResume, so the lateinit
        // field is set by this point.
        if (shouldLoadData && mOnlyShowEmoji) {
            shouldLoadData = false
            mEmojiPagerAdapter.setPackageList(listOf())
            view?.findViewById<FrameLayout>(R.id.mask)?.visibility = View.GONE
        }
        else if (shouldLoadData) {
            shouldLoadData = false
            fetchPackageList(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only a listener stored through setOnItemClickListener before this point reaches the
        // adapter; later calls just update the field.
        mEmojiPagerAdapter = EmojiPagerAdapter(this, mOnlyShowEmoji)
        mEmojiPagerAdapter.setOnItemClickListener(mOnItemClickListener)
        // Every kind of change rebuilds all tabs, which keeps the tab count equal to itemCount
        // plus tabOffset.
        mEmojiPagerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                setupTabLayout()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                setupTabLayout()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                setupTabLayout()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                setupTabLayout()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                setupTabLayout()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                setupTabLayout()
            }
        })
        view.findViewById<ViewPager2>(R.id.pager).adapter = mEmojiPagerAdapter

        // Keeps up to 8 pages on each side of the current one alive.
        view.findViewById<ViewPager2>(R.id.pager).offscreenPageLimit = 8
        view.findViewById<ViewPager2>(R.id.pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                view.findViewById<TabLayout>(R.id.tab_layout)?.run {
                    // The guard skips reselecting a tab that is already selected. That would call
                    // onTabSelected, which sets currentItem to the same page again.
                    if (selectedTabPosition != position + tabOffset) getTabAt(position + tabOffset)?.select()
                }
            }
        })

        if (!mOnlyShowEmoji) {
            // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
            viewModel.myPackageList.observe(viewLifecycleOwner, { list ->
                mEmojiPagerAdapter.setPackageList(list)
            })
            stickerViewModel.stickerChangeLiveData.observe(viewLifecycleOwner, { change ->
                if (change.favPacketChange && isResumed) {
                    fetchPackageList(true)
                }
            })
        }
    }

    fun setOnItemClickListener(onItemClickListener: StickerAdapter.OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    fun setUserVisible(fm: FragmentManager, visible: Boolean) {
        // When hidden, the fragment is held at STARTED, so onResume and the one-time load wait
        // until it is made visible.
        fm.beginTransaction().setMaxLifecycle(this, if (visible) Lifecycle.State.RESUMED else Lifecycle.State.STARTED).commit()
    }

    fun setupTabLayout() {
        view?.let { view ->
            view.findViewById<TabLayout>(R.id.tab_layout)!!.removeAllTabs()
            view.findViewById<TabLayout>(R.id.tab_layout)!!.clearOnTabSelectedListeners()
            // The range is inclusive, so it yields itemCount plus tabOffset tabs. For example, 5
            // pages with an offset of 1 give tabs 0 to 5.
            for (i in 0..mEmojiPagerAdapter.itemCount - 1 + tabOffset) {
                view.findViewById<TabLayout>(R.id.tab_layout)!!.addTab(
                    setTabView(view.findViewById<TabLayout>(R.id.tab_layout)!!, view.findViewById<TabLayout>(R.id.tab_layout)!!.newTab(), i)
                )
            }
            val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs before tabOffset have no page; selecting one launches the package list
                    // instead.
                    if (tab.position >= tabOffset) view.findViewById<ViewPager2>(R.id.pager)!!.currentItem = tab.position - tabOffset
                    else onClickStickerAddTab()
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    // Reselecting the add tab launches the activity again, because selecting it
                    // always moves the selection back to the page tab.
                    if (tab.position < tabOffset) onClickStickerAddTab()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                fun onClickStickerAddTab() {
                    val intent = Intent(view.context, PackageListActivity::class.java)
                    startActivity(intent)
                    // 还原之前的 tab 选中状态
                    view.findViewById<TabLayout>(R.id.tab_layout)!!
                        .getTabAt(view.findViewById<ViewPager2>(R.id.pager)!!.currentItem + tabOffset)
                        ?.select()
                }
            }
            view.findViewById<TabLayout>(R.id.tab_layout)!!.addOnTabSelectedListener(onTabSelectedListener)

            // Selecting the tab at tabOffset fires the listener, so after every data change the
            // pager jumps back to the first page.
            view.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(tabOffset)?.select()
        }
    }

    /**
     * No view references are held in fields, so nothing extra is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
