package im.filter

import com.drarezo.im.api.model.IMMessage

/**
 * A step the received messages pass before they are stored; true drops the message.
 */
interface MessageFilter {
    fun filter(message: IMMessage): Boolean
}
