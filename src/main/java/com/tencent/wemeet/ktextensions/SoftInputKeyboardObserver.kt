/*
 * Tells listeners the content view's height hidden below the visible window frame each time a
 * layout pass changes it. It registers with the lifecycle and the view tree on construction, so
 * the activity's content must already be set. On destroy it removes the layout listener and its
 * softInputKeyboardObservers entry.
 */
package com.tencent.wemeet.ktextensions

import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.concurrent.CopyOnWriteArrayList

class SoftInputKeyboardObserver(val activity: AppCompatActivity)
    : LifecycleObserver, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Copy-on-write lets a listener add or remove listeners while it is being notified.
     */
    private val mListeners: CopyOnWriteArrayList<(Int) -> Unit> = CopyOnWriteArrayList()

    /**
     * Last reported height, seeded at construction so the first layout only fires if the height
     * has changed.
     */
    private var mContentViewInvisibleHeightPre: Int = 0

    private val contentView: View = activity.findViewById(android.R.id.content)

    init {
        mContentViewInvisibleHeightPre = activity.contentViewInvisibleHeight
        activity.lifecycle.addObserver(this)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun addListener(listener: (Int) -> Unit) {
        mListeners.add(listener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        softInputKeyboardObservers.remove(activity)
    }

    override fun onGlobalLayout() {
        val mCurrentContentViewInvisibleHeight = activity.contentViewInvisibleHeight
        if (mContentViewInvisibleHeightPre != mCurrentContentViewInvisibleHeight) {
            mListeners.forEach { it.invoke(mCurrentContentViewInvisibleHeight) }
            mContentViewInvisibleHeightPre = mCurrentContentViewInvisibleHeight
        }
    }

    /**
     * Removal uses equality, so pass the same lambda instance that was added.
     */
    fun removeListener(listener: (Int) -> Unit) {
        mListeners.remove(listener)
    }

}
