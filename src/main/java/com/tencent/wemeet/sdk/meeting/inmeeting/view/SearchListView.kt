/*
 * A RecyclerView that shows participant search results in two groups, in-meeting and waiting room.
 * Each group is held as a list of Variant.Map rows, and each row is tagged with
 * in_meeting_search_ui_type: 0 and 2 mark section headers, and 1 and 3 mark in-meeting and waiting
 * rows. searchResult or handleSearchKeyNull fill the lists. handleSearchViewData then builds one
 * header plus the rows for the current scene and hands them to the adapter. The adapter must be a
 * BaseBindableAdapter of Variant.Map and must be attached before these calls, because
 * notifyUserListSetChanged casts it. mScene decides which list is shown, so setScene should come
 * before the data calls.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter

open class SearchListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var mCallBack: Callback? = null

    var mScene: Int = 0
    var isWebianr: Boolean = false
    var mNeedSetionHeader: Boolean = false

    var mInMeetingData: MutableList<Variant.Map> = mutableListOf()
    var mInMeetingNeedSectionDesc: Boolean = false
    var inMeetingSectionDesc: String = ""
        private set
    var mInMeetingMoreDesc: String = ""
    var mInMeetingMaxCount = 0

    var mInWaitingData: MutableList<Variant.Map> = mutableListOf()
    var mInWaitingNeedSectionDesc: Boolean = false
    var inWaitingSectionDesc: String = ""
        private set
    var mInWaitingMoreDesc: String = ""
    var mInWaitingMaxCount = 0


    interface Callback {
        fun sectionClick(inMeeting: Boolean)
        fun waitingRoomUserClick(item: Variant.Map)
        fun waitingRoomRemove(item: Variant.Map)
        fun waitingRoomAllow(item: Variant.Map)
    }

    init {
        overScrollMode = OVER_SCROLL_NEVER
    }

    // Numeric entries (types 4 and 6) are wrapped as an index map; others are copied as maps
    private fun warpUserInfoToMap(userInfo: Variant): Variant.Map {
        if (userInfo.type() == 4 || userInfo.type() == 6) {
            return Variant.ofMap("index" to userInfo.asInteger())
        }
        return userInfo.asMap().copy()
    }

    /**
     * This empties both groups and shows an empty list with no header row.
     */
    fun cancelSearch() {
        mInMeetingData.clear()
        mInWaitingData.clear()
        notifyUserListSetChanged(mutableListOf())
    }

    // Scene 0: main search, 1: in meeting, 2: waiting room
    fun handleSearchKeyNull(inMeetingList: Variant.List?, inWaitingList: Variant.List?) = run {
        // The run returns this when's value. Scenes 1 and 2 return handleSearchViewData's row
        // count, scene 0 returns handleMainSceneData's value, and any other scene returns 0
        // without touching the adapter.
        when (mScene) {
            1 -> {
                Log.i("MeetingSearchResultView", "$inMeetingList")
                mInMeetingData.clear()
                inMeetingList?.run {
                    // The size check guards the do-while, which would otherwise run once even for
                    // an empty list; a size of 3 visits indexes 0, 1 and 2.
                    this.sizeDeprecated().takeIf { size -> size > 0 }?.run {
                        var i = 0
                        do {
                            val user = warpUserInfoToMap(inMeetingList[i++])
                            user.set("in_meeting_search_ui_type", 1)
                            mInMeetingData.add(user)
                        } while (i < this)
                    }
                }
                handleSearchViewData()
            }
            2 -> {
                Log.i("MeetingSearchResultView", "$inWaitingList")
                mInWaitingData.clear()
                inWaitingList?.run {
                    this.sizeDeprecated().takeIf { size -> size > 0 }?.run {
                        var i = 0
                        do {
                            // Waiting-room entries skip warpUserInfoToMap, so each one must
                            // already be a map.
                            val user = inWaitingList[i++].asMap().copy()
                            user.set("in_meeting_search_ui_type", 3)
                            mInWaitingData.add(user)
                        } while (i < this)
                    }
                }
                handleSearchViewData()
            }
            0 -> {
                // Scene 0 drops both groups and leaves the content to handleMainSceneData.
                mInWaitingData.clear()
                mInMeetingData.clear()
                handleSearchViewData()
            }
            else -> 0
        }
    }


    fun handleSearchViewData() = run {
        when (mScene) {
            1 -> {
                // 显示入会人列表
                val result = mutableListOf<Variant.Map>()
                // The header is always at position 0, and its "more" flag is always false here.
                val sectionData = Variant.newMap()
                sectionData["section_title"] = inMeetingSectionDesc
                sectionData["show_more_title"] = mInMeetingMoreDesc
                sectionData["section_had_more"] = false
                sectionData["in_meeting_search_ui_type"] = 0
                result.add(sectionData)
                result.addAll(mInMeetingData)
                notifyUserListSetChanged(result)
                // This returns the number of user rows without the header; for example, 3 users
                // give a result size of 4 and a return value of 3.
                result.size - 1
            }
            2 -> {
                // 等候室列表
                val result = mutableListOf<Variant.Map>()
                val sectionData = Variant.newMap()
                sectionData["section_title"] = inWaitingSectionDesc
                sectionData["show_more_title"] = mInWaitingMoreDesc
                sectionData["section_had_more"] = false
                // Waiting-room headers use type 2, so the adapter can tell them apart from
                // in-meeting headers (type 0).
                sectionData["in_meeting_search_ui_type"] = 2
                result.add(sectionData)
                result.addAll(mInWaitingData)
                notifyUserListSetChanged(result)
                result.size - 1
            }
            0 -> {
                // 默认main搜索
                handleMainSceneData()
            }
            else -> 0
        }
    }

    // Main search scene data; subclasses may override
    open fun handleMainSceneData() = run {
        // The default shows nothing new and reports 0 rows.
        0
    }

    fun isInMainSearch() = mScene == 0

    fun notifyUserListSetChanged(data: List<Variant.Map>) {
        (adapter as BaseBindableAdapter<Variant.Map>).notifyDataSetChanged(data)
        // Every refresh jumps back to the top of the list.
        scrollToPosition(0)
    }

    fun searchResult(newValue: Variant.Map) = run {
        // If this key is absent, the in-meeting list is cleared but the previous section and
        // "more" texts are kept.
        newValue.getMap("in_meeting_search_info")?.let {
            // 与会人数据
            inMeetingSectionDesc = it["section_desc"].asString()
            mInMeetingMoreDesc = it["show_more_desc"].asString()
            mInMeetingMaxCount = it["max_count"].asInt()
            mInMeetingData.clear()
            it["search_list"].asList().run list@{
                sizeDeprecated().takeIf { size -> size > 0 }?.run {
                    var i = 0
                    do {
                        val user = warpUserInfoToMap(this@list[i++])
                        user["in_meeting_search_ui_type"] = 1
                        mInMeetingData.add(user)
                    } while (i < this)
                }
            }
        } ?: mInMeetingData.clear()

        newValue.getMap("waiting_member_search_info")?.let {
            // 等候室数据
            inWaitingSectionDesc = it["section_desc"].asString()
            mInWaitingMoreDesc = it["show_more_desc"].asString()
            mInWaitingMaxCount = it["max_count"].asInt()
            mInWaitingData.clear()
            it["search_list"].asList().run list@{
                this.sizeDeprecated().takeIf { size -> size > 0 }?.run {
                    var i = 0
                    do {
                        val user = this@list[i++].asMap().copy()
                        user["in_meeting_search_ui_type"] = 3
                        mInWaitingData.add(user.copy())
                    } while (i < this)
                }
            }
        } ?: mInWaitingData.clear()
        // Both groups are updated before this single rebuild, so each result causes one adapter
        // refresh.
        handleSearchViewData();
    }

    fun setCallBack(callback: Callback) {
        mCallBack = callback
    }

    fun setIsWebinar(webinar: Boolean) {
        isWebianr = webinar
    }

    fun setNeedSectionHeader(open: Boolean) {
        mNeedSetionHeader = open
    }

    fun setScene(scene: Int) {
        // This only stores the scene; it takes effect the next time handleSearchViewData or
        // handleSearchKeyNull runs.
        mScene = scene
    }
}
