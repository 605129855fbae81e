package com.tencent.wemeet.module.record.modules

import com.tencent.wemeet.module.base.ModuleViewRegister
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.module.record.view.RecordMainButtonView
import com.tencent.wemeet.module.record.view.RecordSettingView
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

/**
 * The init block runs on first access of this object, for example through ModuleRuntime.current.
 * At that point it registers the setting view and the main button view, each with its layout.
 */
object RecordModuleRuntime : ModuleRuntime(RecordModuleConfig) {
    init {
        ModuleViewRegister.register(
            RecordSettingView::class.java,
            R.layout.wm_record_setting_view
        )
        ModuleViewRegister.register(
            RecordMainButtonView::class.java,
            R.layout.wm_record_main_button_view
        )
    }
}
