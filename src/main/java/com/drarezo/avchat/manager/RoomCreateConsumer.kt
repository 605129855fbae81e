/*
 * Handles the create-room response and decides where the caller goes next. On success it saves the
 * creator token. In mode 1 it opens the group video or audio screen. Otherwise, for a one-to-one
 * call, it checks for busy callees, sends a START invite over IM and opens the single-call screen.
 * A busy error code or any other failure is reported on errorLive. Each path that opens a new
 * screen also finishes the calling activity.
 */
package com.drarezo.avchat.manager

import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.activity.AVChatActivity
import com.drarezo.avchat.activity.AVChatAudioGroupActivity
import com.drarezo.avchat.activity.AVChatVideoGroupActivity
import com.drarezo.http.result.Result
import com.drarezo.avchat.rest.result.ErrorBean
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.avchat.rest.result.RoomInfo
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.log.MLog
import com.drarezo.util.McPreferences

import io.reactivex.functions.Consumer

/**
 * The busy paths read userIds[0] directly and need a non-empty array, while the START path falls
 * back to an empty uid.
 */
class RoomCreateConsumer(
    private val mode: Int,
    private val roomType: Int,
    private val activity: AVBaseActivity,
    private val sid: String,
    private val creatorUserId: String,
    private val userIds: Array<String>
) : Consumer<Result<RoomInfo>> {
    override fun accept(result: Result<RoomInfo>) {
        handleRoomInfo(result)
    }

    /**
     * mode == 1 时进入群组通话界面，否则发起单人通话
     * roomType：1 视频，2 语音
     */
    private fun handleRoomInfo(result: Result<RoomInfo>) {
        if (result.code == 0) {
            // The creator token goes into default preferences under sp_token_key before either
            // mode branch runs.
            McPreferences.getDefault().putString(
                "sp_token_key",
                result.data.createrToken
            )
            if (mode == 1) {
                // A roomType that is neither CHAT_TYPE_VIDEO nor CHAT_TYPE_AUDIO matches no
                // branch, so no screen opens and the activity stays.
                when (roomType) {
                    IMBodyBean.CHAT_TYPE_VIDEO -> {
                        TencentAVChatManager.groupUiState =
                            ChatUIState.CREATE_VIDEO_NOT_CONNECT
                        AVChatVideoGroupActivity.create(
                            activity,
                            sid,
                            result.data.roomId ?: "",
                            roomType
                        )
                        activity.finish()
                    }
                    IMBodyBean.CHAT_TYPE_AUDIO -> {
                        TencentAVChatManager.groupUiState =
                            ChatUIState.CREATE_AUDIO_NOT_CONNECT
                        AVChatAudioGroupActivity.create(
                            activity,
                            sid,
                            result.data.roomId ?: "",
                            roomType
                        )
                        activity.finish()
                    }
                }
            } else {
                // Any busy member aborts the call. A visible BUSY message goes to the first
                // invitee, the activity closes, manager resources are released and the invite
                // timer never starts.
                if ((result.data?.busyRoomUsers?.size ?: 0) > 0) {
                    MLog.d(
                        "TencentAVChatManager",
                        "此时存在忙线状态成员：${result.data.busyRoomUsers.size}"
                    )
                    val imBody = IMBodyBean()
                    imBody.roomId = result.data.roomId
                    imBody.roomType = roomType
                    imBody.operation = "BUSY"
                    imBody.creatorUserId = creatorUserId
                    AVChatUtils
                        .sendBodyMessage(userIds[0], imBody, IMBodyBean.MESSAGE_VISIBLE)
                    activity.finish()
                    TencentAVChatManager.releaseResources(activity)
                    return
                }
                TencentAVChatManager.startInviteTimer()
                // An unknown roomType leaves singleUiState unchanged but still sends the invite
                // and opens the call screen.
                when (roomType) {
                    IMBodyBean.CHAT_TYPE_VIDEO -> {
                        TencentAVChatManager.singleUiState =
                            ChatUIState.CREATE_VIDEO_NOT_CONNECT
                    }
                    IMBodyBean.CHAT_TYPE_AUDIO -> {
                        TencentAVChatManager.singleUiState =
                            ChatUIState.CREATE_AUDIO_NOT_CONNECT
                    }
                }
                // An empty userIds gives an empty invite target instead of an index error.
                val inviteUid = if (userIds.isNotEmpty()) userIds[0] else ""
                val imBody = IMBodyBean()
                imBody.roomId = result.data.roomId
                imBody.roomType = roomType
                imBody.operation = "START"
                imBody.creatorUserId = creatorUserId
                AVChatUtils
                    .sendBodyMessage(inviteUid, imBody, IMBodyBean.MESSAGE_INVISIBLE)
                AVChatActivity.create(
                    activity,
                    sid,
                    userIds,
                    result.data.roomId,
                    roomType
                )

                TencentAVChatManager.currentRoomId = result.data.roomId
                activity.finish()
            }
        } else if (result.code == 1000022 && mode != 1) {
            // 对方忙线
            MLog.d(
                "TencentAVChatManager",
                "此时存在错误码提示忙线状态成员：${result.code}"
            )
            // No room data is read here, so the BUSY body carries no roomId. Unlike the busy-list
            // path, the activity stays open and resources are not released.
            val imBody = IMBodyBean()
            imBody.roomType = roomType
            imBody.operation = "BUSY"
            imBody.creatorUserId = creatorUserId
            AVChatUtils
                .sendBodyMessage(userIds[0], imBody, IMBodyBean.MESSAGE_VISIBLE)
            TencentAVChatManager.errorLive.postValue(
                ErrorBean(
                    -1,
                    activity.resources.getString(R.string.av_chat_other_is_busy)
                )
            )
        } else {
            // In mode 1, code 1000022 falls through to here and shows the server's msg instead of
            // the busy text.
            TencentAVChatManager.errorLive.postValue(ErrorBean(-1, result.msg))
        }
    }
}
