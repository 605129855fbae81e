/*
 * Joins a group call from separate nullable chatType, sid and roomId values once the organization
 * user lookup succeeds. It stores the uid, sets up the call listener, opens the audio or video
 * group screen, then joins the room through TencentAVChatManager. A failed lookup shows the
 * network-error string as a toast.
 */
package com.drarezo.avchat.manager

import android.content.Context

import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVChatAudioGroupActivity
import com.drarezo.avchat.activity.AVChatVideoGroupActivity
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.util.ToastUtils
import com.branoro.model.OrganizationUser
import com.branoro.rest.result.OrgObserver

class JoinGroupRoomByTopTitleObserver(
    private val context: Context,
    private val chatType: Int?,
    private val sid: String?,
    private val roomId: String?,
    orgContext: Context
) :
    OrgObserver<OrganizationUser>(orgContext) {
    override fun onSuccess(user: OrganizationUser?) {
        // A missing user or uid becomes an empty uid, which is still stored and used for the join.
        val uid = user?.uid ?: ""
        TencentAVChatManager.pendingUid = uid
        TencentAVChatManager.initCallListener(context, context.getString(R.string.avChatAppKey), null)
        if (chatType == IMBodyBean.CHAT_TYPE_AUDIO) {
            AVChatAudioGroupActivity.join(
                context,
                sid ?: "",
                roomId ?: "",
                chatType ?: 0
            )
        } else {
            // A null chatType reaches this branch and opens the video screen with CHAT_TYPE_VIDEO
            // as its type.
            AVChatVideoGroupActivity.join(context, sid ?: "", roomId ?: "", chatType ?: IMBodyBean.CHAT_TYPE_VIDEO)
        }
        TencentAVChatManager.checkAndJoinRoom(
            context,
            uid,
            roomId ?: "",
            if (chatType == IMBodyBean.CHAT_TYPE_VIDEO) {
                0
            } else {
                2
            }
        )
    }

    override fun onFailed(error: Throwable?) {
        ToastUtils.showShort(
            context,
            context.getString(R.string.av_internet_not_err)
        )
    }
}
