/*
 * Rejoins a one-to-one call from a float-window bean once the organization user lookup succeeds.
 * It stores the uid, sets up the call listener, opens AVChatActivity with the bean's fid as the
 * only peer, then joins the room. A failed lookup shows a toast.
 */
package com.drarezo.avchat.manager

import android.content.Context

import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVChatActivity
import com.drarezo.avchat.window.AVFloatWindowBean
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.util.ToastUtils
import com.branoro.model.OrganizationUser
import com.branoro.rest.result.OrgObserver

class JoinRoomByFloatObserver(
    private val context: Context,
    private val bean: AVFloatWindowBean,
    orgContext: Context
) :
    OrgObserver<OrganizationUser>(orgContext) {

    override fun onSuccess(user: OrganizationUser?) {
        val uid = user?.uid ?: ""
        TencentAVChatManager.pendingUid = uid
        TencentAVChatManager.initCallListener(context, context.getString(R.string.avChatAppKey),null)

        AVChatActivity.join(
            context,
            bean.sid ?: "",
            bean.roomId ?: "",
            arrayOf(bean.fid),
            bean.chatType
        )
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

    override fun onFailed(error: Throwable?) {
        ToastUtils.showShort(context, "获取用户id失败")
    }
}
