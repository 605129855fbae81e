package com.tencent.wemeet.sdk.util

import android.content.Intent

/**
 * Told every result the hosting activity receives in onActivityResult.
 */
interface ActivityResultObserver {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}

/**
 * An activity whose results views can observe.
 */
interface ActivityResultObservable {
    fun addObserver(activityResultObserver: ActivityResultObserver)

    fun removeObserver(activityResultObserver: ActivityResultObserver)

    fun getActivityObserverList(): List<ActivityResultObserver>
}
