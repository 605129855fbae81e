package com.tencent.wemeet.module

import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.WemeetSession
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.util.UiKitImageLoader
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.theme.UiKitManagerTest
import org.greenrobot.eventbus.EventBus
import org.robolectric.RuntimeEnvironment

/**
 * What the core has done before a module's page opens: app common loaded, the app module and the
 * page's modules loaded, the ui kit's light theme handed over.
 */
object MeetingModuleHost {

    fun start(vararg modules: ModuleRuntime) {
        MeetingCore.reset()
        MeetingCore.appCommonLoaded()
        // the session hears the core's app-common event (the pages check it before they open)
        if (!EventBus.getDefault().isRegistered(WemeetSession)) {
            WemeetSession.initSession()
        }
        MeetingCore.loadModule(UiKitManagerTest.AppRuntime)
        // what the SDK's start sets for the share thumbnails
        ModuleBase.appLogoRes = com.tencent.wemeet.sdk.R.mipmap.ic_logo
        modules.forEach { MeetingCore.loadModule(it) }
        MeetingCore.answer(19, 1, Variant.ofMap(
            "current" to "light",
            "themes" to Variant.ofList(listOf(Variant.ofMap("id" to "light", "name" to "Light")))
        ))
        // with the SDK's image loader, as its start's theme task hands it
        UiKitManager.init(RuntimeEnvironment.getApplication(), UiKitImageLoader())
        MeetingCore.calls("subscribe").filter { it.id == 0 && MeetingCore.serviceType(it.ref) == 19 }
            .forEach { MeetingCore.raiseEvent(it.ref, 0, Variant.ofMap("result" to true)) }
    }

    fun stop(vararg modules: ModuleRuntime) {
        modules.forEach { it.onModuleUnloaded() }
        // (the SDK's own app module, when a test loads it, has replaced this one)
        if (UiKitManagerTest.AppRuntime.isLoaded) UiKitManagerTest.AppRuntime.onModuleUnloaded()
        // the ui kit keeps the core's theme service for the process: the next init starts afresh
        UiKitManager::class.java.getDeclaredField("uikitService").apply { isAccessible = true }.set(null, null)
        UiKitManager::class.java.getDeclaredField("mHasInit").apply { isAccessible = true }.set(null, false)
    }
}
