package com.branoro.job

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.drarezo.notification.V5NotificationHelper
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * A local reminder a page sets (CalendarPluginImpl.addAlarmNotification): at [KEY_FIRE_DATE] the
 * alert text is shown as a notification (a tap opens the app). [KEY_FREQ] 0 fires once, 1 daily,
 * 2 weekly, 3 monthly, 4 yearly: after firing, the next occurrence is set under the same tags, so
 * one cancel by the reminder's id (or by the page's "from" tag) stops them all.
 */
class NotificationJob(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val data = inputData
        val id = data.getString(KEY_ID) ?: return Result.failure()
        val helper = V5NotificationHelper.getInstance(applicationContext)
        val channelId = V5NotificationHelper.getOtherChannelId(applicationContext)
        helper.createNotificationChannel(channelId, V5NotificationHelper.getOtherChannelName(applicationContext))
        val notificationId = id.hashCode()
        val builder = helper.createDefaultNotificationBuilder(channelId, notificationId, null, data.getString(KEY_BODY))
        if (data.getInt(KEY_MEDIA_TYPE, 0) != 0) {
            builder.setDefaults(androidx.core.app.NotificationCompat.DEFAULT_ALL)
        }
        helper.notify(notificationId, builder)
        var next = nextFireDate(data.getLong(KEY_FIRE_DATE, 0), data.getInt(KEY_FREQ, 0))
        while (next in 1..System.currentTimeMillis()) next = nextFireDate(next, data.getInt(KEY_FREQ, 0))
        if (next > 0) {
            enqueue(applicationContext, id, data.getString(KEY_BODY), data.getString(KEY_URL), next,
                data.getInt(KEY_FREQ, 0), data.getInt(KEY_MEDIA_TYPE, 0), data.getString(KEY_FROM))
        }
        return Result.success()
    }

    companion object {
        const val TAG = "NotificationJob"
        const val KEY_ID = "id"
        const val KEY_BODY = "alertBody"
        const val KEY_URL = "url"
        const val KEY_FIRE_DATE = "fireDate"
        const val KEY_FREQ = "freq"
        const val KEY_MEDIA_TYPE = "alertMediaType"
        const val KEY_FROM = "from"

        /** Sets the reminder; returns its id (for [cancel]). */
        @JvmStatic
        fun schedule(context: Context, alertBody: String?, url: String?, fireDate: Long, freq: Int, alertMediaType: Int, from: String?): String {
            val id = UUID.randomUUID().toString()
            enqueue(context, id, alertBody, url, fireDate, freq, alertMediaType, from)
            return id
        }

        /** Cancels the reminders set under this id or "from" tag. */
        @JvmStatic
        fun cancel(context: Context, idOrTag: String) {
            WorkManager.getInstance(context).cancelAllWorkByTag(idOrTag)
        }

        /** The occurrence after [fireDate] for [freq] (1 daily .. 4 yearly), 0 when it fires once. */
        @JvmStatic
        fun nextFireDate(fireDate: Long, freq: Int): Long {
            val field = when (freq) {
                1 -> Calendar.DAY_OF_MONTH
                2 -> Calendar.WEEK_OF_YEAR
                3 -> Calendar.MONTH
                4 -> Calendar.YEAR
                else -> return 0
            }
            return Calendar.getInstance().apply { timeInMillis = fireDate; add(field, 1) }.timeInMillis
        }

        private fun enqueue(context: Context, id: String, alertBody: String?, url: String?, fireDate: Long, freq: Int, alertMediaType: Int, from: String?) {
            val data = Data.Builder()
                .putString(KEY_ID, id)
                .putString(KEY_BODY, alertBody)
                .putString(KEY_URL, url)
                .putLong(KEY_FIRE_DATE, fireDate)
                .putInt(KEY_FREQ, freq)
                .putInt(KEY_MEDIA_TYPE, alertMediaType)
                .putString(KEY_FROM, from)
                .build()
            val request = OneTimeWorkRequest.Builder(NotificationJob::class.java)
                .setInitialDelay(maxOf(0L, fireDate - System.currentTimeMillis()), TimeUnit.MILLISECONDS)
                .setInputData(data)
                .addTag(TAG)
                .addTag(id)
            if (!from.isNullOrEmpty()) request.addTag(from)
            WorkManager.getInstance(context).enqueue(request.build())
        }
    }
}
