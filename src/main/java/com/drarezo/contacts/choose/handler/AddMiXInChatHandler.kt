/*
 * Chooser handler that opens a chat with one picked user. For a single selection it looks up the
 * chat session id between the current user and the picked item's key. It then starts the chat
 * screen with that id and the item's key, name and appkey. The chooser is limited to users, with
 * file transfer off.
 */
package com.drarezo.contacts.choose.handler

import android.content.Intent
import android.os.Bundle
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.contacts.choose.ChooseEnv
import com.drarezo.contacts.choose.item.SelectedItem
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.chat.V5ChatActivity
import com.branoro.connect.R

class AddMiXInChatHandler(env: ChooseEnv) : SelectHandler(env) {

    override fun handleResult(bundle: Bundle?) {
    }

    override fun handleSingleSelect(item: SelectedItem, intent: Intent) {
        setResult(item)
    }

    override fun title(): String? {
        return context().getString(R.string.p_contacts_organization)
    }


    fun setResult(item: SelectedItem) {

        val chatSid = ChatSessionManager.getInstance().getMiXinChatSid(MucSdk.uid(), item.uniqueKey())
        V5ChatActivity.intent(context()).sid(chatSid).uid(item.uniqueKey()).rollback(2).name(item.name()).appkey(item.appkey()).start()
    }

    override fun requestCode(): Int = 19

    override fun onlySelectUser(): Boolean = true

    override fun supportFileTransfer() = false


}
