package com.tencent.wemeet.df.oat

import android.content.Context
import com.tencent.wemeet.df.OEMCompat
import dalvik.system.DexFile
import java.io.File

/**
 * Has the runtime optimise dex files into optimizedDir (opening a DexFile with an output path runs
 * dex2oat), reporting each file to the callback.
 */
object TinkerDexOptimizer {

    interface ResultCallback {
        fun onStart(dexFile: File?, optimizedDir: File?)

        fun onSuccess(dexFile: File?, optimizedDir: File?, optimizedFile: File?)

        fun onFailed(dexFile: File?, optimizedDir: File?, thr: Throwable?)
    }

    /**
     * Returns false when one of the files failed. useInterpretMode is for Android before O, where
     * the result is checked by the caller.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun optimizeAll(
        context: Context,
        dexFiles: Collection<File>,
        optimizedDir: File,
        useInterpretMode: Boolean,
        cb: ResultCallback?
    ): Boolean {
        if (!optimizedDir.exists()) {
            optimizedDir.mkdirs()
        }
        var allSuccess = true
        for (dexFile in dexFiles) {
            cb?.onStart(dexFile, optimizedDir)
            val optimizedFile = OEMCompat.getOatFilePath(dexFile, optimizedDir)
            try {
                DexFile.loadDex(dexFile.absolutePath, optimizedFile.absolutePath, 0).close()
                cb?.onSuccess(dexFile, optimizedDir, optimizedFile)
            } catch (e: Throwable) {
                allSuccess = false
                cb?.onFailed(dexFile, optimizedDir, e)
            }
        }
        return allSuccess
    }
}
