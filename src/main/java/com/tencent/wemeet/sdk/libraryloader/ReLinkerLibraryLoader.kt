/*
 * Loads native libraries through a single ReLinker instance that sends its log messages and load
 * callbacks back to this object. Each callback is passed on to libraryLoadedListener with the app
 * version string. prepareLibrariesIfNeeded scans the app's native library directory on the IO
 * dispatcher, selects the lib*.so files that cannot be opened read-only, and asks ReLinker to
 * install each one. ensureSoLoaded calls loadLibrary again for each listed name that ReLinker does
 * not report as loaded.
 */
package com.tencent.wemeet.sdk.libraryloader

import android.annotation.SuppressLint
import android.os.Build
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import androidx.annotation.AnyThread
import androidx.annotation.RequiresApi
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.app.getPackageInfo
import com.tencent.wemeet.sdk.libraryloader.relinker.ReLinker
import com.tencent.wemeet.sdk.libraryloader.relinker.ReLinkerInstance
import com.tencent.wemeet.sdk.pm.versionCodeCompat
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@SuppressLint("RestrictedApi")
object ReLinkerLibraryLoader : LibraryLoader, ReLinker.Logger,
    ReLinkerInstance.LibraryLoadedListener {
    private val context = AppGlobals.application
    /**
     * versionName joined to the version code with an underscore; e.g. "3.5.0" and code 350 give
     * "3.5.0_350", which is passed to every install and load call.
     */
    private val version: String = context.getPackageInfo().let {
        it.versionName + '_' + it.versionCodeCompat
    }

    var libraryLoadedListener: LibraryLoadedListener? = null
    /**
     * 检查一个 so 文件是否可以 open 没有任何权限，并且成功。可用于检查是否内存一致性
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun canOpenReadOnly(path: String) = try {
        // Opens with mode 0 and closes at once; any ErrnoException gives false, while other
        // exceptions propagate.
        Os.close(Os.open(path, OsConstants.O_RDONLY, 0))
        true
    } catch (e: ErrnoException) {
        false
    }

    fun getLibraryName(file: File): String? {
        // "libfoo.so" gives "foo"; "foo.so" or "libfoo.txt" give null.
        return file.name.removeSurroundingOrNull("lib", ".so")
    }

    /**
     * 准备库文件
     */
    @AnyThread
    suspend fun prepareLibrariesIfNeeded(): List<ReLinkerInstance.InstallLibraryResult> =
        withContext(Dispatchers.IO) {
            val soLibraryDirectory = File(context.applicationInfo.nativeLibraryDir)
            // A null listing, such as for a missing or unreadable directory, returns an empty list
            // before anything is logged.
            val illegalStateLibraries = (soLibraryDirectory.list()
                ?: return@withContext emptyList()).map {
                File(soLibraryDirectory, it)
            }.filterNot {
                // Keep only entries that fail the read-only open.
                canOpenReadOnly(it.path)
            }.mapNotNull {
                // Names not of the form lib*.so drop out here.
                getLibraryName(it)
            }
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "illegalStateLibraries = $illegalStateLibraries",
                null, "unknown_file", "unknown_method", 0
            )
            val prepareResult = illegalStateLibraries.map {
                // Libraries are installed one after another on the IO thread, and results keep the
                // order of the directory listing.
                prepareLibrary(it)
            }
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "prepareResult = $prepareResult",
                null, "unknown_file", "unknown_method", 0
            )
            return@withContext prepareResult
        }

    fun ensureSoLoaded(soList: List<String>) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "ensureSoLoaded: $soList",
            null, "unknown_file", "unknown_method", 0
        )
        soList.forEach {
            // Only names that ReLinker does not report as loaded are loaded again.
            if (!reLinker.checkLibHasLoaded(it)) {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "library $it has not been loaded, try load again.",
                    null, "unknown_file", "unknown_method", 0
                )
                loadLibrary(it)
            }
        }
    }

    /**
     * Unlike the interface default this never returns null; it returns the path of the file in the
     * install result.
     */
    override fun installLibrary(library: String): String =
        prepareLibrary(library).file.path

    override fun loadLibrary(library: String) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "loadLibrary: $library begin",
            null, "unknown_file", "unknown_method", 0
        )
        reLinker.loadLibrary(context, library, version)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "loadLibrary: $library finish",
            null, "unknown_file", "unknown_method", 0
        )
    }

    override fun log(message: String?) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, message.toString(),
            null, "unknown_file", "unknown_method", 0
        )
    }

    @AnyThread
    private fun prepareLibrary(library: String): ReLinkerInstance.InstallLibraryResult {
        return reLinker.installLibraryIfNeeded(context, library, version)
    }

    /**
     * removeSurrounding returns the string unchanged when the prefix or suffix is missing, and
     * that unchanged result is mapped to null.
     */
    private fun String.removeSurroundingOrNull(prefix: String, suffix: String): String? {
        return removeSurrounding(prefix, suffix).takeIf { it != this }
    }

    override fun onLibraryLoaded(
        library: String,
        version: String?,
        installLibraryResult: ReLinkerInstance.InstallLibraryResult?
    ) {
        // The version argument, which may be null, is ignored and this.version is passed instead,
        // so listeners always get a non-null version.
        libraryLoadedListener?.onLibraryLoaded(library, this.version, installLibraryResult)
    }

    interface LibraryLoadedListener {
        fun onLibraryLoaded(
            library: String,
            version: String,
            installLibraryResult: ReLinkerInstance.InstallLibraryResult?
        )
    }

    /**
     * Built during object initialization, after context and version; this object is registered as
     * both logger and load listener, so log() and onLibraryLoaded() receive its callbacks.
     */
    private val reLinker =
        ReLinker.log(this).recursively().libraryLoadedListener(this)
}
