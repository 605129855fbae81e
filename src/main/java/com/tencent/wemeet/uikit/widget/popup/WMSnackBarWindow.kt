/*
 * Hosts a WMSnackBarView in a transparent, non-focusable PopupWindow at the top of the activity.
 * show() waits until the view is ready, measures it at a width limited by the screen, sizes the
 * popup to match and shows it. An upward fling or a call to dismiss() closes the popup.
 */
package com.tencent.wemeet.uikit.widget.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import com.tencent.wemeet.sdk.app.activityNotRunning
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.loader.SizeLoader
import com.tencent.wemeet.uikit.widget.SimpleGestureListener

@SuppressLint("ClickableViewAccessibility")
class WMSnackBarWindow(
    private val context: Context,
    private val contentView: WMSnackBarView,
) : PopupWindow(context) {

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(contentView)
        // 设置不能获取焦点
        isFocusable = false;
        // 设置窗口外部不可触摸
        isOutsideTouchable = false
        animationStyle = R.style.WMUIKit_SnackBar

        val gestureDetector = GestureDetector(this.context, object : SimpleGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // Screen y grows downward, so a negative velocityY is an upward fling; it
                // dismisses only when vertical speed beats horizontal speed, and returning false
                // leaves the event unconsumed.
                if (velocityY < 0 && Math.abs(velocityY) > Math.abs(velocityX)) {
                    dismiss()
                }
                return false
            }
        })

        //向上滑动关闭弹窗
        setTouchInterceptor { v, event ->
            gestureDetector.onTouchEvent(event)
            // Returning false lets the popup keep handling each touch after the detector has seen
            // it.
            false
        }
    }

    override fun dismiss() {
        try {
            // Once the activity is not running, the popup is left as it is; an
            // IllegalArgumentException from the real dismiss is printed and swallowed.
            if (context.activityNotRunning()) {
                return
            }
            super.dismiss()
        } catch (iae: IllegalArgumentException) {
            iae.printStackTrace()
        }
    }

    fun show() {
        if (context !is Activity) {
            return
        }
        contentView.postOnViewReady {
            //根据宽度最大可能宽度做限制
            var width = SizeLoader.loadDp(
                WMSnackBarView.LOGIC_WIDTH + WMSnackBarView.BG_PADDING_START + WMSnackBarView.BG_PADDING_END
            )
            // The 364 dp width is capped at the screen's width in pixels.
            if (width > context.resources.displayMetrics.widthPixels) {
                width = context.resources.displayMetrics.widthPixels
            }
            //做一次测量，约束宽度边界
            val wSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val hSpec = View.MeasureSpec.makeMeasureSpec(
                context.resources.displayMetrics.heightPixels,
                View.MeasureSpec.AT_MOST
            )

            contentView.measure(wSpec, hSpec)
            setWidth(width)
            // The height comes from the measure pass above, taken at the fixed width and at most
            // the screen height, so the popup wraps its content.
            setHeight(contentView.measuredHeight)
            showAtLocation(context.window.decorView, Gravity.TOP, 0, 0)
        }
    }
}
