/*
 * Derives every on-disk location of a module from AppDirManager. Each module gets a directory
 * named after it under one of two app directories chosen by ext, holding module.apk, lib, oat and
 * ov.lock, while the debug apk always sits under the non-ext one. rollback clears the module's
 * asset directory and the ext apk.
 */
package com.tencent.wemeet.df.installer

import android.content.Context
import com.tencent.wemeet.sdk.module.AppDirManager
import com.tencent.wemeet.sdk.util.FileUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File

object FeatureFileManager {

    /**
     * The name is appended to the app dir path with no separator inserted, so the result relies on
     * that path's own ending.
     */
    private fun getFeatureDir(context: Context, name: String, ext: Boolean): String {
        val code = if (ext) {
            11
        } else {
            10
        }
        return "${AppDirManager.getAppDirPath(context, code)}$name"
    }

    fun getFeatureApk(context: Context, name: String, ext: Boolean) =
        File(getFeatureDir(context, name, ext), "module.apk")

    /**
     * Same location as getFeatureApk, returned as a String.
     */
    fun getFeatureApkPath(context: Context, name: String, ext: Boolean) =
        getFeatureDir(context, name, ext) +
                File.separatorChar +
                "module.apk"

    /**
     * 调试用的模块 apk，位于模块目录下的 debug 子目录。
     */
    fun getFeatureDebugApk(context: Context, name: String): File {
        // Uses the non-ext app dir whatever ext is, giving debug/<name>.apk.
        val directory = File(AppDirManager.getAppDir(context, 10), "debug")
        return File(directory, "$name.apk")
    }

    fun getFeatureLibDir(context: Context, name: String, ext: Boolean) =
        File(getFeatureDir(context, name, ext), "lib")


    /**
     * 返回模块的 oat 目录，不存在时创建。
     */
    fun getSplitOptDir(context: Context, name: String, ext: Boolean): File {
        val directory = File(getFeatureDir(context, name, ext))
        if (!directory.exists()) {
            // mkdir creates only the last level, unlike the mkdirs used for the oat directory.
            directory.mkdir()
        }
        val oat = "oat"
        val optDir = File(directory.absolutePath, oat)
        if (!optDir.exists()) {
            // Permissions are adjusted only when this call created the directory.
            if (optDir.mkdirs()) {
                optDir.setWritable(true)
                optDir.setReadable(true)
            }
        }
        return optDir
    }

    fun getSplitSpecialLockFile(context: Context, name: String, ext: Boolean): File {
        return File(getFeatureDir(context, name, ext), "ov.lock")
    }

    fun isExtPath(path: String): Boolean {
        // A plain substring test on the whole path.
        return path.contains("modules_ext")
    }

    /**
     * 在安装失败时回滚.
     */
    fun rollback(context: Context, name: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "install failed and rollback ...", null, "unknown_file", "unknown_method", 0)
        try {
            // 清理 asset 目录
            val assetDir = AppDirManager.getAssetDir(context, name, 9)
            FileUtil.deleteFiles(assetDir)

            // 同时删除外部安装的 apk
            val canaryFile = getFeatureApk(context, name, true)
            // Only the ext apk is removed; the built-in module.apk stays.
            FileUtil.deleteFileSafely(canaryFile)

        } catch (e: Throwable) {
            // Throwable is logged and swallowed, so rollback never throws and callers still raise
            // their own ModuleInstallException.
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "rollback failed, exception: ${e.message}",
                null, "unknown_file", "unknown_method", 0
            )
            e.printStackTrace()
        }
    }
}
