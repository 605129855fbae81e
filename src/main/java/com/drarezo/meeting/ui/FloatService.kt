/*
 * Runs the minimized-meeting floating window and watches app foreground changes while a meeting is
 * active. Callers use the companion helpers, which start the service with one of the EXTRA_ keys.
 * onHandleIntent runs on the IntentService worker thread and forwards the extras through a
 * main-looper Handler to handleExtra, which shows, hides or re-checks the window on the main
 * thread. FloatWindow holds the window under the meeting id, and tapping it releases the window
 * and returns to the meeting. As an app lifecycle listener, the service also sends the user back
 * to a meeting of type NE_MEETING when the app returns to the foreground.
 */
package com.drarezo.meeting.ui

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import app.lifecycle.AppLifecycleListener
import com.drarezo.appbrand.AppBrandUI
import com.drarezo.appbrand.AppBrandUI1
import com.drarezo.appbrand.AppBrandUI2
import com.drarezo.appbrand.AppBrandUI3
import com.drarezo.appbrand.AppBrandUI4
import com.drarezo.appbrand.AppBrandUI5
import com.drarezo.avchat.activity.AVChatActivity
import com.drarezo.avchat.activity.AVChatAudioGroupActivity
import com.drarezo.avchat.activity.AVChatVideoGroupActivity
import com.drarezo.avchat.activity.AVGroupManagerActivity
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.log.MLog
import com.drarezo.meeting.MeetingSdk
import com.drarezo.meeting.MeetingTool
import com.drarezo.meeting.MeetingType
import com.drarezo.notification.V5NotificationHelper
import com.drarezo.start.activity.LoginActivity
import com.drarezo.start.activity.McLaunchActivity
import com.drarezo.start.activity.SplashActivity
import com.branoro.ConnectApplication
import com.branoro.commonui.widget.floatwindow.FloatWindow
import com.branoro.connect.R
import com.branoro.utils.AppUtil

class FloatService : IntentService("FloatService"),AppLifecycleListener {


    /**
     * This is reached only through handleExtra on the main thread. If a window for this meeting id
     * already exists, it is just unlocked and kept, so repeated show requests do not stack
     * windows.
     */
    @Synchronized
    private fun showFloat(meetingId: String, sdkReturn: Boolean) {
        val floatWindow = FloatWindow.get(meetingId)
        if(floatWindow != null) {
            floatWindow.setLock(false)
            return
        }
        val context = baseContext.applicationContext
        val floatView = LayoutInflater.from(context).inflate(R.layout.meeting_view_minimize, null)
        // The click tears the window down before returning, so the meeting screen is not covered
        // by its own minimized view, and sdkReturn picks between the SDK return path and the H5
        // activity.
        floatView.setOnClickListener {
            FloatWindow.destroy(meetingId)
            FloatWindow.release()
            if (sdkReturn) {
                MeetingSdk.returnMeeting()
            } else {
                McMeetingActivity.returnMeetingH5(context, meetingId)
            }
        }
        FloatWindow.with(context)
                .setView(floatView)
                .setWidth(0, 0.18f)  //设置浮窗宽高
                .setHeight(0, 0.18f)
                .setX(0, 0.8f)
                .setY(1, 0.3f)
                .setMoveType(3)
                .setMoveStyle(500, AccelerateInterpolator())
                .setLock(false)
                .interceptor { s ->
                    if (filterClass.any { TextUtils.equals(s, it) }) {
                        return@interceptor true
                    }
                    return@interceptor false
                }
                .setDesktopShow(false)
                .setTag(meetingId)
                .build()
    }

    /**
     * Set in onCreate. It posts onto the main looper, so handleExtra and showFloat run on the main
     * thread rather than the worker thread.
     */
    lateinit var handler: Handler
    /**
     * Only one action runs per bundle, checked in this order: hide, then class check, then show. A
     * bundle holding several keys therefore only hides, and one with no known keys and no meeting
     * id does nothing.
     */
    fun handleExtra(bundle: Bundle?) {
        if (bundle != null) {
            when {
                bundle.containsKey(EXTRA_HIDE_FLOAT) -> {
                    FloatWindow.release()
                }
                bundle.containsKey(EXTRA_CHECK_CLASS_NAME) -> {
                    val className = bundle.getString(EXTRA_CHECK_CLASS_NAME) ?: return
                    // A minimized meeting with a live window keeps that window and tells it which
                    // activity is now shown. Any other case falls through to the class-name test
                    // below.
                    if (MeetingSdk.currentMeetingStatus() == MeetingSdk.MeetingStatus.MINIMIZED) {
                        val meetingId = MeetingSdk.currentMeetingId()
                        if (meetingId != null) {
                            val floatWindow = FloatWindow.get(meetingId)
                            if (floatWindow != null) {
                                floatWindow.setLock(false)
                                floatWindow.onResume(className)
                                return
                            }
                        }
                    } else {
                        FloatWindow.release()
                    }
                    // This is reached when no live window was resumed, and entering either meeting
                    // activity itself releases the window.
                    if (className == NE_MEETING_CLASS_NAME || className == BIZ_MEETING_CLASS_NAME) {
                        FloatWindow.release()
                    }
                }
                else -> {
                    bundle.getString(EXTRA_MEETING_ID)?.let {
                        val sdkReturn = bundle.getBoolean(EXTRA_SDK_RETURN, false)
                        showFloat(it, sdkReturn)
                    }
                }
            }
        }
    }



    override fun onAppForeground(className: String, duration: Long) {
        // fromPush suppresses exactly one foreground return and is then reset, so the next
        // foreground event behaves normally.
        if (MeetingTool.fromPush) {
            MeetingTool.fromPush = false
            return
        }
        // Filtered screens are skipped, and when there is no current meeting id an empty string is
        // passed on instead.
        if (!filterClass.contains(className) && MeetingTool.getMeetingType() == MeetingType.NE_MEETING) {
            McMeetingActivity.checkAndReturnMeeting(
                    ConnectApplication.getInstance(), MeetingSdk.currentMeetingId() ?: "")
        }
    }

    override fun onAppBackground(currentForegroundActivityDuration: Long) {
        // Only sends this action string, so any receiver must register for action_app_background
        // to react.
        baseContext.sendBroadcast(Intent("action_app_background"))
    }

    override fun onAppStartup() {
    }

    override fun onCreate() {
        super.onCreate()
        MLog.d("FloatService ${AppUtil.getProcess(ConnectApplication.getInstance()).name}")
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                handleExtra(msg.data)
            }
        }
        // This registration is undone in onDestroy. An IntentService stops itself once its queued
        // intents are handled, so a later start runs onCreate and this registration again.
        ConnectApplication.getInstance().registerMcAppCallbacks(this)
        // On O and later, startForegroundService requires the service to call startForeground
        // shortly after, so this must run in onCreate for every start path in the companion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = V5NotificationHelper.getVideoConferenceChannelId(baseContext)
            val channelName = V5NotificationHelper.getVideoConferenceChannelName(baseContext)
            val notificationChannel = NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_LOW)
            // Sound, vibration and lights are all switched off on the channel, so the ongoing
            // notification stays silent.
            notificationChannel.setSound(null, null)
            notificationChannel.enableVibration(false)
            notificationChannel.enableLights(false)
            notificationChannel.vibrationPattern = LongArray(0)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
            val builder = Notification.Builder(this, channelId).build()
            startForeground(20001, builder)
        }
    }

    override fun onDestroy() {
        ConnectApplication.getInstance().unregisterMcAppCallbacks(this)
        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
        // The extras are handed off rather than handled here because this runs on the worker
        // thread. Null extras leave a message whose data comes back as an empty Bundle, so
        // handleExtra takes the show branch, finds no meeting id and does nothing.
        val msg = Message()
        msg.data = intent?.extras
        handler.sendMessage(msg)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }


    companion object {

        const val NE_MEETING_CLASS_NAME = "com.netease.meetinglib.ui.NEMeetingActivity"
        const val BIZ_MEETING_CLASS_NAME = "meeting.confcloud.cn.bizaudiosdk.activity.CustomMeetingActivity"

        const val EXTRA_MEETING_ID = "extra_meeting_id"
        const val EXTRA_SDK_RETURN = "extra_sdk_return"
        const val EXTRA_CHECK_CLASS_NAME = "extra_check_class_name"
        const val EXTRA_HIDE_FLOAT = "extra_hide_float"

        /**
         * Starts the service with no extras, only bringing it up so it registers as a lifecycle
         * listener and enters the foreground.
         */
        fun start(context: Context?) {
            val intent = Intent(context, FloatService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.startForegroundService(intent)
            } else {
                context?.startService(intent)
            }
        }

        /**
         * The shared isMeetingFloatShow flag flips at once, before the window is actually built
         * later on the main thread.
         */
        fun showFloat(context: Context?, meetingId: String?, sdkReturn: Boolean) {
            if (context == null || meetingId == null) return
            MeetingTool.isMeetingFloatShow = true
            val intent = Intent(context, FloatService::class.java)
            intent.putExtra(EXTRA_MEETING_ID, meetingId)
            intent.putExtra(EXTRA_SDK_RETURN, sdkReturn)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * Clears the flag and sends EXTRA_HIDE_FLOAT, which handleExtra checks before any other
         * key.
         */
        fun hideFloat(context: Context?) {
            context?:return
            MeetingTool.isMeetingFloatShow = false
            val intent = Intent(context, FloatService::class.java)
            intent.putExtra(EXTRA_HIDE_FLOAT, true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * Sends the class name of the screen now shown, so handleExtra can resume the window or
         * release it.
         */
        fun check(context: Context?, className: String) {
            val intent = Intent(context, FloatService::class.java)
            intent.putExtra(EXTRA_CHECK_CLASS_NAME, className)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.startForegroundService(intent)
            } else {
                context?.startService(intent)
            }
        }

        /**
         * Screens on which a foreground event does not trigger a meeting return, and for which the
         * window interceptor reports true.
         */
        private val filterClass = arrayListOf(
                NE_MEETING_CLASS_NAME,
                BIZ_MEETING_CLASS_NAME,
                McLaunchActivity::class.java.name,
                SplashActivity::class.java.name,
                LoginActivity::class.java.name,
                ChooseActivity::class.java.name,

                AppBrandUI::class.java.name,
                AppBrandUI1::class.java.name,
                AppBrandUI2::class.java.name,
                AppBrandUI3::class.java.name,
                AppBrandUI4::class.java.name,
                AppBrandUI5::class.java.name,

                AVChatActivity::class.java.name,
                AVChatAudioGroupActivity::class.java.name,
                AVChatVideoGroupActivity::class.java.name,
                AVGroupManagerActivity::class.java.name
        )
    }

}
