/*
 * Supplies BaseActivity with a layout id, by default the three-item after-meeting layout, and once
 * the base initView has run it reshapes the activity window so the card floats over a see-through
 * screen.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.graphics.Color
import android.view.Gravity
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class AfterMeetingThreeItemActivity(private val layoutId: Int = R.layout.wm_activity_after_meeting_three_item) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId

    // Full-screen transparent window anchored to the bottom, closed by touching outside
    private fun windowColor(){
        val window = window
        // This flag lets the window draw the status bar background itself, which is needed for the
        // transparent status bar color on the next line to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.setGravity(Gravity.BOTTOM)

        val layoutParams = window.attributes
        layoutParams.width = LayoutParams.MATCH_PARENT
        layoutParams.height = LayoutParams.MATCH_PARENT
        // The attributes are assigned back so the window picks up the new width and height.
        window.attributes = layoutParams

        setFinishOnTouchOutside(true)

        window.setBackgroundDrawableResource(android.R.color.transparent)
    }
    override fun initView() {
        super.initView()
        // This runs after super.initView, so these window settings are applied on top of whatever
        // the base setup does.
        windowColor()
    }
}
