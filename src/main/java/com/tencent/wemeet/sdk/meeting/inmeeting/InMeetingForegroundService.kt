/*
 * Keeps the app in the foreground during a meeting by posting a persistent notification through
 * startForeground, and hosts a floating window driven by local broadcasts. Callers use the
 * companion object, which implements the controller interface: each call becomes a
 * LocalBroadcastManager broadcast, picked up by the receiver that onCreate registers. The receiver
 * keeps two flags, recording on and recording shown, and the window's record indicator is on only
 * when both are true. Removing the task hands an event to the application VM and stops the
 * service.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.IBinder

import androidx.annotation.RequiresApi
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.putVariant
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.meeting.inmeeting.view.floatingwindow.FloatingWindowView
import com.tencent.wemeet.sdk.util.NotificationStyleFactory
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * In-Application Meeting Foreground Service
 *
 * 保持 App 在会议过程中一直保持前台状态，防止被系统强杀
 */
class InMeetingForegroundService : Service() {

    /**
     * Because the companion implements the controller, callers can write
     * InMeetingForegroundService.stop() and so on without a service instance; every call only
     * sends a broadcast.
     */
    companion object : InMeetingForegroundServiceController {
        const val TAG = "InMeetingForeground"
        const val REQUEST_CODE = 17707
        /**
         * Derived from the class name, giving
         * "com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingForegroundService.channel_id".
         */
        val CHANNEL_ID = "${InMeetingForegroundService::class.java.name}.channel_id"

        const val ACTION_PREFIX = "com.tencent.wemeet.app.InMeetingForegroundService"
        const val ACTION_STOP = "$ACTION_PREFIX.ACTION_STOP"
        const val ACTION_START_FLOATING_WINDOW = "$ACTION_PREFIX.ACTION_START_FLOATING_WINDOW"
        const val ACTION_STOP_FLOATING_WINDOW = "$ACTION_PREFIX.ACTION_STOP_FLOATING_WINDOW"
        const val ACTION_START_RECORD_WINDOW = "$ACTION_PREFIX.ACTION_START_RECORD_WINDOW"
        const val ACTION_STOP_RECORD_WINDOW = "$ACTION_PREFIX.ACTION_STOP_RECORD_WINDOW"
        const val ACTION_HIDE_RECORD_WINDOW = "$ACTION_PREFIX.ACTION_HIDE_RECORD_WINDOW"
        const val ACTION_UNHIDE_RECORD_WINDOW = "$ACTION_PREFIX.ACTION_UNHIDE_RECORD_WINDOW"
        const val ACTION_UPDATE_SHARE_AUDIO_STATE = "$ACTION_PREFIX.ACTION_UPDATE_SHARE_AUDIO_STATE"

        /**
         * Set only in onCreate, so controller calls made before the service is created are
         * silently dropped by the safe call. It is not cleared in onDestroy, so later calls still
         * broadcast, but no receiver is registered to get them.
         */
        var sLocalBroadcastManager: LocalBroadcastManager? = null

        /**
         * The map is stored under the key "extra", which is the key the receiver reads back.
         */
        private fun sendBroadcast(action: String, extra: Variant.Map) {
            sLocalBroadcastManager?.sendBroadcast(Intent(action).apply {
                putExtras(Bundle().apply { putVariant("extra", extra) })
            })
        }

        private fun sendBroadcast(action: String) {
            sLocalBroadcastManager?.sendBroadcast(Intent(action))
        }

        override fun stop() {
            sendBroadcast(ACTION_STOP)
        }

        override fun startFloatingWindow(extra: Variant.Map) {
            sendBroadcast(ACTION_START_FLOATING_WINDOW, extra)
        }

        override fun startRecordWindow() {
            sendBroadcast(ACTION_START_RECORD_WINDOW)
        }

        override fun stopRecordWindow() {
            sendBroadcast(ACTION_STOP_RECORD_WINDOW)
        }

        override fun hideRecordWindow() {
            sendBroadcast(ACTION_HIDE_RECORD_WINDOW)
        }

        override fun showRecordWindow() {
            sendBroadcast(ACTION_UNHIDE_RECORD_WINDOW)
        }

        override fun stopFloatingWindow() {
            sendBroadcast(ACTION_STOP_FLOATING_WINDOW)
        }

        override fun updateShareAudioState(extra: Variant.Map) {
            sendBroadcast(ACTION_UPDATE_SHARE_AUDIO_STATE, extra)
        }

    }

    /**
     * The notification id passed to startForeground; reusing it on every update replaces the
     * existing notification instead of adding another.
     */
    private val mId = 100
    private var mFloatingWindow: FloatingWindowView? = null
    /**
     * Recording state and visibility are tracked separately; the indicator shows only for
     * mRecordOn && mShowRecord.
     */
    private var mRecordOn = false
    private var mShowRecord = false
    /**
     * Runs on the main thread, because LocalBroadcastManager delivers there.
     */
    private val mForegroundReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_STOP -> {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, " stopSelf", null, "unknown_file", "unknown_method", 0)
                    // Passing true also removes the notification before the service stops itself.
                    stopForeground(true)
                    stopSelf()
                }
                ACTION_START_FLOATING_WINDOW -> {
                    // A second start request is ignored, so the existing window and its state are
                    // kept.
                    if (mFloatingWindow != null) {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "already shown", null, "unknown_file", "unknown_method", 0)
                        return
                    }
                    // If the extras or the "extra" map are missing, the method returns and no
                    // window is created.
                    createFloatingWindow(intent.extras?.toVariant()?.get("extra")?.asMap() ?: return)
                }
                ACTION_STOP_FLOATING_WINDOW -> {
                    closeFloatingWindow()
                }
                ACTION_START_RECORD_WINDOW -> {
                    mRecordOn = true
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "MeetingInRecordProp changed to $mRecordOn", null, "unknown_file", "unknown_method", 0)
                    mFloatingWindow?.updateRecordFloatingWindow(mRecordOn && mShowRecord)
                }
                ACTION_STOP_RECORD_WINDOW -> {
                    // A repeated stop is ignored, so only a real on-to-off change is logged and
                    // pushed to the window.
                    if (!mRecordOn) {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "not on, ignore", null, "unknown_file", "unknown_method", 0)
                        return
                    }

                    mRecordOn = false
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "MeetingInRecordProp changed to $mRecordOn", null, "unknown_file", "unknown_method", 0)
                    mFloatingWindow?.updateRecordFloatingWindow(mRecordOn && mShowRecord)
                }
                // Hide and unhide change only visibility: with recording on, hide turns the
                // indicator off and unhide turns it back on, without touching mRecordOn.
                ACTION_HIDE_RECORD_WINDOW -> {
                    mShowRecord = false
                    mFloatingWindow?.updateRecordFloatingWindow(mRecordOn && mShowRecord)
                }
                ACTION_UNHIDE_RECORD_WINDOW -> {
                    mShowRecord = true
                    mFloatingWindow?.updateRecordFloatingWindow(mRecordOn && mShowRecord)
                }
                ACTION_UPDATE_SHARE_AUDIO_STATE -> {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "Share audio intent: ${intent.extras?.toVariant()?.get("extra")}", null, "unknown_file", "unknown_method", 0)
                    // Without a window this does nothing, and the state is not kept for a later
                    // window. A missing map returns early.
                    mFloatingWindow?.updateShareAudioState(intent.extras?.toVariant()?.get("extra")?.asMap() ?: return)
                }
            }
        }
    }

    /**
     * Can be called when no window exists; clearing the field lets a later start create a new one.
     */
    private fun closeFloatingWindow() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, " " + mFloatingWindow + " ", null, "unknown_file", "unknown_method", 0)
        mFloatingWindow?.close()
        mFloatingWindow = null
    }

    private fun createFloatingWindow(params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "createFloatingWindow", null, "unknown_file", "unknown_method", 0)
        // Uses the application context, so the window is not tied to any activity's lifecycle.
        mFloatingWindow = FloatingWindowView(applicationContext)
        mFloatingWindow?.create(mRecordOn && mShowRecord, params.getBoolean("share_audio_visible"))
    }

    /**
     * Called from both onCreate and onStartCommand. On O and later it creates the channel each
     * time; creating a channel with an existing id is allowed by the platform.
     */
    private fun updateNotification() {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).apply {
                // 创建通知渠道
                val channel = NotificationChannel(CHANNEL_ID, getString(R.string.wm_in_meeting_notification_name), NotificationManager.IMPORTANCE_DEFAULT).apply {
                    enableVibration(false)
                    // A null sound plus no vibration keeps the ongoing meeting notification
                    // silent.
                    setSound(null, null)
                    description = getString(R.string.wm_in_meeting_notification_name)
                }
                createNotificationChannel(channel)
            }

            Notification.Builder(this, CHANNEL_ID)
        } else {
            Notification.Builder(this)
        }

        val notification = builder.apply {
            // Tapping the notification opens InMeetingActivity. SINGLE_TOP reuses the instance if
            // it is already on top, and FLAG_UPDATE_CURRENT refreshes any existing PendingIntent
            // with the same request code.
            setContentIntent(
                PendingIntent.getActivity(
                    this@InMeetingForegroundService,
                    REQUEST_CODE,
                    Intent(this@InMeetingForegroundService, InMeetingActivity::class.java).addFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                    ),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            setContentTitle(getString(R.string.wm_in_meeting_notification_title))
            setContentText(getString(R.string.wm_in_meeting_notification_click_tips))
            setAutoCancel(false)
            setWhen(System.currentTimeMillis())
            setSmallIcon(R.mipmap.wm_notification_small_icon)
            setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_logo))
        }.let { NotificationStyleFactory.buildNotificationWithStyle(this, it) }

        startForeground(mId, notification)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)

        updateNotification()

        // The manager is stored in the companion so the static controller methods can reach this
        // running service.
        sLocalBroadcastManager = LocalBroadcastManager.getInstance(baseContext)
        val filter = IntentFilter().apply {
            addAction(ACTION_STOP)
            addAction(ACTION_START_FLOATING_WINDOW)
            addAction(ACTION_STOP_FLOATING_WINDOW)
            addAction(ACTION_START_RECORD_WINDOW)
            addAction(ACTION_STOP_RECORD_WINDOW)
            addAction(ACTION_HIDE_RECORD_WINDOW)
            addAction(ACTION_UNHIDE_RECORD_WINDOW)
            addAction(ACTION_UPDATE_SHARE_AUDIO_STATE)
        }
        // The receiver is registered only after the foreground notification is posted.
        sLocalBroadcastManager?.registerReceiver(mForegroundReceiver, filter)
    }

    override fun onDestroy() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // Unregistering first stops new broadcasts from reopening the window while it is being
        // closed.
        sLocalBroadcastManager?.unregisterReceiver(mForegroundReceiver)
        closeFloatingWindow()
        super.onDestroy()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        updateNotification()
        // The system will not recreate the service after killing it; it runs again only when
        // started explicitly.
        return START_NOT_STICKY
    }

    /**
     * Called when the user removes the app's task from recents while the service runs.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "task removed, then leave meeting and stop service", null, "unknown_file", "unknown_method", 0)

        // 如果 APP 已初始化，退出会议
        if (AppInitializer.isInitialized()) {
            AppInitializer.applicationVm.handle(46)
        }

        // Removes the notification and ends the service, like ACTION_STOP does.
        stopForeground(true)
        stopSelf()
    }

}
