/*
 * Sends debug, info and error messages under one shared tag, and logs a null message as an empty
 * string.
 */
package app.camera.util

import android.util.Log

internal object LogUtils {
    const val TAG = ExifUtils.LOG_TAG

    fun logDebug(msg: String?) {
        Log.d(TAG, msg ?: "")
    }

    fun logInfo(msg: String?) {
        Log.i(TAG, msg ?: "")
    }

    fun logError(msg: String?) {
        Log.e(TAG, msg ?: "")
    }
}
