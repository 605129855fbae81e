/*
 * A started, unbindable service. Each start command logs and calls WebAccelerator.smartSchedule
 * with _accelerator_mode_ set to 3.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.profile

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.webview.WebAccelerator

class PreloadWebProcessService : Service() {

    @SuppressLint("WrongConstant")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "start", null, "unknown_file", "unknown_method", 0)
        // 预拉起webview进程
        val params = Bundle()
        params.putInt("_accelerator_mode_", 3)
        WebAccelerator.smartSchedule(params)
        // The system does not recreate this service after killing it unless a new start request
        // arrives.
        return START_NOT_STICKY // don't restart this service
    }

    /**
     * Binding is not supported, so null is returned.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
