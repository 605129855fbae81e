/*
 * Keeps one SoftInputKeyboardHeightObserver per activity in a weakly keyed map and adds activity
 * extensions that forward add, remove and start calls to it. The first lookup for an activity
 * creates and stores its observer, so the three extensions can be called in any order without
 * separate setup. For a destroyed or finishing activity with no stored observer, the lookup
 * returns null and each forwarding call does nothing. Two standalone helpers return a view's
 * screen Y position and the display height.
 */
package com.tencent.wemeet.sdk.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import java.util.WeakHashMap

/**
 * Activities are held as weak keys, so an entry can be dropped once its activity is garbage
 * collected.
 */
@JvmField
val softInputKeyboardHeightObservers = WeakHashMap<Activity, SoftInputKeyboardHeightObserver>()

fun AppCompatActivity.addSoftInputKeyboardHeightListener(listener: OnKeyboardHeightObserver) {
    getSoftInputKeyboardHeightObserver()?.addListener(listener)
}

fun AppCompatActivity.removeSoftInputKeyboardHeightListener() {
    getSoftInputKeyboardHeightObserver()?.removeListener()
}

fun AppCompatActivity.startOnInputKeyboardHeightListener() {
    getSoftInputKeyboardHeightObserver()?.startListener()
}

fun getViewLocationYInScreen(view: View): Int {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    // Index 1 of the array is the Y coordinate of the view's top-left corner, in screen pixels.
    return location[1]
}

fun getAppScreenHeight(activity: AppCompatActivity): Int {
    val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val point = Point()
    windowManager.defaultDisplay.getSize(point)
    return point.y
}

fun AppCompatActivity.getSoftInputKeyboardHeightObserver(): SoftInputKeyboardHeightObserver? {
    return softInputKeyboardHeightObservers[this] ?: run {
        // Returning null here skips creating an observer for an activity that is going away.
        if (isDestroyed || isFinishing) {
            return null
        }
        SoftInputKeyboardHeightObserver(this).also {
            softInputKeyboardHeightObservers[this] = it
        }
    }
}
