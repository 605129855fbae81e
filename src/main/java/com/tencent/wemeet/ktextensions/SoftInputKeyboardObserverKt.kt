/*
 * Keeps one SoftInputKeyboardObserver per activity, created lazily on first use, and offers
 * extension and Java-callable functions to add and remove listeners.
 */
package com.tencent.wemeet.ktextensions

import android.app.Activity
import android.graphics.Rect
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import java.util.WeakHashMap

@JvmField
val softInputKeyboardObservers = WeakHashMap<Activity, SoftInputKeyboardObserver>()

val Activity.contentViewInvisibleHeight
    get() = run {
        val content = findViewById<ViewGroup>(android.R.id.content)
        val contentView = content.getChildAt(0)
        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)
        // Distance from the first child's bottom to the visible frame's bottom; for example, 2000
        // - 1200 gives 800 pixels hidden.
        contentView.bottom - r.bottom
    }

val AppCompatActivity.softInputKeyboardObserver get() = run {
    var observer: SoftInputKeyboardObserver? = softInputKeyboardObservers[this]
    // A destroyed or finishing activity gets no new observer, so the getter returns null and the
    // listener helpers do nothing.
    if (observer == null && !isDestroyed && !isFinishing) {
        observer = SoftInputKeyboardObserver(this)
        softInputKeyboardObservers[this] = observer
    }
    observer
}

fun AppCompatActivity.addSoftInputKeyboardListener(listener: (Int) -> Unit) {
    softInputKeyboardObserver?.addListener(listener)
}

fun AppCompatActivity.removeSoftInputKeyboardListener(listener: (Int) -> Unit) {
    softInputKeyboardObserver?.removeListener(listener)
}

/**
 * JvmName avoids a JVM signature clash with the extension above, which also compiles to
 * (AppCompatActivity, Function1).
 */
@JvmName("addSoftInputKeyboardListenerOf")
fun addSoftInputKeyboardListener(activity: AppCompatActivity, listener: (Int) -> Unit) {
    activity.addSoftInputKeyboardListener(listener)
}

@JvmName("removeSoftInputKeyboardListenerOf")
fun removeSoftInputKeyboardListener(activity: AppCompatActivity, listener: (Int) -> Unit) {
    activity.removeSoftInputKeyboardListener(listener)
}
