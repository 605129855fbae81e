/*
 * Handles the room-detail reply for a group call. On a zero code, it builds a floating-window bean
 * from the stored call fields, the current uid and the returned room members, then starts the
 * group floating window. Any other code tears the call down instead. The teardown leaves the TRTC
 * room, releases resources, cancels the elapsed and invite timers and blanks the sp_token_key
 * preference, in that order.
 */
package com.drarezo.avchat.manager

import android.content.Context
import com.drarezo.avchat.AVChatSDK
import com.drarezo.http.result.Result
import com.drarezo.avchat.rest.result.RoomDetailResult
import com.drarezo.avchat.window.AVFloatWindowBean
import com.drarezo.util.McPreferences
import app.avchat.floating.FloatWindowLauncher
import io.reactivex.functions.Consumer

class GroupFloatRoomDetailConsumer(
    private val chatType: Int,
    private val name: String,
    private val sid: String,
    private val fid: String,
    private val roomId: String,
    private val context: Context
) : Consumer<Result<RoomDetailResult>> {

    override fun accept(it: Result<RoomDetailResult>) {
        if (it.code == 0) {
            // 获取房间成员信息成功
            val floatBean = AVFloatWindowBean().apply {
                this.chatType = this@GroupFloatRoomDetailConsumer.chatType
                isGroupChat = true
                this.name = this@GroupFloatRoomDetailConsumer.name
                this.sid = this@GroupFloatRoomDetailConsumer.sid
                this.fid = this@GroupFloatRoomDetailConsumer.fid
                uid = AVChatSDK.getContext().uid
                floatType = 0
                roomId = this@GroupFloatRoomDetailConsumer.roomId
                // The data is asserted non-null here, so a success reply that carries no data
                // throws instead of opening the window.
                groupMember = it.data!!.roomUsers
            }
            FloatWindowLauncher.instance.startGroupFloat(context, floatBean)
        } else {
            // 获取房间成员信息异常，直接退出房间
            TencentAVChatManager.exitTrtcRoom()
            TencentAVChatManager.releaseResources(context)
            TencentAVChatManager.cancelElapsedTimer()
            TencentAVChatManager.cancelInviteTimer()
            McPreferences.getDefault().putString("sp_token_key", "")
        }
    }
}
