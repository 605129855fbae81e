/*
 * Turns each login, logout, H5 and custom callback into an action message, stamps it with the ids
 * read from the fetcher given to setup, and appends it to the pending list. Setup has to come
 * first: until a fetcher is set, report returns at once, so those reports are neither kept nor
 * logged. The pending list is copy-on-write, so readers can walk it while callbacks keep adding.
 */
package app.events.mop.hub

import com.drarezo.base.BaseApplication
import com.drarezo.log.MLog
import com.drarezo.mop.api.MopFetcher
import com.drarezo.mop.api.model.AbsActionMsg
import com.drarezo.mop.api.model.AppActionMsg
import com.drarezo.mop.api.model.CustomActionMsg
import com.drarezo.mop.api.model.H5ActionMsg
import com.drarezo.mop.internal.MopCallbacks
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Collects the app's operation reports (login, logout, H5 and custom actions), each stamped with
 * the employee and device ids of the moment.
 */
class EventHub private constructor() : MopCallbacks {

    /**
     * Null until setup; a later setup replaces the source of ids for the reports that follow.
     */
    private var fetcher: MopFetcher? = null

    /** Reports not yet sent. */
    val pending = CopyOnWriteArrayList<AbsActionMsg>()

    override fun setup(fetcher: MopFetcher) {
        this.fetcher = fetcher
    }

    override fun onLogin() {
        report(AppActionMsg.AppActionMsgBuilder(AppActionMsg.ACTION_LOGIN).build())
    }

    override fun onLogout() {
        report(AppActionMsg.AppActionMsgBuilder(AppActionMsg.ACTION_LOGOUT).build())
    }

    override fun onH5Report(type: H5ActionMsg.H5ActionMsgBuilder) {
        report(type.build())
    }

    override fun onCustomReport(appName: String) {
        report(CustomActionMsg.CustomActionMsgBuilder().setAppName2(appName).build())
    }

    private fun report(msg: AbsActionMsg) {
        // The field is read once into a local, so both stamps come from the same fetcher even if
        // setup runs meanwhile.
        val fetcher = fetcher ?: return
        msg.setEmpId(fetcher.fetchEmpId())
        msg.setDeviceImei(fetcher.fetchDeviceId(BaseApplication.getInstance()))
        pending.add(msg)
        MLog.i("mop report: $msg")
    }

    companion object {
        /**
         * Built eagerly, so every getInstance caller shares this one pending list.
         */
        private val INSTANCE = EventHub()

        @JvmStatic
        fun getInstance(): EventHub = INSTANCE
    }
}
