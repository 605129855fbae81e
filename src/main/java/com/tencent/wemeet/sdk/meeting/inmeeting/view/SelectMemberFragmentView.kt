/*
 * Wraps the private-chat member selector in a panel that can sit in a panel stack, and hides the
 * soft keyboard when a touch starts outside the message input. Touches are checked in
 * dispatchTouchEvent before normal dispatch, using an activity that the owning fragment hands in
 * through setActivity and that is held only weakly. setCallback maps the selector's events onto
 * the three Callback methods. Panel-stack calls go either to the selector or to the interface
 * defaults.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.bottomsheet.IPanelStackView
import com.tencent.wemeet.sdk.databinding.WmFragmentSelectMemberMainBinding
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.view.gone
import java.lang.ref.WeakReference

@WemeetModule(name = "app")
class SelectMemberFragmentView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IPanelStackView {
    interface Callback {
        fun onSelectChatForbiden()
        fun onSelectChatTargetCancel()
        fun onSelectChatTargetConfirm()
    }

    val binding = WmFragmentSelectMemberMainBinding.inflate(LayoutInflater.from(context), this)
    private var activityRef: WeakReference<Activity>? = null

    // Compares the touch's raw screen position with v's on-screen rectangle, with edges counted as
    // outside; for v at (100, 200) sized 300 by 50, only 100 < x < 400 and 200 < y < 250 is
    // inside, so a touch at (50, 220) returns true; a null view returns false.
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null) {
            val location = intArrayOf(0, 0)
            // 获取输入框当前的location位置
            v.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            if (event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false
            } else {
                v.isFocusable = false
                v.isFocusableInTouchMode = true
                return true
            }
        }
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, so each gesture is tested once, and every event still
        // reaches super so the touched child gets it.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val activity = activityRef?.get()
            if (isShouldHideInput(binding.etInputMsg, ev)) {
                // With no activity set, or after it has been collected, the keyboard is not hidden
                // here.
                if (activity != null && KeyboardUtil.isSoftInputVisible(activity)) {
                    KeyboardUtil.hideSoftInput(binding.etInputMsg)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getPanelCloseButton(): View? {
        return binding.privateChatSelectView.getPanelCloseButton()
    }

    override fun getPanelBackButton(): View? {
        return null
    }

    override fun onBackPressed(): Boolean {
        return super<IPanelStackView>.onBackPressed()
    }

    override fun onDetachedFromWindow() {
        // The selector's close event fires whenever this panel leaves the window, before the base
        // detach runs.
        binding.privateChatSelectView.fireCloseEvent()
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The selector's back button is hidden because this panel reports no back button of its
        // own.
        val backButton = binding.privateChatSelectView.getPanelBackButton()
        backButton?.gone()
    }

    override fun onPanelHidden() {
        super<IPanelStackView>.onPanelHidden()
    }

    override fun onPanelShown() {
        binding.privateChatSelectView.onPanelShown()
    }

    override fun resolvePanelButtonVisibleStates(): Boolean {
        return super<IPanelStackView>.resolvePanelButtonVisibleStates()
    }

    fun setActivity(activity: Activity?) {
        // Passing null clears the reference, and the weak reference does not keep the activity
        // alive.
        activityRef = activity?.let { WeakReference(it) }
    }

    fun setCallback(cb: Callback) {
        // Each call replaces the selector's callback; chat label updates are ignored.
        binding.privateChatSelectView.setCallback(object : PrivateChatSelectMemberView.Callback {
            override fun onForbidChat() {
                cb.onSelectChatForbiden()
            }

            override fun onRequestNavigateBack() {
                cb.onSelectChatTargetCancel()
            }

            override fun onSelectChatItem() {
                cb.onSelectChatTargetConfirm()
            }

            override fun onUpdateChatLabel(name: String) {}
        })
    }
}
