/*
 * Runs AppInitializer.copyRouter into an app directory once per value of appVersion joined with
 * getTinkerId, recorded under "app_router_version" in default shared preferences. The version is
 * stored only when copyRouter returns true, so a false result makes the next run copy again.
 */
package com.tencent.wemeet.sdk.launch

import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.VersionInfo
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.module.AppDirManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.Task
import com.tencent.wemeet.sdk.wmp.PlatformExt

class CopyRouterTask(name: String = "CopyRouterTask") : Task(name) {

    @JvmField
    val APP_ROUTER_VERSION = "app_router_version"

    @JvmField
    val sharedPreferences: SharedPreferences

    init {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppGlobals.application)
    }

    override fun run() {
        val context = AppGlobals.application
        val currentRouterVersion = PlatformExt.appVersion + "_" + VersionInfo.getTinkerId
        val storedRouterVersion = sharedPreferences.getString(APP_ROUTER_VERSION, "")
        // A missing key reads as the empty string, which cannot match because the built version
        // always contains "_".
        if (storedRouterVersion == currentRouterVersion) {
            return
        }

        val rootDir = AppDirManager.getAppDir(context, 7)
        if (!rootDir.exists()) {
            rootDir.mkdirs()
        }

        val result = AppInitializer.copyRouter(context, rootDir)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "copy Router task complete ${result}", null,
            "unknown_file", "unknown_method", 0
        )
        if (!result) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "copy not complete", null, "unknown_file", "unknown_method", 0)
            // Returning before the write leaves the stored version untouched, so the next launch
            // retries the copy.
            return
        }

        // A failed commit is only logged; the task still ends normally and will copy again next
        // time.
        if (!sharedPreferences.edit().putString(APP_ROUTER_VERSION, currentRouterVersion).commit()) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "refresh version_code failed", null,
                "unknown_file", "unknown_method", 0
            )
        }
    }
}
