/*
 * Gathers diagnostic key-value extras for a crash and stores them in the crash report. handleCrash
 * wraps the raw fields in a Crash and passes it to each handler. A PatternCrashExtraHandler runs
 * its subclass logic only when its regex matches the stack text. LibraryNotFoundCrashHandler uses
 * this to record the native library folder, the missing library's file mode and its entry in the
 * package archive. Failures while gathering extras are logged, or stored as the extra's value,
 * rather than thrown.
 */
package com.tencent.wemeet.sdk.rdm

import android.content.Context
import android.util.Log
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import java.util.TreeMap
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

object CrashExtras {
    class Crash(
        val isNativeCrashed: Boolean,
        val crashType: String?,
        val crashAddress: String?,
        val crashStack: String?,
        val processName: String?
    ) {
        companion object {
            /**
             * Builds a record for a JVM exception: crashType is empty, the address and process
             * name are null, and the stack text comes from Log.getStackTraceString.
             */
            fun of(e: Throwable): Crash {
                return Crash(
                    isNativeCrashed = false,
                    crashType = "",
                    crashAddress = null,
                    crashStack = Log.getStackTraceString(e),
                    processName = null
                )
            }
        }
    }

    /**
     * An exception in one handler stops the remaining handlers, but catchException swallows it, so
     * crash handling itself never throws from here.
     */
    fun handleCrash(
        isNativeCrashed: Boolean,
        crashType: String?,
        crashAddress: String?,
        crashStack: String?,
        processName: String?
    ) = catchException {
        val crash = Crash(isNativeCrashed, crashType, crashAddress, crashStack, processName)
        handlers.forEach {
            it.handleAndPutAllExtras(crash)
        }
    }

    private fun <T> catchException(action: () -> T): T? {
        try {
            return action()
        } catch (e: Throwable) {
            e.printStackTrace()
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            return null
        }
    }

    /**
     * Returns the exception's toString, so the extra still carries text saying why it could not be
     * gathered.
     */
    private fun catchExceptionForString(action: () -> String): String {
        try {
            return action()
        } catch (e: Throwable) {
            e.printStackTrace()
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            return e.toString()
        }
    }

    interface CrashExtraHandler {
        fun handle(crash: Crash): Map<String, String>
    }

    abstract class PatternCrashExtraHandler : CrashExtraHandler {

        abstract val pattern: Pattern

        abstract fun handle(extras: MutableMap<String, String>, crashStack: String, matcher: Matcher)

        override fun handle(crash: Crash): Map<String, String> {
            return handle(crash.crashStack)
        }

        /**
         * A null stack or no match gives an empty map. Otherwise find has already placed the
         * matcher on the first match, and the subclass fills a TreeMap, so keys come out sorted.
         */
        fun handle(crashStack: String?): Map<String, String> {
            val matcher = crashStack?.let { pattern.matcher(it) } ?: return emptyMap()
            if (!matcher.find()) return emptyMap()
            return TreeMap<String, String>().also { extras ->
                handle(extras, crashStack, matcher)
            }
        }
    }

    /**
     * Handlers run in list order, and the list holds one handler.
     */
    private val handlers = listOf(
        LibraryNotFoundCrashHandler,
    )


    /**
     * 处理原生库找不到的问题
     */
    object LibraryNotFoundCrashHandler : PatternCrashExtraHandler() {
        // For example, a stack with UnsatisfiedLinkError and library "libfoo.so" not found
        // captures libfoo.so in group 1.
        override val pattern: Pattern = Pattern.compile("UnsatisfiedLinkError.+\"(lib.+\\.so)\"")

        // nativeLibFiles is stored before any early return, so it is reported even if group 1 is
        // null or the archive cannot be opened. The later extras are added only as far as their
        // steps succeed.
        override fun handle(extras: MutableMap<String, String>, crashStack: String, matcher: Matcher) {
            val application = AppGlobals.application

            val nativeLibFiles = getNativeLibFiles(application)
            extras["nativeLibFiles"] = nativeLibFiles

            val soName = matcher.group(1) ?: return
            val soFile = File(application.applicationInfo.nativeLibraryDir, soName)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "soName = $soName, file = $soFile", null, "unknown_file", "unknown_method", 0)
            val nativeLibMode = getMode(soFile)
            extras["nativeLibMode"] = nativeLibMode

            val zipFile = catchException { ZipFile(application.packageCodePath) } ?: return

            zipFile.use {
                // Only the arm64-v8a path is looked up. The value is the entry's compression
                // method code, or "not found".
                val zipEntryMethod = getEntryMethod(zipFile, "lib/arm64-v8a/$soName")
                extras["zipEntryMethod"] = zipEntryMethod

                // The prefix lib/arm64 also matches lib/arm64-v8a entries. Names are reduced to
                // basenames and joined with ", ".
                val zipNativeLibs = getEntries(zipFile, "lib/arm64").joinToString { getBasename(it.name) }
                extras["zipNativeLibs"] = zipNativeLibs
            }
        }

        fun getBasename(path: String): String {
            val lashSlash = path.lastIndexOf('/')
            // For example, lib/arm64-v8a/libfoo.so gives libfoo.so. A path with no slash, or one
            // ending in a slash, is returned unchanged.
            if (lashSlash < 0 || lashSlash >= path.length - 1) return path
            return path.substring(lashSlash + 1)
        }

        private fun getNativeLibFiles(context: Context): String {
            val nativeLibraryDir = context.applicationInfo.nativeLibraryDir
            return catchExceptionForString {
                // list returns null when the folder is missing or unreadable, and this is reported
                // as the text null.
                File(nativeLibraryDir).list()?.joinToString() ?: "null"
            }
        }

        private fun getMode(file: File): String {
            return catchExceptionForString {
                // st_mode is written in decimal. A missing file makes stat throw, so the extra
                // then holds the exception text.
                android.system.Os.stat(file.path)?.st_mode?.toString() ?: "null"
            }
        }

        private fun getEntries(zipFile: ZipFile, dir: String): List<ZipEntry> {
            val allZipEntry = zipFile.entries()
            return allZipEntry.asSequence().filter {
                it.name.startsWith(dir)
            }.toList()
        }

        private fun getEntryMethod(zipFile: ZipFile, entry: String): String {
            return zipFile.getEntry(entry)?.method?.let { it.toString() } ?: "not found"
        }

    }
}
