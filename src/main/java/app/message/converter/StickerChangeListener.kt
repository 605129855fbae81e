/*
 * Turns every sticker callback into a hidden notification message that the current user sends to
 * their own session. Each callback goes through notifyStickerChange, which runs a
 * StickerChangeTask on ThreadUtils' cached executor, so the message is built and sent off the
 * calling thread. Custom sticker add and top events pass their list as added stickers, while
 * removal passes it as removed. Package add, sort and remove events pass no lists and only set the
 * package-change flag.
 */
package app.message.converter

import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.manager.MessageSender
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.biz.model.ElementStickerNotice
import com.drarezo.sticker.core.StickerCallback
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerPackage
import com.drarezo.util.ThreadUtils
import com.branoro.ConnectApplication

/**
 * 表情包 变动监听回调
 */
class StickerChangeListener : StickerCallback {

    override fun onCustomStickerAdd(list: MutableList<Sticker>) {
        // favPacketChange is true for custom additions and every package event, and false for
        // reordering or removing custom stickers.
        notifyStickerChange(list, null, true)
    }

    override fun onCustomStickerTop(list: MutableList<Sticker>) {
        notifyStickerChange(list, null, false)
    }

    override fun onCustomStickerRemove(list: MutableList<Sticker>) {
        notifyStickerChange(null, list, false)
    }

    override fun onStickerPackageAdd(list: List<StickerPackage>) {
        notifyStickerChange(null, null, true)
    }

    override fun onStickerPackageSort(list: List<StickerPackage>) {
        notifyStickerChange(null, null, true)
    }

    override fun onStickerPackageRemove(list: List<StickerPackage>) {
        notifyStickerChange(null, null, true)
    }

    private fun notifyStickerChange(add: List<Sticker>?, removed: List<Sticker>?, favPacketChange: Boolean) {
        ThreadUtils.executeByCached(StickerChangeTask(add, removed, favPacketChange))
    }

    /**
     * 表情包 变动通知
     */
    private class StickerChangeTask(val add: List<Sticker>?, val removed: List<Sticker>?, val favPacketChange: Boolean) : ThreadUtils.SimpleTask<Boolean>() {

        override fun doInBackground(): Boolean {
            val message = IMMessage()
            val body = ElementStickerNotice()
            body.add = add
            body.remove = removed
            body.favPacketChange = favPacketChange
            val username = MIMClient.getUsername()
            // Sender, receiver and session all use the current username, so the notice goes into
            // the self-chat session from getChatSid(username, username).
            message.setSId(ChatSessionManager.getInstance().getChatSid(username, username))
            // The body is the JSON of ElementStickerNotice. MessageBodyConverterFactory parses it
            // back for the sticker-change subtype of normal notifications.
            message.body = IMMessage.getGson().toJson(body)
            message.setFId(username)
            val instance = ConnectApplication.getInstance()
            message.setFName(instance.lastName)
            message.setfApp(MIMClient.getAppKey())
            message.setApp_key(MIMClient.getAppKey())
            message.setScene("p2p_pc")
            // The timestamp comes from IMTime instead of the device clock.
            message.setTimestamp(IMTime.currentTimeMillis())
            message.setToId(username)
            message.type = MessageType.MESSAGE_NOTIFICATION_NORMAL.typeValue
            message.subType = MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_STICKER_CHANGE.value
            // visible is set to 0 before sending.
            message.visible = 0
            MessageSender.getInstance().sendMsg(message)
            // The task always reports true once sendMsg returns, and onSuccess takes no action.
            return true
        }

        override fun onSuccess(bool: Boolean) {

        }

    }

}
