package com.drarezo.weex

import com.drarezo.weex.module.MideaPdfModule
import com.taobao.weex.WXSDKEngine

/**
 * Registers the app's Weex modules under the names the pages require them by
 * (weex.requireModule(name)).
 */
object WeexModules {
    @JvmStatic
    fun register() {
        WXSDKEngine.registerModule("pdf", MideaPdfModule::class.java)
    }
}
