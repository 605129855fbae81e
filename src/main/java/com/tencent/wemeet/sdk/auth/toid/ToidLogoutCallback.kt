package com.tencent.wemeet.sdk.auth.toid

import android.os.RemoteException

/** Told when the core logs the toid account out. */
interface ToidLogoutCallback {
    @Throws(RemoteException::class)
    fun onToidLogout()
}
