/*
 * Defines the callback contract through which a dex2oat run reports its outcome. It also provides
 * a default implementation that logs failures at level 6. On success, that implementation posts a
 * job to the given handler that saves the module's optimized-output directory and the current
 * build fingerprint into default shared preferences.
 */
package com.tencent.wemeet.df.installer

import android.os.Build
import android.os.Handler
import androidx.preference.PreferenceManager
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

interface Dex2OatListener {
    /**
     * @param name 模块名
     * @param path 文件路径
     * @param timeCost 成本
     * @param reason 错误原因
     * 上报失败
     */
    fun onFailed(name: String, path: String, timeCost: Int, reason: String)

    /**
     * @param name 模块名
     * @param path 文件路径
     * @param timeCost 成本
     * 上报成功
     */
    fun onSuc(name: String, path: String, timeCost: Int, ext: Boolean)

    /**
     * 执行dex2oat成功后，通过handler执行相关动作
     */
    class DefaultDex2OatListener(@JvmField val handler: Handler) : Dex2OatListener {
        override fun onFailed(name: String, path: String, timeCost: Int, reason: String) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "$name, $path, $timeCost, $reason", null, "unknown_file", "unknown_method", 0)
        }

        override fun onSuc(name: String, path: String, timeCost: Int, ext: Boolean) {
            // The writes run on the handler's thread, not the caller's. The key joins name and ext
            // with no separator, so module "a" with ext true is stored under
            // "module_opt_dir_atrue".
            handler.post {
                val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppGlobals.application)
                // 记录oat目录
                defaultSharedPreferences.edit().putString("module_opt_dir_$name$ext", path).apply()
                defaultSharedPreferences.edit().putString("system_ota_fingerprint", Build.FINGERPRINT).apply()
            }
        }
    }
}
