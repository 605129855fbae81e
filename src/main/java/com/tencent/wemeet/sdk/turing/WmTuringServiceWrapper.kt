package com.tencent.wemeet.sdk.turing

import android.content.Context

/** The device-risk tickets the core is sent after sign-in (ReportTuringTickets). */
class TuringDID(val openIdTicket: String, val aidTicket: String?)

/**
 * The device-risk (Turing) service: it issues device tickets for the signed-in user. Its SDK can't
 * be had here, so it is never initialised and issues no ticket (the core then gets none).
 */
object WmTuringServiceWrapper {
    var initialized = false
        private set
    private var uid: String = ""

    fun setupUid(uid: String) {
        this.uid = uid
    }

    fun getId(context: Context): TuringDID? = null
}
