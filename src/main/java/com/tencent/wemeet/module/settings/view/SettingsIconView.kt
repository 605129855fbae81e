/*
 * Binds the settings icon's layout once inflation finishes and sends every tap on the whole view
 * to the settings icon view model as its click-setting action, without doing anything else itself.
 * Methods marked with VMProperty receive the named properties' values: the enable flag sets both
 * clickability and opacity, and the title goes into the bound name label.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.settings.databinding.WmSettingsToolbarSettingsViewBinding
import com.tencent.wemeet.module.settings.define.SettingsViewModelDefine
import com.tencent.wemeet.module.settings.modules.SettingsModuleConfig
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * The settings entry of the in-meeting toolbar: its title and whether it can be tapped come from
 * the settings icon view model; a tap opens the settings.
 */
@WemeetModule(name = SettingsModuleConfig.NAME)
class SettingsIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * Assigned in onFinishInflate; onTitleChanged reads it, so a title must not arrive before
     * inflation has finished.
     */
    private lateinit var binding: WmSettingsToolbarSettingsViewBinding

    /**
     * Builds new metadata on each read, always naming the settings icon view model type.
     */
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(SettingsViewModelDefine.kViewModelSettingsIcon)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmSettingsToolbarSettingsViewBinding.bind(this)
        // The click handler only forwards the action, so what a tap opens is decided by the view
        // model.
        setOnThrottleClickListener {
            viewModel.handle(SettingsViewModelDefine.Settings_kActionClickSetting)
        }
    }

    @VMProperty(SettingsViewModelDefine.Prop_SettingsIconVm_kIconEnable)
    fun onIconEnableChanged(enable: Boolean) {
        // A disabled view does not perform its click, so the throttled listener stops firing while
        // disabled.
        isEnabled = enable
        // Example: enable false gives alpha 0.3, so the item shows at 30% opacity; true restores
        // full opacity.
        alpha = if (enable) 1f else 0.3f
    }

    @VMProperty(SettingsViewModelDefine.Prop_SettingsIconVm_kTitle)
    fun onTitleChanged(title: String) {
        binding.nameTV.text = title
    }
}
