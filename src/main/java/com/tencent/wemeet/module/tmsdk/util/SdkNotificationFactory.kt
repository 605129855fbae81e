/*
 * Styles the in-meeting foreground-service notification using mutable icon settings stored on this
 * singleton. setNotificationConfig changes those settings. buildNotificationWithStyle reads them
 * on every call, so only notifications built after a config change use the new icons.
 */
package com.tencent.wemeet.module.tmsdk.util

import android.app.Notification
import android.content.Context
import android.graphics.BitmapFactory

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.util.NotificationStyleFactory

object SdkNotificationFactory : NotificationStyleFactory.INotificationStyleFactory {

    // 会中前台服务通知的图标配置，业务方可自定义
    var inMeetingForeServiceSmallIconResId: Int = R.mipmap.wm_notification_small_icon

    var inMeetingForeServiceLargeIconResId: Int = R.mipmap.ic_logo

    var showInMeetingForeServiceLargeIcon: Boolean = true

    /**
     * Sets the title, the tips text, the current time and the small icon on the given builder. It
     * decodes the large-icon bitmap only when that icon is enabled, then builds the notification.
     */
    override fun buildNotificationWithStyle(context: Context, builder: Notification.Builder): Notification {
        val styledBuilder = builder.setContentTitle(context.getString(R.string.wm_in_meeting_notification_title))
            .setContentText(context.getString(R.string.wm_in_meeting_notification_click_tips))
            .setAutoCancel(false)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(inMeetingForeServiceSmallIconResId)

        if (showInMeetingForeServiceLargeIcon) {
            styledBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, inMeetingForeServiceLargeIconResId))
        }
        return styledBuilder.build()
    }

    fun setNotificationConfig(smallIconResId: Int, largeIconResId: Int, showLargeIcon: Boolean) {
        this.showInMeetingForeServiceLargeIcon = showLargeIcon
        this.inMeetingForeServiceSmallIconResId = smallIconResId
        this.inMeetingForeServiceLargeIconResId = largeIconResId
        // A large-icon id of 0 turns the large icon off even when showLargeIcon is true, so
        // decodeResource is never called with resource 0.
        if (largeIconResId == 0) {
            this.showInMeetingForeServiceLargeIcon = false
        }
    }
}
