/*
 * Joins a group call described by a float-window bean once the organization user lookup succeeds.
 * It stores the uid, sets up the call listener, opens the audio or video group screen, then asks
 * TencentAVChatManager to join the room. A failed lookup only shows a toast.
 */
package com.drarezo.avchat.manager

import android.content.Context

import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVChatAudioGroupActivity
import com.drarezo.avchat.activity.AVChatVideoGroupActivity
import com.drarezo.avchat.window.AVFloatWindowBean
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.util.ToastUtils
import com.branoro.model.OrganizationUser
import com.branoro.rest.result.OrgObserver

class JoinGroupRoomByFloatObserver(
    private val context: Context,
    private val bean: AVFloatWindowBean,
    orgContext: Context
) :
    OrgObserver<OrganizationUser>(orgContext) {
    override fun onFailed(error: Throwable?) {
        ToastUtils.showShort(context, "获取用户id失败")
    }

    override fun onSuccess(user: OrganizationUser?) {
        // A null user or uid becomes an empty string, which is still stored and used for the join.
        val uid = user?.uid ?: ""
        TencentAVChatManager.pendingUid = uid
        TencentAVChatManager.initCallListener(context, context.getString(R.string.avChatAppKey),null)
        if (bean.chatType == IMBodyBean.CHAT_TYPE_AUDIO){
            AVChatAudioGroupActivity.join(context, bean.sid ?: "", bean.roomId ?: "", bean.chatType)
        }else{
            AVChatVideoGroupActivity.join(
                context,
                bean.sid ?: "",
                bean.roomId ?: "",
                bean.chatType
            )
        }
        // The screen is chosen by testing for audio, but this argument tests for video. A type
        // that is neither opens the video screen and still passes 2.
        TencentAVChatManager.checkAndJoinRoom(
            context,
            uid,
            bean.roomId ?: "",
            if (bean.chatType == IMBodyBean.CHAT_TYPE_VIDEO) {
                0
            } else {
                2
            }
        )
    }
}
