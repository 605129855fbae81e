package com.tencent.wemeet.sdk.util.constant

import android.content.Context
import java.io.File

/**
 * The SDK's working folders, all under the app's private files folder; each is created on first
 * use.
 */
object FileConstants {

    private const val BASE_DIR = "wemeet"

    private fun dir(parent: File, name: String): File = File(parent, name).apply { mkdirs() }

    @JvmStatic
    fun getStartupBaseDir(context: Context): File = dir(context.filesDir, BASE_DIR)

    @JvmStatic
    fun getDebugLogDir(context: Context): File = dir(getStartupBaseDir(context), "debug_log")

    @JvmStatic
    fun getRdmNativeCrashLogDir(context: Context): File = dir(getStartupBaseDir(context), "native_crash")

    @JvmStatic
    fun getWeMeetBoxLogOutputDir(context: Context): File = dir(getStartupBaseDir(context), "box_log")
}
