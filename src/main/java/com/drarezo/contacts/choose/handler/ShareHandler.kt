package com.drarezo.contacts.choose.handler

import android.os.Bundle
import com.branoro.bean.MessageBuilder
import com.branoro.model.ShareInfo
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.contacts.choose.ChooseEnv
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType

/**
 * Action type 5 (the share sheet's "share to colleagues"): the share card the chooser was opened
 * with ([ChooseActivity.SHARE_EXTRA]) goes to each picked user, group or session as a share
 * message; then the chooser closes with RESULT_OK.
 */
class ShareHandler(env: ChooseEnv) : SelectHandler(env) {

    override fun handleResult(extras: Bundle?) {
        val share = extras?.getParcelable<ShareInfo>(ChooseActivity.SHARE_EXTRA)
        val targets = env().selectedItemSet.toList()
        if (share == null || targets.isEmpty()) return
        val body = IMMessage.getGson().toJson(share)
        sendToAllThenClose(targets) { target ->
            val (sid, uid) = ForwardHandler.sidAndUid(target)
            MessageBuilder.builder().sid(sid).uid(uid).subType(MessageType.SubType.MESSAGE_CHAT_SHARE).body(body)
                .atIds(null).atAppkeys(null).toAppkey(target.appkey()).buildAndSend()
        }
    }
}
