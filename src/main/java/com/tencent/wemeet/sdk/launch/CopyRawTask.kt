/*
 * Copies the asset files named in AssetsFileManifest into an app directory in parallel, once per
 * value of appVersion joined with getTinkerId. A version string in default shared preferences
 * gates the work, and it is rewritten only when no copy job has failed, so a failed run repeats on
 * the next launch. Worker threads report failures by clearing the shared copyComplete flag, which
 * this task's thread reads after waiting for the pool to terminate.
 */
package com.tencent.wemeet.sdk.launch

import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.tencent.wemeet.sdk.AssetsFileManifest
import com.tencent.wemeet.sdk.VersionInfo
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.module.AppDirManager
import com.tencent.wemeet.sdk.util.FileUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.Task
import com.tencent.wemeet.sdk.wmp.PlatformExt

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlin.math.max

class CopyRawTask(name: String = "CopyRawTask") : Task(name) {

    /**
     * Starts true and is only ever cleared; volatile so that writes from pool threads are visible
     * to the thread that waits on the pool.
     */
    @Volatile
    @JvmField
    var copyComplete = true

    @JvmField
    val sharedPreferences: SharedPreferences

    init {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppGlobals.application)
    }

    override fun run() {
        val context = AppGlobals.application

        // Skip copying when the assets of this app version were already copied
        val currentRawVersion = PlatformExt.appVersion + "_" + VersionInfo.getTinkerId
        // A missing key reads as the empty string, which never equals the built version because
        // that always contains "_", so a first run always copies.
        val storedRawVersion = sharedPreferences.getString("app_version", "")

        if (storedRawVersion == currentRawVersion) {
            return
        }

        val rootDir = AppDirManager.getAppDir(context, 5)
        if (!rootDir.exists()) {
            rootDir.mkdirs()
        }

        // Pool size is the processor count but never below two, e.g. 8 threads on an eight-core
        // device and 2 on a single-core one.
        val executor = Executors.newFixedThreadPool(
            max(
                Runtime.getRuntime().availableProcessors(),
                2
            )
        )
        // Drops the "raw/.DS_Store" entry and any path with no dot, e.g. "raw/readme" is skipped
        // while "raw/a.json" is kept; the dot test covers the whole path, so a dot in a folder
        // name also passes.
        val fileList = AssetsFileManifest.assetsManifest.filter {
            !it.startsWith("raw/.DS_Store") && it.split(".").size >= 2
        }
        for (filePathFromRoot in fileList) {
            // Each file is a separate job; the jobs share nothing but copyComplete.
            executor.execute {
                try {
                    // Strips the first path segment, so "raw/img/a.png" is written to
                    // rootDir/img/a.png.
                    val copyToPath = File(
                        rootDir,
                        filePathFromRoot.substringAfter(File.separatorChar)
                    )
                    val parentFile = copyToPath.parentFile
                    if (parentFile != null) {
                        if (!parentFile.exists()) {
                            LoggerHolder.log(
                                7, LogTag.DEFAULT.name, "mkdirs ${parentFile.path}", null,
                                "unknown_file", "unknown_method", 0
                            )
                            parentFile.mkdirs()
                        }
                    }

                    LoggerHolder.log(
                        7, LogTag.DEFAULT.name, "copy: toFile = $copyToPath", null,
                        "unknown_file", "unknown_method", 0
                    )
                    val input = BufferedInputStream(context.assets.open(filePathFromRoot))
                    // If the output cannot be opened, the input is closed here before rethrowing
                    // to the outer catch, which then marks the run incomplete.
                    val output = try {
                        BufferedOutputStream(FileOutputStream(copyToPath))
                    } catch (e: Exception) {
                        input.close()
                        throw e
                    }
                    // A false result marks the run incomplete without throwing, so the success log
                    // below is still written for that file.
                    if (!FileUtil.copyQuietly(input, output)) {
                        copyComplete = false
                    }

                    LoggerHolder.log(
                        7, LogTag.DEFAULT.name, "copy success: toFile = $copyToPath", null,
                        "unknown_file", "unknown_method", 0
                    )
                } catch (e: Exception) {
                    // Any exception from making directories, opening streams or copying clears the
                    // flag, which keeps the version from being stored.
                    copyComplete = false
                    LoggerHolder.log(
                        3, LogTag.DEFAULT.name, "threadId ${Thread.currentThread()}", e,
                        "unknown_file", "unknown_method", 0
                    )
                    // Rethrow on the main thread so the failure is not swallowed by the pool
                    AppGlobals.post { throw e }
                }
            }
        }

        // shutdown lets queued jobs finish while accepting no new ones; awaitTermination then
        // blocks for up to Int.MAX_VALUE milliseconds, about 24.8 days.
        executor.shutdown()
        try {
            executor.awaitTermination(Int.MAX_VALUE.toLong(), TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            // An interrupt ends the wait while jobs may still be running, so the run is treated as
            // incomplete.
            copyComplete = false
            LoggerHolder.log(1, LogTag.DEFAULT.name, "$e", null, "unknown_file", "unknown_method", 0)
        }

        if (!copyComplete) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "copy failed", null, "unknown_file", "unknown_method", 0)
            // Leaving the stored version unchanged makes the next run copy every file again.
            return
        }

        // commit writes synchronously and returns false on failure; a failed write is only logged,
        // so the copy repeats next time.
        if (!sharedPreferences.edit().putString("app_version", currentRawVersion).commit()) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "refresh version_code failed", null,
                "unknown_file", "unknown_method", 0
            )
        }
    }
}
