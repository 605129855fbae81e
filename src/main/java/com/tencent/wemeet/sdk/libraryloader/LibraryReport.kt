/*
 * Turns library-loaded callbacks into abnormal-library reports at most once per library and
 * version. A private preference file maps each library name to the last version handled. When a
 * callback brings a new version, it is logged, forwarded to the Reporter only when an install
 * result exists, and then recorded.
 */
package com.tencent.wemeet.sdk.libraryloader

import android.content.Context
import androidx.annotation.AnyThread
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.libraryloader.relinker.ReLinkerInstance
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class LibraryReport constructor(val reporter: Reporter) :
    ReLinkerLibraryLoader.LibraryLoadedListener {
    fun interface Reporter {
        @AnyThread
        fun reportAbnormalLibrary(
            library: String,
            version: String,
            code: ReLinkerInstance.InstallLibraryResult.Code
        )
    }

    /**
     * Opened when the object is constructed, so AppGlobals.application must already be set.
     */
    private val pref = AppGlobals.application.getSharedPreferences("library_report", Context.MODE_PRIVATE)

    override fun onLibraryLoaded(
        library: String,
        version: String,
        installLibraryResult: ReLinkerInstance.InstallLibraryResult?
    ) {
        // Same version already recorded means nothing to do; e.g. "foo" stored as "3.5.0_350" and
        // loaded again as "3.5.0_350" returns here.
        if (pref.getString(library, null) == version) {
            return
        }
        LoggerHolder.log(
            7,
            LogTag.DEFAULT.name,
            "loaded library: $library ($version), installLibraryResult = $installLibraryResult",
            null, "unknown_file", "unknown_method", 0
        )
        if (installLibraryResult != null) {
            reporter.reportAbnormalLibrary(library, version, installLibraryResult.code)
        }
        // Written only after reporting, so if the reporter throws, the version stays unrecorded
        // and the next callback reports again; apply() writes asynchronously.
        pref.edit().putString(library, version).apply()
    }
}
