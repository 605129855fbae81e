/*
 * Loads a feature module in stages: dex first, then resources (only when a top activity exists),
 * then every native library in the primary-ABI folder, moving the public state field through 40,
 * 50, 60 and 70. The dex stage looks in default shared preferences for an optimized directory
 * recorded for this module name and ext flag. If there is none, or OEMCompat reports a system OTA
 * since the stored fingerprint, it uses a fresh split opt dir, starts interpret mode and queues a
 * background Dex2OatTask. A failure in a stage rolls back the module's files and throws
 * ModuleLoadException with that stage's code. interpretListener hears the dex outcome and the
 * optimizer callbacks, and stat reports each optimizer result.
 */
package com.tencent.wemeet.df.loader

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.preference.PreferenceManager

import com.tencent.wemeet.df.OEMCompat
import com.tencent.wemeet.df.installer.Dex2OatListener
import com.tencent.wemeet.df.installer.Dex2OatTask
import com.tencent.wemeet.df.installer.FeatureFileManager
import com.tencent.wemeet.df.loader.thirdpart.AbiUtil
import com.tencent.wemeet.df.oat.TinkerDexOptimizer
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.app.ExecutorConfig
import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.module.ModuleLoadException
import com.tencent.wemeet.sdk.module.ModuleLoader
import com.tencent.wemeet.sdk.module.StatisticsUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.io.File
import java.util.HashMap

/**
 * ModuleLoader for dynamic feature modules; libLoader performs each native library load.
 */
open class DynamicModuleLoader(@JvmField val libLoader: LibraryLoader) : ModuleLoader {

    /**
     * 模块当前的加载状态
     */
    override fun currentState(): Int {
        return state
    }

    @JvmField
    var interpretListener: InterpretListener? = null
    /**
     * 设置解释执行监听器
     */
    fun setInterpretListener(listener: InterpretListener) {
        interpretListener = listener
    }

    /**
     * A failing stage sets its value before throwing, so after an exception this field still names
     * that stage.
     */
    @JvmField
    var state = 40 //40 - 加载dex, 50 - 加载资源 , 60 - 开始加载so , 70 - 加载so完成

    override fun load(name: String, path: String): Boolean {
        // The ext copy is used only when FeatureFileManager treats the path as an ext path and the
        // ext APK file exists; otherwise the non-ext files are loaded.
        val ext = FeatureFileManager.isExtPath(path) && isExtUseful(name)
        return load(name, ext)
    }

    override fun loaderType(): Int {
        return 1  // 动态模块
    }

    /**
     * Reports whether the ext APK for this module is present on disk, logging either outcome.
     */
    private fun isExtUseful(name: String): Boolean {
        val application = AppGlobals.application
        val ext = FeatureFileManager.getFeatureApk(application, name, true)
        if (!ext.exists()) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "load module apk not install in $ext", null, "unknown_file", "unknown_method", 0)
            return false
        }
        LoggerHolder.log(4, LogTag.DEFAULT.name, "load module apk has been installed in $ext", null, "unknown_file", "unknown_method", 0)
        return true
    }

    private fun load(name: String, ext: Boolean): Boolean {
        val application = AppGlobals.application
        LoggerHolder.log(6, LogTag.DEFAULT.name, "load module get apk path for module $name", null, "unknown_file", "unknown_method", 0)
        val apk = FeatureFileManager.getFeatureApk(application, name, ext)
        // Reset on each call so a second load starts again from the dex stage.
        state = 40
        loadDex(application, name, apk, ext)
        // With no top activity the resource stage is skipped and state goes from 40 straight to
        // 60.
        AppGlobals.topActivity?.let {
            loadResource(it, apk, name)
        }
        loadLibs(application, name, ext)
        // Returns true every time it completes; failures reach the caller only as
        // ModuleLoadException.
        state = 70
        return true
    }

    private fun loadDex(ctx: Context, name: String, apk: File, ext: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "load module dex $apk", null, "unknown_file", "unknown_method", 0)
        try {
            val pref = PreferenceManager.getDefaultSharedPreferences(ctx)

            // The key joins the name and the boolean directly, e.g. name "video" with ext=true
            // gives "module_opt_dir_videotrue", so ext and non-ext copies keep separate entries.
            var optFile = pref.getString("module_opt_dir_" + name + ext, null)
            var useInterpretMode = true
            var optDir: File
            // An empty string is passed to isSystemOTA when no fingerprint has been stored.
            val lastSystemFingerprint = pref.getString("system_fingerprint", "")

            // Either condition discards the stored directory and selects interpret mode.
            if (optFile == null || OEMCompat.isSystemOTA(lastSystemFingerprint)) {
                //当前没有已经优化好的，或者系统ota了,需要走解释执行
                optDir = FeatureFileManager.getSplitOptDir(ctx, name, ext)
            } else {
                optDir = File(optFile)
                useInterpretMode = false
            }

            LoggerHolder.log(6, LogTag.DEFAULT.name, "load module $name , optFile = $optFile, apk = $apk useInterpretMode = $useInterpretMode", null, "unknown_file", "unknown_method", 0)

            val costStart: Long = System.currentTimeMillis()

            //start interpret
            if (useInterpretMode) {
                // Runs before loadDexs so the optimizer writes into the same optDir that loadDexs
                // then receives.
                startInterpretMode(apk, optDir)
            }
            //start load
            FeatureLoader.loadDexs(apk, optDir);
            val cost = System.currentTimeMillis() - costStart;
            LoggerHolder.log(6, LogTag.DEFAULT.name, "load module loadDexs cost = $cost ", null, "unknown_file", "unknown_method", 0);
            //start dex2oat
            if (useInterpretMode) {
                // Background optimization is queued only in interpret mode; a stored opt dir needs
                // none.
                startDex2OatBackgroundIfNeeded(name, apk.absolutePath, ext);
            }

            // Passes true only when a previously recorded opt dir was used.
            interpretListener?.dex2OatResult(!useInterpretMode)
        } catch (e: Throwable) {
            // Any Throwable, including errors, is caught; the module is rolled back and the error
            // is rethrown with stage code 40.
            FeatureFileManager.rollback(ctx, name)
            throw ModuleLoadException(
                40,
                "loadDex occur exception: ${e.message}",
                e
            )
        }
    }

    /**
     * state becomes 60 before any check, so a missing or empty lib folder is reported under stage
     * 60.
     */
    private fun loadLibs(ctx: Context, name: String, ext: Boolean) {
        state = 60
        val libDir = FeatureFileManager.getFeatureLibDir(ctx, name, ext)
        // Only the subfolder named by the base primary ABI is searched.
        var soDir = File(libDir, AbiUtil.getBasePrimaryAbi(ctx))
        if (!soDir.exists()) {
            FeatureFileManager.rollback(ctx, name)
            throw ModuleLoadException(
                60,
                "load module $name failed, $soDir is not exists"
            )
        }
        // A null listing (for example, when the path is not a directory) becomes an empty array,
        // which the check below rejects.
        val libs = soDir.listFiles() ?: arrayOf()
        for (lib in libs) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "load module dynamic module lib: $lib", null, "unknown_file", "unknown_method", 0)
            // Each file in the folder is loaded in listing order, whatever its suffix.
            libLoader.loadLibrary(lib.absolutePath)
        }
        // Checked after the loop, so this fails only when nothing at all was loaded.
        if (libs.isEmpty()) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "load module $name failed, $soDir , libs is empty", null, "unknown_file", "unknown_method", 0)
            FeatureFileManager.rollback(ctx, name)
            throw ModuleLoadException(
                60, "load $name failed, $soDir , libs is empty"
            )
        }
    }

    /**
     * Adds the APK's resources to the given activity's Resources, rolling back and rethrowing with
     * code 50 on any Throwable.
     */
    private fun loadResource(ctx: Context, apk: File, name: String) {
        state = 50
        try {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "load module resource $apk", null, "unknown_file", "unknown_method", 0)
            FeatureLoader.loadResources(ctx.resources, apk)
        } catch (e: Throwable) {
            FeatureFileManager.rollback(ctx, name)
            throw ModuleLoadException(
                50,
                "loadResource occur exception: ${e.message}",
                e
            )
        }
    }

    //需要做一个防抖的逻辑，同一个扩展文件只开启一次后台优化
    private fun startDex2OatBackgroundIfNeeded(name: String, apk: String, ext: Boolean) {
        // Skipped when Dex2OatTask.currentApk already equals this APK's absolute path.
        if (Dex2OatTask.currentApk == apk) return;

        val task = Dex2OatTask(
            name,
            apk,
            ext,
            Dex2OatListener.DefaultDex2OatListener(Handler(Looper.getMainLooper()))
        )
        // The task runs on the shared default executor; its listener is given a Handler bound to
        // the main looper.
        ExecutorConfig.getDefaultExecutor().execute(task)
    }

    private fun startInterpretMode(apk: File, optDir: File) {
        // When beforeAndroidO() returns false, no optimizer is run and interpretListener gets no
        // interpretResult call.
        if (!OEMCompat.beforeAndroidO()) {
            //Android O 以后不用特意开启解释执行
            LoggerHolder.log(6, LogTag.DEFAULT.name, "Android O 以后不用特意开启解释执行", null, "unknown_file", "unknown_method", 0)
            return;
        }
        // Optimizes the single APK into optDir; results come back through the callback object
        // below.
        TinkerDexOptimizer.optimizeAll(AppGlobals.application.applicationContext,
            arrayListOf(apk),
            optDir,
            true,
            object : TinkerDexOptimizer.ResultCallback {
                // Set in onStart and read by onSuccess and onFailed to compute the elapsed time.
                var startTime = 0L;
                override fun onStart(dexFile: File?, optimizedDir: File?) {
                    startTime = System.currentTimeMillis()
                    LoggerHolder.log(
                        6,
                        LogTag.DEFAULT.name,
                        "start to parallel optimize dex " +
                                "${dexFile!!.path}, size: ${dexFile.length()}",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                }

                override fun onSuccess(dexFile: File?, optimizedDir: File?, optimizedFile: File?) {
                    val cost = System.currentTimeMillis() - startTime
                    LoggerHolder.log(
                        6,
                        LogTag.DEFAULT.name,
                        "success to parallel optimize dex " +
                                "${dexFile!!.path}, opt file:${optimizedFile!!.path}, opt file size: ${optimizedFile.length()}, use time $cost",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                    // A success callback whose output file is missing is still reported to the
                    // listener and to stats as a failure.
                    if (!optimizedFile.exists()) {
                        LoggerHolder.log(
                            6,
                            LogTag.DEFAULT.name,
                            "success to parallel, but opt file not found",
                            null,
                            "unknown_file",
                            "unknown_method",
                            0
                        )
                        interpretListener?.interpretResult(false)
                        stat(false, optimizedDir!!.absolutePath, cost, "success to parallel, but opt file not found");
                    } else {
                        interpretListener?.interpretResult(true)
                        stat(
                            true,
                            optimizedDir!!.absolutePath,
                            cost,
                            ""
                        );
                    }
                }

                // Reports the failure to stats before logging it, then tells the listener and
                // prints the throwable.
                override fun onFailed(dexFile: File?, optimizedDir: File?, thr: Throwable?) {
                    val cost = System.currentTimeMillis() - startTime
                    stat(
                        false,
                        optimizedDir!!.absolutePath,
                        cost,
                        "${thr?.message}"
                    );
                    LoggerHolder.log(
                        6,
                        LogTag.DEFAULT.name,
                        "fail to parallel optimize dex " +
                                "${dexFile!!.path}, opt file:${optimizedDir.path}, opt file size: ${optimizedDir.length()}, use time $cost",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                    interpretListener?.interpretResult(false)
                    thr?.printStackTrace()
                }

            });
    }

    /**
     * Sends one "interpretMode" event whose map holds the result, opt dir, cost in ms, message and
     * the device's SDK level.
     */
    private fun stat(
        suc: Boolean,
        optDir: String,
        cost: Long,
        msg: String
    ) {
        val map = HashMap<String, String>()
        map["isSuc"] = suc.toString()
        map["optDir"] = optDir
        map["cost"] = cost.toString()
        map["msg"] = msg
        map["os_level"] = Build.VERSION.SDK_INT.toString()
        StatisticsUtil.stat("interpretMode", map)
    }
}
