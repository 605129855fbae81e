package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.libraryloader.ReLinkerLibraryLoader
import com.tencent.wemeet.sdk.wmlaunch.Task
import kotlinx.coroutines.runBlocking

/**
 * Reinstalls the app's native libraries that can't be opened (a broken install) when the
 * libraries are loaded through ReLinker.
 */
class PrepareLibraryTask(name: String = "PrepareLibraryTask") : Task(name) {
    override fun run() {
        if (LibraryLoader.global === ReLinkerLibraryLoader) {
            runBlocking {
                ReLinkerLibraryLoader.prepareLibrariesIfNeeded()
            }
        }
    }
}
