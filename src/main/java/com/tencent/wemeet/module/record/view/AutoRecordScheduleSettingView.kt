/*
 * Shows the auto-record setting row and opens the record schedule sheet, driven by the view model
 * selected by metadata 8. The binding is created in onFinishInflate. When the view model attaches,
 * the view sends action 1100 and routes throttled row taps to action 1104. The view model then
 * pushes property 1101 with a map of flags and texts to render, and property 1100 with a flag that
 * opens RecordScheduleFragment when true.
 */
package com.tencent.wemeet.module.record.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.module.record.databinding.WmScheduleAutoRecordSettingViewBinding
import com.tencent.wemeet.module.record.fragment.RecordScheduleFragment
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener

@WemeetModule(name = "record")
class AutoRecordScheduleSettingView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0,
) :
    LinearLayout(ctx, attrs, style), MVVMStatefulView {
    companion object {
        const val DOUBLE_CLICK = 1000
    }

    /**
     * This is lateinit and is set only in onFinishInflate, so any property update or attach that
     * reaches the view before inflation finishes throws UninitializedPropertyAccessException.
     */
    lateinit var binding: WmScheduleAutoRecordSettingViewBinding

    override val viewModelMetadata get() = ViewModelMetadata.of(8)

    @VMProperty(name = 1100)
    fun onAutoRecordItemPanelShow(visible: Boolean) {
        // Only a true value does anything; a false value is ignored and nothing is dismissed here.
        if (visible) {
            // The sheet opens only when the view has an activity that implements
            // BaseBottomSheetFragment.Host; otherwise the request is dropped without any error.
            activity?.let {
                (it as? BaseBottomSheetFragment.Host)?.let { host ->
                    RecordScheduleFragment.show(host)
                }
            }
        }
    }

    @VMProperty(name = 1101)
    fun onAutoRecordUiUpdate(params: Variant.Map) {
        val tag = LogTag.DEFAULT
        LoggerHolder.log(6, tag.name, "params:$params", null, "unknown_file", "unknown_method", 0)
        // The same auto_record_show flag sets the visibility of both the outer container and the
        // row inside it, so the two always show or hide together.
        binding.autoRecordSettingView.setVisible(params.getBoolean("auto_record_show"))
        binding.rlAutoRecord.tableTitleText = params.getString("auto_record_text")
        binding.rlAutoRecord.descText = params.getString("record_desc")
        binding.rlAutoRecord.setVisible(params.getBoolean("auto_record_show"))
        binding.rlAutoRecord.infoButton.infoText = params.getString("auto_record_tips_text")
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The binding attaches to this view's already-inflated children instead of inflating a new
        // layout.
        binding = WmScheduleAutoRecordSettingViewBinding.bind(this)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // The initial request goes out before the click handler is installed, and the handler
        // sends action 1104 with no payload.
        viewModel.handle(1100)
        binding.rlAutoRecord.setOnThrottleClickListener {
            viewModel.handle(1104)
        }
    }
}
