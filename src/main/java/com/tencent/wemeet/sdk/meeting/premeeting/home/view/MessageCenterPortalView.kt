/*
 * A frame layout that shows or hides the home message-center icon and its red dot according to a
 * boolean bound from the view model, and sends icon taps back to that view model as an action.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.tencent.wemeet.ktextensions.OnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.databinding.WmMessageCenterPortalViewBinding
import com.tencent.wemeet.sdk.util.log.logInfo

/**
 * 首页消息中心页 UI
 */
@WemeetModule(name = "app")
class MessageCenterPortalView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs),
    MVVMView<StatefulViewModel> {

    companion object {
        const val MESSAGE_CENTER_REDDOT_PATH = "home://app.message_center"
    }

    /**
     * Inflated with this view as the parent, so the icon container and red dot are attached during
     * construction, before any property is bound.
     */
    val binding: WmMessageCenterPortalViewBinding =
            WmMessageCenterPortalViewBinding.inflate(LayoutInflater.from(context), this)

    override val viewModelType: Int
        get() = 216

    /**
     * When enabled, both views become visible, the red dot is tied to the fixed message-center
     * path, and a tap listener throttled with an interval of 300 is installed; each enabled call
     * replaces the previous listener. When disabled, the views turn INVISIBLE and keep their
     * layout space.
     */
    @VMProperty(name = 269968)
    fun onBindMessagePortalEnable(enable: Boolean) {
        logInfo("MessageCenterProtalView | kBooleanMessageCenterPortalEnable: $enable")
        if (enable) {
            binding.iconContainer.visibility = VISIBLE
            binding.redDotView.visibility = VISIBLE
            binding.redDotView.setRedDotPath(MESSAGE_CENTER_REDDOT_PATH)
            binding.iconContainer.setOnClickListener(
                    OnThrottleClickListener(
                            {
                                getViewModel().handle(120770)
                            }, 300))
        } else {
            binding.iconContainer.visibility = INVISIBLE
            binding.redDotView.visibility = INVISIBLE
            binding.redDotView.setRedDotPath("")
        }
    }
}
