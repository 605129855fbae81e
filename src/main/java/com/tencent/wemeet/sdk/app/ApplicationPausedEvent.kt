/*
 * EventBus payload posted when the last started activity stops.
 */
package com.tencent.wemeet.sdk.app

import android.app.Activity

data class ApplicationPausedEvent(val activity: Activity)
