/*
 * EventBus payload posted when the first activity starts from none.
 */
package com.tencent.wemeet.sdk.app

import android.app.Activity

data class ApplicationResumedEvent(val activity: Activity)
