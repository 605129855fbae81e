/*
 * Implements BralaLinManager by passing cache cleanup, remaining-time lookups and read responses
 * to BralaLinMessages, and by building and sending a screenshot notice for a P2P session; read
 * does nothing.
 */
package im.manager

import com.drarezo.im.api.manager.MessageSender
import app.bralalin.ListenerManager
import app.bralalin.BralaLinMessages
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.ImOptionListener
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.manager.BralaLinManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog

class BralaLinManagerImpl : BralaLinManager {

    override fun removeInvalid() {
        BralaLinMessages.removeInvalid()
    }

    override fun notifyScreenshot(sid: String, toId: String) {
        val listeners = ListenerManager.getInstance().getListeners(ImOptionListener::class.java)
        // The last ImOptionListener returned by ListenerManager supplies the sender's nickname;
        // last() throws NoSuchElementException when the list is empty, and the cast fails if that
        // entry is another type.
        val optionListener = listeners.last() as ImOptionListener
        val message = IMMessage()
        // The notice is sent from the current user to toId in session sid, stamped with IMTime's
        // clock and tagged with the client app key as both app_key and fApp.
        message.fId = MIMClient.getUsername()
        message.fName = optionListener.nickName()
        message.sId = sid
        message.scene = "p2p"
        message.timestamp = IMTime.currentTimeMillis()
        message.toId = toId
        message.type = MessageType.MESSAGE_NOTIFICATION_NORMAL.typeValue
        message.subType = (MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE_SCREENSHOT.value)
        message.app_key = MIMClient.getAppKey()
        message.setfApp(MIMClient.getAppKey())
        MessageSender.getInstance().sendMsg(message)
    }

    override fun read(message: IMMessage) {

    }

    /**
     * Logs mid and result, returning BralaLinMessages' value unchanged.
     */
    override fun remainingTime(mid: String): Int {
        val time = BralaLinMessages.remainingSeconds(mid)
        MLog.d("[ImBralaLin] mid:${mid},re:${time}" )
        return time
    }

    override fun handleReadResponse(notice: IMMessage) {
        BralaLinMessages.cacheBralaLin(notice)
    }
}
