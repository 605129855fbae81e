/*
 * Shows a complaint screen with eight options that all share one click handler. Tapping any option
 * shows a loading dialog, then after two seconds hides it and shows a success toast. The tip text
 * is formatted with the app-name string as its argument.
 */
package com.drarezo.me.activity

import android.os.Bundle
import com.drarezo.util.ToastUtils
import com.drarezo.widget.SettingOptionView
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import com.branoro.connect.databinding.ActivityComplainBinding

class ComplainActivity : McBaseActivity() {
    /**
     * Nullable because it is only assigned in onCreate; all later access goes through safe calls.
     */
    private var binding: ActivityComplainBinding?=null
    override fun getActionBarTitle(): Int {
        return R.string.p_custom_complain
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivityComplainBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.tip?.setText(getString(R.string.p_custom_complain_tip,getString(R.string.connect)))
        // The cast holds only while each option view in the layout is a SettingOptionView.
        binding?.option1?.setOnClickListener { complain(it as SettingOptionView) }
        binding?.option2?.setOnClickListener { complain(it as SettingOptionView) }
        binding?.option3?.setOnClickListener { complain(it as SettingOptionView) }
        binding?.option4?.setOnClickListener { complain(it as SettingOptionView) }
        binding?.option5?.setOnClickListener { complain(it as SettingOptionView) }
        binding?.option6?.setOnClickListener { complain(it as SettingOptionView) }
        binding?.option7?.setOnClickListener { complain(it as SettingOptionView) }
        binding?.option8?.setOnClickListener { complain(it as SettingOptionView) }
    }

    private fun complain(view: SettingOptionView) {
        showLoading(false)
        // The delay is measured on the tapped view's main-thread queue; each tap schedules its own
        // 2000 ms callback.
        view.postDelayed({
            hideTipsDialog()
            ToastUtils.showShort(this@ComplainActivity,com.branoro.wrap.R.string.success_operation)
        }, 2000)
    }

}
