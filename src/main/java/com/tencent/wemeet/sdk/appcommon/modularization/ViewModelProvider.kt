/*
 * Asks native code, through the stored handle, to build a view model of a type and returns its
 * handle.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

class ViewModelProvider(internal val nativeRef: Long) {

    companion object {
        @JvmStatic
        private external fun nativeBuildViewModel(thiz: Long, type: Int): Long
    }

    internal fun buildViewModel(type: Int): Long = nativeBuildViewModel(nativeRef, type)
}
