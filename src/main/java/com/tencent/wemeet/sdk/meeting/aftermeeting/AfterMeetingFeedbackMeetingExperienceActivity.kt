/*
 * Activity that hosts the meeting-experience feedback screen in a full-screen window anchored to
 * the bottom, with a transparent background and status bar.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.graphics.Color
import android.view.Gravity
import android.view.WindowManager

import androidx.annotation.LayoutRes

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class AfterMeetingFeedbackMeetingExperienceActivity(@LayoutRes @JvmField val layoutId: Int = R.layout.wm_activity_after_meeting_feedback_meeting_experience) : BaseActivity() {

    /**
     * Touching outside the content finishes the activity, and the transparent background leaves
     * all drawing to the layout.
     */
    private fun windowColor(){
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)//设置为全透明状态栏颜色
        window.statusBarColor = Color.TRANSPARENT
        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT //高度占满
        window.attributes = lp
        setFinishOnTouchOutside(true)
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun getLayoutId(): Int =layoutId

    /**
     * Window settings are applied after the base class's view setup.
     */
    override fun initView() {
        super.initView()
        windowColor()
    }
}
