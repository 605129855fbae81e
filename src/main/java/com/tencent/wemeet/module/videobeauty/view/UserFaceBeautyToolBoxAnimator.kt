/*
 * Switches between two sibling panels, an immersive view and a tools box, using 300 ms
 * slide-and-fade animations. enterImmersive slides the immersive view in along the orientation's
 * axis while the tools box slides down, fades and ends GONE. enterToolsBox does the reverse. A
 * tri-state flag drops repeated calls for the mode already shown, and before either view is laid
 * out a switch only sets visibility. requestReplace marks that the next animated switch must first
 * snap the incoming view to its offscreen start.
 */
package com.tencent.wemeet.module.videobeauty.view

import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.view.ViewCompat
import com.tencent.wemeet.ktextensions.doOnLayout

class UserFaceBeautyToolBoxAnimator(
    private val immersive: View,
    private val toolsBox: View
) {

    companion object {
        const val TOOLS_BOX_ANIMATION_DURATION = 300L
    }

    /**
     * Null until the first switch, so the first call of either enter method always goes ahead.
     * After that, a call for the current mode returns at once.
     */
    private var mImmersive: Boolean? = null

    /**
     * Starts true, so the first animated switch places the incoming view offscreen. Each animated
     * switch clears it, and requestReplace sets it again. The not-laid-out path leaves it
     * unchanged.
     */
    private var mRequireReplace = true

    /**
     * True if either view has been laid out. If neither has, there are no sizes to animate from,
     * so the enter methods only set visibility.
     */
    private fun checkLaidOut() = ViewCompat.isLaidOut(immersive) || ViewCompat.isLaidOut(toolsBox)

    private fun placeImmersiveToInitialOffscreenPosition(isLandScape: Boolean) {
        // immersive 视图放置移出去的初始位置
        if (isLandScape) {
            immersive.translationX =
                translationValueAccordingToOrientation(immersive, isLandScape)
            immersive.translationY = 0f
        } else {
            immersive.translationX = 0f
            immersive.translationY =
                translationValueAccordingToOrientation(immersive, isLandScape)
        }
    }

    /**
     * Returns the distance from the view's left or top edge to the parent's right or bottom edge,
     * which moves the view just past the parent. For example, a parent 1080 wide with the view's
     * left at 600 gives 480. require throws IllegalArgumentException when the parent is null or
     * not a View.
     */
    private fun translationValueAccordingToOrientation(view: View, isLandScape: Boolean): Float {
        val parent = view.parent as? View
        require(parent != null)
        return if (isLandScape) {
            (parent.width - view.left).toFloat()
        } else {
            (parent.height - view.top).toFloat()
        }
    }

    fun enterImmersive(isLandScape: Boolean) {
        if (mImmersive == true) return
        mImmersive = true

        if (!checkLaidOut()) {
            // 未完成测量绘制，直接设置属性
            immersive.visibility = View.VISIBLE
            toolsBox.visibility = View.GONE
            return
        }

        // The flag is read and cleared before the callbacks are scheduled, and both callbacks in
        // this call capture the same value.
        val replaced = mRequireReplace
        mRequireReplace = false

        // 先让布局恢复，设置 alpha 0，在排版后加入动画
        immersive.visibility = View.VISIBLE
        toolsBox.visibility = View.VISIBLE
        // Both views are made visible first so both take part in the layout the callbacks wait
        // for. When replaced, the immersive view is snapped offscreen and made transparent before
        // it animates back.
        immersive.doOnLayout(nextTraversal = !(replaced)) { view, _ ->
            if (replaced) {
                placeImmersiveToInitialOffscreenPosition(isLandScape)
                view.alpha = 0f
            }

            // 将 immersive 形成的动画
            ViewCompat.animate(view)
                .alpha(1f)
                .setDuration(TOOLS_BOX_ANIMATION_DURATION)
                .setInterpolator(AccelerateInterpolator()).run {
                    // Only the axis for the current orientation is animated back to 0.
                    if (isLandScape) {
                        translationX(0f)
                    } else {
                        translationY(0f)
                    }
                }
                .start()
        }

        // The tools box slides down by its own height while fading. It is set GONE only in the end
        // action, so it stays visible for the whole slide.
        toolsBox.doOnLayout(nextTraversal = !(replaced)) { view, _ ->
            // 将 toolsBox 形成的动画
            ViewCompat.animate(view)
                .translationY(view.height.toFloat())
                .alpha(0f)
                .setDuration(TOOLS_BOX_ANIMATION_DURATION)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction { view.visibility = View.GONE }
                .start()
        }
    }

    /**
     * Mirrors enterImmersive: the immersive view fades and slides out to its offscreen offset
     * while the tools box rises from below. The immersive view is not set GONE at the end and
     * stays VISIBLE at alpha 0.
     */
    fun enterToolsBox(isLandScape: Boolean) {
        if (mImmersive == false) return
        mImmersive = false

        if (!checkLaidOut()) {
            // 未完成测量绘制，直接设置属性
            immersive.visibility = View.GONE
            toolsBox.visibility = View.VISIBLE
            return
        }

        val replaced = mRequireReplace
        mRequireReplace = false

        immersive.visibility = View.VISIBLE
        toolsBox.visibility = View.VISIBLE
        immersive.doOnLayout(nextTraversal = !(replaced)) { view, _ ->

            // 将 immersive 形成的动画
            ViewCompat.animate(view)
                .alpha(0f)
                .setDuration(TOOLS_BOX_ANIMATION_DURATION)
                .setInterpolator(AccelerateInterpolator()).run {
                    // The target offset is computed inside the layout callback, so it uses the
                    // sizes from that layout.
                    if (isLandScape) {
                        translationX(
                            translationValueAccordingToOrientation(view, isLandScape)
                        )
                    } else {
                        translationY(
                            translationValueAccordingToOrientation(view, isLandScape)
                        )
                    }
                }
                .start()
        }
        // When replaced, the tools box is first pushed down by its own height and made transparent
        // so it visibly rises into place.
        toolsBox.doOnLayout(nextTraversal = !(replaced)) { view, _ ->
            if (replaced) {
                view.translationY = view.height.toFloat()
                view.alpha = 0f
            }

            // 将 toolsBox 形成的动画
            ViewCompat.animate(view)
                .translationY(0f)
                .alpha(1f)
                .setDuration(TOOLS_BOX_ANIMATION_DURATION)
                .setInterpolator(AccelerateInterpolator())
                .start()
        }
    }

    /**
     * Only sets the flag. It takes effect on the next enter call that is not dropped as a repeat
     * and passes the laid-out check.
     */
    fun requestReplace() {
        mRequireReplace = true
    }
}
