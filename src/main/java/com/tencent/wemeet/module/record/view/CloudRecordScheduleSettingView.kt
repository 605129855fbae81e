/*
 * Renders the hybrid cloud record export checkbox row for the view model selected by metadata 9.
 * After the view model attaches, the view sends action 1200. The view model answers through
 * property 1200 with a map, and the view applies it to the checkbox's enabled and checked state
 * and to the title. That same update installs a checked-change listener that forwards the new
 * value as action 1201, and a help-icon click that shows the map's tips text in a bubble. The
 * private helpers only touch binding children, so the binding from onFinishInflate must exist
 * before any update arrives.
 */
package com.tencent.wemeet.module.record.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.record.databinding.WmScheduleCloudRecordExportViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.ActivityBubbleTips

@WemeetModule(name = "record")
class CloudRecordScheduleSettingView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0,
) :
    LinearLayout(ctx, attrs, style), MVVMStatefulView {
    companion object {
        const val DOUBLE_CLICK = 1000
    }

    lateinit var binding: WmScheduleCloudRecordExportViewBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmScheduleCloudRecordExportViewBinding.bind(this)
    }

    override val viewModelMetadata get() = ViewModelMetadata.of(9)


    @VMProperty(name = 1200)
    fun onHybridCloudRecordExportUiUpdate(params: Variant.Map) {
        binding.cloudRecordExportView.apply {
            // The third argument is always true, so every update forces the row visible, whatever
            // flags the map carries.
            setCloudRecordExportUISelectState(
                params.getBoolean("hybrid_cloud_record_export_item_enable"),
                params.getBoolean("hybrid_cloud_record_export_item_check"),
                true
            )
            setCloudRecordExportUITitle(params.getString("hybrid_cloud_record_export_title"))
            // The listener is installed after the checked state is applied, so the first update's
            // programmatic check does not pass through it. On later updates the previous listener
            // is still attached when isChecked is set, so a changed value is reported as action
            // 1201.
            setRecordOnCheckedChangeListener { _, isChecked ->
                this@CloudRecordScheduleSettingView.viewModel.handle(1201, Variant.ofBoolean(isChecked))
            }
            // The tips text is captured when the update arrives, and each update replaces the
            // click listener, so the bubble always shows the text from the latest update.
            params.getString("hybrid_cloud_record_export_tips_text").let {
                setHelpIconClickListener { anchor ->
                    this@CloudRecordScheduleSettingView.showBubbleTips(anchor, it)
                }
            }
        }

    }

    private fun setCloudRecordExportUISelectState(isEnabled: Boolean, isChecked: Boolean, isShow: Boolean) {
        binding.cbCloudRecordExportSelect.isEnabled = isEnabled
        binding.cbCloudRecordExportSelect.isChecked = isChecked
        binding.rlCloudRecordExport.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun setCloudRecordExportUITitle(msg: String) {
        binding.tvLabelCloudRecordExport.text = msg
    }

    private fun setHelpIconClickListener(l: View.OnClickListener) {
        // DOUBLE_CLICK is passed as the throttle argument for help-icon taps.
        binding.ivCloudRecordExportTips.setOnThrottleClickListener(l, DOUBLE_CLICK)
    }

    private fun setRecordOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.cbCloudRecordExportSelect.setOnCheckedChangeListener(listener)
    }

    /**
     * No bubble appears when the hosting activity does not implement ActivityBubbleTips.
     */
    private fun showBubbleTips(anchor: View, hostTipText: String) {
        (activity as? ActivityBubbleTips)?.show(anchor, hostTipText)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // This uses the attached vm argument directly rather than the viewModel extension.
        vm.handle(1200)
    }

}
