/*
 * A two-option language switch that reports taps to the view model and redraws from the state it
 * pushes back. Both lang buttons share one onClick, which sends event 1011 with the tapped
 * button's position as selected_index, 0 for lang1 and 1 for lang2. The view model answers through
 * updateSwitchInfo, also keyed 1011, which labels the buttons from the first two entries of list
 * and checks the one at selected_index, or hides the whole switch.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.tencent.wemeet.module.siminterpret.R
import com.tencent.wemeet.module.siminterpret.databinding.WmInMeetingSwitchTranslateLangBinding
import com.tencent.wemeet.module.siminterpret.modules.SimInterpretModuleConfig
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(SimInterpretModuleConfig.NAME)
class InMeetingTranslateLangSwitchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0

) : RelativeLayout(context, attrs, defStyleAttr), MVVMStatefulView, View.OnClickListener {

    val binding: WmInMeetingSwitchTranslateLangBinding

    init {
        binding = WmInMeetingSwitchTranslateLangBinding.inflate(
            LayoutInflater.from(context), this
        )

        // Registering this view as the listener routes both buttons through onClick, which tells
        // them apart by id.
        binding.lang1.setOnClickListener(this)
        binding.lang2.setOnClickListener(this)
    }

    override val viewModelMetadata: ViewModelMetadata get() {
        // Names view model 6 for the framework to bind; both the click events and the updates go
        // through it.
        return ViewModelMetadata(6)
    }

    override fun onClick(v: View?) {
        // A null view is ignored, and any id other than lang1 or lang2 falls through the when with
        // no action.
        v ?: return
        when (v.id) {
            R.id.lang1 -> {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "click lang1", null, "unknown_file", "unknown_method", 0)
                getViewModel().handle(
                    1011,
                    Variant.CREATOR.ofMap("selected_index" to 0)
                )
            }

            R.id.lang2 -> {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "click lang2", null, "unknown_file", "unknown_method", 0)
                getViewModel().handle(
                    1011,
                    Variant.CREATOR.ofMap("selected_index" to 1)
                )
            }
        }
    }

    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        getViewModel()
        LoggerHolder.log(7, LogTag.DEFAULT.name, "on view model created", null, "unknown_file", "unknown_method", 0)
    }

    @VMProperty(1011)
    fun updateSwitchInfo(value: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "simultaneous lang data : $value", null, "unknown_file", "unknown_method", 0)
        if (value.getBoolean("visible")) {
            visibility = VISIBLE
            // Only the first two entries of list are read, and list is read only when visible is
            // true.
            val fromLang = value.get("list").asList()
            binding.lang1.text = fromLang[0].asString()
            binding.lang2.text = fromLang[1].asString()
            // Any selected_index other than 0 checks lang2, so 1 and 5 both select the second
            // button; this method only ever sets isChecked to true and never clears the other
            // button.
            if (value.getInt("selected_index") == 0) {
                binding.lang1.isChecked = true
            } else {
                binding.lang2.isChecked = true
            }
        } else {
            // When hidden, the button labels and checked state are left as they were.
            visibility = GONE
        }

    }
}
