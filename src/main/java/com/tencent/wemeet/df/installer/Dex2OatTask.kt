/*
 * Runs dex2oat for one module APK as a Runnable. run records the APK in a shared static field,
 * then doDex2Oat resolves the module's lib and opt directories and hands the APK to
 * TinkerDexOptimizer with a callback. On success, the callback first checks the produced oat file
 * on pre-O devices, then reports to the listener and to stat. On failure, it reports to both. A
 * Throwable escaping the optimizer also rolls the module's files back and is rethrown as
 * ModuleInstallException with code 15.
 */
package com.tencent.wemeet.df.installer

import android.os.Build
import com.tencent.wemeet.df.OEMCompat
import com.tencent.wemeet.df.oat.TinkerDexOptimizer
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.module.ModuleException
import com.tencent.wemeet.sdk.module.ModuleInstallException
import com.tencent.wemeet.sdk.module.StatisticsUtil
import com.tencent.wemeet.sdk.util.FileUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import java.io.IOException

class Dex2OatTask(
    @JvmField val name: String,
    @JvmField val apkPath: String,
    @JvmField val ext: Boolean,
    @JvmField val valDex2OatListener: Dex2OatListener?
) : Runnable {
    companion object {
        @Volatile
        var currentApk: String = ""
    }

    /**
     * 安卓8.0 之前需要单独做一层oat校验
     */
    private fun checkOatFile(apk: File, optDir: File, ext: Boolean): Boolean {
        // From Android O on, this returns true with no check. Before O, an oat file that exists
        // but fails the check is deleted and ModuleException 15 is thrown. On a special
        // manufacturer the deletion goes through the lock file, and a deletion IOException is only
        // logged. A missing oat file returns false only on a special manufacturer; otherwise the
        // result is true.
        if (OEMCompat.beforeAndroidO()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "Start to check oat file = ${apk}, current api level is ${android.os.Build.VERSION.SDK_INT}", null, "unknown_file", "unknown_method", 0)
            val specialManufacturer = OEMCompat.isSpecialManufacturer()
            val oatFile = OEMCompat.getOatFilePath(apk, optDir)
            if (FileUtil.isLegalFile(oatFile)) {
                val result = OEMCompat.checkOatFile(oatFile)
                LoggerHolder.log(6, LogTag.DEFAULT.name, "Result of oat file %s is $result ${oatFile.absoluteFile}", null, "unknown_file", "unknown_method", 0)
                if (!result) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "Failed to check oat file ${oatFile.absolutePath}", null, "unknown_file", "unknown_method", 0)
                    if (specialManufacturer) {
                        val lockFile = FeatureFileManager.getSplitSpecialLockFile(AppGlobals.application, name, ext)
                        try {
                            FileUtil.deleteFileSafelyLock(oatFile, lockFile)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            LoggerHolder.log(4, LogTag.DEFAULT.name, "Failed to delete corrupted oat file " + oatFile.exists() + " , exception: " + e.message, null, "unknown_file", "unknown_method", 0)
                        }
                    } else {
                        FileUtil.deleteFileSafely(oatFile)
                    }
                    throw ModuleException(
                        15,
                        "System generate split $optDir oat file failed!",
                        Exception()
                    )
                }
            } else {
                if (specialManufacturer) {
                    LoggerHolder.log(
                        6,
                        LogTag.DEFAULT.name,
                        "Oat file %s is not exist in vivo & oppo, system would use interpreter mode. ${oatFile.absoluteFile}",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                    return false
                }
            }
        }
        return true
    }

    /**
     * dLibDir appears only in log lines. optDir is kept as a String for the listener and stat, and
     * is wrapped back into File for the optimizer and the check.
     */
    private fun doDex2Oat(apkPath: String, ext: Boolean) {
        val dLibDir = FeatureFileManager.getFeatureLibDir(AppGlobals.application, name, ext)
        val optDir = FeatureFileManager.getSplitOptDir(AppGlobals.application, name, ext).absolutePath
        LoggerHolder.log(6, LogTag.DEFAULT.name, "DEX2OAT MODULE install module , dex2Oat : opt = $optDir, libDir = $dLibDir ", null, "unknown_file", "unknown_method", 0)

        val start = System.currentTimeMillis()
        // d2oCost stays 0 if optimizeAll throws before any callback sets it. In that case the
        // catch branch reports a cost of 0, while its exception message carries the real elapsed
        // time.
        var d2oCost: Long = 0
        try {
            TinkerDexOptimizer.optimizeAll(AppGlobals.application, listOf(File(apkPath)), File(optDir), false, object : TinkerDexOptimizer.ResultCallback {
                override fun onFailed(dexFile: File?, optimizedDir: File?, thr: Throwable?) {
                    // Cost is milliseconds since start, narrowed to Int for the listener but kept
                    // as Long for stat. For example, start 1000 and now 3500 gives 2500.
                    d2oCost = System.currentTimeMillis() - start
                    valDex2OatListener?.onFailed(name, optDir, d2oCost.toInt(), "${thr?.message}")

                    stat(false, optDir, d2oCost, "${thr?.message}")
                }

                override fun onStart(dexFile: File?, optimizedDir: File?) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "start dex2oat", null, "unknown_file", "unknown_method", 0)
                }

                override fun onSuccess(dexFile: File?, optimizedDir: File?, optimizedFile: File?) {
                    // If checkOatFile throws here, the listener and stat calls below are skipped
                    // in this callback.
                    val checkResult = checkOatFile(File(apkPath), File(optDir), ext)
                    d2oCost = System.currentTimeMillis() - start
                    // False only comes from a pre-O special-manufacturer device with no oat file.
                    // That case is reported as a failure with reason "check failed", although the
                    // optimizer itself succeeded.
                    if (checkResult) {
                        // 上报
                        valDex2OatListener?.onSuc(name, optDir, d2oCost.toInt(), ext)
                        stat(true, optDir, d2oCost, "")
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "DEX2OAT MODULE install module , dex2Oat suc: opt = $optDir, libDir = $dLibDir ", null, "unknown_file", "unknown_method", 0)
                    } else {
                        valDex2OatListener?.onFailed(name, optDir, d2oCost.toInt(), "check failed")
                        stat(false, optDir, d2oCost, "check failed")
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "DEX2OAT MODULE install module , dex2Oat failed: opt = $optDir, libDir = $dLibDir $ cost = $d2oCost", null, "unknown_file", "unknown_method", 0)
                    }
                }
            })
        } catch (e: Throwable) {
            // Rollback happens before the listener and stat are told. The rethrow keeps e as its
            // cause.
            FeatureFileManager.rollback(AppGlobals.application, name)
            valDex2OatListener?.onFailed(name, optDir, d2oCost.toInt(), "${e.message} ")
            stat(false, optDir, d2oCost, "${e.message}")

            throw ModuleInstallException(
                15,
                "oat failed, exception: " + e.message + ", cost: " + (System.currentTimeMillis() - start),
                e
            )
        }
        // Reached only when optimizeAll returns normally, whichever callback it fired.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "DEX2OAT MODULE install module , dex2Oat : cost: ${System.currentTimeMillis() - start}", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * @param suc 是否成功
     * @param optDir oat目录
     * @param cost 花费的时间
     * @param msg 信息
     * dex2oat统计数据上报
     */
    private fun stat(suc: Boolean, optDir: String, cost: Long, msg: String) {
        // Builds the five-field map sent under the event "dex2oat". For example, a success after
        // 2500 ms gives isSuc "true", cost "2500" and an empty msg.
        val mutableMapOf = HashMap<String, String>()
        mutableMapOf["isSuc"] = suc.toString()
        mutableMapOf["optDir"] = optDir
        mutableMapOf["cost"] = cost.toString()
        mutableMapOf["msg"] = msg
        mutableMapOf["os_level"] = Build.VERSION.SDK_INT.toString()

        StatisticsUtil.stat("dex2oat", mutableMapOf)
    }

    override fun run() {
        // Set before optimizing and never cleared, so it names the latest APK started by any task.
        // The field is Volatile so other threads see this write.
        currentApk = apkPath
        doDex2Oat(apkPath, ext)
    }
}
