/*
 * Saves the boolean mainland locale switch setting from a property change. It queries the system
 * locale first and logs the stored value before and after the save.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class MainlandSwitchLocaleHandler : StatefulViewModel.PrimitivePropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive) {
        LocaleManager.querySystemLocale()
        // The last field reads back the setting as stored before the save, next to the incoming
        // flag.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enableMainlandSwitchLocaleLanguage:$newValue >>${newValue.asBoolean()} >> ${LocaleManager.getMainlandSwitchLocaleLanguage(
            AppGlobals.application)}", null, "unknown_file", "unknown_method", 0)
        LocaleManager.saveMainlandSwitchLocaleLanguage(AppGlobals.application, newValue.asBoolean())
        // Same message as before the save, but the last field now reads back the value just
        // written.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enableMainlandSwitchLocaleLanguage:$newValue >>${newValue.asBoolean()} >> ${LocaleManager.getMainlandSwitchLocaleLanguage(
            AppGlobals.application)}", null, "unknown_file", "unknown_method", 0)
    }
}
