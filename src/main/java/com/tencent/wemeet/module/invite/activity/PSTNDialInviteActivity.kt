/*
 * Hosts the phone dial invite screen, using a layout id passed at construction, and hides the soft
 * keyboard when a touch starts outside the focused text field. The check runs on each ACTION_DOWN
 * before the event is handed on, so normal touch handling still follows.
 */
package com.tencent.wemeet.module.invite.activity

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.KeyboardUtil

/**
 * 电话邀请拨号页
 *
 */
class PSTNDialInviteActivity(private val layoutId: Int = R.layout.wm_invite_activity_dail_invite) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId

    /**
     * 点击输入框以外的地方，输入框隐藏键盘
     */
    private fun isShouldHideKeyBord(v: View?, ev: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // The edges are compared strictly, so a touch exactly on the field's border counts as
            // outside and hides the keyboard.
            return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
        }
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v != null && isShouldHideKeyBord(v, ev)) {
                KeyboardUtil.hideSoftInput(v)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    companion object{
        const val TAG = "PSTNDialInviteActivity"
    }

}
