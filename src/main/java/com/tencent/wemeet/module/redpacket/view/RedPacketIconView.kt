/*
 * Shows a toolbar red-packet button that reflects view-model state and reports clicks back to it.
 * Property callbacks 1001 and 1002 set the enabled and permission fields and the icon's look. The
 * click handler reads those fields to pick one of three outcomes: a disabled toast, a
 * permission-denied toast, or handle(1000). binding is lateinit and set in onFinishInflate, so
 * callbacks that touch it assume inflation has finished.
 */
package com.tencent.wemeet.module.redpacket.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.redpacket.R
import com.tencent.wemeet.module.redpacket.databinding.WmRedPacketToolbarRedPacketViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ToolBarTipsHelper
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "red_packet")
class RedPacketIconView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, defStyle: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {
    private lateinit var binding: WmRedPacketToolbarRedPacketViewBinding

    private val oneSecond = 1000

    /**
     * Starts true, so clicks go to the view model until property 1002 reports otherwise.
     */
    private var mSendRedPacketPermissionAllowed: Boolean = true
    private var mSendRedPacketPermissionDeniedTag: String = ""

    /**
     * Changes only for internal meetings (see onUiParamsChanged); otherwise it stays true and
     * clicks are never blocked here.
     */
    private var mItemEnabled = true
    private var mItemDisabledToast = ""

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(1)

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = WmRedPacketToolbarRedPacketViewBinding.bind(this)
        setOnThrottleClickListener(oneSecond) {
            // The disabled check runs first, so a disabled item shows its own tip even when
            // sending permission is also denied.
            if (!mItemEnabled) {
                WmToast.makeText(
                    context,
                    mItemDisabledToast
                ).show()
                return@setOnThrottleClickListener
            }
            if (mSendRedPacketPermissionAllowed) {
                // Notify the view model that the red packet icon was clicked
                getViewModel().handle(1000)
            } else {
                // The denied tag from property 1002 is shown as the toast text through the hosting
                // activity.
                val activity = getActivity() as BaseActivity
                activity.showToast(mSendRedPacketPermissionDeniedTag)
            }
        }
    }

    @VMProperty(1001)
    fun onUiParamsChanged(variant: Variant.Map) {
        // Outside internal meetings the update is ignored, so the previous enabled state, tip text
        // and alpha stay as they were.
        if (variant.getBoolean("is_internal_meeting")) {
            mItemEnabled = variant.getBoolean("is_enable_red_packet")
            mItemDisabledToast = variant.getString("red_packet_disable_tips")
            // A disabled item stays clickable but is dimmed, so a tap shows mItemDisabledToast.
            alpha = if (mItemEnabled) 1.0f else 0.3f
        }
    }

    @VMProperty(1002)
    fun onGetRedPacketIconInfo(variant: Variant.Map) {
        mSendRedPacketPermissionAllowed = variant.getBoolean("send_red_packet_permission_allowed")
        mSendRedPacketPermissionDeniedTag = variant.getString("send_red_packet_permission_denied_tag")
        // Denied permission does not disable clicks; it only switches to the disabled drawable and
        // translucent white text.
        if (mSendRedPacketPermissionAllowed) {
            binding.iv.setImageResource(R.drawable.wm_toolbar_icon_redpocket_normal)
            binding.nameTV.setTextColor(Color.WHITE)
        } else {
            binding.iv.setImageResource(R.drawable.wm_toolbar_icon_redpocket_disable)
            binding.nameTV.setTextColor("#40ffffff".toColorOrDefault())
        }
    }

    @VMProperty(1000)
    fun onNewVersionTipsVisibilityChanged(visible: Boolean) {
        binding.newIcon.setVisible(visible)
    }

    @VMCall(1003)
    fun showBalloonTips(v: Variant.Map): Boolean {
        // Returns false without building a bubble when checkState rejects the request.
        if (!ToolBarTipsHelper.checkState(this, v)) {
            return false
        }

        // Both bubble callbacks report handle(1001) only while a view model is attached. The
        // second callback also dismisses the popup windows.
        ToolBarTipsHelper.setupArrowTipsBubble(
            ToolBarTipsHelper.createArrowTipsBubbleToolbar(
                v,
                { if (isViewModelAttached()) getViewModel().handle(1001) },
                {
                    if (isViewModelAttached()) {
                        getViewModel().handle(1001)
                    }
                    ToolBarTipsHelper.dismissPopupWindows()
                }
            ),
            this@RedPacketIconView
        )

        // Display is deferred until the panel has been shown, yet true is returned at once.
        ToolBarTipsHelper.showPopupWindowsAfterPanelShown(context)
        return true
    }
}
