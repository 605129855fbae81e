/*
 * Stores a value in a Bundle, picking the typed put method from the value's runtime type.
 */
package com.tencent.wemeet.tmsdk.util

import android.os.Bundle
import android.os.Parcelable
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils

internal fun <T> Bundle.put(key: String, value: T) {
    when (value) {
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Boolean -> putBoolean(key, value)
        is String -> putString(key, value)
        is Parcelable -> putParcelable(key, value)
        else -> {
            // Null and any other unlisted type fall through to here; they are logged and the
            // bundle is left unchanged.
            SDKLogUtils.logError { "not support this type for value:$value" }
        }
    }
}
