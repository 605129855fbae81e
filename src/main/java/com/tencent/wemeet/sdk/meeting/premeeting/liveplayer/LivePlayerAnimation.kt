package com.tencent.wemeet.sdk.meeting.premeeting.liveplayer

import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * The live player's immersive mode: the title and bottom bars slide out (full screen) or back in.
 * Each change fades the bars over [DURATION] ms and then sets their visibility from a posted
 * runnable, which [removeRunnable] cancels (rotation, leaving the page). Written from its callers
 * in LivePlayerActivity: they pass a screen tap on to the core only while [animationIsRunning]
 * answers true, that is while no bar change is under way.
 */
object LivePlayerAnimation {
    const val DURATION = 300L

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null
    private var animatedViews: List<View> = emptyList()

    /** True while the bars are at rest, so the next tap may start a change. */
    fun animationIsRunning(): Boolean = pending == null

    fun autoPortAnimation(title: View, bottom: View, fullScreenMode: Boolean) {
        animate(listOf(title, bottom), fullScreenMode)
    }

    fun autoLandAnimation(title: View, bottom: View, bottomBg: View, fullScreenMode: Boolean) {
        animate(listOf(title, bottom, bottomBg), fullScreenMode)
    }

    private fun animate(views: List<View>, fullScreenMode: Boolean) {
        removeRunnable()
        animatedViews = views
        views.forEach {
            if (!fullScreenMode) {
                it.alpha = 0f
                it.visibility = View.VISIBLE
            }
            it.animate().alpha(if (fullScreenMode) 0f else 1f).setDuration(DURATION).start()
        }
        val end = Runnable {
            pending = null
            views.forEach {
                it.alpha = 1f
                it.visibility = if (fullScreenMode) View.GONE else View.VISIBLE
            }
        }
        pending = end
        handler.postDelayed(end, DURATION)
    }

    fun removeRunnable() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
        animatedViews.forEach {
            it.animate().cancel()
            it.alpha = 1f
        }
        animatedViews = emptyList()
    }
}
