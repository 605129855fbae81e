/*
 * Backs a list header row that holds a UserListTabIndicator. setupIndicator either removes the
 * indicator or builds two tabs, in-meeting first and waiting-room second, with the tab at the
 * index given at construction selected. Tab clicks are filtered so that only a click on a
 * different tab reaches the listener stored by setTabClickListener. updateTitle later renames a
 * tab in place. onBind does nothing, so the row changes only through these calls.
 */
package com.tencent.wemeet.module.member.view.viewholder

import android.view.View
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.UserListTabIndicator
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlin.properties.Delegates

class HeaderIndicatorHolder constructor(itemView: View, index: Int) :
    BindableViewHolder<Variant.Map>(itemView) {
    /**
     * Selected tab position, fixed at construction; it is passed to initTabs and also used to drop
     * clicks on the tab that is already selected.
     */
    private var mIndex by Delegates.notNull<Int>()
    private var mClickListener: UserListTabIndicator.ITabClickListener? = null

    init {
        mIndex = index
    }

    fun setTabClickListener(listener: UserListTabIndicator.ITabClickListener) {
        this.mClickListener = listener
    }

    override fun onBind(pos: Int, item: Variant.Map) {}

    fun setupIndicator(showWaiting: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${this} setupIndicator $mIndex", null, "unknown_file", "unknown_method", 0)
        val tabIndicator = itemView.findViewById<UserListTabIndicator>(R.id.indicator)
        if (showWaiting) {
            val mList = ArrayList<String>()
            mList.add(tabIndicator.context.getString(R.string.wm_MemberTabInMeeting))
            if (showWaiting) {
                mList.add(tabIndicator.context.getString(R.string.wm_MemberTabInWaitingRoom))
            }
            // The wrapper compares the clicked index with mIndex. For example, with mIndex 0 a tap
            // on tab 0 is swallowed and a tap on tab 1 forwards 1 to mClickListener, if one is
            // set.
            tabIndicator.initTabs(mList, mIndex, object : UserListTabIndicator.ITabClickListener {
                override fun onTabClick(index: Int) {
                    if (index != mIndex) {
                        mClickListener?.onTabClick(index)
                    }
                }
            })
            tabIndicator.visibility = View.VISIBLE
        } else {
            // Without a waiting room the indicator is GONE, so it takes no layout space, and its
            // tabs are not initialised.
            tabIndicator.visibility = View.GONE
        }
    }

    /**
     * Looks the indicator up again on each call instead of caching it, then passes index and title
     * straight to updateTabTitle.
     */
    fun updateTitle(index: Int, title: String) {
        val tabIndicator = itemView.findViewById<UserListTabIndicator>(R.id.indicator)
        tabIndicator.updateTabTitle(index, title)
    }

}
