package com.tencent.wemeet.sdk.util

import android.app.Notification
import android.content.Context

/**
 * Styles the notifications the SDK builds (the in-meeting foreground service's). The host sets
 * [factoryDefault] (TmSdkModuleRuntime sets SdkNotificationFactory); without one the builder's
 * own settings are used as they stand.
 */
object NotificationStyleFactory {

    interface INotificationStyleFactory {
        fun buildNotificationWithStyle(context: Context, builder: Notification.Builder): Notification
    }

    var factoryDefault: INotificationStyleFactory? = null

    fun buildNotificationWithStyle(context: Context, builder: Notification.Builder): Notification =
        factoryDefault?.buildNotificationWithStyle(context, builder) ?: builder.build()
}
