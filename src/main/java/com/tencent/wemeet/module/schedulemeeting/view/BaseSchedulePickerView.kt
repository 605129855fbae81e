/*
 * Base time picker for the schedule-meeting screens. It swaps in this module's top bar layout, an
 * ImageView submit and cancel pair, and a title that each subclass supplies. The setup hooks
 * inherited from TimePickerView read views out of that top bar layout, so its ids and view types
 * must match the casts here. On dismiss the picker removes itself from its parent, so it has to be
 * added to a ViewGroup again each time it is shown.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.modules.ScheduleMeetingModuleConfig
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.wheel.view.TimePickerView

@WemeetModule(name = ScheduleMeetingModuleConfig.NAME)
abstract class BaseSchedulePickerView @JvmOverloads constructor(context: Context?, attributeSet: AttributeSet? = null, defaultStyle: Int = 0) : TimePickerView(context, attributeSet, defaultStyle) {

    override fun useDefaultTopBarBg(): Boolean = false

    override fun getLayoutTopBarId(): Int {
        return R.layout.wm_core_schedule_pickerview_topbar
    }

    override fun initLeftAndRightBtn(context: Context?) {
        // The buttons are found by the base module's ids and cast to ImageView. If the top bar
        // layout lacks them or uses another view type, this throws.
        val submitBtn = findViewByIdFromPickerView(com.tencent.wemeet.module.base.R.id.btnSubmit) as ImageView
        val cancelBtn = findViewByIdFromPickerView(com.tencent.wemeet.module.base.R.id.btnCancel) as ImageView
        // The tags tell the shared click handler which button was pressed, because both buttons
        // send their clicks to this view itself.
        submitBtn.tag = "submit"
        cancelBtn.tag = "cancel"
        submitBtn.setOnClickListener(this)
        cancelBtn.setOnClickListener(this)
    }

    override fun initTopTitle(context: Context?) {
        val view = findViewByIdFromPickerView(R.id.tvBeginTitle) as TextView
        view.text = getTitle()
    }

    abstract fun getTitle(): String

    /**
     * Returning false skips the base picker's default selected-date setup.
     */
    override fun initDefaultSelectedDateNeeded(): Boolean {
        return false
    }

    /**
     * Detaching happens after the base dismissal runs. Because of the as? cast, nothing is removed
     * when the parent is missing or is not a ViewGroup.
     */
    override fun onDismiss() {
        super.onDismiss()
        (parent as? ViewGroup)?.removeView(this)
    }
}
