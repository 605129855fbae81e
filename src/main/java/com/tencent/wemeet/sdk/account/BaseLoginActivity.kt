/*
 * Keeps a subclass's bottom view above the soft keyboard. While the screen is resumed, a global
 * layout listener compares the window's visible frame with the root height. When the keyboard
 * appears, it animates the whole decor view upward just far enough to show the bottom view, and it
 * scrolls back to zero when the keyboard hides. Subclasses supply that view through getBottomView,
 * and a null return turns the adjustment off.
 */
package com.tencent.wemeet.sdk.account

import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import com.tencent.wemeet.sdk.base.BaseActivity

abstract class BaseLoginActivity : BaseActivity() {

    abstract fun getBottomView(): View?

    private val onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        // Tracks whether the keyboard was already seen as shown, so the upward scroll runs once
        // per appearance rather than on every layout pass.
        private var isImmVisible = false
        override fun onGlobalLayout() {
            val view = window?.decorView
            if (view == null) {
                return
            }
            val bottomView = getBottomView()
            if (bottomView == null) {
                return
            }
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val offset = view.rootView.height - rect.bottom
            val height = view.rootView.height
            // 被遮挡高度超过1/4时视为软键盘已弹出
            if (offset > (height / 4)) {
                if (!isImmVisible) {
                    isImmVisible = true
                    // 添加imm显示变化
                    val locationInWindow = IntArray(2)
                    bottomView.getLocationInWindow(locationInWindow)
                    // bottomView的控件要可见，需要successBtn - 键盘Top
                    val y = locationInWindow[1] + bottomView.height - rect.bottom
                    if (y > 0) {
                        doSmoothScrollVertical(view, view.scrollY, y)
                    }
                }
            } else {
                // Each layout pass without the keyboard animates the scroll back toward 0,
                // restoring the decor view.
                isImmVisible = false
                doSmoothScrollVertical(view, view.scrollY, 0)
            }
        }

        private fun doSmoothScrollVertical(view: View, startY: Int, endY: Int) {
            val valueAnimator = ValueAnimator.ofFloat(startY.toFloat(), endY.toFloat())
            valueAnimator.duration = 200
            valueAnimator.interpolator = LinearInterpolator()
            valueAnimator.addUpdateListener {
                val scrollTo = (it.animatedValue as? Float).let {
                    it?.toInt() ?: endY
                }
                view.scrollTo(0, scrollTo)
                if (scrollTo == endY) {
                    it.removeAllUpdateListeners()
                    it.cancel()
                }
            }
            valueAnimator.start()
        }
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    override fun onResume() {
        super.onResume()
        window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }
}
