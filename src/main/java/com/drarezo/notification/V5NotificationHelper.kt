/*
 * Wraps the app's notification channels and alerts behind one instance per process, built on the
 * application context. Channel ids are the package name with a fixed suffix. notify(title,
 * content) creates the "other" channel before each post and numbers its alerts from a counter,
 * while callers that build their own alert choose the id and post or cancel it themselves. Two
 * methods open the system settings for one channel or for the whole app.
 */
package com.drarezo.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * The app's notification channels and its plain alert notifications.
 */
class V5NotificationHelper private constructor(private val context: Context) {

    /**
     * Ids of alerts posted by notify(title, content), one per call in this instance; notify(id,
     * builder) and cancel take the caller's own ids.
     */
    private var nextId = 1000

    @JvmOverloads
    fun createNotificationChannel(channelId: String, channelName: String, importance: Int = NotificationManager.IMPORTANCE_DEFAULT) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(channelId, channelName, importance))
        }
    }

    /** Posts an alert on the "other" channel. */
    fun notify(title: String?, content: String?) {
        val channelId = getOtherChannelId(context)
        // The channel is created before every post so it exists on O and later even if nothing
        // made it earlier.
        createNotificationChannel(channelId, getOtherChannelName(context), NotificationManager.IMPORTANCE_DEFAULT)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .build()
        // Post-increment: the first alert uses id 1000 and the next call 1001, so alerts from this
        // method don't replace each other.
        NotificationManagerCompat.from(context).notify(nextId++, notification)
    }

    /** A plain alert on the channel; a tap on it opens the app. */
    fun createDefaultNotificationBuilder(channelId: String, id: Int, title: String?, content: String?): NotificationCompat.Builder {
        // Null when the package has no launch activity; the alert then has no tap action.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
        if (launch != null) {
            // The alert's id doubles as the PendingIntent request code, so alerts with different
            // ids keep separate intents instead of sharing one.
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE))
        }
        return builder
    }

    fun notify(id: Int, builder: NotificationCompat.Builder) {
        NotificationManagerCompat.from(context).notify(id, builder.build())
    }

    fun cancel(id: Int) {
        NotificationManagerCompat.from(context).cancel(id)
    }

    /** Opens the system settings page of one channel. */
    fun openChannelSetting(channelId: String) {
        // NEW_TASK is needed because the helper holds the application context, not an activity.
        val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Opens the system notification settings of the app. */
    fun openNotificationSetting() {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        @Volatile
        private var instance: V5NotificationHelper? = null

        @JvmStatic
        fun getInstance(context: Context): V5NotificationHelper =
            instance ?: synchronized(this) {
                // Only the application context is kept, so the singleton holds on to no activity
                // it was given; the second null check inside the lock stops two threads from each
                // building one.
                instance ?: V5NotificationHelper(context.applicationContext).also { instance = it }
            }

        /**
         * Example: a package named a.b gets the message channel a.b.msg; the other ids add .video,
         * .other, .video_conference or .default the same way.
         */
        @JvmStatic
        fun getMsgChannelId(context: Context): String = context.packageName + ".msg"

        @JvmStatic
        fun getVideoChannelId(context: Context): String = context.packageName + ".video"

        @JvmStatic
        fun getOtherChannelId(context: Context): String = context.packageName + ".other"

        /**
         * The names are fixed English text and don't depend on the context passed in.
         */
        @JvmStatic
        fun getOtherChannelName(context: Context): String = "Other"

        /** The channel of the meeting's floating-window service (no sound, no vibration). */
        @JvmStatic
        fun getVideoConferenceChannelId(context: Context): String = context.packageName + ".video_conference"

        @JvmStatic
        fun getVideoConferenceChannelName(context: Context): String = "Video conference"

        /** The general channel (mail notices and other app notices). */
        @JvmStatic
        fun getChannelId(context: Context): String = context.packageName + ".default"

        @JvmStatic
        fun getChannelName(context: Context): String = "Notifications"
    }
}
