package com.tencent.wemeet.sdk.module

object LibLoader {
    /**
     * Volatile so a handler set on one thread is seen by others. The default rethrows the failure.
     */
    @Volatile
    var libraryLoadFailureHandler: LibraryLoadFailureHandler =
        object : LibraryLoadFailureHandler {
            override fun onLibraryLoadFailure(e: Throwable) {
                throw e
            }
        }

    interface LibraryLoadFailureHandler {
        /**
         * Called when a library fails to load.
         *
         * @param e The library load failure exception.
         */
        fun onLibraryLoadFailure(e: Throwable)
    }
}
