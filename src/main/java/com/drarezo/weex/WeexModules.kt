/*
 * Binds each module name a Weex page asks for to the class that serves it, through the SDK
 * engine's registry.
 */
package com.drarezo.weex

import com.drarezo.weex.module.MailModule
import com.drarezo.weex.module.MideaBarcodeModule
import com.drarezo.weex.module.MideaPdfModule
import com.drarezo.weex.module.NetworkModule
import com.drarezo.weex.module.OldCommonModule
import com.drarezo.weex.module.OrgModule
import com.drarezo.weex.module.RouterModule
import com.drarezo.weex.module.UserModule
import com.taobao.weex.WXSDKEngine

/**
 * Registers the app's Weex modules under the names the pages require them by
 * (weex.requireModule(name)).
 */
object WeexModules {
    @JvmStatic
    fun register() {
        WXSDKEngine.registerModule("network", NetworkModule::class.java)
        WXSDKEngine.registerModule("pdf", MideaPdfModule::class.java)
        WXSDKEngine.registerModule("user", UserModule::class.java)
        WXSDKEngine.registerModule("barcode", MideaBarcodeModule::class.java)
        WXSDKEngine.registerModule("org", OrgModule::class.java)
        WXSDKEngine.registerModule("mail", MailModule::class.java)
        WXSDKEngine.registerModule("router", RouterModule::class.java)
        WXSDKEngine.registerModule("common", OldCommonModule::class.java)
    }
}
