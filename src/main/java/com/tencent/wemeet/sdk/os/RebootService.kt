/*
 * Restarts the host when started with the host's pid and a PendingIntent. It kills that pid, fires
 * the intent and stops itself, and its own process is then killed when it is destroyed.
 */
package com.tencent.wemeet.sdk.os

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Process
import android.util.Log

class RebootService : Service() {

    companion object {
        const val TAG = "RebootService"

        fun scheduleReboot(context: Context, hostPid: Int, pendingIntent: PendingIntent) {
            val intent = Intent(context, RebootService::class.java)
                .putExtra("host-pid", hostPid)
                .putExtra("pending-intent", pendingIntent)
            context.startService(intent)
            Log.i(TAG, "scheduleReboot: $hostPid")
        }
    }

    override fun onBind(intent: Intent?): IBinder? = throw UnsupportedOperationException()

    override fun onDestroy() {
        super.onDestroy()
        // Killing its own process on destroy keeps the service process from outliving the restart
        // it carried out.
        Process.killProcess(Process.myPid())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i(TAG, "onStartCommand: ")
        intent?.let {
            val hostPid = it.getIntExtra("host-pid", -1)
            // -1 is the default when no pid extra was passed, so in that case nothing is killed
            // and only the intent is sent.
            if (hostPid != -1) {
                Process.killProcess(hostPid)
            }
            (it.getParcelableExtra("pending-intent") as PendingIntent?)?.send()
        }
        stopSelf()
        return super.onStartCommand(intent, flags, startId)
    }
}
