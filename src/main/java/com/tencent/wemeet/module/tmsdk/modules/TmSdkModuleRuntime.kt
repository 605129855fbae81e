/*
 * Runtime singleton for the tm_sdk config, which getCurrent returns. Its init block runs when the
 * object is first accessed. It installs ActionSheetFactoryWithoutThirdAuth as the action-sheet
 * factory and SdkNotificationFactory as the default notification style.
 */
package com.tencent.wemeet.module.tmsdk.modules

import com.tencent.wemeet.module.tmsdk.util.ActionSheetFactoryWithoutThirdAuth
import com.tencent.wemeet.module.tmsdk.util.SdkNotificationFactory
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.util.CommonUtil
import com.tencent.wemeet.sdk.util.NotificationStyleFactory

object TmSdkModuleRuntime : ModuleRuntime(
    config = TmSdkModuleConfig
) {
    init {
        CommonUtil.setActionSheetFactory(ActionSheetFactoryWithoutThirdAuth())
        NotificationStyleFactory.factoryDefault = SdkNotificationFactory
    }
}
