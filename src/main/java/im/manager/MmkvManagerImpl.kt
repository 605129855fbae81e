/*
 * Builds McPreferences stores by name: a per-employee store, a shared default store, and separate
 * stores for non-trace and MiXin data, the last three also given the app package name. Each call
 * requests a new instance.
 */
package im.manager

import android.content.Context
import com.drarezo.im.core.AppContext
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.MmkvManager
import com.drarezo.util.McPreferences

class MmkvManagerImpl : MmkvManager {

    companion object {
        var defaultStoreName = "IM_SDK"
        var bralaLinStoreName = "IM_SDK_NON_TRACE"
        var mixinStoreName = "IM_SDK_MIXIN"
        private var appPackage = AppContext.getInstance().packageName()

    }

    override fun myMmkv(): McPreferences {
        // Example: employee id 42 opens store IM_SDK_42, and changing defaultStoreName renames it.
        return McPreferences.newInstance("${defaultStoreName}_${MIMClient.getEmpId()}", 2)
    }

    override fun mmkv(): McPreferences {
        return McPreferences.newInstance(defaultStoreName, 2, appPackage)
    }

    override fun mmkv4BralaLin(): McPreferences {
        return McPreferences.newInstance(bralaLinStoreName, 2, appPackage)
    }

    override fun mmkv4MiXin(): McPreferences {
        return McPreferences.newInstance(mixinStoreName, 2, appPackage)
    }

    override fun importSharedPreferences() {
        mmkv().importFromSharedPreferences(MIMClient.getContext().getSharedPreferences(appPackage, Context.MODE_PRIVATE))
    }
}
