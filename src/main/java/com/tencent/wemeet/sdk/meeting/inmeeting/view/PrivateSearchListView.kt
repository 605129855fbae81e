/*
 * Shows meeting search results in a vertical list of user rows grouped under in-meeting and
 * waiting section headers. handleMainSceneData flattens mInMeetingData and mInWaitingData into one
 * list of maps, inserting header maps and optionally capping each section, then passes it to
 * notifyUserListSetChanged. The adapter chooses a holder for each row from keys in its map.
 * UserHolder binds user rows and forwards taps to the listener from setItemOnClickListener, but
 * only while it holds user info.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.view.viewholder.InMeetingSectionViewHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class PrivateSearchListView : SearchListView {

    /**
     * Called by UserHolder.onSingleTap with the tapped row's map; while it is null, taps do
     * nothing.
     */
    private var itemClickListener: ((map: Variant.Map) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        layoutManager = LinearLayoutManager(context)
        itemAnimator = null
        adapter =
            UserSearchResultListAdapter()
    }

    internal inner class UserSearchResultListAdapter :
        MultiTypeBindableAdapter<Variant.Map>() {
        override fun createViewHolder(
            inflater: MultiTypeBindableAdapter.SimpleLayoutInflater,
            viewType: Int
        ): BindableViewHolder<Variant.Map> {
            // Both section types share one layout, and the boolean tells the holder whether it is
            // the in-meeting header (true) or the waiting header (false).
            return when (viewType) {
                VIEW_TYPE_USER ->
                    UserHolder(
                        inflater.inflate(R.layout.wm_item_private_chat_member_select_item)
                    )

                VIEW_TYPE_MEETING_SECTION ->
                    InMeetingSectionViewHolder(inflater.inflate(R.layout.wm_in_meeting_section_item), true, mCallBack)

                VIEW_TYPE_WAITING_SECTION ->
                    InMeetingSectionViewHolder(inflater.inflate(R.layout.wm_in_meeting_section_item), false, mCallBack)

                else -> {
                    // getItemViewType only returns the three constants, so this is reached only if
                    // the two methods stop matching.
                    throw IllegalArgumentException("viewType not find")
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            val data = data[position]
            // A "user_index" key makes the row a user row whatever its UI type. Otherwise 0 and 2
            // are the header maps built by handleMainSceneData, 1 and 3 are users, and any other
            // value throws, so every row needs one of these.
            if (data.has("user_index")) return VIEW_TYPE_USER
            return when (data.get("in_meeting_search_ui_type").asInt()) {
                0 -> VIEW_TYPE_MEETING_SECTION
                1, 3 -> VIEW_TYPE_USER
                2 -> VIEW_TYPE_WAITING_SECTION
                else -> throw IllegalArgumentException()
            }
        }
    }

    internal inner class UserHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView),
        PrivateChatSelectMemberUserItemView.Callback {

        /**
         * Non-null means a tap on this row is forwarded; each path in onBind sets or clears it.
         */
        private var userInfo: Variant.Map? = null

        /**
         * Reported by the item view after bind; storing it makes later taps on the row pass
         * through.
         */
        override fun onUserItemUpdate(map: Variant.Map) {
            this.userInfo = map.copy()
        }

        override fun onBind(pos: Int, item: Variant.Map) {
            val view: PrivateChatSelectMemberUserItemView =
                itemView as PrivateChatSelectMemberUserItemView
            // For status 1, 6 or 7 the view binds itself and the row stays untappable until it
            // calls onUserItemUpdate. For 2 to 5 the fields are set directly and the row is
            // tappable at once. Any other status is only logged.
            val type = item.getInt("status")
            when (type) {
                1, 6, 7 -> {
                    userInfo = null
                    view.setCallback(this)
                    view.bind(item.variant)
                }
                2, 3, 4, 5 -> {
                    userInfo = item.copy()
                    view.updateText(
                        item.getString("title"),
                        null
                    )
                    view.updateCheckState(item.getBoolean("checked"))
                    view.updateIconGroup(type)
                }
                else -> {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "unknown type $type", null, "unknown_file", "unknown_method", 0)
                }
            }
        }

        override fun onSingleTap(pos: Int, item: Variant.Map) {
            if (userInfo == null) return
            // The listener receives the bound item, not the stored userInfo.
            this@PrivateSearchListView.itemClickListener?.invoke(item)
        }
    }

    /**
     * Returns the row count, headers included. With 5 in-meeting and 3 waiting rows, both caps 2
     * and headers on: 1 + 2 + 1 + 2 = 6.
     */
    override fun handleMainSceneData(): Int {
        val mainSceneData = mutableListOf<Variant.Map>()
        if (mInMeetingData.isNotEmpty()) {
            if (mNeedSetionHeader) {
                // 添加分割线
                val header = Variant.newMap()
                header.set("section_title", inMeetingSectionDesc)
                header.set("in_meeting_search_ui_type", 0)
                // 只有是等待列表存在或者是webianr更多，正在会议列表更多才有用
                val showMoreTitle = if (mInWaitingData.size > 0 || isWebianr) mInMeetingMoreDesc else ""
                header.set("show_more_title", showMoreTitle)
                header.set("section_had_more", showMoreTitle.isNotEmpty())
                mainSceneData.add(header)
                // 如果正在会议的数据 大于 设置的数，且正在等待的数据不为空
                if (mInMeetingMaxCount > 0 && mInMeetingData.size > mInMeetingMaxCount && mInWaitingData.size > 0) {
                    mainSceneData.addAll(mInMeetingData.subList(0, mInMeetingMaxCount))
                } else {
                    mainSceneData.addAll(mInMeetingData)
                }
            } else {
                // With no section header, rows are added uncapped.
                mainSceneData.addAll(mInMeetingData)
            }
        }

        // The waiting header is added whenever there are waiting rows, whether or not
        // mNeedSetionHeader is set.
        if (mInWaitingData.isNotEmpty()) {
            // 添加分割线
            val header = Variant.newMap()
            header.set("section_title", inWaitingSectionDesc)
            header.set("in_meeting_search_ui_type", 2)
            header.set("show_more_title", mInWaitingMoreDesc)
            header.set("section_had_more", mInWaitingMoreDesc.isNotEmpty())
            mainSceneData.add(header)

            // 如果正在等待列表的数据 大于 设置的数，且正在会议的数据不为空
            if (mInWaitingMaxCount > 0 && mInWaitingData.size > mInWaitingMaxCount && mInMeetingData.size > 0) {
                mainSceneData.addAll(mInWaitingData.subList(0, mInWaitingMaxCount))
            } else {
                mainSceneData.addAll(mInWaitingData)
            }
        }
        notifyUserListSetChanged(mainSceneData)
        return mainSceneData.size
    }

    companion object {

        /**
         * Values returned by getItemViewType and matched in createViewHolder.
         */
        const val VIEW_TYPE_USER = 0
        const val VIEW_TYPE_MEETING_SECTION = 1
        const val VIEW_TYPE_WAITING_SECTION = 2
    }

    fun setItemOnClickListener(listener: (map: Variant.Map) -> Unit) {
        this.itemClickListener = listener
    }
}
