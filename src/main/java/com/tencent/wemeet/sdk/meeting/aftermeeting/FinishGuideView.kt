/*
 * Renders the after-meeting guide card from a map that the view model of type 159 pushes through
 * property 198784, and reports button taps back to it. onReceiveUiData fills the upper, main and
 * detail labels, the main button text and the background image. onViewModelAttached links the main
 * button to action 735927 and the close button to action 481345. Because those handlers call the
 * view model, they are set only once it is attached.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.databinding.WmFinishGuideViewBinding
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule("app")
class FinishGuideView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel> {

    val binding = WmFinishGuideViewBinding.inflate(LayoutInflater.from(context), this)


    @VMProperty(198784)
    fun onReceiveUiData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "on receive ui data:$data", null, "unknown_file", "unknown_method", 0)
        // This only ever makes the detail label visible; a false flag leaves its visibility as the
        // layout set it, since nothing here hides it.
        if (data.getBoolean("AfterMeetingGuideUiDataFields_kBooleanHasDetailLabel")){
            binding.content.visibility = View.VISIBLE
        }
        binding.topTitle.text = data.getString("AfterMeetingGuideUiDataFields_kStringUpperLabelText")
        binding.title.text = data.getString("AfterMeetingGuideUiDataFields_kStringMainLabelText")
        // The detail text is set even when the label stays hidden, so revealing the label later
        // needs no second update.
        binding.content.text = data.getString("AfterMeetingGuideUiDataFields_kStringDetailLabelText")
        binding.btnJumpDetail.text = data.getString("AfterMeetingGuideUiDataFields_kStringMainButtonText")
        // The guide drawable shows while the image loads, and it is also used when the URL passed
        // in is null.
        Glide.with(context)
            .load(data.getString("AfterMeetingGuideUiDataFields_kStringImageUrl"))
            .placeholder(R.drawable.wm_bg_guide)
            .fallback(R.drawable.wm_bg_guide)
            .into(binding.imgBackGround)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super<MVVMView>.onViewModelAttached(vm)
        binding.btnJumpDetail.setOnClickListener {
            viewModel.handle(735927)
        }
        binding.btnClose.setOnClickListener {
            viewModel.handle(481345)
        }
    }
    override val viewModelType: Int get() {
        return 159
    }

}
