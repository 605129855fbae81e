/*
 * Toolbar item whose title, new badge and limit-free tip are pushed in by its view model through
 * numbered VMProperty callbacks. Taps are throttled and sent to the view model as event 1000.
 * Through VMCall 1005 the view model can ask for a tip bubble set up against this view, and the
 * bubble's callbacks report back as events 1001 and 1002.
 */
package com.tencent.wemeet.module.vote.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.vote.databinding.WmVoteToolbarItemViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ToolBarTipsHelper
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule("vote")
class VoteIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * Set in onFinishInflate; a property callback that arrives before inflation finishes would hit
     * an uninitialized lateinit and throw.
     */
    private lateinit var binding: WmVoteToolbarItemViewBinding
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmVoteToolbarItemViewBinding.bind(this)
        setOnThrottleClickListener {
            viewModel.handle(1000)
        }
    }

    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata(1)

    @VMProperty(1000)
    fun onTitleChanged(title: String) {
        binding.nameTV.text = title
    }

    //是否展示"new"按钮
    @VMProperty(1003)
    fun onVoteNewVisible(visible: Boolean) {
        setVisible(binding.newIcon, visible)
    }

    //是否展示限免提示
    @VMProperty(1001)
    fun onLimitFreeChanged(visible: Boolean) {
        setVisible(binding.limitFreeTv, visible)
    }

    @VMProperty(1002)
    fun onLimitFreeInfoChanged(params: Variant.Map) {
        // Shares limitFreeTv with onLimitFreeChanged, so whichever of 1001 and 1002 arrives last
        // decides its visibility; here the text and color come from the same map.
        setVisible(binding.limitFreeTv, params.getBoolean("visible"))
        binding.limitFreeTv.setText(params.getString("limit_free_tips"))
        binding.limitFreeTv.setTextColor(params.getString("limit_free_tips_color").toColorOrDefault())
    }

    @VMProperty(1006)
    fun onRoleChanged() {
        // Reacts only by dismissing popups shown through ToolBarTipsHelper, such as the bubble
        // from showVoteTips.
        ToolBarTipsHelper.dismissPopupWindows()
    }

    // 创建vote提示气泡
    @VMCall(1005)
    fun showVoteTips(params: Variant.Map): Boolean {
        // Returning false tells the caller that no bubble was shown, because ToolBarTipsHelper
        // rejected this view and params.
        if (!ToolBarTipsHelper.checkState(this, params)) {
            return false
        }
        val foreverBubble = ToolBarTipsHelper.createArrowTipsBubbleToolbar(params, {
            // Both callbacks send their event only while a view model is attached; the touch
            // callback dismisses the popups either way.
            if (isViewModelAttached) {
                viewModel.handle(
                    1002
                )
            }
        }, {
            // touch event callback
            if (isViewModelAttached) {
                viewModel.handle(1001)
            }
            ToolBarTipsHelper.dismissPopupWindows()
        })
        ToolBarTipsHelper.setupArrowTipsBubble(foreverBubble, this)
        ToolBarTipsHelper.showPopupWindows(context)
        return true
    }
}
