/*
 * Gives the vote row in the schedule settings its behaviour. It binds the inflated children, sends
 * taps on the vote row to its view model, and redraws that row when the view model pushes property
 * updates. The binding is created in onFinishInflate and must exist before any property callback
 * runs. Attaching the view model sends action 1200, and the annotated methods receive properties
 * 1100 to 1102.
 */
package com.tencent.wemeet.module.vote.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.setRightCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.module.vote.databinding.WmVoteScheduleMeetingViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.LimitFreeIconUtil

@WemeetModule(name = "vote")
class VoteScheduleSettingView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle), MVVMStatefulView {

    lateinit var binding: WmVoteScheduleMeetingViewBinding
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(3)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // binding is lateinit, so a property callback that arrives before inflation finishes would
        // throw UninitializedPropertyAccessException.
        binding = WmVoteScheduleMeetingViewBinding.bind(this)
        // Each click that the listener accepts sends action 1201 to the view model fetched for
        // this view.
        binding.vote.setOnThrottleClickListener {
            getViewModel(this).handle(1201)
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // This runs after the superclass has attached vm, so getViewModel can resolve it to send
        // action 1200.
        getViewModel(this).handle(1200)
    }

    @VMProperty(name = 1100)
    fun onBindGuideIsVisible(visible: Boolean) {
        // When visible is true, the row content shows the new-version drawable on its right side;
        // when false, 0 is passed instead of a drawable id.
        binding.vote.getContentView().setRightCompoundDrawablesWithIntrinsicBounds(
            if (visible) com.tencent.wemeet.module.base.R.drawable.wm_new_version else 0
        )
    }

    @VMProperty(name = 1101)
    fun onVoteEntryInfoChanged(data: Variant.Map) {
        binding.vote.descText = data.getString("vote_msg")
        binding.vote.descColor = data.getInt("desc_color")
        // GONE removes the row from layout, so it takes no space when the entry is hidden.
        binding.vote.visibility = if (data.getBoolean("show_vote_entry")) View.VISIBLE else View.GONE
        // The limit-free flag is read only when its key exists, so a map without the key gives
        // false.
        LimitFreeIconUtil.updateForLimitFree(
            binding.vote.getContentView(),
            data.has("is_show_limit_free_icon") && data.getBoolean("is_show_limit_free_icon"),
            data
        )
    }

    @VMProperty(name = 1102)
    fun onUiDataChanged(data: Variant.Map) {
        // This property also sets vote_msg and desc_color, just as property 1101 does, so
        // whichever update arrives last decides those two fields; visibility is left alone.
        binding.vote.tableTitleText = data.getString("vote_label")
        binding.vote.descText = data.getString("vote_msg")
        binding.vote.descColor = data.getInt("desc_color")
    }
}
