/*
 * Maps a push message to the item type that ChatHolderBuilder turns into a row. The type comes
 * from the pushType string and, for text, image and card messages, the isSend flag, which selects
 * the negative sent variant. Null messages and unrecognised pushType values resolve to
 * TYPE_DEFAULT.
 */
package chat.serviceno.holder

import com.branoro.serviceno.info.ServicePushInfo
import kotlin.collections.elementAtOrNull

/**
 * Resolves message content type to ViewType
 * Based on pushType and isSend, determines which ViewHolder to display
 */
object ItemTypeResolver {

    fun resolveItemType(message: ServicePushInfo?): Int {
        if (message == null) return ChatItemType.TYPE_DEFAULT

        when (message.pushType) {
            "text" -> {
                return if (message.isSend) {
                    ChatItemType.TYPE_TEXT_SENT
                } else {
                    ChatItemType.TYPE_TEXT_RECEIVED
                }
            }
            "img" -> {
                return if (message.isSend) {
                    ChatItemType.TYPE_IMAGE_SENT
                } else {
                    ChatItemType.TYPE_IMAGE_RECEIVED
                }
            }
            "card" -> {
                return if (message.isSend) {
                    ChatItemType.TYPE_CARD_SENT
                } else {
                    ChatItemType.TYPE_CARD_RECEIVED
                }
            }
            "imgtext", "h5_imgtext" -> {
                // Image-text messages: an empty collection gives TYPE_DEFAULT and more than one
                // entry gives TYPE_MULTI. A single entry gives TYPE_TODO when sourceType is set
                // and that entry has no imgurlB, otherwise TYPE_SINGLE.
                return when {
                    message.msgCollection.isNotEmpty() -> {
                        if (message.msgCollection.size == 1) {
                            if (!message.sourceType.isNullOrEmpty() &&
                                message.msgCollection.elementAtOrNull(0)?.imgurlB.isNullOrEmpty()) {
                                ChatItemType.TYPE_TODO
                            } else {
                                ChatItemType.TYPE_SINGLE
                            }
                        } else {
                            ChatItemType.TYPE_MULTI
                        }
                    }
                    else -> ChatItemType.TYPE_DEFAULT
                }
            }
            "MIKA" -> {
                // MIKA messages carry their own item type, which is returned unchecked;
                // createHolder renders values it does not know as notice rows or unknown bubbles.
                return message.itemType
            }
            "emailnotify" -> {
                return ChatItemType.TYPE_MAIL_NOTIFY
            }
            else -> {
                return ChatItemType.TYPE_DEFAULT
            }
        }
    }
}
