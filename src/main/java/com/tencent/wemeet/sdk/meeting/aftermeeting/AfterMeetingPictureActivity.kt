/*
 * Runs an activity whose window is made transparent, full size and anchored to the bottom during
 * initView, and which finishes when touched outside its content.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.graphics.Color
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * Every parameter has a default, so Kotlin also emits the no-argument constructor that Android
 * uses to create the activity, and that constructor gets the picture layout.
 */
class AfterMeetingPictureActivity(
    @JvmField val layoutId: Int = R.layout.wm_activity_after_meeting_picture
) : BaseActivity() {

    private fun windowColor() {
        val window: Window = window
        //设置 Window 可以自绘制 SAR 颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.setGravity(Gravity.BOTTOM)

        val params: WindowManager.LayoutParams = window.attributes
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        // Reassigning the attributes applies the MATCH_PARENT size set above.
        window.attributes = params
        // 点击外部关闭页面
        setFinishOnTouchOutside(true)
        //设置window的背景为透明
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun getLayoutId(): Int = layoutId

    override fun initView() {
        super.initView()
        windowColor()
    }
}
