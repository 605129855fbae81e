/*
 * Custom ConstraintLayout that shows an after-meeting award card driven by a StatefulViewModel.
 * The view model pushes values through the @VMProperty methods: one asks it to preload data, and
 * the other fills the title, content, buttons and background image from a map. Click listeners are
 * wired only once a view model is attached, and each button forwards its own action number to that
 * view model.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.databinding.WmAfterMeetingAwardViewBinding
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class AfterMeetingAwardView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel>
{
    /**
     * Inflating with this view as parent puts the layout's children directly inside this
     * ConstraintLayout, so the binding is ready before any property callback runs.
     */
    val binding: WmAfterMeetingAwardViewBinding =
        WmAfterMeetingAwardViewBinding.inflate(LayoutInflater.from(context), this)

    @VMProperty(name = 431789)
    fun onPreLoadDataByStyle()
    {
        viewModel.handle(446384)
    }

    @VMProperty(name = 547155)
    fun onReceiveData(data: Variant.Map)
    {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "on receive after meeting award data:$data", null,
            "unknown_file", "unknown_method", 0)
        binding.tvTitle.text = data.getString("AfterMeetingAwardDataFields_kStringTitle")
        binding.tvContent.text = data.getString("AfterMeetingAwardDataFields_kStringContent")
        binding.btnMain.text = data.getString("AfterMeetingAwardDataFields_kStringBtnText")
        val secondBtnText = data.getString("AfterMeetingAwardDataFields_kStringSecondBtnText")
        // Blank means empty or whitespace only, so " " hides the second button; any other text
        // shows it with that label.
        if (secondBtnText.isBlank())
        {
            binding.btnSecond.visibility = View.GONE
        }
        else
        {
            binding.btnSecond.text = secondBtnText
            binding.btnSecond.visibility = View.VISIBLE
        }
        // Glide loads the background image asynchronously into the card view.
        Glide.with(context).load(data.getString("AfterMeetingAwardDataFields_kStringBackgroundUrl"))
            .into(binding.ivAwardCard)
    }

    override fun onViewModelAttached(vm: StatefulViewModel)
    {
        super.onViewModelAttached(vm)
        // Listeners are set here because viewModel can only be used once a view model is attached.
        binding.btnMain.setOnClickListener {
            viewModel.handle(728343)
        }
        binding.btnSecond.setOnClickListener {
            viewModel.handle(184857)
        }
        binding.btnClose.setOnClickListener {
            viewModel.handle(721329)
        }
    }

    override val viewModelType: Int get() = 160
}
