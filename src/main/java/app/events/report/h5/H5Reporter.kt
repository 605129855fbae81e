package app.events.report.h5

import com.drarezo.log.MLog
import com.drarezo.mop.api.model.H5ActionMsg

/**
 * Operation reports of the H5 modules (login to a module, install, update). A report goes to the
 * reporting channel the app set (the operation platform's SDK); without one it is only logged.
 */
class H5Reporter private constructor() {

    /** Where built reports go. */
    fun interface Channel {
        fun report(msg: H5ActionMsg)
    }

    @Volatile
    var channel: Channel? = null

    fun onH5Report(builder: H5ActionMsg.H5ActionMsgBuilder) {
        val msg = H5ActionMsg(builder)
        MLog.i("H5 report: ${H5ActionMsg.H5ActionMsgBuilder.getActionType(builder)} " +
            "${H5ActionMsg.H5ActionMsgBuilder.getIdentifier(builder)}")
        channel?.report(msg)
    }

    companion object {
        private val instance = H5Reporter()

        @JvmStatic
        fun getInstance(): H5Reporter = instance
    }
}
