/*
 * Shows the auto-record settings panel of a schedule bottom sheet and keeps it in step with a view
 * model. The view model pushes state through the two VMProperty methods: one toggles whether the
 * record rows are usable, the other rebuilds title, switch, rows, check icons and listeners from
 * one map. User actions go back the other way through viewModel.handle, and row clicks also close
 * the hosting sheet. The private setters only touch views reached through binding, so binding must
 * be bound in onFinishInflate before any of them runs.
 */
package com.tencent.wemeet.module.record.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.isVisible
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.module.record.databinding.WmFragmentScheduleRecordBinding
import com.tencent.wemeet.module.record.fragment.RecordScheduleFragment
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.visible
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

/**
 * Built from XML, since binding is only set in onFinishInflate; the JvmOverloads constructor gives
 * the framework its two-argument inflation constructor.
 */
@WemeetModule(name = "record")
class RecordScheduleFragmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMStatefulView {
    /**
     * Accessing this before onFinishInflate throws, because the property is lateinit.
     */
    lateinit var binding: WmFragmentScheduleRecordBinding
    /**
     * Created on the first help-icon tap only, then reused for every later bubble.
     */
    private val bubbleTipHelper by lazy {
        TopBubbleView.Helper()
    }
    /**
     * Binds the inflated children to this view itself, so it must run after super has finished
     * inflating them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmFragmentScheduleRecordBinding.bind(this)
    }


    /**
     * Uses the same enable rule as the last step of onAutoRecordUiUpdate, but without reapplying
     * texts or check states.
     */
    @VMProperty(name = 1300)
    fun onPanelShow(panelShow: Boolean) {
        setRecordStateShow(panelShow)
    }

    /**
     * Every call reapplies all state and replaces every listener, so repeated updates do not stack
     * callbacks.
     */
    @VMProperty(name = 1301)
    fun onAutoRecordUiUpdate(params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "params:${params}", null, "unknown_file", "unknown_method", 0)

        binding.run {
            title.text = params.getString("auto_record_text")
            // The nested setting view applies the state to its own binding
            autoRecordSettingView.run {
                visible = params.getBoolean("auto_record_show")
                setRecordSelectState(
                    params.getBoolean("auto_record_enable"),
                    params.getBoolean("auto_record_check"),
                    params.getBoolean("auto_record_show")
                )
                setRecordUIState(params.getString("auto_record_text"))
                setRlLocalRecordUIState(
                    params.getString("auto_local_record_text"),
                    params.getBoolean("auto_local_record_item_show"),
                    params.getBoolean("auto_local_record_item_enable")
                )
                setRlCloudRecordUIState(
                    params.getString("auto_cloud_record_text"),
                    params.getBoolean("auto_cloud_record_item_show"),
                    params.getBoolean("auto_cloud_record_item_enable")
                )
                setLocalRecordSelected(params.getBoolean("auto_local_record_item_check"))
                setCloudRecordSelected(params.getBoolean("auto_cloud_record_item_check"))
                // Runs after the per-row setters and the check setters, so the panel flag
                // overrides each row's own enable flag and sees the final icon visibility; with
                // cloud enable true and panel show false, the cloud row ends up disabled.
                setRecordStateShow(params.getBoolean("auto_record_item_panel_show"))
                setRecordStateShow(params.getBoolean("auto_record_item_panel_show"))
                // Read once here, so the bubble shows the text from the latest update, not
                // whatever is current at tap time.
                val recordTips = params.getString("auto_record_tips_text")
                setHelpIconClickListener {
                    showBubbleTips(it, recordTips)
                }
                // Forwards only the new switch position; the panel is not redrawn locally until
                // the next update arrives.
                setRecordOnCheckedChangeListener(object : WMSwitch.OnCheckedChangedListener {
                    override fun onCheckChanged(switchOn: Boolean) {
                        viewModel.handle(
                            1301,
                            Variant.CREATOR.ofBoolean(switchOn)
                        )
                    }
                })

                // Tells the view model first, then moves the check mark at once and closes the
                // sheet without waiting for a reply.
                setRlCloudRecordClickListener {
                    viewModel.handle(1302, Variant.NULLPTR)
                    binding.autoRecordSettingView.clickRlCloudRecord()
                    dismiss()
                }
                setRlLocalRecordClickListener {
                    viewModel.handle(1303, Variant.NULLPTR)
                    binding.autoRecordSettingView.clickRlLocalRecord()
                    dismiss()
                }
            }
        }
    }

    /**
     * Gives both rows and their labels the same state: enabled with normal text, or disabled with
     * grey text.
     */
    private fun setRecordStateShow(recordStateShow: Boolean) {
        binding.run {
            rlCloudRecord.isEnabled = recordStateShow
            rlLocalRecord.isEnabled = recordStateShow
            // getColor comes from the ktextensions import and resolves against this view's
            // context.
            tvItemTypeCloudRecord.setTextColor(getColor(if (recordStateShow) R.color.wm_normal_text else R.color.wm_disable_text))
            tvItemTypeLocalRecord.setTextColor(getColor(if (recordStateShow) R.color.wm_normal_text else R.color.wm_disable_text))
            updateState(ivItemTypeLocalRecord, recordStateShow)
            updateState(ivItemTypeCloudRecord, recordStateShow)
        }
    }

    /**
     * Only hides or shows the check mark; its drawable is chosen elsewhere.
     */
    private fun setLocalRecordSelected(selected: Boolean) {
        binding.ivItemTypeLocalRecord.isVisible = selected
    }

    private fun setCloudRecordSelected(selected: Boolean) {
        binding.ivItemTypeCloudRecord.isVisible = selected
    }

    /**
     * A hidden icon keeps its old drawable; it is refreshed only when it is visible at the time of
     * the call.
     */
    private fun updateState(imageView: ImageView, enable: Boolean) {
        if (imageView.visible) {
            imageView.setImageResource(if (enable) R.drawable.wm_water_mark_check_selected else R.drawable.wm_water_mark_check_disable)
        }
    }

    /**
     * Row visibility and check-icon visibility follow the same show flag, so a shown row starts
     * with its icon shown until a check setter runs.
     */
    private fun setRlCloudRecordUIState(
        itemCloudTypeTemplateText: String,
        itemCloudTypeShow: Boolean,
        itemCloudTypeEnable: Boolean
    ) {
        binding.run {
            tvItemTypeCloudRecord.text = itemCloudTypeTemplateText
            rlCloudRecord.isVisible = itemCloudTypeShow
            rlCloudRecord.isEnabled = itemCloudTypeEnable
            ivItemTypeCloudRecord.visible = itemCloudTypeShow
            // Enabled rows get the selected drawable and disabled rows get the grey one, whatever
            // the check state is.
            if (itemCloudTypeEnable) {
                ivItemTypeCloudRecord.setImageResource(R.drawable.wm_water_mark_check_selected)
            } else {
                ivItemTypeCloudRecord.setImageResource(R.drawable.wm_water_mark_check_disable)
            }
        }
    }

    private fun setRlLocalRecordUIState(
        itemLocalTypeTemplateText: String,
        itemLocalTypeShow: Boolean,
        itemLocalTypeEnable: Boolean
    ) {
        binding.run {
            tvItemTypeLocalRecord.text = itemLocalTypeTemplateText
            rlLocalRecord.isVisible = itemLocalTypeShow
            rlLocalRecord.isEnabled = itemLocalTypeEnable
            ivItemTypeLocalRecord.visible = itemLocalTypeShow
            if (itemLocalTypeEnable) {
                ivItemTypeLocalRecord.setImageResource(R.drawable.wm_water_mark_check_selected)
            } else {
                ivItemTypeLocalRecord.setImageResource(R.drawable.wm_water_mark_check_disable)
            }
        }
    }

    private fun setRecordUIState(
        recordTemplateText: String?
    ) {
        binding.run {
            // A null template gives an empty title rather than a null one.
            rlAutoRecord.tableTitleText = recordTemplateText ?: ""
            rlAutoRecord.tableTitleColor = getColor(R.color.wm_normal_text)
        }
    }

    /**
     * The switch can show as on while disabled, since enable and checked are set separately.
     */
    private fun setRecordSelectState(
        recordEnable: Boolean,
        recordSwitchSelect: Boolean,
        recordTemplateShow: Boolean
    ) {
        binding.run {
            rlAutoRecord.switch.isEnabled = recordEnable
            rlAutoRecord.isSwitchOn = recordSwitchSelect
            rlAutoRecord.isVisible = recordTemplateShow
        }
    }

    /**
     * Replaces any earlier listener, as the row holds only one.
     */
    private fun setRecordOnCheckedChangeListener(listener: WMSwitch.OnCheckedChangedListener) {
        binding.rlAutoRecord.checkedChangeListener = listener
    }

    /**
     * Throttled by DOUBLE_CLICK, so a second tap inside that interval is dropped.
     */
    private fun setHelpIconClickListener(listener: View.OnClickListener) {
        binding.rlAutoRecord.infoButton.setOnThrottleClickListener(listener, DOUBLE_CLICK)
    }

    /**
     * Not called by anything shown here.
     */
    private fun setHelpIconVisible(visible: Boolean) {
        binding.rlAutoRecord.showInfoButton = visible
    }

    /**
     * Uses the same throttle as the help icon.
     */
    private fun setRlCloudRecordClickListener(listener: View.OnClickListener) {
        binding.rlCloudRecord.setOnThrottleClickListener(listener, DOUBLE_CLICK)
    }

    private fun setRlLocalRecordClickListener(listener: View.OnClickListener) {
        binding.rlLocalRecord.setOnThrottleClickListener(listener, DOUBLE_CLICK)
    }

    /**
     * Changes only which check mark is visible; drawables and enable states stay as they were.
     */
    private fun clickRlLocalRecord() {
        binding.run {
            if (rlCloudRecord.isEnabled) {
                ivItemTypeCloudRecord.isVisible = false
                ivItemTypeLocalRecord.isVisible = true
            }
        }
    }

    private fun clickRlCloudRecord() {
        binding.run {
            if (rlCloudRecord.isEnabled) {
                ivItemTypeCloudRecord.isVisible = true
                ivItemTypeLocalRecord.isVisible = false
            }
        }
    }

    /**
     * Does nothing unless the activity hosting this view implements the bottom sheet host
     * interface.
     */
    private fun dismiss() {
        val activity = this.getActivity()
        if (activity is BaseBottomSheetFragment.Host) {
            RecordScheduleFragment.dismiss(activity)
        }
    }

    /**
     * Anchors the bubble to the tapped view and draws it in the bubbleTip child of this layout.
     */
    private fun showBubbleTips(view: View, text: String) {
        bubbleTipHelper.show(binding.bubbleTip, view, text)
    }

    /**
     * Ties this view to a view model by a fixed id; the viewModel calls above depend on it.
     */
    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(12)
    }
}
