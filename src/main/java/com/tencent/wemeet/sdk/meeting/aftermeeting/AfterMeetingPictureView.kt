/*
 * Shows an after-meeting card driven by the view model of type 160. The view model calls the
 * @VMProperty methods by their numeric names. One of them asks it to handle action 622549, and the
 * other passes a map whose strings fill the title and content text, their colours and two image
 * URLs. Button clicks are wired once the view model is attached and forward fixed action ids back
 * to it.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.databinding.WmAfterMeetingPictureViewBinding
import com.tencent.wemeet.sdk.glide.GlideApp
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class AfterMeetingPictureView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {

    /**
     * The two-argument inflate attaches the layout's views directly under this ConstraintLayout.
     */
    @JvmField
    val binding = WmAfterMeetingPictureViewBinding.inflate(LayoutInflater.from(context), this)

    override val viewModelType: Int get() = 160

    @VMProperty(name = 431789)
    fun onPreLoadDataByStyle() {
        getViewModel().handle(622549)
    }

    @VMProperty(name = 547155)
    fun onReceiveData(data: Variant.Map) {
        // Logs the whole map before any field is read, so it is recorded even if a colour below
        // fails to parse.
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "on receive after meeting picture data:$data", null,
            "unknown_file", "unknown_method", 0
        )
        binding.tvTitle.text = data.getString("AfterMeetingAwardDataFields_kStringTitle")
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, which
        // stops the rest of this method, including both image loads.
        binding.tvTitle.setTextColor(Color.parseColor(data.getString("AfterMeetingAwardDataFields_kStringTitleColor")))
        binding.tvContent.text = data.getString("AfterMeetingAwardDataFields_kStringContent")
        binding.tvContent.setTextColor(Color.parseColor(data.getString("AfterMeetingAwardDataFields_kStringContentColor")))
        GlideApp.with(context).load(data.getString("AfterMeetingAwardDataFields_kStringBackgroundUrl")).into(binding.ivCardBg)
        GlideApp.with(context).load(data.getString("AfterMeetingAwardDataFields_kStringBtnTextBackgroundUrl"))
            .into(binding.btnMain)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        binding.btnMain.setOnClickListener {
            getViewModel().handle(728343)
        }

        binding.btnClose.setOnClickListener {
            getViewModel().handle(721329)
        }

    }


}
