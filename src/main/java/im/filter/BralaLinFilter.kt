/*
 * Side-effect-only filter: when a message's subtype is the non-trace P2P notification, it caches
 * the message in BralaLinMessages and then marks it read; other subtypes are left untouched.
 */
package im.filter

import app.bralalin.BralaLinMessages
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType

/**
 * Hands non-trace notices to BralaLinMessages; never drops a message.
 */
class BralaLinFilter : MessageFilter {
    override fun filter(message: IMMessage): Boolean {
        if (message.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE) {
            BralaLinMessages.cacheBralaLin(message)
            BralaLinMessages.markRead(message)
        }
        return false
    }
}
