/*
 * Draws a row of equal-width text tabs with exactly one highlighted, by a selected background and
 * white text. initTabs rebuilds the row and clamps the starting selection. A click only reports
 * the tab's index to the callback and never moves the highlight itself, so the caller must call
 * onSelectedChanged. Titles given through updateTabTitle are kept by index and replace the given
 * labels whenever initTabs runs again.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class UserListTabIndicator : LinearLayout {

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, set: AttributeSet) : super(ctx, set)
    constructor(ctx: Context, set: AttributeSet, defstyle: Int) : super(ctx, set, defstyle)

    fun currentSelect(): Int {
        return mCurSelecetd
    }

    private var mCurSelecetd = 0
    /**
     * A tab click before initTabs throws, since this is lateinit.
     */
    private lateinit var mTabClickCallback: ITabClickListener
    private val mSelResId = R.drawable.wm_bg_tabs_indicator_selected
    private val mUnSelResId = android.R.color.transparent
    /**
     * Kept apart from the child views, so removeAllViews in initTabs does not lose custom titles.
     */
    private var mTitleMap = SparseArray<String>()

    interface ITabClickListener {
        fun onTabClick(idx: Int)
    }

    /**
     * The tag is the index stored in initTabs.
     */
    val mOnClickListener: OnClickListener = OnClickListener { view ->
        val idx = view.tag as Int
        mTabClickCallback.onTabClick(idx)
    }

    fun initTabs(tabs: List<String>, defaultSelected: Int, callback: ITabClickListener) {

        mTabClickCallback = callback

        removeAllViews()
        for ((idx, item) in tabs.withIndex()) {

            val tab = TextView(this.context).apply {
                this.gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(context, R.color.wm_userlist_meeting_tab_indicator_not_selected_color))
                textSize = 14f
                layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                    weight = 1f
                }
                text = item
                // A non-empty stored title from updateTabTitle takes precedence over the list
                // label.
                if (!TextUtils.isEmpty(mTitleMap[idx])) {
                    text = mTitleMap[idx]
                }
                setBackgroundResource(mUnSelResId)
                tag = idx
                setOnClickListener(mOnClickListener)
            }
            addView(tab)
        }

        // The start index is clamped into range: with 3 tabs, 5 becomes 2 and -1 becomes 0. The
        // highlight below reads a child, so tabs must not be empty.
        mCurSelecetd = if (defaultSelected >= 0) {
            if (defaultSelected >= childCount) {
                childCount - 1
            } else {
                defaultSelected
            }
        } else {
            0
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${this} initTabs ${defaultSelected} ${mCurSelecetd}", null, "unknown_file", "unknown_method", 0)

        getChildAt(mCurSelecetd).setBackgroundResource(mSelResId)
        val child = getChildAt(mCurSelecetd) as TextView
        child.setTextColor(Color.WHITE)
    }

    /**
     * An index at or past childCount is ignored and leaves the selection as it was. Otherwise the
     * old tab is reset before the new one is highlighted, so passing the current index leaves it
     * highlighted.
     */
    fun onSelectedChanged(newSelected: Int) {
        if (newSelected >= childCount) {
            return
        }
        getChildAt(mCurSelecetd).setBackgroundResource(mUnSelResId)
        val curChild = getChildAt(mCurSelecetd) as TextView
        curChild?.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.wm_userlist_meeting_tab_indicator_not_selected_color
            )
        )

        getChildAt(newSelected).setBackgroundResource(mSelResId)

        val child = getChildAt(newSelected) as TextView
        child.setTextColor(Color.WHITE)

        mCurSelecetd = newSelected
    }

    fun updateTabTitle(idx: Int, title: String) {
        // The title is stored even when the tab does not exist yet, so a later initTabs applies
        // it.
        mTitleMap.put(idx, title)
        if (idx >= childCount) {
            return
        }
        val child = getChildAt(idx) as TextView
        child.text = title;

    }
}
