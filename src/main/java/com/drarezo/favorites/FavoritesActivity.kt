/*
 * Shows the user's favorites as tabbed pages in one of three modes chosen by intent extras:
 * browse, pick-for-chat (one page, tabs hidden) and search. In search mode, debounced text from
 * the search view drives a search on the current page's fragment. Each non-empty query goes to the
 * front of a history list. That list is saved as JSON in per-user preferences and drawn as
 * clickable chips. Browse mode opens a search-mode copy of this activity when the search view is
 * tapped. forChat is set only in getActionBarTitle, so the mode checks in onCreate rely on that
 * call having run first.
 */
package com.drarezo.favorites

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarezo.decorate.WaterMarkHelper
import com.drarezo.util.KeyboardUtils
import com.drarezo.widget.McSearchView
import com.drarezo.widget.McViewPager
import com.branoro.ConnectApplication
import com.branoro.activity.McBaseActivity
import com.branoro.bean.PreferencesBean
import com.branoro.connect.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import com.jakewharton.rxbinding2.widget.RxTextView
import app.util.IntentExtras

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * desc :  收藏
 */
class FavoritesActivity : McBaseActivity(), Selectable {
    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    private lateinit var mAdapter: FavoritesPagerAdapter
    /**
     * Read from EXTRA_FOR_CHAT inside getActionBarTitle; it stays false until that method runs.
     */
    var forChat = false
    /**
     * Latest debounced search text, null until the first emission; it is passed again to whichever
     * page becomes selected.
     */
    private var mKeyword: String? = null
    /**
     * Most recent first, capped at MAX_HISTORY_COUNT; getSearchHistory may replace it with a list
     * loaded from preferences, and clearHistory replaces it with a new empty list.
     */
    private var mHistory: MutableList<String>? = ArrayList<String>()

    /**
     * Empties the query and hides the soft keyboard before the normal back handling closes the
     * screen.
     */
    override fun onBackPressed() {
        findViewById<McSearchView>(R.id.searchView).editText.setText(null)
        KeyboardUtils.hideSoftInput(activity)
        super.onBackPressed()
    }

    override fun getActionBarTitle(): Int {
        this.forChat = intent.getBooleanExtra(EXTRA_FOR_CHAT, false)
        return if (forChat) {
            R.string.p_favorites_select_title
        } else {
            R.string.p_favorites_title
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_favorites_activity_category)
        ViewCompat.setTransitionName(findViewById(R.id.searchView), TRANSITION_SEARCH)
        ViewCompat.setTransitionName(findViewById(R.id.tab_layout), TRANSITION_TAB)
        ViewCompat.setTransitionName(findViewById(R.id.appbar), TRANSITION_APPBAR)
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<McViewPager>(R.id.viewpager))
        findViewById<TabLayout>(R.id.tab_layout).setTabTextColors(ContextCompat.getColor(this, com.branoro.wrap.R.color.M08), ContextCompat.getColor(this, com.branoro.wrap.R.color.A06))
        val isSearch = intent.getBooleanExtra(EXTRA_SEARCH, false)
        // When picking for chat outside search mode, an anonymous subclass reports a count of 1,
        // so only the first page exists; search mode keeps every page.
        mAdapter = if (this.forChat && !isSearch) {
            object : FavoritesPagerAdapter(this) {
                override fun getCount(): Int {
                    return 1
                }
            }
        } else {
            FavoritesPagerAdapter(this)
        }
        findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        // The tab layout builds its tabs from the adapter once it is set, so this keeps every page
        // alive, for example a limit of 1 with the single-page adapter.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = findViewById<TabLayout>(R.id.tab_layout).tabCount
        findViewById<McViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Runs the current keyword on the newly selected page so every tab shows the same
            // query; before any typing the keyword is null.
            override fun onPageSelected(position: Int) {
                val fragment = mAdapter.getItem(position) as FavoritesListFragment
                fragment.search(mKeyword)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        if (isSearch) {
            toolbar?.visibility = View.GONE
            findViewById<McSearchView>(R.id.searchView).setInputEnable(true)
            findViewById<McSearchView>(R.id.searchView).showCancelButton(true)
            findViewById<McSearchView>(R.id.searchView).setOnCancelListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onBackPressed()
                }
            })
            // Typing is acted on only after a 500 ms pause, so one pause gives one search and one
            // history entry rather than one per keystroke; RxBinding also emits the current text
            // at subscription.
            RxTextView.textChanges(findViewById<McSearchView>(R.id.searchView).editText)
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        mKeyword = it.toString()
                        // Empty text shows the history panel and makes the pager INVISIBLE,
                        // keeping its layout; non-empty text hides the history, records the query
                        // and searches the current page.
                        if (it == null || it.isEmpty()) {
                            findViewById<ConstraintLayout>(R.id.history_layout).visibility = View.VISIBLE
                            findViewById<McViewPager>(R.id.viewpager).visibility = View.INVISIBLE
                        } else {
                            findViewById<ConstraintLayout>(R.id.history_layout).visibility = View.GONE
                            findViewById<McViewPager>(R.id.viewpager).visibility = View.VISIBLE
                            addHistory(mKeyword!!)
                            val fragment = mAdapter.getItem(findViewById<ViewPager>(R.id.viewpager).currentItem) as FavoritesListFragment
                            fragment.search(mKeyword)
                        }
                    })
            // The idle handler runs once after the main queue drains, because returning false
            // removes it; it then clicks the search bar label once the layout exists.
            Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
                override fun queueIdle(): Boolean {
                    findViewById<McSearchView>(R.id.searchView).findViewById<View>(com.branoro.wrap.R.id.search_bar_label).performClick()
                    return false
                }
            })

            // History loads asynchronously; the two visibility settings below are applied at once
            // from the current text length, and the load redraws the chips when it finishes.
            getSearchHistory()
            findViewById<ConstraintLayout>(R.id.history_layout).let {
                it.visibility =
                        if (findViewById<McSearchView>(R.id.searchView).editText.length() == 0) View.VISIBLE else View.GONE
            }
            findViewById<McViewPager>(R.id.viewpager).let {
                it.visibility =
                        if (findViewById<McSearchView>(R.id.searchView).editText.length() == 0) View.INVISIBLE else View.VISIBLE
            }
            // Tapping icon_description wipes the history both in memory and in preferences.
            findViewById<TextView>(R.id.icon_description).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    clearHistory()
                }
            })
        } else {
            // Browse mode starts a search-mode copy of this activity when the search view is
            // tapped.
            findViewById<McSearchView>(R.id.searchView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    search(this@FavoritesActivity)
                }
            })
        }
        if (forChat && !isSearch) {
            findViewById<TabLayout>(R.id.tab_layout).visibility = View.GONE
        } else {
            findViewById<TabLayout>(R.id.tab_layout).visibility = View.VISIBLE
        }
        // The pager is locked whenever tabs are hidden, so swiping cannot change pages without a
        // visible tab.
        findViewById<McViewPager>(R.id.viewpager).setLocked(findViewById<TabLayout>(R.id.tab_layout).visibility == View.GONE)
        WaterMarkHelper.renderOrgMark(window.decorView)
    }

    /**
     * Redraws the chips, then shows or hides history_group through a ConstraintSet cloned from the
     * current layout. A null or empty list gives the "no search history" label with the group
     * GONE; otherwise the history label shows with the group visible.
     */
    private fun refreshHistoryUI() {
        fillFlexLayout()
        val constraintSet = ConstraintSet()
        constraintSet.clone(findViewById<ConstraintLayout>(R.id.history_layout))
        constraintSet.setVisibility(R.id.history_group, View.VISIBLE)
        if (mHistory!=null) {
            if (mHistory!!.isNotEmpty()) {
                findViewById<TextView>(R.id.label).setText(R.string.p_search_history)
                constraintSet.setVisibility(R.id.history_group, View.VISIBLE)
            } else {
                findViewById<TextView>(R.id.label).setText(R.string.p_search_no_search_history)
                constraintSet.setVisibility(R.id.history_group, View.GONE)
            }
        } else {
            findViewById<TextView>(R.id.label).setText(R.string.p_search_no_search_history)
            constraintSet.setVisibility(R.id.history_group, View.GONE)
        }
        // The delayed transition must start before applyTo so that the visibility change is
        // animated.
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.history_layout))
        constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.history_layout))
    }

    /**
     * 适配每个历史搜索标签点击搜索
     */
    private fun fillFlexLayout() {
        // The condition is true for both a null and an empty list, and either case removes every
        // chip.
        if (mHistory?.isEmpty() != false) {
            findViewById<FlexboxLayout>(R.id.history_list).removeAllViews()
            return
        }
        //复用TextView
        for (i in 0 until mHistory!!.size) {
            // Existing children are reused by index, and a new chip-styled TextView is added only
            // when none is at that position.
            var textView = findViewById<FlexboxLayout>(R.id.history_list).getChildAt(i) as TextView?
            if (textView == null) {
                textView = TextView(ContextThemeWrapper(context, R.style.SearchChipStyle))
                findViewById<FlexboxLayout>(R.id.history_list).addView(textView)
            }
            textView.text = mHistory?.get(i)
            // Setting the text also reaches the debounced subscriber, which calls addHistory
            // again; because addHistory removes the matching entry first, the list keeps one copy.
            textView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val text = (v as TextView).text
                    findViewById<McSearchView>(R.id.searchView).editText.setText(text)
                    findViewById<McSearchView>(R.id.searchView).editText.setSelection(text.length)
                    addHistory(text.toString())
                }
            })
        }
    }

    /**
     * Moves a query to the front, dropping older copies. For example, [a, b] plus "b" becomes [b,
     * a]. When an insert raises the size to 21, removeAt(20) drops the oldest entry. The list is
     * then saved as JSON under "user_search_history" for the current uid and the UI is redrawn.
     */
    private fun addHistory(searchStr: String) {
        //先清除相同的搜索记录，在添加到第一条
        mHistory?.let {
            it.remove(searchStr)
        }
        mHistory?.let {
            it.add(0, searchStr);
        }
        // Each call adds one entry, so at most one is removed here.
        if ((mHistory?.size ?: 0) > MAX_HISTORY_COUNT) {
            mHistory?.let {
                it.removeAt(MAX_HISTORY_COUNT);
            }
        }
        PreferencesBean.getInstance().getUserPreferences(getAppContext().lastUid).edit().putString("user_search_history", Gson().toJson(mHistory)).apply()
        refreshHistoryUI()
    }

    /**
     * Reads preferences on the io thread only when the in-memory list is null or empty, then
     * redraws on the main thread. A missing or empty stored string leaves mHistory unchanged. A
     * failing read or parse goes to the empty error handler, and no redraw follows.
     */
    private fun getSearchHistory() {
        Observable.just(mHistory)
                .doOnNext {
                    if (it == null || it.isEmpty()) {
                        val string = PreferencesBean.getInstance().getUserPreferences(ConnectApplication.getInstance().lastUid).getString("user_search_history", null)
                        if (TextUtils.isEmpty(string)) {
                            return@doOnNext
                        }
                        mHistory = Gson().fromJson<MutableList<String>>(string, object : TypeToken<MutableList<String>>() {}.type)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe({
                    refreshHistoryUI()
                }) {}
    }

    /**
     * Stores an empty string rather than removing the key; getSearchHistory treats an empty string
     * as no saved history.
     */
    private fun clearHistory() {
        mHistory = java.util.ArrayList()
        refreshHistoryUI()
        PreferencesBean.getInstance().getUserPreferences(getAppContext().lastUid).edit().putString("user_search_history", "").apply()
    }

    /**
     * Selection mode hides the tabs and the search view and locks paging; turning it off restores
     * all three.
     */
    override fun enableSelect(enable: Boolean) {
        findViewById<TabLayout>(R.id.tab_layout).visibility = if(enable) View.GONE else View.VISIBLE
        findViewById<McViewPager>(R.id.viewpager).setLocked(findViewById<TabLayout>(R.id.tab_layout).visibility== View.GONE)
        findViewById<McSearchView>(R.id.searchView).visibility = findViewById<TabLayout>(R.id.tab_layout).visibility
    }

    /**
     * In search mode the closing animation is turned off.
     */
    override fun finish() {
        super.finish()
        if (intent.getBooleanExtra(EXTRA_SEARCH, false)) {
            overridePendingTransition(0, 0)
        }
    }

    override fun getToolbarId(): Int {
        return com.branoro.wrap.R.id.toolbar
    }

    companion object {
        const val MAX_HISTORY_COUNT = 20
        /**
         * The same text as TRANSITION_SEARCH, but used as an intent extra key rather than a
         * transition name.
         */
        const val EXTRA_SEARCH = "search"

        const val EXTRA_FOR_CHAT = "useForChat"

        const val TRANSITION_SEARCH = "search"
        const val TRANSITION_TAB = "tab"
        const val TRANSITION_APPBAR = "appbar"

        fun start(context: Context) {
            context.startActivity(Intent(context, FavoritesActivity::class.java))
        }

        /**
         * Copies the caller's intent so its extras carry over, points it at this class and turns
         * on search mode. EXTRA_FOR_CHAT is rewritten with the current value, false when absent.
         * Zoom-in and fade-out animations replace the default ones.
         */
        fun search(context: FavoritesActivity) {
            val intent = Intent(context.intent)
            intent.component = ComponentName(context, FavoritesActivity::class.java)
            intent.putExtra(EXTRA_SEARCH, true)
            intent.putExtra(EXTRA_FOR_CHAT, context.intent.getBooleanExtra(EXTRA_FOR_CHAT, false))
            context.startActivity(intent)
            context.overridePendingTransition(com.branoro.wrap.R.anim.activity_zoom_enter, com.branoro.wrap.R.anim.activity_fade_out)
        }

        /**
         * Calls IntentExtras.navigate with a fixed name, then copies the given intent's extras
         * into a launch of this activity with EXTRA_FOR_CHAT forced to true.
         */
        fun startForChat(context: Context, intent: Intent) {
            IntentExtras.navigate("message_enter_messageMenu_favourites", null)
            val favoritesIntent = Intent(intent)
            favoritesIntent.component = ComponentName(context, FavoritesActivity::class.java)
            favoritesIntent.putExtra(EXTRA_FOR_CHAT, true)
            context.startActivity(favoritesIntent)
        }
    }
}
