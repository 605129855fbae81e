/*
 * A Boolean delegate whose every assignment shows or hides the end-repeat setting row of the
 * ScheduleRefactorView binding.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.uikit.widget.table.WMTableItem
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ScheduleRefactorEndRepeatVisibilityProperty(
    private val initialValue: Boolean,
    private val view: ScheduleRefactorView
) : ObservableProperty<Boolean>(initialValue) {

    /**
     * Runs even when the new value equals the old one, so the row always matches the latest
     * assignment.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        val clEndRepeatSetting: WMTableItem = view.binding.clEndRepeatSetting
        clEndRepeatSetting.setVisible(newValue)
    }
}
