/*
 * Builds and sends the hidden chat messages that carry audio/video call signalling, and supplies
 * helpers for the call screen: lookups and in-place edits on RoomMember lists, mapping the shared
 * TencentAVChatManager.singleUiState to numeric call types, duration formatting, network type
 * detection and toasts. Sending always goes through sendAsync. A MessageFactory builds the
 * IMMessage on the chat pool thread, setPushInfo attaches push text based on the body's operation,
 * and MessageSender sends the result. Member helpers change status fields on the caller's
 * RoomMember objects directly rather than on copies.
 */
package com.drarezo.avchat.utils

import android.content.Context
import android.net.ConnectivityManager
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.manager.MessageSender
import app.profile.callmap.full.sortActiveExceptMe
import com.google.gson.Gson
import com.drarezo.avchat.R
import com.drarezo.avchat.manager.ChatUIState
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.avchat.rest.result.LangContent
import com.drarezo.avchat.rest.result.PushMultiBean
import com.drarezo.avchat.rest.result.RoomDetailResult.RoomMember
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.ToastUtils
import com.branoro.bean.MessageBuilder
import com.branoro.ConnectApplication
import com.branoro.model.OrganizationUser
import com.branoro.utils.AppUtil
import io.reactivex.Flowable
import io.reactivex.internal.functions.Functions
import java.util.Locale

object AVChatUtils {
    /**
     * Exposes the object itself as a static field so Java callers can write AVChatUtils.instance.
     */
    @JvmField
    val instance = this


    /**
     * Defers message construction so that sendAsync can run build, including the session lookup
     * and JSON serialisation, off the calling thread.
     */
    internal interface MessageFactory {
        fun build(): IMMessage?
    }

    /**
     * Builds the reply to a call invitation, with operation HAS_ACCEPT or HAS_REFUSE, and always
     * marks it invisible; a null userId is looked up as an empty string for the sid but is passed
     * to uid as null.
     */
    private class AcceptMessageFactory(val userId: String?, val roomId: String, val accepted: Boolean) : MessageFactory {
        override fun build(): IMMessage? {
            val sid = ChatSessionManager.getInstance().getChatSid(MucSdk.uid(), userId ?: "")
            val msgBean = IMBodyBean()
            msgBean.roomId = roomId
            msgBean.operation = if (accepted) "HAS_ACCEPT" else "HAS_REFUSE"
            msgBean.fclient = "android"
            val body = Gson().toJson(msgBean)
            val imMessage = MessageBuilder.builder()
                    .sid(sid)
                    .uid(userId)
                    .subType(MessageType.SubType.MESSAGE_CHAT_AV_CHAT)
                    .body(body)
                    .visible(IMBodyBean.MESSAGE_INVISIBLE)
                    .atIds(null)
                    .atAppkeys(null)
                    .toAppkey(null)
                    .build()
            // Neither HAS_ACCEPT nor HAS_REFUSE matches the missed-call branch in setPushInfo, so
            // these replies always get an empty push.
            return setPushInfo(msgBean, imMessage)
        }
    }

    /**
     * Unlike AcceptMessageFactory, the caller supplies the whole body and its visibility, so the
     * push text depends on whatever operation the body holds.
     */
    private class BodyMessageFactory(val userId: String?, val body: IMBodyBean, val visible: Int)  : MessageFactory {
        override fun build(): IMMessage? {
            val sid = ChatSessionManager.getInstance().getChatSid(MucSdk.uid(), userId ?: "")
            val json = Gson().toJson(body)
            val imMessage = MessageBuilder.builder()
                    .sid(sid)
                    .uid(userId)
                    .subType(MessageType.SubType.MESSAGE_CHAT_AV_CHAT)
                    .body(json)
                    .visible(visible)
                    .atIds(null)
                    .atAppkeys(null)
                    .toAppkey(null)
                    .build()
            return setPushInfo(body, imMessage)
        }
    }

    /**
     * Returns JSON only for NOTACCEPT and CANCEL; the title repeats the local user's last name in
     * all three language slots, and every other operation returns an empty string.
     */
    private fun buildMultiLangPush(operation: String) : String {
        val appCtx = ConnectApplication.getInstance()
        val lastName = appCtx.getLastName()
        return when(operation){
            "NOTACCEPT", "CANCEL" -> {
                Gson().toJson(
                        PushMultiBean(
                                title = LangContent(lastName, lastName, lastName),
                                content = LangContent("[Missed Call]", "[未接通话]", "[未接續通話]")
                        )
                )
            }
            else -> ""
        }
    }

    /**
     * Mutates the given message and returns that same instance, so the factories can return its
     * result directly.
     */
    private fun setPushInfo(bean: IMBodyBean, message: IMMessage) : IMMessage {
        when(bean.operation){
            "NOTACCEPT", "CANCEL" -> {
                val appCtx = ConnectApplication.getInstance()
                val lastName = appCtx.getLastName()
                // For missed or cancelled calls, the push uses the av_chat_not_answer_chat text
                // and the local user's last name, then adds the multi-language JSON built from the
                // same operation.
                message.setPush(null, ConnectApplication.getInstance().getString(R.string.av_chat_not_answer_chat).toString(), lastName, false)
                message.setPushMultiLang(buildMultiLangPush(bean.operation))
            }
            else -> {
                // Every other operation sets the push to an empty string.
                message.setPush("")
            }
        }
        return message
    }

    /**
     * Keeps the last matching index, so only one entry is removed: for userIds [a, b, a] and uid
     * a, index ends at 2 and the list becomes [a, b].
     */
    private fun removeMemberById(uid: String, members: MutableList<RoomMember>) {
        var index = -1
        members.forEachIndexed { i, item ->
            if (uid == item.userId) {
                index = i
            }
        }
        if (index >= 0) {
            members.removeAt(index)
        }
    }

    /**
     * Fire-and-forget: build and send both run on AppUtil.chatPool(). A null result from build or
     * an exception from sendMsg reaches the error consumer and is logged, not thrown to the
     * caller.
     */
    private fun sendAsync(factory: MessageFactory){
        Flowable.fromCallable { factory.build() }.doOnNext {
            MessageSender.getInstance().sendMsg(it!!)
        }
        .subscribeOn(AppUtil.chatPool())
        .subscribe(
                Functions.emptyConsumer()
        ) {
            MLog.e(it)
        }
    }

    /**
     * Returns 0 for the four CREATE states and 1 for every other state, including the RECEIVE
     * ones; it agrees with isCreatingCall, but this version takes the state as a parameter.
     */
    fun getCreateStateType(state: ChatUIState): Int {
        return when (state) {
            ChatUIState.CREATE_VIDEO_CONNECT, ChatUIState.CREATE_VIDEO_NOT_CONNECT, ChatUIState.CREATE_AUDIO_CONNECT, ChatUIState.CREATE_AUDIO_NOT_CONNECT -> 0
            else -> 1
        }
    }

    fun sendAcceptMessage(accepted: Boolean, roomId: String, userId: String?)  {
        sendAsync(AcceptMessageFactory(userId, roomId, accepted))
    }

    /**
     * An empty empids list returns null, while a null members list returns an empty array. For
     * empids [e1] and a member with appUserId e1 and userId u1, the result is [u1].
     */
    fun getUserIdsByEmpIds(empids: List<String>, members: List<RoomMember>?) : Array<String>? {
        if(empids.size < 1) return null
        val invitedUids = members?.mapNotNullTo(arrayListOf<String>()) {
            if(it.appUserId in empids) it.userId else null
        }.orEmpty()
        return invitedUids.toTypedArray()
    }

    fun sendBodyMessage(userId: String?, imBody : IMBodyBean, visible: Int) {
        sendAsync(BodyMessageFactory(userId, imBody, visible))
    }

    /**
     * Keeps the last two characters of the display name, so "Alice" becomes "ce"; names of length
     * 0 or 1 are returned unchanged.
     */
    fun getNameSuffix(user: OrganizationUser) : String {
        var name = getDisplayName(user)
        val i = name.length
        if (i > 1) {
            name = name.substring(i - 2, i)
        }
        return name
    }

    /**
     * Returns the first member whose userType is 1, or null if there is none or members is null.
     */
    fun findHostMember(members: List<RoomMember>?) : RoomMember? {
        return members?.find {
            it.userType == 1
        }
    }


    /**
     * Returns false as soon as any member other than uid has userStatus 3, the value
     * setMemberConnected assigns; a null or empty list counts as idle.
     */
    fun isOthersIdle(uid: String, members: List<RoomMember>?): Boolean {
        if (members != null) {
            for (member in members) {
                if (member.userId != uid && member.userStatus == 3) {
                    return false
                }
            }
            return true
        }
        return true
    }

    /**
     * Does nothing when context is null; otherwise the flag picks between the speaker-on and
     * speaker-off tips.
     */
    fun showSpeakerToast(context: Context?, isHandfree: Boolean) {
        context?.let {
            ToastUtils.showShort(it, if (isHandfree) context.getString(R.string.av_chat_speaker_tips) else context.getString(R.string.av_chat_not_speaker_tips))
        }
    }

    /**
     * 是否没有其他成员
     */
    fun isNoOtherMember(uid: String, members: List<RoomMember>?): Boolean {
        if (members != null) {
            return members.sortActiveExceptMe(uid).size <= 0
        }
        // A null list counts as having no other members.
        return true
    }

    /**
     * Sets userStatus to 4 on every member with a matching appUserId, not just the first; the
     * objects are changed even though the list type is read-only.
     */
    fun setMemberExited(empid: String, members: List<RoomMember>?) {
        members?.forEach {
            if(it.appUserId == empid){
                it.userStatus = 4
            }
        }
    }

    /**
     * Returns 1 for Wi-Fi and 0 for mobile; no active network, a network that is unavailable or
     * not connected, or any other transport type all give -1.
     */
    fun getNetworkType(context: Context): Int {
        val mConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mNetworkInfo = mConnectivityManager.activeNetworkInfo
        if (mNetworkInfo != null) {
            if (mNetworkInfo.isAvailable && mNetworkInfo.isConnected) {
                if (mNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                    return 1
                } else if (mNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    return 0
                }
            }
        }
        return -1
    }

    /**
     * Converts seconds to mm:ss and switches to hh:mm:ss from 60 minutes up. For example, 125
     * gives minute 2 and second 5, so "02:05"; 3725 gives minute 62, hour 1 and m 2, so
     * "01:02:05". The fixed locale keeps the output the same whatever the device locale is.
     */
    fun formatDuration(duration: Int): String {
        val minute = duration / 60
        val second = duration % 60
        val hour = minute / 60
        var result = String.format(Locale.CHINA, "%02d:%02d", minute, second)
        if (minute >= 60) {
            val m = minute % 60
            result = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, m, second)
        }
        return result
    }

    /**
     * Null context shows nothing; hasMute chooses the muted or unmuted tip.
     */
    fun showMuteToast(context: Context?, hasMute: Boolean) {
        context?.let {
            ToastUtils.showShort(it, if (hasMute) context.getString(R.string.av_chat_had_mute_tips) else context.getString(R.string.av_chat_had_cancel_mute_tips))
        }
    }

    /**
     * Same matching as findMemberByAppUserId: the first member whose appUserId equals empid.
     */
    fun findMemberByEmpId(empid : String, members: List<RoomMember>?) : RoomMember? {
        return members?.find {
            it.appUserId == empid
        }
    }

    /**
     * Removes from and returns the same list; each uid removes at most one entry through
     * removeMemberById. A null uids list leaves the list unchanged.
     */
    fun removeMembers(result: MutableList<RoomMember>, uids: MutableList<String>?) : List<RoomMember> {
        if(result.isEmpty()) return result
        uids?.forEach {
            removeMemberById(it, result)
        }
        return result
    }

    fun findMemberByAppUserId(empid: String, members: List<RoomMember>?) : RoomMember? {
        members?.forEach {
            if(empid == it.appUserId){
                return it
            }
        }
        return null
    }

    /**
     * Returns the first member with an equal userId, or null.
     */
    fun findMemberByUserId(uid: String, members: List<RoomMember>?) : RoomMember? {
        members?.forEach {
            if(it.userId == uid){
                return it
            }
        }
        return null
    }

    /**
     * True only while the shared singleUiState is one of the four CREATE states.
     */
    fun isCreatingCall() : Boolean {
        return when(TencentAVChatManager.singleUiState){
            ChatUIState.CREATE_VIDEO_CONNECT, ChatUIState.CREATE_VIDEO_NOT_CONNECT,
            ChatUIState.CREATE_AUDIO_CONNECT, ChatUIState.CREATE_AUDIO_NOT_CONNECT -> true
            else -> false
        }
    }


    /**
     * Null context shows nothing; openCamera chooses the camera-opened or camera-closed tip.
     */
    fun showCameraToast(context: Context?, openCamera: Boolean) {
        context?.let {
            ToastUtils.showShort(it, if (openCamera) context.getString(R.string.av_chat_had_open_camera_tips) else context.getString(R.string.av_chat_had_close_camera_tips))
        }
    }

    /**
     * Status 3 is the value isOthersIdle treats as busy; sound and video status are both set to 1
     * on the same object.
     */
    fun setMemberConnected(user: RoomMember) {
        user.userStatus = 3
        user.userSoundStatus = 1
        user.userVideoStatus = 1
    }

    /**
     * Video covers the CREATE and RECEIVE video states; every other state, including unlisted
     * ones, is reported as audio.
     */
    fun getVideoChatType() : Int {
        return when(TencentAVChatManager.singleUiState){
            ChatUIState.CREATE_VIDEO_CONNECT, ChatUIState.CREATE_VIDEO_NOT_CONNECT,
            ChatUIState.RECEIVE_VIDEO_CONNECT, ChatUIState.RECEIVE_VIDEO_NOT_CONNECT -> IMBodyBean.CHAT_TYPE_VIDEO
            else -> IMBodyBean.CHAT_TYPE_AUDIO
        }
    }

    fun getDisplayName(user: OrganizationUser?) : String {
        if(user != null){
            return when(true){
                // Prefers cn, then name, then uid; a null uid gives an empty string, and so does a
                // null user.
                user.cn.isNullOrEmpty() -> if(user.name.isNullOrEmpty()) user.uid.orEmpty() else user.name
                else -> user.cn
            }
        }
        return ""
    }
}
