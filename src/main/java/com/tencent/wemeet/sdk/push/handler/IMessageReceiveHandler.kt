/*
 * Contract for reacting to a shown notification, given its URI string and an untyped result
 * object, optionally yielding push parameters.
 */
package com.tencent.wemeet.sdk.push.handler

import android.content.Context

import com.tencent.wemeet.sdk.push.PushParams

interface IMessageReceiveHandler {

    fun onNotificationShowedResult(context: Context, uriString: String?, xgPushShowedResult: Any?): PushParams?
}
