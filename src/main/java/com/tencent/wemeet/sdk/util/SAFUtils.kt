/*
 * Reports the external storage mode on Android Q and later; on older versions both checks return
 * false, so they are not exact opposites there.
 */
package com.tencent.wemeet.sdk.util

import android.os.Build
import android.os.Environment

object SAFUtils {
    fun isExternalStorageLegacy() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        Environment.isExternalStorageLegacy()
    } else {
        false
    }

    fun isScopedStorageMode() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        !Environment.isExternalStorageLegacy()
    } else {
        false
    }
}
