package com.tencent.wemeet.uikit.util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.widget.WMViewState

/**
 * The spinning loading icon of buttons, switches and toasts; the animator is kept on the view.
 */
object LoadingAnimUtil {

    private const val DURATION_MS = 1000L

    fun playLoadingAnim(view: View) {
        val running = view.getTag(R.id.wm_uikit_loading_anim) as? ValueAnimator
        if (running != null && running.isRunning) {
            return
        }
        val animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
            duration = DURATION_MS
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        view.setTag(R.id.wm_uikit_loading_anim, animator)
        animator.start()
    }

    fun stopPlayLoadingAnim(view: View) {
        (view.getTag(R.id.wm_uikit_loading_anim) as? ValueAnimator)?.cancel()
        view.setTag(R.id.wm_uikit_loading_anim, null)
        view.rotation = 0f
    }

    /**
     * Resumes the animation of a view still in the loading state, stops it otherwise.
     */
    fun checkLoadingState(view: View, state: WMViewState) {
        if (state == WMViewState.STATE_LOADING) {
            playLoadingAnim(view)
        } else {
            stopPlayLoadingAnim(view)
        }
    }
}
