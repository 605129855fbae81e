/*
 * Android service that hands bound clients the shared WeMeetBinder and ends its own process when
 * it is no longer needed. onCreate opens the log file, and onBind and onRebind both run the
 * binder's init before it is returned. onStartCommand records where the service was first started
 * from. onUnbind stops the binder and kills the process only when isMainProcessAlive reports the
 * main process gone, and onTaskRemoved always kills it.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Process

import com.tencent.wemeet.sdk.os.isMainProcessAlive
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.tmsdk.util.logger.SdkFileLogger

class WeMeetService : Service() {


    /**
     * Set by the first start that carries an intent, so later starts log their source but never
     * overwrite the binder's startSource.
     */
    private var started = false

    override fun onBind(intent: Intent): IBinder {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wemeet Service Binded", null, "unknown_file", "unknown_method", 0)
        WeMeetBinder.getInstance().init()
        return WeMeetBinder.getInstance()
    }

    override fun onCreate() {
        super.onCreate()
        SdkFileLogger.startLogFile()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wemeet Service Created", null, "unknown_file", "unknown_method", 0)
    }

    override fun onDestroy() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wemeet Service Destroyed", null, "unknown_file", "unknown_method", 0)
        super.onDestroy()
    }

    /**
     * Rebinds take the same path as a first bind, so the binder's init runs again; the returned
     * binder is not used here.
     */
    override fun onRebind(intent: Intent) {
        onBind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            // A start intent without the extra yields -1.
            val source = it.getIntExtra("start_source", -1)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "wemeet Service Started , start source=$source, started=$started",
                null, "unknown_file", "unknown_method", 0)
            if (!started) {
                WeMeetBinder.getInstance().startSource = source
                started = true
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wemeet service removed", null, "unknown_file", "unknown_method", 0)
        stopWemeetService()
    }

    /**
     * Returning true asks the system to call onRebind rather than onBind when a client binds
     * again.
     */
    override fun onUnbind(intent: Intent): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wemeet Service UnBinded", null, "unknown_file", "unknown_method", 0)
        WeMeetBinder.getInstance().stop()

        val mainProcessAlive = isMainProcessAlive(this)
        if (!mainProcessAlive) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "mainProcess died, kill self", null, "unknown_file",
                "unknown_method", 0)
            stopWemeetService()
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "mainProcess normal unbind,do nothing", null, "unknown_file",
                "unknown_method", 0)
        }
        return true
    }

    /**
     * stopSelf is asked for first, then the process is killed, so nothing after this call runs in
     * this process.
     */
    private fun stopWemeetService() {
        stopSelf()
        Process.killProcess(Process.myPid())
    }


    companion object {
        const val TAG = "WeMeetService"
    }


}
