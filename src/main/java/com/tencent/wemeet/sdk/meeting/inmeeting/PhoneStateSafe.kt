package com.tencent.wemeet.sdk.meeting.inmeeting

import android.telephony.PhoneStateListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The one telephony listener of the process; it forwards the call state to the listeners
 * registered between register and unregister, so a closed meeting screen is not kept by the
 * telephony service.
 */
@Suppress("DEPRECATION")
object PhoneStateSafe : PhoneStateListener() {
    private val listeners = CopyOnWriteArrayList<IPhoneStateListener>()

    fun register(listener: IPhoneStateListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: IPhoneStateListener) {
        listeners.remove(listener)
    }

    @Deprecated("Deprecated in Java")
    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        listeners.forEach { it.onCallStateChanged(state, phoneNumber) }
    }
}
