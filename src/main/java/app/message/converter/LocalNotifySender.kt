/*
 * Builds local notification messages from a string-resource id plus JSON arguments and stores them
 * through MessageDao without sending them, and separately stores and then sends an ordinary
 * message. The two notify methods differ only in the JSON key that names the resource, "stringRes"
 * or "htmlStringRes". Both copy the session id of the passed message, so the notice is filed under
 * that same session.
 */
package app.message.converter

import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.manager.MessageSender
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.branoro.bean.MessageBuilder
import java.sql.SQLException

object LocalNotifySender {

    fun sendLocalNotify(args: JsonArray, i: Int, msg: IMMessage) {
        val obj = JsonObject()
        obj.addProperty("stringRes", i)
        obj.add("args", args)
        val message = MessageBuilder.builder()
                .sid(msg.sId)
                .body(obj.toString())
                .build()
        // Main type and subtype both come from the same local normal-notification subtype entry
        // and replace whatever the builder set.
        message.type = MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_LOCAL.mainType
        message.subType = MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_LOCAL.value
        //创建或更新一个本地通知消息 不对外发送
        MessageDao.getInstance().createOrUpdateForNotify(message)
    }

    @Throws(SQLException::class)
    fun sendLocalHtmlNotify(args: JsonArray, i: Int, msg: IMMessage) {
        val obj = JsonObject()
        obj.addProperty("htmlStringRes", i)
        obj.add("args", args)
        val message = MessageBuilder.builder()
                .sid(msg.sId)
                .body(obj.toString())
                .build()
        message.type = MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_LOCAL.mainType
        message.subType = MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_LOCAL.value
        //创建或更新一个本地通知消息 不对外发送
        MessageDao.getInstance().createOrUpdateForNotify(message)
    }


    @Throws(SQLException::class)
    fun saveAndSendMsg(body: String?, msg: IMMessage) {
        // The row is written before the sending state is assigned, so createOrUpdate sees the
        // delivery state the message had when this method was called.
        msg.body = body
        MessageDao.getInstance().createOrUpdate(msg)
        msg.msgDeliveryState = IMMessage.DeliveryState.MSG_SENDING.state
        MessageSender.getInstance().sendMsg(msg)
    }

}
