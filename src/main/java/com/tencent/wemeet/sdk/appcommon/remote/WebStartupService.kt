package com.tencent.wemeet.sdk.appcommon.remote

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Started by the main process in the web process: connects the web process to the main process.
 */
class WebStartupService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        RemoteManager.establishCrossProcessConnection()
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
