/*
 * Loads a native library by name, first through the system loader and, when that throws
 * UnsatisfiedLinkError, through a file it finds or makes: the readable copy in the app's native
 * library dir, an earlier extracted copy for this version in the private "lib" dir, or a fresh
 * extraction of the first entry for this device's ABIs from the apk. The setters return the
 * instance, so logger and listener are set in a chain before loadLibrary. Each successful load is
 * recorded in a set that checkLibHasLoaded reads, and the listener gets the install result, or
 * null when the system loader succeeded.
 */
package com.tencent.wemeet.sdk.libraryloader.relinker

import android.content.Context
import android.os.Build
import java.io.File
import java.io.FileOutputStream
import java.util.Collections
import java.util.zip.ZipFile

class ReLinkerInstance {

    interface LibraryLoadedListener {
        fun onLibraryLoaded(library: String, version: String?, installLibraryResult: InstallLibraryResult?)
    }

    /**
     * Where a library comes from: code tells whether it had to be extracted again.
     */
    data class InstallLibraryResult(val file: File, val code: Code) {
        enum class Code {
            /** The installed copy in the app's native library dir is readable. */
            NO_NEED,
            /** Extracted again from the apk. */
            INSTALLED,
            /** Extracted before for this version. */
            ALREADY_INSTALLED,
            /** The apk holds no copy for this device's ABIs. */
            NOT_FOUND
        }
    }

    private var logger: ReLinker.Logger? = null
    private var recursive = false
    private var listener: LibraryLoadedListener? = null
    /**
     * Names of the libraries loaded through this instance. It is synchronized so loads and checks
     * on different threads can share it, and it is only ever added to.
     */
    private val loaded = Collections.synchronizedSet(HashSet<String>())

    fun log(logger: ReLinker.Logger): ReLinkerInstance {
        this.logger = logger
        return this
    }

    fun recursively(): ReLinkerInstance {
        recursive = true
        return this
    }

    fun libraryLoadedListener(listener: LibraryLoadedListener): ReLinkerInstance {
        this.listener = listener
        return this
    }

    fun checkLibHasLoaded(library: String): Boolean = library in loaded

    /**
     * System.loadLibrary first; when that fails, extracts the library from the apk for this
     * version and loads that copy.
     */
    fun loadLibrary(context: Context, library: String, version: String?) {
        // Stays null when System.loadLibrary succeeds, which is how the listener tells that case
        // from an extracted copy.
        var result: InstallLibraryResult? = null
        try {
            System.loadLibrary(library)
        } catch (e: UnsatisfiedLinkError) {
            log("loadLibrary $library failed: ${e.message}, extract it again (recursive=$recursive)")
            result = installLibraryIfNeeded(context, library, version)
            // With no copy found anywhere, the original link error is rethrown so the caller keeps
            // the system's message.
            if (result.code == InstallLibraryResult.Code.NOT_FOUND) {
                throw e
            }
            System.load(result.file.absolutePath)
        }
        // Reached only after one of the loads succeeded; an error from System.load propagates
        // before the library is recorded.
        loaded.add(library)
        listener?.onLibraryLoaded(library, version, result)
    }

    fun installLibraryIfNeeded(context: Context, library: String, version: String?): InstallLibraryResult {
        // Turns a name such as "foo" into the platform file name, "libfoo.so" on Android.
        val fileName = System.mapLibraryName(library)
        val installed = File(context.applicationInfo.nativeLibraryDir, fileName)
        if (installed.canRead()) {
            return InstallLibraryResult(installed, InstallLibraryResult.Code.NO_NEED)
        }
        // A version suffix keeps copies of different versions apart: version "2" gives
        // "libfoo.so.2", while a null or empty version uses the plain file name.
        val target = File(context.getDir("lib", Context.MODE_PRIVATE), if (version.isNullOrEmpty()) fileName else "$fileName.$version")
        // An existing target is taken as a finished copy, because extraction only creates it by
        // renaming a fully written temp file.
        if (target.exists()) {
            return InstallLibraryResult(target, InstallLibraryResult.Code.ALREADY_INSTALLED)
        }
        ZipFile(context.applicationInfo.sourceDir).use { apk ->
            for (abi in Build.SUPPORTED_ABIS) {
                val entry = apk.getEntry("lib/$abi/$fileName") ?: continue
                log("extract ${entry.name} to $target")
                // Writing to a temp file, syncing it and then renaming means a copy interrupted
                // midway never appears under the target name that the exists check accepts.
                val tmp = File(target.path + ".tmp")
                apk.getInputStream(entry).use { input ->
                    FileOutputStream(tmp).use { input.copyTo(it); it.fd.sync() }
                }
                tmp.renameTo(target)
                // Readable by every user, not only the owner.
                target.setReadable(true, false)
                return InstallLibraryResult(target, InstallLibraryResult.Code.INSTALLED)
            }
        }
        // The target is returned even though nothing was written there; loadLibrary rethrows the
        // link error in this case.
        return InstallLibraryResult(target, InstallLibraryResult.Code.NOT_FOUND)
    }

    private fun log(message: String) {
        logger?.log(message)
    }
}
