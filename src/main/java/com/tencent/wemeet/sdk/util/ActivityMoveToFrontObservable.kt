package com.tencent.wemeet.sdk.util

import android.os.Bundle

/**
 * Told when the hosting activity is brought to the front again, with the extras it came with.
 */
interface ActivityMoveToFrontObserver {
    fun onMoveToFront(extras: Bundle?)
}

/**
 * An activity whose returns to the front views can observe.
 */
interface ActivityMoveToFrontObservable {
    fun addObserver(activityMoveToFrontObserver: ActivityMoveToFrontObserver)

    fun removeObserver(activityMoveToFrontObserver: ActivityMoveToFrontObserver)

    fun getMoveToFrontObserverList(): List<ActivityMoveToFrontObserver>
}
