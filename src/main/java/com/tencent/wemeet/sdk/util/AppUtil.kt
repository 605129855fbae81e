/*
 * Wraps Android system services for app-level queries and actions: package lookups through
 * PackageManager, foreground and screen-state checks through ActivityManager and PowerManager, and
 * opening the system app-details screen. The private methods form one chain.
 * deleteApkIfVersionCodeNotIncremental asks isVersionCodeLessThanSelf whether an apk file is older
 * than the running app. That check compares getVersionCode with getApkVersionCode, and
 * deleteSafely removes the file when it is older. The apk checks and the no-argument settings
 * launcher take their Context from AppGlobals.application rather than from a parameter.
 */
package com.tencent.wemeet.sdk.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File

object AppUtil {
    /**
     * 是否安装了第三方应用
     */
    fun isSoftInstalled(pkgName: String, context: Context): Boolean {
        // A package counts as installed only when getPackageInfo returns non-null, so any lookup
        // failure also reads as not installed.
        return getPackageInfo(pkgName, context) != null
    }

    /**
     * 根据包名获取应用的uid
     */
    fun getUidByPackageName(pkgName: String, context: Context): Int {
        // Returns -1 when the package is not found or has no applicationInfo, so callers must
        // treat -1 as no uid.
        return getPackageInfo(pkgName, context)?.applicationInfo?.uid ?: -1
    }

    @SuppressLint("SetWorldReadable")
    fun installApk(path: String): Boolean {
        return false
    }

    /**
     * Returns true whenever the apk is absent afterwards: a missing file, an older or unreadable
     * version, or any exception all lead to true. It returns false only when the apk's version
     * code is at least the running app's, and then the file stays.
     */
    private fun deleteApkIfVersionCodeNotIncremental(apkPath: String): Boolean {
        try {
            val file = File(apkPath)
            if (!file.exists()) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "VersionCodeChecker: apk not exists: $apkPath", null, "unknown_file", "unknown_method", 0)
                return true
            } else if (isVersionCodeLessThanSelf(apkPath)) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "VersionCodeChecker: will delete $apkPath", null, "unknown_file", "unknown_method", 0)
                deleteSafely(apkPath)
                return true
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "VersionCodeChecker: not delete $apkPath", null, "unknown_file", "unknown_method", 0)
        } catch (e: Exception) {
            // A failure anywhere in the check is handled like a stale apk, so the file is deleted
            // rather than kept.
            LoggerHolder.log(3, LogTag.DEFAULT.name, "VersionCodeChecker: check error, will delete apk $apkPath", e, "unknown_file", "unknown_method", 0)
            deleteSafely(apkPath)
            return true
        }
        return false
    }

    /**
     * The result of delete() is only logged and any exception is caught, so callers never see a
     * failure from this method.
     */
    private fun deleteSafely(apkPath: String) {
        try {
            val file = File(apkPath)
            val delete = file.delete()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "delete apk $apkPath: $delete", null, "unknown_file", "unknown_method", 0)
        } catch (e: Exception) {
            e.printStackTrace()
            LoggerHolder.log(3, LogTag.DEFAULT.name, "VersionCodeChecker: delete error: $apkPath", e, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Any exception, such as NameNotFoundException for a package that is not installed, is logged
     * and turned into null.
     */
    private fun getPackageInfo(pkgName: String, context: Context): PackageInfo? {
        return try {
            val packageManager = context.packageManager
            packageManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "$e.toString", null, "unknown_file", "unknown_method", 0)
            null
        }
    }

    /**
     * PackageInfoCompat returns the version code as a Long on every API level. Exceptions from the
     * lookup are not caught here and reach the caller.
     */
    private fun getVersionCode(context: Context): Long {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        return PackageInfoCompat.getLongVersionCode(packageInfo)
    }

    private fun getApkVersionCode(context: Context, path: String): Long? {
        val packageManager = context.packageManager
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package, and that
        // null is passed back to the caller.
        val info = packageManager.getPackageArchiveInfo(path, 0) ?: return null
        return PackageInfoCompat.getLongVersionCode(info)
    }

    /**
     * The comparison is strict: with a self version of 120, an apk at 119 gives true, while 120 or
     * 121 gives false, so an apk with an equal version is kept.
     */
    private fun isVersionCodeLessThanSelf(apkPath: String): Boolean {
        val context = AppGlobals.application
        val selfVersionCode = getVersionCode(context)
        val apkVersionCode = getApkVersionCode(context, apkPath)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "VersionCodeChecker: selfVersionCode = $selfVersionCode, apkVersionCode = $apkVersionCode", null, "unknown_file", "unknown_method", 0)
        // 没有获取到versionCode时，未升级，也删除
        return if (apkVersionCode == null) {
            true
        } else apkVersionCode < selfVersionCode
    }

    /**
     * app是否在前台
     */
    fun isAppForeground(context: Context): Boolean {
        // A missing or unexpected service object is reported as background.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return false

        // A null process list is also treated as background.
        val runningAppProcesses = activityManager.runningAppProcesses ?: run {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "isAppForeground: ${false}", null, "unknown_file", "unknown_method", 0)
            return false
        }
        // Only the first process with IMPORTANCE_FOREGROUND is checked. The result is whether its
        // name contains this app's package name, so with package "com.a" the process "com.a:push"
        // also counts as foreground.
        runningAppProcesses.forEach {
            if (it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val isForeground = it.processName.contains(context.packageName)
                LoggerHolder.log(6, LogTag.DEFAULT.name, "isAppForeground: $isForeground processName: ${it.processName}", null, "unknown_file", "unknown_method", 0)
                return isForeground
            }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isAppForeground: ${false}", null, "unknown_file", "unknown_method", 0)
        return false
    }

    /**
     * 设备是否处于可交互（亮屏）状态
     */
    fun isAppInteractive(context: Context): Boolean {
        val powerManager =
            context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
        // isInteractive exists from API 20 (KITKAT_WATCH), and older devices fall back to the
        // deprecated isScreenOn.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            powerManager.isInteractive
        } else {
            @Suppress("DEPRECATION")
            powerManager.isScreenOn
        }
    }

    /**
     * 跳转到应用详情页
     */
    fun launchAppDetailsSettings(packageName: String) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:$packageName")
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the Application
        // context, not from an Activity.
        AppGlobals.application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Opens the details screen for this app's own package.
     */
    fun launchAppDetailsSettings() {
        launchAppDetailsSettings(AppGlobals.application.packageName)
    }

}
