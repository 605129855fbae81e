/*
 * Shows one recurring meeting's header and its paged list of occurrences, and passes user actions
 * to a StatefulViewModel as numeric codes. On inflate it reads the meeting map from the host
 * activity's intent and sets up the RecyclerView. Once the view model attaches, it sends that map
 * with code 1300. The view model answers through the @VMProperty methods, which fill the header,
 * replace the list, set the remaining-meetings flag, open an action sheet or request navigation.
 * The `loading` and `hasRemainingMeetings` fields are shared by the scroll listener and the list
 * callbacks, so at most one page request is pending at a time.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleActivity
import com.tencent.wemeet.module.schedulemeeting.databinding.WmPeriodMeetingListViewBinding
import com.tencent.wemeet.module.schedulemeeting.modules.navigate
import com.tencent.wemeet.module.schedulemeeting.modules.navigateGlobally
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.putVariant
import com.tencent.wemeet.sdk.appcommon.toBundle
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.meeting.premeeting.home.Constant
import com.tencent.wemeet.sdk.util.constant.ViewDefineConstant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "schedule_meeting")
class PeriodMeetingListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    /**
     * Inflated with this layout as parent, so the bound views become children of this
     * ConstraintLayout.
     */
    val binding: WmPeriodMeetingListViewBinding = WmPeriodMeetingListViewBinding.inflate(LayoutInflater.from(context), this)

    private val adapter = PeriodListAdapter()
    /**
     * Set first from the intent, then replaced by each onMeetingInfoUpdate; queryByMeetingId needs
     * it set before the view model attaches.
     */
    private lateinit var meetingInfo: Variant.Map

    /**这里存的是列表的滚动位置，初始时为null，更新时调用savePositionState()函数方法存储，用作新数据的回填准备**/
    private var meetingListPositionState: Any? = null
    /**
     * True from when a page request is sent until the next list arrives or the view model reports
     * no more meetings.
     */
    private var loading = false
    /**
     * Kept up to date on every scroll so the idle-state check can compare it with the item count.
     */
    private var lastVisibleItemPosition = 0
    /**
     * While true, the rebuilt list ends with an extra "more" row and reaching the bottom may
     * request another page.
     */
    private var hasRemainingMeetings = true

    /**
     * One listener is shared by the three bound views and dispatches on view id; other ids are
     * ignored.
     */
    private val clickListener = View.OnClickListener {
        when(it.id) {
            R.id.ivPeriodListMore -> {
                getViewModel().handle(1303)
            }
            R.id.ivPeriodListBack -> {
                getActivity().finish()
            }
            R.id.btnPeriodListJoinMeeting -> {
                getViewModel().handle(1306)
            }
        }
    }
    private val recyclerViewScrollListener =  object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            lastVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            // Only checks for more data once scrolling has stopped and at least one row is laid
            // out.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemCount> 0) {
                // With 20 items, lastVisibleItemPosition 19 >= 19 passes, so fully showing the
                // last row, normally the "more" row, triggers the request.
                if (lastVisibleItemPosition >= totalItemCount - 1) {
                    // The loading flag blocks repeat requests while one is pending; it is set
                    // before handle() is called.
                    if (hasRemainingMeetings && !loading) {
                        loading = true
                        getViewModel().handle(1301)
                    }
                }
            }
        }
    }


    /**
     * A tap on a list item sends code 1304 with that row's map to the view model.
     */
    init {
        adapter.setContext(context)
        adapter.setItemClickListener(object : PeriodListAdapter.PeriodSubItemCallBack {
            override fun onClick(pos: Int, item: Variant.Map) {
                getViewModel().handle(1304, item)
            }
        })
    }

    override val viewModelType: Int get() = 6

    /**
     * The intent has to be read here, before onViewModelAttached calls queryByMeetingId, which
     * uses meetingInfo.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val intent = getActivity().intent
        updateInfoFromIntent(intent)
        // The decoration is added before the layout manager and adapter are set; it is passed only
        // the context.
        binding.listPeriodListInfoList.addItemDecoration(PeriodListStickHeaderDecoration(context))
        binding.listPeriodListInfoList.layoutManager = LinearLayoutManager(context)
        binding.listPeriodListInfoList.adapter = adapter
        binding.listPeriodListInfoList.addOnScrollListener(recyclerViewScrollListener)
        binding.ivPeriodListMore.setOnClickListener(clickListener)
        binding.ivPeriodListBack.setOnClickListener(clickListener)
        binding.btnPeriodListJoinMeeting.setOnClickListener(clickListener)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        queryByMeetingId()
    }

    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onStateChange $value", null, "unknown_file", "unknown_method", 0)
    }

    private fun queryByMeetingId() {
        val vm = getViewModel()
        vm.handle(1300, meetingInfo)
    }
    /**
     * Adds one button per action map, using its "title" and marking it destructive when its
     * "destructive" flag is true; pressing it sends code 1305 with that map.
     */
    private fun showMoreActionSheet(actions: Variant.List) {
        val asi = ActionSheetHolder.get(this)
        for (i in 0 until actions.sizeDeprecated()) {
            val action = actions[i].asMap().copy()
            asi?.addButton(
                action.getString("title"),
                0,
                if (action.getBoolean("destructive")) 1 else 0,
                0
            ) { _, _, _ ->
                getViewModel().handle(1305, action)
            }
        }
        // Any button press also dismisses the sheet, so action buttons need no close logic of
        // their own.
        asi?.setOnButtonClickListener { dialog, label, _ ->
            asi.dismissAnimated()
        }
        asi?.addCancelButton(com.tencent.wemeet.module.base.R.string.wm_cancel)
        asi?.showAnimated()

    }

    /**
     * A null intent leaves meetingInfo unset; a non-null intent must carry the "meeting_info"
     * bundle, or the !! throws.
     */
    private fun updateInfoFromIntent(intent: Intent?) {
        if(intent == null){
            return
        }
        meetingInfo = intent.getBundleExtra("meeting_info")?.toVariant()!!
    }

    /**
     * Turns the flat list into content rows only: each title row (type 0) is dropped, and its
     * title and subtitle are copied onto every content row after it. For [T1, a, b, T2, c], a and
     * b get T1's text and c gets T2's.
     */
    fun forMeetingListUpdate(list: Variant.List) {
        var lastTitle = ""
        var lastSubTitle = ""
        val tempList = arrayListOf<Variant.Map>()
        for (i in 0 until list.sizeDeprecated()) {
            val meetingItem = list[i].asMap().copy()
            if(meetingItem["type"].asInt() == 0) { // title
                lastTitle = meetingItem["title"].asString()
                lastSubTitle = meetingItem["subtitle"].asString()
            }
            else {// content
                meetingItem["title"] = lastTitle
                meetingItem["subtitle"] = lastSubTitle
                tempList.add(meetingItem)
            }
        }
        // The closing "more" row reuses the last title seen, so it falls under the same header as
        // the final content rows.
        if(hasRemainingMeetings) {
            val moreItem = Variant.CREATOR.newMap()
            moreItem.set("title", lastTitle)
            moreItem.set("subtitle", lastSubTitle)
            moreItem.set("more", true)
            tempList.add(moreItem)
        }
        // The position saved in onUpdateMeetingList is restored after the data is swapped, so a
        // loaded page does not jump the list back to the top.
        adapter.notifyDataSetChanged(tempList)
        restorePositionState(meetingListPositionState)

    }

    /**恢复列表滑动位置的函数方法，用于新数据加载之后恢复上次更新时的位置**/
    fun restorePositionState(state: Any?) {
        // Accepts only what savePositionState returns, an IntArray of [position, offset]; null or
        // other values are ignored.
        if (state !is IntArray) return
        if (state.size < 2) return
        val firstVisibleItemPosition = state[0] // 列表中第一个可见元素对应的position
        val offset = state[1] // 列表中第一个可见元素的顶部距离`RecyclerView`顶部的距离
        (binding.listPeriodListInfoList.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(firstVisibleItemPosition, offset)
    }


    /**
     * Returns [first visible position, that view's top in pixels]; if no view is found for the
     * position, the offset falls back to 0.
     */
    fun savePositionState(): Any {
        // 利用`RecyclerView`记住 Scroll 位置
        val layoutManager =
            (binding.listPeriodListInfoList.layoutManager as LinearLayoutManager)
        // 列表中第一个可见元素对应的position
        val firstVisibleItemPosition =
            layoutManager.findFirstVisibleItemPosition()
        // 根据position获取列表中第一个可见元素View
        val view = layoutManager.findViewByPosition(firstVisibleItemPosition)
        // 列表中第一个可见元素的顶部距离`RecyclerView`顶部的距离
        val offset = view?.top ?: 0
        return intArrayOf(firstVisibleItemPosition, offset)
    }

    //region compnent message for api
    @VMProperty(name = 1106)
    fun onShowMoreActionSheet(list: Variant.List) {
        showMoreActionSheet(list)
    }

    /**
     * Besides filling the header, this replaces meetingInfo, so later uses of meetingInfo see this
     * map and not the intent's.
     */
    @VMProperty(name = 1101)
    fun onMeetingInfoUpdate(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onMeetingInfoUpdate:$data", null, "unknown_file", "unknown_method", 0)
        this.meetingInfo = data

        val tvPeriodListTimeZone = data.getString("time_zone_text")
        // An empty time-zone string hides the label with GONE, so it takes no space in the layout.
        if(tvPeriodListTimeZone.isNotEmpty()) {
            binding.tvPeriodListTimeZone.text = tvPeriodListTimeZone
            binding.tvPeriodListTimeZone.visibility = VISIBLE
        }
        else {
            binding.tvPeriodListTimeZone.visibility = GONE
        }
        binding.tvPeriodListTitle.text = data.getString("subject")
        binding.tvPeriodListRecurse.text = data.getString("recurring_rule_text")
        binding.tvPeriodListEndTime.text = data.getString("until_rule_text")
        binding.ivPeriodListMore.visibility = if(data.getBoolean("more_button_hidden")) GONE else VISIBLE
        // The adapter only gets a flag: whether "recurring_type" equals 4.
        adapter.setRecurringTypeMonth(data.getInt("recurring_type") == 4)
    }


    /**
     * The scroll position is saved before the adapter changes, since after the swap it would
     * describe the new data.
     */
    @VMProperty(name = 1103)
    fun onUpdateMeetingList(list: Variant.List) {
        // Clearing loading here allows the next bottom-of-list scroll to request another page.
        loading = false
        meetingListPositionState = savePositionState()
        forMeetingListUpdate(list.copy())
    }

    @VMProperty(name = 1100)
    fun onUiDataUpdate(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUiDataUpdate:$data", null, "unknown_file", "unknown_method", 0)
        binding.btnPeriodListJoinMeeting.text = data.getString("join_button_text")
    }

    /**
     * Chooses a route by "action": 3 uses navigate with a Bundle, 0 uses navigateGlobally with the
     * Bundle turned into a Variant, 1 opens ScheduleActivity; any other value does nothing.
     */
    @VMProperty(name = 1107)
    fun handleActionResult(result: Variant.Map) {
        val meetingItem = result["meeting_item"].asMap()
        val scheme = result["scheme"].asString()
        when(result.getInt("action")) {
            3 -> {
                context.navigate(
                    scheme,
                    Bundle().apply {
                        putString("scheme_url", Constant.FromWhere.PERIOD_LIST.type)
                        putLong("meeting_id", meetingItem.getInteger("meeting_id"))
                        putVariant("meeting_item", meetingItem)
                    }
                )
            }
            0 -> {
                context.navigateGlobally(
                    scheme,
                    Bundle().apply {
                        putVariant("meetingItem", meetingItem)
                        putString("nickname", meetingItem.getString("nickname"))
                    }.toVariant(),
                )
            }
            1 -> {
                // The result comes back to the host activity under REQUEST_CODE_FOR_SCHEDULE.
                getActivity().startActivityForResult(
                    Intent(getActivity(), ScheduleActivity::class.java)
                        .putExtra("schedule_modify", true)
                        .putExtra("meeting_id", meetingItem.getInteger("meeting_id"))
                        .putExtra("modify_type", ViewDefineConstant.ModifyType.PERIOD.type)
                        .putExtra("modify_type_period_from", ViewDefineConstant.ModifyTypePeriodFrom.PERIOD_LIST.type)
                        .putExtra("meetingItem", meetingItem.toBundle()),
                    REQUEST_CODE_FOR_SCHEDULE
                )
            }
        }
    }

    @VMProperty(name = 1104)
    fun hasRemainingMeetings(isHasMore: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "hasRemainingMeetings:$isHasMore", null, "unknown_file", "unknown_method", 0)
        // When false, later list updates leave out the "more" row and the scroll listener stops
        // requesting pages.
        hasRemainingMeetings = isHasMore
       // Clears a pending load so the flag does not stay set when no further list update will
       // clear it.
       if(!isHasMore) {
           loading = false
       }
    }

    //endregion
    companion object {
        const val TAG = "PeriodMeetingListView"
        const val REQUEST_CODE_FOR_SCHEDULE = 10000
    }
}
