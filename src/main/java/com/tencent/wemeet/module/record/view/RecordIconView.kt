/*
 * Drives the toolbar's record button from the record icon view model. The constructor takes a
 * non-null AttributeSet, so the view is built from XML; onFinishInflate binds the children and
 * installs the click handler that sends Record_kClick. The annotated property methods then update
 * the title, the "new" icon, the enabled state of the button and its parts, and a balloon tip
 * whose dismissal sends the hide-tips action back.
 */
package com.tencent.wemeet.module.record.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.record.databinding.WmToolbarRecordViewBinding
import com.tencent.wemeet.module.record.define.RecordViewModelDefine
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ToolBarTipsHelper
import com.tencent.wemeet.sdk.view.setVisible

/**
 * The toolbar's record button (layout wm_toolbar_record_view, "extension:record"): the record
 * icon view model's title, "new" mark, enabled state and balloon tip; a tap is the record click.
 */
@WemeetModule("record")
class RecordIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * Set only in onFinishInflate; a property callback that reads binding before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: WmToolbarRecordViewBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding after super.onFinishInflate lets the lookup run once the XML children have been
        // added under this view.
        binding = WmToolbarRecordViewBinding.bind(this)
        setOnThrottleClickListener {
            viewModel.handle(RecordViewModelDefine.Record_kClick)
        }
    }

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(RecordViewModelDefine.kViewModelRecordIcon)

    @VMProperty(RecordViewModelDefine.Prop_RecordIconVm_kMenuItemText)
    fun onTitleChanged(title: String) {
        binding.nameTV.text = title
    }

    @VMProperty(RecordViewModelDefine.Prop_RecordIconVm_kShowPersonalCloudRecordNew)
    fun onNewVisible(visible: Boolean) {
        setVisible(binding.newIcon, visible)
    }

    @VMProperty(RecordViewModelDefine.Prop_RecordIconVm_kIconEnable)
    fun onIconEnable(enable: Boolean) {
        isEnabled = enable
        // The icon and label are enabled separately because a View's enabled flag does not pass
        // down to its children.
        binding.iv.isEnabled = enable
        binding.nameTV.isEnabled = enable
    }

    @VMProperty(RecordViewModelDefine.Prop_RecordIconVm_kShowBalloonTips)
    fun onShowBalloonTips(params: Variant.Map) {
        // checkState judges this view and the params; when it returns false no bubble is built or
        // shown.
        if (!ToolBarTipsHelper.checkState(this, params)) {
            return
        }
        // This lambda is the bubble's dismissal callback; it sends the hide-tips action only while
        // a view model is attached, so a dismissal with none attached sends nothing.
        val bubble = ToolBarTipsHelper.createArrowTipsBubbleToolbar(params, {
            if (isViewModelAttached) {
                viewModel.handle(RecordViewModelDefine.Record_kActionHideTips)
            }
        })
        // The bubble is set up against this view before showPopupWindows is called, and that call
        // is passed only the context, not the bubble.
        ToolBarTipsHelper.setupArrowTipsBubble(bubble, this)
        ToolBarTipsHelper.showPopupWindows(context)
    }
}
