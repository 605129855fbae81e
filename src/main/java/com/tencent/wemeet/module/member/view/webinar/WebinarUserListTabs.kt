/*
 * Displays the webinar member-list tabs and keeps them in step with a view model of type 17.
 * onTabInfosChanged stores a copy of the tab list and builds the indicator from each tab's title,
 * with index 0 selected first. The title and selection properties find a tab by its type through
 * findIndexByType before they change anything. A selection of type 0 or 1 goes to the registered
 * TabSelectListeners as panelist or attendee. A user's click sends the clicked tab's type to the
 * view model and does not select the tab directly.
 */
package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.wemeet.module.member.databinding.WmWebinarTabsLayoutBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.UserListTabIndicator
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 成员列表Tab
 */
@WemeetModule(name = "member")
class WebinarUserListTabs @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>,
    UserListTabIndicator.ITabClickListener {

    override val viewModelType: Int = 17

    interface TabSelectListener {
        fun selectPanelistTab()
        fun selectAttendeeTab()
    }

    /**
     * Tab descriptors in display order. A position in this list equals the indicator index, and
     * findIndexByType and onTabClick rely on that.
     */
    var mTabInfoList: Variant.List = Variant.newList()
    private val mTabSelectorListeners = mutableListOf<TabSelectListener>()

    val binding: WmWebinarTabsLayoutBinding =
        WmWebinarTabsLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Linear search that returns the position of the first tab whose type matches. It returns -1
     * when no tab matches or the list is empty. Example: for tab types [1, 0], type 0 gives index
     * 1.
     */
    private fun findIndexByType(type: Int): Int {
        var index = -1
        val it = mTabInfoList.iterator()
        while (it.hasNext()) {
            index++
            val item: Variant.Map = it.next().asMap()
            val targetType: Int =
                item.getInt("WebinarMembersTabTabInfosFields_kIntegerTabInfoType")
            if (targetType == type) {
                return index
            }
        }
        return -1
    }

    fun addTabListener(tabListener: TabSelectListener) {
        mTabSelectorListeners.add(tabListener)
    }

    @VMProperty(name = 859892)
    fun onTabButtonVisibleChanged(isVisisble: Boolean) {
        visibility = if (isVisisble) VISIBLE else GONE
    }

    @VMProperty(name = 863756)
    fun onTabInfosChanged(tabs: Variant.List) {
        mTabInfoList = tabs.copy()

        val titles = mTabInfoList.map {
            val item: Variant.Map = it.asMap()
            item.getString("WebinarMembersTabTabInfosFields_kStringTabInfoTitle")
        }

        binding.userListTabIndicator.initTabs(titles, 0, this)
    }

    /**
     * Types that are not in the current tab list are ignored. A listed type other than 0 or 1
     * still moves the indicator, but no listener is notified and the type is only logged.
     */
    @VMProperty(name = 543217)
    fun onTabSelected(type: Int) {
        val index = findIndexByType(type)
        if (index >= 0) {
            binding.userListTabIndicator.onSelectedChanged(index)
            when (type) {
                0 -> {
                    mTabSelectorListeners.forEach { it.selectPanelistTab() }
                }
                1 -> {
                    mTabSelectorListeners.forEach { it.selectAttendeeTab() }
                }
                else -> {
                    val tag = LogTag.DEFAULT
                    LoggerHolder.log(1, tag.name, "Unkown type: $type", null, "unknown_file", "unknown_method", 0)
                }
            }
        }
    }

    @VMProperty(name = 179593)
    fun onTabTitleChanged(tabInfo: Variant.Map) {
        val type = tabInfo.getInt("WebinarMembersTabTabButtonFields_kIntegerType")
        val title = tabInfo.getString("WebinarMembersTabTabButtonFields_kStringTitle")
        val index = findIndexByType(type)

        if (index >= 0) {
            // The new title is written into the stored entry as well as the indicator, so the
            // cached list matches what is displayed.
            val existTabInfo = mTabInfoList[index].asMap()
            existTabInfo.set(
                "WebinarMembersTabTabInfosFields_kStringTabInfoTitle",
                title
            )
            binding.userListTabIndicator.updateTabTitle(index, title)
        }
    }

    /**
     * The selection is not changed here. Only the clicked tab's type is sent to the view model
     * under handle id 1013456, and idx must be a valid position in mTabInfoList.
     */
    override fun onTabClick(idx: Int) {
        val type =
            mTabInfoList[idx].asMap()
                .getInt("WebinarMembersTabTabInfosFields_kIntegerTabInfoType")

        viewModel.handle(
            1013456,
            Variant.ofInt(type)
        )
    }
}
