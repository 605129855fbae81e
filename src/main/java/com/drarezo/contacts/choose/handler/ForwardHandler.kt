package com.drarezo.contacts.choose.handler

import android.os.Bundle
import com.branoro.bean.MessageBuilder
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.contacts.choose.ChooseEnv
import com.drarezo.contacts.choose.item.GroupSelectedItem
import com.drarezo.contacts.choose.item.SelectedItem
import com.drarezo.contacts.choose.item.SessionSelectedItem
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.muc.api.MucSdk

/**
 * Action type 0: forwards the messages the chooser was opened with
 * ([ChooseActivity.MESSAGES_EXTRA], e.g. favourites) to each picked user, group or session, as
 * new messages of the same kind and body; then the chooser closes with RESULT_OK.
 */
class ForwardHandler(env: ChooseEnv) : SelectHandler(env) {

    override fun handleResult(extras: Bundle?) {
        @Suppress("UNCHECKED_CAST")
        val messages = extras?.getSerializable(ChooseActivity.MESSAGES_EXTRA) as? Collection<IMMessage>
        val targets = env().selectedItemSet.toList()
        if (messages.isNullOrEmpty() || targets.isEmpty()) return
        sendToAllThenClose(targets) { target ->
            val (sid, uid) = sidAndUid(target)
            messages.forEach {
                MessageBuilder.builder().sid(sid).uid(uid).subType(it.messageSubType).body(it.body)
                    .toAppkey(target.appkey()).buildAndSend()
            }
        }
    }

    companion object {
        /** The session and receiver a message to the item goes to. */
        fun sidAndUid(item: SelectedItem): Pair<String, String> = when (item) {
            is GroupSelectedItem -> item.teamInfo.team_id to item.uniqueKey()
            is SessionSelectedItem -> item.uniqueKey() to item.avatarKey().toString()
            else -> ChatSessionManager.get().getChatSid(item.uniqueKey(), MucSdk.uid()) to item.uniqueKey()
        }
    }
}
