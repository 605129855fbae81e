/*
 * Reacts to the password switch. It shows or hides the password input and tells the view model the
 * new state.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import com.tencent.wemeet.module.schedulemeeting.databinding.WmActivityScheduleRefactorBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

class ScheduleRefactorCheckedChangedListener(
    private val binding: WmActivityScheduleRefactorBinding,
    private val view: ScheduleRefactorView
) : WMSwitch.OnCheckedChangedListener {

    override fun onCheckChanged(checked: Boolean) {
        // The UI changes first and then the view model is notified. Both follow the same checked
        // value.
        binding.clPasswordEtLayout.visibility = if (checked) View.VISIBLE else View.GONE
        view.viewModel.handle(
            12, Variant.ofMap("has_password" to checked)
        )
    }
}
