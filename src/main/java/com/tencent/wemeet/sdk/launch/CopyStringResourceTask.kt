/*
 * Builds a startup parameter map from app settings, app directory paths and the system locale,
 * hands it to AppInitializer.appendStartUpInfo and logs it, then copies the common string
 * resources into an app directory once per value of appVersion joined with getTinkerId. The
 * parameter step runs on every call; only the copy is gated by the version stored under
 * "app_string_version" in default shared preferences. The version is written right after
 * copyAppCommonStringResource returns.
 */
package com.tencent.wemeet.sdk.launch

import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.VersionInfo
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.module.AppDirManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.Task
import com.tencent.wemeet.sdk.wmp.PlatformExt

import java.util.HashMap

class CopyStringResourceTask(name: String = "CopyStringResourceTask") : Task(name) {

    @JvmField
    val APP_STRING_VERSION = "app_string_version"

    @JvmField
    val sharedPreferences: SharedPreferences

    init {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppGlobals.application)
    }

    override fun run() {
        val params = HashMap<String, Any>()
        val context = AppGlobals.application

        val settings = context.getAppSettings()
        params["set_debug_mode"] = settings.getBoolean("enable_debug_server", false)
        // getString may return null, so the empty string is substituted to keep every map value
        // non-null, as the Any value type requires.
        params["set_appid"] = settings.getString("server_appid", "") ?: ""
        params["data_realtime_report"] = settings.getBoolean("data_realtime_report", false)
        params["mock_config"] = settings.getBoolean("mock_config", false)
        // data_directory and wemeet_data_directory are given the same path.
        params["data_directory"] = AppDirManager.getAppDirPath(context, 0)
        params["wemeet_data_directory"] = AppDirManager.getAppDirPath(context, 0)
        params["storage_directory"] =
            AppDirManager.getAppDirPath(context, 1)
        params["temp_directory"] =
            AppDirManager.getAppDirPath(context, 2)
        params["domain"] = settings.getString(
            "domain", ""
        ) ?: ""
        params["string_res_path"] =
            AppDirManager.getAppDirPath(context, 3)
        params["color_res_path"] =
            AppDirManager.getAppDirPath(context, 4)
        // resource_directory is the same directory the string copy below writes into.
        params["resource_directory"] =
            AppDirManager.getAppDirPath(context, 6)
        params["language"] = LocaleManager.querySystemLocale()

        // Called before the version check, so the parameters are delivered on every run, even when
        // the copy is skipped.
        AppInitializer.appendStartUpInfo(params)

        LoggerHolder.log(6, LogTag.DEFAULT.name, "params $params", null, "unknown_file", "unknown_method", 0)

        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "copyAppCommonStringResource", null,
            "unknown_file", "unknown_method", 0
        )

        // Skip copying when the string resources of this app version were already copied
        val currentStringVersion = PlatformExt.appVersion + "_" + VersionInfo.getTinkerId
        val storedStringVersion = sharedPreferences.getString(APP_STRING_VERSION, "")
        // The empty default never matches because the built version always contains "_", so a
        // first run always copies.
        if (storedStringVersion == currentStringVersion) {
            return
        }

        val stringResourcePath =
            AppDirManager.getAppDirPath(context, 6)
        AppInitializer.copyAppCommonStringResource(
            AppGlobals.application, stringResourcePath
        )

        // A failed commit is only logged, leaving the copy to repeat on the next run.
        if (!sharedPreferences.edit().putString(APP_STRING_VERSION, currentStringVersion).commit()) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "refresh version_code failed", null,
                "unknown_file", "unknown_method", 0
            )
        }
    }
}
