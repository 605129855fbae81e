/*
 * Stands in for hot patching: each entry point only writes a level-6 log line through LoggerHolder
 * and does no patch work, and loadLibrary always reports failure. The flags and the report list
 * are public shared state, but no method in this object reads or changes them, so their values
 * come only from outside callers.
 */
package com.tencent.wemeet.app.rdm

import android.app.Activity
import android.app.Application
import android.content.Context
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 热修复功能入口
 */
object HotPatch {

    /**
     * log tag
     */
    const val TAG = "HotPatch"

    /**
     * 当前版本是否支持热修复功能
     */
    val enabled = false

    /**
     * 是否需要重启应用
     */
    var needRestart = false

    /**
     * 是否需要执行回滚操作
     */
    var needRollback = false

    /**
     * 标识app_common.so已经加载
     */
    var appCommonLoaded : Boolean = false

    /**
     * Each entry is a pair of strings; the list starts empty and nothing in this object adds to
     * it.
     */
    val cachedReports = ArrayList<Pair<String, String>>()

    /**
     * 初始化Tinker
     *
     * @param application                      Application
     * @param hotPatchRestartActivityAllowlist 加载补丁需要重启的Activity白名单
     */
    fun init(application: Application, hotPatchRestartActivityAllowlist: Set<Class<out Activity>>) {
        // Logs the package name and the allow list only; nothing is set up.
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "no init ${application.packageName}, activity allow list = $hotPatchRestartActivityAllowlist",
            null, "unknown_file", "unknown_method", 0
        )
    }

    /**
     * 更新补丁
     */
    fun installTinker() {
        // Logs a fixed message only; no patch is fetched or applied.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "no installTinker ", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * 替换系统本地库方法,使用tinker补丁中的本地库文件
     *
     * @return 是否替换成功
     */
    fun loadLibrary(context: Context, libName: String): Boolean {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "no loadLibrary${context.packageName} $libName",
            null, "unknown_file", "unknown_method", 0
        )
        // Always false, so a caller that checks the result sees that no replacement library was
        // loaded.
        return false
    }

    /**
     * 检查是否需要执行回滚操作
     */
    fun rollbackIfNeeded(context: Context) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "no rollbackIfNeeded ${context.packageName}",
            null, "unknown_file", "unknown_method", 0
        )
    }
}
