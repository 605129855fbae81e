/*
 * Shows in-meeting chat messages as a RecyclerView of Variant.Map rows, choosing a row layout from
 * each item's type and sending clicks, long clicks and menu actions to an OnChattingListener or
 * the bound view model. Message updates come in through notifyMessageSetChanged and two targeted
 * notify methods, which edit the adapter data and then decide whether to scroll. Bottom-tracking
 * fields are refreshed by isInBottom, scrollToBottom and startImagePreview and read by the scroll
 * listener, the layout-change listener and the two snap callbacks. A snap change reaches the
 * chatting listener only when it differs from the last reported state. onUpdateList, bound as a
 * view-model property, builds the context menu for the row stored by onLongClick, so it does
 * nothing unless a long click has set that row first.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.ISnapToBottom
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatImageUtil
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ImBinadableViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ImageInfo
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ImageViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.RedPacketRecipientViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.RedPacketViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.UserViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.photoview.ChattingImagePreviewActivity
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class InMeetingChatListView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs),
    View.OnLongClickListener,
    View.OnClickListener,
    MVVMView<StatefulViewModel> {

    var isRevokeEnabled = false
        set(enable) {
            field = enable
        }
    private var onChattingListener: OnChattingListener? = null
    /**
     * Target index for the next scroll; notifyMessageSetChanged resets it to -1 on every call so
     * an index from an earlier update is never reused.
     */
    private var mPosition = -1
    /**
     * Row view from the last tagged long click. It anchors the menu, lets a recall close a menu
     * opened on the recalled message, and is cleared when the menu is dismissed.
     */
    private var lastLongClicked: View? = null
    private var messageMenu: MessageMenu? = null
    private var mSnapToBottomListener: ISnapToBottom? = null
    /**
     * Set by onLongClick so that onInterceptTouchEvent swallows the following ACTION_UP and the
     * child never also sees a click; it is cleared on the next ACTION_DOWN.
     */
    private var interceptLongClickTouchEvent = false
    /**
     * Last known bottom state. It starts true, so early inserts follow new messages until a scroll
     * or preview changes it.
     */
    private var mInBottom = true
    /**
     * State last reported to the chatting listener; comparing it with mInBottom suppresses
     * repeated reports.
     */
    private var mPreInBottom = true
    /**
     * First visible position saved by isInBottom; the layout listener scrolls back to it when the
     * list grows taller.
     */
    private var mLastFirstItem = 1

    init {
        layoutManager = LinearLayoutManager(context)
        // With no item animator, inserts, replacements and progress updates redraw at once without
        // animating.
        itemAnimator = null
    }

    /**
     * Scrolls only if the last known state was at the bottom, so a reader looking at older
     * messages is not pulled down by new ones.
     */
    private fun scrollToBottomIfInBottom() {
        if (mInBottom) {
            scrollToBottom()
        }
    }

    private val mAdapter =
        object : MultiTypeBindableAdapter<Variant.Map>() {
            override fun createViewHolder(
                inflater: MultiTypeBindableAdapter.SimpleLayoutInflater,
                viewType: Int
            ): BindableViewHolder<Variant.Map> {
                // viewType comes from getItemViewType below. Types 3 and 4 get the red packet card
                // and recipient layouts, and both holders receive this list as their listener.
                if (viewType == 3) {
                    return RedPacketViewHolder(
                        inflater.inflate(R.layout.wm_in_meeting_bonus_item),
                        this@InMeetingChatListView
                    )
                }
                if (viewType == 4) {
                    return RedPacketRecipientViewHolder(
                        inflater.inflate(R.layout.wm_in_meeting_bonus_msg_item),
                        this@InMeetingChatListView
                    )
                }
                if (viewType == ChatImageUtil.chat_kMsgType_Image) {
                    return ImageViewHolder(
                        context,
                        inflater.inflate(R.layout.wm_in_meeting_image_item),
                        this@InMeetingChatListView,
                        this@InMeetingChatListView
                    ).also {
                        // Tapping an image opens the preview when it has loaded. Otherwise it asks
                        // the chatting listener to download the thumbnail again, passing url,
                        // uuid, msgId and download_type "thumb".
                        it.setOnSelectListener(
                            object : ISelectListener {
                                override fun onSelect(imageInfo: ImageInfo, loadSucc: Boolean) {
                                    if (loadSucc) {
                                        startImagePreview(imageInfo)
                                    } else {
                                        onChattingListener?.refreshImage(
                                            Variant.ofMap(
                                                "url" to imageInfo.thumbUrl,
                                                "uuid" to imageInfo.thumbId,
                                                "msgId" to imageInfo.msgId,
                                                "download_type" to "thumb"
                                            )
                                        )
                                    }
                                }
                            }
                        )
                    }
                }

                // Every type not matched above, including unknown ones, falls back to the plain
                // message row.
                return UserViewHolder(
                    inflater.inflate(R.layout.wm_in_meeting_message_item),
                    this@InMeetingChatListView,
                    this@InMeetingChatListView
                )
            }

            override fun getItemViewType(position: Int): Int {
                // A "sub_type" key takes precedence over msg_type. For example, an item with
                // msg_type 0 that carries sub_type is shown as an image row.
                return if (getItem(position).has("sub_type")) {
                    ChatImageUtil.chat_kMsgType_Image
                } else {
                    getItem(position)["msg_type"].asInt()
                }
            }
        }
    init {
        adapter = mAdapter
        addOnLayoutChangeListener(View.OnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (oldBottom != 0 && oldBottom != bottom) {
                post {
                    val i = oldBottom - bottom
                    // Changes of 100 px or less are ignored. If bottom drops from 1800 to 1000, i
                    // is 800 and scrollBy(0, 800) keeps the former last rows in view. If it grows
                    // from 1000 to 1800, i is -800 and the list returns to mLastFirstItem.
                    if (Math.abs(i) > 100) {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "lastf = $mLastFirstItem   bottom = $bottom   oldbottom = $oldBottom", null, "unknown_file", "unknown_method", 0)
                        if (i < 0) {
                            scrollToPosition(mLastFirstItem)
                        } else {
                            scrollBy(0, i)
                        }
                    }
                }
            }
        })
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The bottom state is checked only once scrolling settles, so flings and drags
                // report at most once per gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isInBottom()) {
                        whenSnapToBottom()
                    } else {
                        whenNotSnapToBottom()
                    }
                }
            }
        })
    }

    /**
     * 向上查找本列表的直接子 View，并设置其 ViewHolder 的选中状态
     */
    private fun selectChild(child: View, selected: Boolean) {
        var view: View = child
        // Climbs from the clicked view to this list's direct child. If it reaches a parent that is
        // not a View, the row is not inside this list and nothing is selected.
        while (view.parent != this) {
            @Suppress("IfNullToElvis")
            view = when {
                view.parent is View -> view.parent as View
                else -> return
            }
        }
        val holder = getChildViewHolder(view)
        (holder as ImBinadableViewHolder).setSelected(selected)
    }

    internal fun startImagePreview(imageInfo: ImageInfo) {
        onChattingListener?.clickPreviewImage()
        // Marks the list as not at the bottom before the preview opens. whenNotSnapToBottom then
        // reports false only if true was the last state reported.
        mInBottom = false
        whenNotSnapToBottom()
        val intent = Intent(context, ChattingImagePreviewActivity::class.java)
        intent.putExtra("imageInfo", imageInfo)
        intent.putExtra("situation", 1)
        context.startActivity(intent)
    }

    /**
     * Reads the adapter's data on each access instead of keeping its own copy.
     */
    val mMsgList: List<Variant.Map> get() = mAdapter.data

    /**
     * RecyclerView 是否定位在末尾
     */
    fun isInBottom(): Boolean {
        val layoutManager = layoutManager as LinearLayoutManager
        //保存第一个可见item的位置
        mLastFirstItem = layoutManager.findFirstVisibleItemPosition()
        //根据item的索引判断是否在末尾
        mInBottom = layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isInBottom  mInBottom = $mInBottom", null, "unknown_file", "unknown_method", 0)
        return mInBottom
    }

    fun notifyImageSendProgressChanged(data: Variant.Map) {
        val adapterData = mAdapter.data
        for ((index, item) in adapterData.withIndex()) {
            // Only image rows (with sub_type) whose msg_id matches are updated. The progress value
            // is written into the stored map, and the search stops at the first match.
            if (item.has("msg_id") && item.getString("msg_id") == data.getString("msg_id") && item.has("sub_type")) {
                item["progress"] = data["progress"]
                mAdapter.notifyItemChanged(index)
                scrollToBottomIfInBottom()
                return
            }
        }
    }

    fun notifyMessageSetChanged(data: Variant.Map) {
        val msgList = data["msg_list"].asList()
        val update_type = data.getInt("update_type")
        val list = ArrayList<Variant.Map>()
        // Each incoming map is copied before the adapter takes it, and every update type uses
        // these copies.
        for (i in 0 until msgList.sizeDeprecated()) {
            list.add(msgList[i].asMap().copy())
        }
        mPosition = -1

        when (update_type) {
            2 -> {
                // When the list was empty before this insert, the view jumps to the last inserted
                // item. Otherwise mPosition stays -1 and the scroll position is left alone.
                val mediaOnly = mAdapter.itemCount == 0
                mAdapter.notifyItemRangeInserted(list, true)
                if (mediaOnly) {
                    mPosition = mAdapter.itemCount - 1
                }
                if (mPosition >= 0) {
                    scrollToPosition(mPosition)
                }
            }
            1 -> { // 通知消息撤回
                val adapterData = mAdapter.data
                for ((index, item) in adapterData.withIndex()) {
                    if (item.has("msg_id") && data.has("recalled_msg_id") &&
                        data.getString("recalled_msg_id") == item.getString("msg_id")
                    ) {
                        val new_message = data["new_message"].asMap()
                        val tagInfo = lastLongClicked?.tag as? TagInfo
                        // Without a tagged long-click view the id is empty, which skips the
                        // dismiss check.
                        val lastItemId = tagInfo?.mMsgID ?: ""

                        messageMenu?.let { menu ->
                            if (lastItemId.isNotEmpty() && menu.isShowing &&
                                item.getString("msg_id") == lastItemId
                            ) {
                                menu.dismiss()
                            }
                        }

                        val copy = new_message.copy()
                        // The recalled row is replaced in place by a copy of new_message; only the
                        // first row with that msg_id is replaced.
                        mAdapter.notifyDataSetItemReplaced(index, copy)
                        break
                    }
                }
            }
            5 -> {
                val deleteList = ArrayList<Variant.Map>()
                // For each incoming item the whole adapter is scanned, collecting rows with the
                // same msg_id.
                list.forEach { item ->
                    if (mAdapter.itemCount > 0) {
                        for (i in 0 until mAdapter.itemCount) {
                            val data = mAdapter.getItem(i)
                            if (data.has("msg_id") &&
                                data.getString("msg_id") == item.getString("msg_id")
                            ) {
                                deleteList.add(data)
                            }

                            // At every index, not only at a match, the row before is also
                            // collected if it has no real msg_id (missing or the string "null")
                            // and msg_type 1, and it is followed either by the end of the list or
                            // by another such row at i + 1.
                            if (i - 1 >= 0) {
                                val data = mAdapter.getItem(i - 1)
                                if (!data.has("msg_id") || data.getString("msg_id") == "null") {
                                    if (data.getInt("msg_type") == 1) {
                                        if (i == mAdapter.itemCount - 1) {
                                            deleteList.add(data)
                                        } else if (i < mAdapter.itemCount - 1) {
                                            val data2 = mAdapter.getItem(i + 1)
                                            if (!data2.has("msg_id") || data2.getString("msg_id") == "null") {
                                                if (data2.getInt("msg_type") == 1) {
                                                    deleteList.add(data)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (deleteList.size > 0) {
                        mAdapter.notifyItemRangeDeleted(deleteList)
                    }
                }
            }
            0 -> {
                // Inserted with the flag false, unlike update type 2; the list follows only if it
                // was already at the bottom.
                mAdapter.notifyItemRangeInserted(list, false)
                scrollToBottomIfInBottom()
            }
            3 -> {
                // The whole data set is replaced, and the list always scrolls to the bottom.
                mAdapter.notifyDataSetChanged(list)
                scrollToBottom()
            }
            4 -> {
                var delete = false
                var msgId: String? = null
                // Only the first incoming item is used. A message_status of 7 deletes the matching
                // row, and any other status replaces it.
                if (list.size > 0) {
                    val id = list[0]
                    if (id.has("msg_id")) {
                        msgId = id["msg_id"].asString()
                        delete = id.getInt("message_status") == 7
                    }
                }
                // Finds the first adapter row whose msg_id equals that item's id; if there is none
                // the index stays -1 and nothing changes.
                val index = run {
                    var index = -1
                    val count = mAdapter.itemCount
                    if (count <= 0) return@run index
                    for (i in 0 until count) {
                        val item = mAdapter.getItem(i)
                        if (item.has("msg_id")) {
                            if (msgId == item["msg_id"].asString()) {
                                index = i
                                break
                            }
                        }
                    }
                    index
                }
                if (index != -1 && list.size > 0) {
                    if(delete){
                        mAdapter.notifyDataSetItemDeleted(index)
                    }else{
                        val data = list[0]
                        mAdapter.notifyDataSetItemReplaced(index, data)
                    }
                }
                // Scrolls to the bottom even when no row matched.
                scrollToBottom()
            }
        }
    }

    fun notifySingleRedPacketChanged(item: Variant.Map) {
        val adapterData = mAdapter.data
        for ((index, it) in adapterData.withIndex()) {
            // Red packet rows (msg_type 3) are matched by ticket; is_available and status_hint are
            // copied into the stored map and only that row is redrawn.
            if (it.has("ticket") && it.getString("ticket") == item.getString("ticket") && it.getInt("msg_type") == 3) {
                it["is_available"] = item.get("is_available")
                it["status_hint"] = item.get("status_hint")
                mAdapter.notifyItemChanged(index)
                break
            }
        }
    }

    override fun onClick(v: View?) {
        // A TagInfo tag means resend: message_type is "4" for messages with a sub type and "0"
        // otherwise.
        if (v?.tag is TagInfo) {
            val tagInfo = v.tag as TagInfo
            val type = if (tagInfo.hasSubType) {
                "4"
            } else {
                "0"
            }
            onChattingListener?.reSendMsg(
                Variant.ofMap(
                    "msg_id" to tagInfo.mMsgID,
                    "message_type" to type
                )
            )
        } else {
            // Any other tag is read as an adapter position; out-of-range positions are ignored,
            // and only red packet types 3 and 4 open anything.
            val pos = (v?.tag ?: -1) as Int
            LoggerHolder.log(7, LogTag.DEFAULT.name, "pos is $pos", null, "unknown_file", "unknown_method", 0)
            if (pos > -1 && pos < mAdapter.itemCount) {
                val item = mAdapter.getItem(pos)
                LoggerHolder.log(7, LogTag.DEFAULT.name, "msg_type is ${item["msg_type"]}", null, "unknown_file", "unknown_method", 0)
                when (item["msg_type"].asInt()) {
                    3 -> {
                        onChattingListener?.openRedPacketsCard(item)
                    }
                    4 -> {
                        onChattingListener?.openRedPacketsRecipient(item)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes the new configuration on to an open message menu.
        messageMenu?.onConfigChange(newConfig)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Swallows only the ACTION_UP that ends a handled long click.
        if (e.action == MotionEvent.ACTION_UP && interceptLongClickTouchEvent) {
            return true
        }
        if (e.action == MotionEvent.ACTION_DOWN) {
            interceptLongClickTouchEvent = false
        }
        return super.onInterceptTouchEvent(e)
    }

    /**
     * Returns true and arms the ACTION_UP intercept for every view, including ones without a
     * TagInfo tag, so the long press is always consumed.
     */
    override fun onLongClick(v: View?): Boolean {
        if (v?.tag is TagInfo) {
            val tagInfo = v.tag as TagInfo
            lastLongClicked = v

            // Sends the tagged item to the view model, then highlights its row until the menu is
            // dismissed.
            getViewModel().handle(455619, tagInfo.item)

            selectChild(v, true)
        }
        interceptLongClickTouchEvent = true
        return true
    }

    @VMProperty(name = 365187)
    fun onUpdateList(messageMenuItems: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "messageMenuItems = $messageMenuItems", null, "unknown_file", "unknown_method", 0)
        lastLongClicked?.let { lastLongClicked ->
            val textContent = if (lastLongClicked is TextView) {
                lastLongClicked.text.toString()
            } else {
                ""
            }
            messageMenu = MessageMenu.showMessageMenu(
                lastLongClicked,
                messageMenuItems,
                object : MessageMenu.OnMenuListener {
                    override fun onMenuItemClick(item: Variant.Map) {
                        // Type 2 also copies the captured text to the clipboard; every menu item's
                        // type is still forwarded to the view model.
                        if (item.getInt("type") == 2) {
                            ClipboardUtil.copyTextToClipboard(context, "Label", textContent)
                        }
                        getViewModel().handle(
                            276857,
                            item["type"]
                        )
                    }

                    override fun onMenuDismiss() {
                        // Clears the row highlight and forgets the anchor view, so a later
                        // onUpdateList without a new long click shows nothing.
                        this@InMeetingChatListView.lastLongClicked?.let { selectChild(it, false) }
                        this@InMeetingChatListView.lastLongClicked = null
                    }
                }
            )
        }
    }

    /**
     * Read back from a row view's tag by onClick and onLongClick. item is what a long click sends
     * to the view model, mMsgID is matched against recalls, and hasSubType chooses the resend
     * message_type.
     */
    class TagInfo(
        val item: Variant.Map,
        val mSelf: Boolean,
        val mMsgID: String,
        val mMsgType: Int,
        val mMsgState: Int,
        val hasSubType: Boolean = false
    )

    override val viewModelType: Int get() {
        return 39
    }

    /**
     * 滚动到底部
     */
    fun scrollToBottom() {
        // Smooth-scrolls to the last item when there is one, but marks the list as at the bottom
        // even when it is empty.
        mPosition = mAdapter.itemCount - 1
        if (mPosition >= 0) {
            smoothScrollToPosition(mPosition)
        }
        mInBottom = true
        whenSnapToBottom()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "scrollToBottom mInBottom = $mInBottom", null, "unknown_file", "unknown_method", 0)
    }

    fun setOnChattingListener(listener: OnChattingListener) {
        onChattingListener = listener
    }

    fun setSnapToBottomListener(listener: ISnapToBottom) {
        mSnapToBottomListener = listener
    }

    fun whenNotSnapToBottom() {
        // Reads mInBottom, so callers must update it first; nothing is reported or stored when the
        // state equals the last report.
        if (mPreInBottom == mInBottom) return
        val variantMap = Variant.newMap()
        variantMap["is_snap_bottom"] = false
        onChattingListener?.snapToBottom(variantMap)
        mPreInBottom = mInBottom
    }

    fun whenSnapToBottom() {
        // The snap listener is told on every call, while the chatting listener hears only when the
        // state changes.
        mSnapToBottomListener?.onSnapToBottom()
        if (mPreInBottom == mInBottom) return
        val variantMap = Variant.newMap()
        variantMap["is_snap_bottom"] = true
        onChattingListener?.snapToBottom(variantMap)
        mPreInBottom = mInBottom
    }
}
