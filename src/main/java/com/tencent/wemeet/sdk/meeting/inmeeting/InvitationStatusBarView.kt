/*
 * Shows a tappable status bar whose title, subtitle and visibility a view model pushes in through
 * annotated property callbacks. A full data map sets all three at once, and two narrower callbacks
 * later change only the subtitle or only the visibility. A tap anywhere on the bar is sent back to
 * the view model as a single event code.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.databinding.WmInvitationStatusBarLayoutBinding

@WemeetModule(name = "app")
class InvitationStatusBarView(ctx: Context, attrs: AttributeSet) : ConstraintLayout(ctx, attrs),
    MVVMView<StatefulViewModel> {

    /**
     * Inflated and attached to this layout during construction, so the title and subtitle views
     * exist before any property callback runs.
     */
    private val binding = WmInvitationStatusBarLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    override val viewModelType: Int get() = 215

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setOnClickListener { getViewModel().handle(262294) }
    }

    @VMProperty(name = 371378)
    fun onInitUi(uiData: Variant.Map) {
        binding.title.text =
            uiData.getString("InvitationStatusBarDataFields_kStringTitle")
        // The subtitle is written only when the bar is shown, so a hidden bar keeps whatever
        // subtitle it had before.
        if (uiData.getBoolean("InvitationStatusBarDataFields_kBooleanVisible")) {
            binding.subTitle.text =
                uiData.getString("InvitationStatusBarDataFields_kStringSubTitle")
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    @VMProperty(name = 365383)
    fun onSubTitleUpdate(title: String) {
        binding.subTitle.text = title
    }


    @VMProperty(name = 848972)
    fun onVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}
