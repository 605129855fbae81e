/*
 * Configures a StatefulViewModel when invoked as a function. Each numeric property id gets its own
 * handler object, and the view model also gets one stateful handler and handlers for alert and
 * toast UI. Handlers that need to act back on the view model or use the Application receive them
 * through their constructors. Two handlers are written inline: one turns a map of package-name
 * lists into two string lists and checks them off the main thread, and the other copies the remote
 * push permission into a shared AppInitializer flag.
 */
package com.tencent.wemeet.sdk

import android.app.Application
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Binds the application view model's state, props and UI handlers by their property ids.
class ApplicationViewModelConfigurer(private val app: Application) : (StatefulViewModel) -> Unit {

    override fun invoke(vm: StatefulViewModel) {
        vm.bindStateful(PackageReadyHandler())
        vm.bindProp(1879048196, AppStartHandler())
        vm.bindProp(1879048201, ApplicationToastHandler(vm))
        vm.bindAlertUI(UIAlertBuildHandler())
        vm.bindToastUI(ApplicationAlertToastHandler(vm))
        vm.bindProp(1879048197, QapmSettingsHandler(app))
        vm.bindProp(1879048202, RealtimeConfigChangedHandler())
        // Either key may be absent, and its list then stays empty, so checkAppLists can receive
        // one or both lists empty.
        vm.bindProp(1879048222, object : StatefulViewModel.MapPropChangedHandler {
            override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "kAppCheck app_list_package: $newValue", null, "unknown_file", "unknown_method", 0)

                val riskAppList = ArrayList<String>()
                val antiFraudAppList = ArrayList<String>()
                if (newValue.has("risk_app_list_package")) {
                    for (e in newValue.get("risk_app_list_package").asList()) {
                        riskAppList.add(e.asString())
                    }
                }
                // Only list sizes are logged here, since the whole map was already logged above.
                LoggerHolder.log(6, LogTag.DEFAULT.name, "kAppCheck risk_app_list_package: ${riskAppList.size}", null, "unknown_file", "unknown_method", 0)
                if (newValue.has("anti_fraud_app_list_package")) {
                    for (e in newValue.get("anti_fraud_app_list_package").asList()) {
                        antiFraudAppList.add(e.asString())
                    }
                }
                LoggerHolder.log(6, LogTag.DEFAULT.name, "kAppCheck anti_fraud_app_list_package: ${antiFraudAppList.size}", null, "unknown_file", "unknown_method", 0)
                // The lists are filled synchronously first. checkAppLists then runs on the IO
                // dispatcher inside a coroutine started from a new main scope, so the handler
                // returns without waiting for the check.
                MainScope().launch {
                    withContext(Dispatchers.IO) {
                        checkAppLists(riskAppList, antiFraudAppList)
                    }
                }
            }
        })
        vm.bindProp(1879048204, object : StatefulViewModel.PrimitivePropChangedHandler {
            override fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "QcloudPushController ApplicationVm_kRemotePushPermission $newValue", null, "unknown_file", "unknown_method", 0)
                // The shared flag keeps only the latest value, and asBoolean converts the
                // primitive before it is stored.
                AppInitializer.isPushEnableForApp = newValue.asBoolean()
            }
        })
        vm.bindProp(1879048205, PushAuthHandler(app))
        vm.bindProp(1879048206, SchemeParseHandler())
        vm.bindProp(1879048208, WechatLoginHandler(vm))
        vm.bindProp(1879048207, WechatOpenHandler(vm))
        vm.bindProp(1879048209, RedDotHandler(app))
        vm.bindProp(1879048210, ShowLoadingDialogHandler())
        vm.bindProp(1879048214, DismissLoadingDialogHandler())
        vm.bindProp(1879048217, WeworkAuthConfigHandler())
        vm.bindProp(1879048220, TimezoneHandler())
        vm.bindProp(1879048225, InMeetingDisposeHandler())
        vm.bindProp(1879048226, RootCheckHandler())
        vm.bindProp(1879048227, TrafficReportHandler())
        vm.bindProp(1879048229, MainlandSwitchLocaleHandler())
        vm.bindProp(1879048233, OppoPushPropHandler())
    }
}
