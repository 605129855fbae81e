/*
 * Builds the member search result list shown during a meeting, merging in-meeting users and
 * waiting-room users into one RecyclerView. handleMainSceneData flattens the two source lists kept
 * by the SearchListView base into a single list of Variant.Map rows, adding section header maps
 * and cutting a section down to its max count, then passes the result to notifyUserListSetChanged.
 * The inner adapter picks a view type from each row's keys, and user actions go to the base
 * class's mCallBack, with waiting-room actions passing through mWatingRoomCallBack.
 * setMemberMenuDialogView should be called before rows are bound, because the dialog is handed to
 * holders only when they are created.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.viewholder.UserViewHolder
import com.tencent.wemeet.module.member.view.waitingroom.WaitingRoomItemView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchListView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.viewholder.InMeetingSectionViewHolder

@WemeetModule(name = "member")
class InMeetingUserSearchResultListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SearchListView(context, attrs, defStyleAttr) {

    /**
     * Null until setMemberMenuDialogView is called; holders created earlier keep whatever value
     * was set at their creation.
     */
    private var mMemberMenuDialogView: InMeetingMemberMenuDialogView? = null

    init {
        layoutManager = LinearLayoutManager(context)
        itemAnimator = null
        adapter = UserSearchResultListAdapter()
    }

    // 组装会中和等候室的搜索结果列表
    override fun handleMainSceneData(): Int {
        // Header rows are maps with in_meeting_search_ui_type 0 (meeting) or 2 (waiting), the
        // values getItemViewType turns into the two section view types.
        val totalList = ArrayList<Variant.Map>()
        // 插入会中数据
        if (mInMeetingData.isNotEmpty()) {
            if (mNeedSetionHeader) {
                val meetingSection = Variant.newMap()
                meetingSection.set("section_title", inMeetingSectionDesc)
                meetingSection.set("in_meeting_search_ui_type", 0)
                totalList.add(meetingSection)

                // 判断是否展示更多
                if (mInMeetingMaxCount > 0 && mInMeetingData.size > mInMeetingMaxCount && mInWaitingData.size > 0) {
                    // Truncation happens only when the max is positive, the list exceeds it and
                    // the waiting section also has rows: with max 3, five in-meeting users and one
                    // waiting user, the list gets the header plus the first 3 users; with no
                    // waiting users, all five are shown.
                    meetingSection.set("show_more_title", mInMeetingMoreDesc)
                    meetingSection.set("section_had_more", true)

                    // 放入最大数据量
                    val meetingNumList = mInMeetingData.subList(0, mInMeetingMaxCount)
                    totalList.addAll(meetingNumList)
                } else {
                    meetingSection.set("show_more_title", "")
                    meetingSection.set("section_had_more", false)
                    totalList.addAll(mInMeetingData)
                }
            } else {
                // Without a header there is no "more" entry, so every in-meeting row is added.
                totalList.addAll(mInMeetingData)
            }
        }

        // 插入等候数据
        if (mInWaitingData.isNotEmpty()) {
            // The waiting header is added whether or not mNeedSetionHeader is set.
            val waitingSection = Variant.newMap()
            waitingSection.set("section_title", inWaitingSectionDesc)
            waitingSection.set("in_meeting_search_ui_type", 2)
            totalList.add(waitingSection)

            // 判断是否展示更多
            if (mInWaitingMaxCount > 0 && mInWaitingData.size > mInWaitingMaxCount && mInMeetingData.size > 0) {
                waitingSection.set("show_more_title", mInWaitingMoreDesc)
                waitingSection.set("section_had_more", true)
                val waitingNumList = mInWaitingData.subList(0, mInWaitingMaxCount)
                totalList.addAll(waitingNumList)
            } else {
                waitingSection.set("show_more_title", "")
                waitingSection.set("section_had_more", false)
                totalList.addAll(mInWaitingData)
            }
        }

        notifyUserListSetChanged(totalList)
        // The count includes header rows, not just users.
        return totalList.size
    }

    fun setMemberMenuDialogView(view: InMeetingMemberMenuDialogView?) {
        mMemberMenuDialogView = view
    }

    inner class UserSearchResultListAdapter : MultiTypeBindableAdapter<Variant.Map>() {
        override fun createViewHolder(
            inflater: SimpleLayoutInflater,
            viewType: Int,
        ): BindableViewHolder<Variant.Map> = when (viewType) {
            VIEW_TYPE_INMEETING_USER -> {
                val holder =
                    UserViewHolder(inflater.inflate(R.layout.wm_in_meeting_user_info_item))
                // Only in-meeting user holders get the menu dialog; invite rows are created
                // without it.
                holder.setMemberMenuDialog(mMemberMenuDialogView)
                holder
            }
            VIEW_TYPE_INVITING_USER -> {
                UserViewHolder(inflater.inflate(R.layout.wm_in_meeting_user_invite_item))
            }
            VIEW_TYPE_MEETING_SECTION -> {
                InMeetingSectionViewHolder(inflater.inflate(R.layout.wm_in_meeting_section_item),
                    true,
                    mCallBack)
            }
            VIEW_TYPE_WAITING_SECTION -> {
                InMeetingSectionViewHolder(inflater.inflate(R.layout.wm_in_meeting_section_item),
                    false,
                    mCallBack)
            }
            VIEW_TYPE_WAITING_DATA -> {
                WaitingRoomItemsViewHolder(inflater.inflate(R.layout.wm_item_waiting_room) as WaitingRoomItemView,
                    mWatingRoomCallBack)
            }
           else -> {
                // Any view type not returned by getItemViewType ends up here.
                throw ViewTypeIllegalArgumentException("viewType not find")
            }
        }

        override fun getItemViewType(position: Int): Int {
            // A null row at this position throws here.
            val map: Variant.Map = data[position]!!
            // Any row carrying an "index" key is treated as an in-meeting user before its ui type
            // is read.
            return if (map.has("index")) {
                VIEW_TYPE_INMEETING_USER
            } else {
                when(map.get("in_meeting_search_ui_type").asInt()) {
                    0 -> {
                        VIEW_TYPE_MEETING_SECTION
                    }
                    1 -> {
                        // Status 0 selects the in-meeting layout; any other status selects the
                        // invite layout.
                        if (map.getInt("status") == 0) {
                            VIEW_TYPE_INMEETING_USER
                        } else {
                            VIEW_TYPE_INVITING_USER
                        }
                    }
                    2 -> {
                        VIEW_TYPE_WAITING_SECTION
                    }
                    3 -> {
                        VIEW_TYPE_WAITING_DATA
                    }
                    else -> throw IllegalArgumentException()
                }
            }
        }
    }

    /**
     * Thrown by createViewHolder when the view type is not one of the five constants.
     */
    class ViewTypeIllegalArgumentException(msg: String) : IllegalArgumentException(msg)

    companion object {
        /**
         * These values are what getItemViewType returns and createViewHolder switches on.
         */
        const val VIEW_TYPE_INMEETING_USER = 0
        const val VIEW_TYPE_INVITING_USER = 1
        const val VIEW_TYPE_MEETING_SECTION = 2
        const val VIEW_TYPE_WAITING_SECTION = 3
        const val VIEW_TYPE_WAITING_DATA = 4

    }

    /**
     * Each action is forwarded to the matching mCallBack method; when mCallBack is null the action
     * is dropped.
     */
    private var mWatingRoomCallBack: WaitingRoomItemsViewHolder.IActionCallback =
        object : WaitingRoomItemsViewHolder.IActionCallback {
            override fun onClick(item: Variant.Map) {
                mCallBack?.waitingRoomUserClick(item)
            }

            override fun onAllow(item: Variant.Map) {
                mCallBack?.waitingRoomAllow(item)
            }

            override fun onRemove(item: Variant.Map) {
                mCallBack?.waitingRoomRemove(item)
            }

        }

}
