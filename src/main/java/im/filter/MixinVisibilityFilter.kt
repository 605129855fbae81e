/*
 * Passes MiXin read and screenshot notices to MiXinCache, and hides messages by setting visible to
 * 0. It hides recall notices whose session id is a MiXin session, and MiXin chat messages whose
 * remaining time is -2 or whose delivery state is recalled. It returns false for every message.
 */
package im.filter

import app.bralalin.MiXinCache
import com.drarezo.im.api.manager.MiXinManager
import com.drarezo.im.api.manager.isMiXinMsg
import com.drarezo.im.api.manager.isMiXinWithSid
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType

class MixinVisibilityFilter : MessageFilter {
    override fun filter(message: IMMessage): Boolean {
        when (message.messageSubType) {
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ -> {
                // The notice is cached before notifyRead is called.
                MiXinCache.cacheMiXinMessage(message)
                MiXinCache.notifyRead(message)
            }
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MIXIN_SCREENSHOT -> {
                MiXinCache.notifyScreenShot(message)
            }
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL,
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2,
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3 -> {
                if (isMiXinWithSid(message.sId)) {
                    message.setVisible(0)
                }
            }
            else -> {
            }
        }
        if (message.messageType == MessageType.MESSAGE_MIXIN_CHAT && message.isMiXinMsg()) {
            // The remainingTime check runs first, and a -2 result alone is enough to hide the
            // message.
            if (MiXinManager.get().remainingTime(message) == -2 || message.msgDeliveryState == IMMessage.DeliveryState.MSG_RECALL.state) {
                message.setVisible(0)
            }
        }

        return false
    }
}
