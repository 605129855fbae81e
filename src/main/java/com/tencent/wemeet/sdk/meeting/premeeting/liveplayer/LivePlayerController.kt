/*
 * Holds the live room's chat state in one global object: the current meeting id and type, the
 * shared chat list, the registered player and chat views, and a list of ChatListener observers.
 * Screens register their views through initLivePlayerView and initLiveChatView. Actions are then
 * passed on to those views, and state changes go out to every listener in registration order.
 * Because all of this is global, removeView has to run when the screen goes away.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.liveplayer

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.inputmethod.InputMethodManager

object LivePlayerController {
    val PORT_ORIENTATION = 0
    val LAND_ORIENTATION = 1

    val LIVE_NO_BENGIN = 2 //未开始
    val LIVE_END = 3 //已结束
    val LIVE_ERROR = 4

    var mMeetingId: String = ""
    var mType: Int = 0
    var livePlayerView: LivePlayerView? = null
    var liveChatSenderView: LiveChatSenderView? = null
    var liveReceiverView: LiveChatReceiverView? = null

    /**
     * Shared list that the chat adapter reads directly, so anyone who changes it must call
     * notifyChatList before listeners redraw.
     */
    var chatList: ArrayList<LiveChatBean> = arrayListOf()

    interface ChatListener {
        fun onChatListUpdate()
        fun onEditTextUpdate(enable: Boolean, hint: SpannableStringBuilder)
        fun onEditTextInput(string: String)
        fun isShowSoftKeyboard(isShow: Boolean, height: Int)
    }

    /**
     * Duplicates are kept: a listener added twice gets each callback twice, and remove drops only
     * its first entry.
     */
    var chatListenerList: ArrayList<ChatListener> = arrayListOf()

    fun clearChatList() {
        this.chatList.clear()
    }

    fun sendMessageWithLogin(content: String) {
        liveChatSenderView?.sendMessageWithLogin(content)
    }

    fun watchLiveRoomOrientationChanged(orientation: Int) {
        liveChatSenderView?.watchLiveRoomOrientationChanged(orientation)
    }

    fun actionEndEditTextField() {
        livePlayerView?.actionEndEditTextField()
    }

    fun actionBulletButton() {
        livePlayerView?.actionBulletButton()
    }

    fun initLivePlayerView(liveView: LivePlayerView) {
        livePlayerView = liveView
    }

    fun initLiveChatView(
        chatSenderView: LiveChatSenderView,
        receiverView: LiveChatReceiverView
    ) {
        liveChatSenderView = chatSenderView
        liveReceiverView = receiverView
    }

    /**
     * Walks the listeners by index in registration order; with no listeners it does nothing.
     */
    fun notifyChatList() {
        chatListenerList.size.let {
            if (it > 0) {
                for (index in 0 until it) {
                    chatListenerList[index].onChatListUpdate()
                }
            }
        }
    }

    fun notifySoftKeyboard(isShow: Boolean, height: Int) {
        chatListenerList.size.let {
            if (it > 0) {
                for (index in 0 until it) {
                    chatListenerList[index].isShowSoftKeyboard(isShow, height)
                }
            }
        }
    }

    fun notifyChatEditText(enable: Boolean, hint: SpannableStringBuilder) {
        chatListenerList.size.let {
            if (it > 0) {
                for (index in 0 until it) {
                    chatListenerList[index].onEditTextUpdate(enable, hint)
                }
            }
        }
    }

    fun onEditTextInput(data: String) {
        chatListenerList.size.let {
            if (it > 0) {
                for (index in 0 until it) {
                    chatListenerList[index].onEditTextInput(data)
                }
            }
        }
    }

    fun setChatListListener(listener: ChatListener) {
        chatListenerList.add(listener)
    }

    fun removeChatListListener(listener: ChatListener) {
        chatListenerList.remove(listener)
    }

    fun setMeetingInfo(meetingId: String, type: Int) {
        // The list is cleared only for a real id that differs from the current one. For example,
        // going from "123" to "456" clears and notifies, while "123" again, "" or "0" keeps the
        // list but still stores the new id.
        if (meetingId.isNotEmpty() && meetingId != "0" && meetingId != mMeetingId) {
            clearChatList()
            notifyChatList()
        }
        mMeetingId = meetingId
        mType = type
    }

    /**
     * Unlike setMeetingInfo, this always empties the list and notifies, even for the same or an
     * empty id.
     */
    fun reload(meetingId: String, type: Int) {
        mMeetingId = meetingId
        mType = type
        chatList.clear()
        notifyChatList()
    }

    /**
     * Hides the keyboard using the decor view's window token; if the input method service comes
     * back null, nothing happens.
     */
    fun hideEditText(activity: Activity) {  //隐藏键盘
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(
                activity.window.decorView.windowToken,
                0
            )
    }

    /**
     * Drops all listeners and view references, which turns the forwarding methods into no-ops
     * until the init methods run again. chatList and the meeting id stay as they are.
     */
    fun removeView() {
        chatListenerList.clear()
        liveReceiverView = null
        liveChatSenderView = null
        livePlayerView = null
    }
}
