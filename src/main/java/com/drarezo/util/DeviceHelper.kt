/*
 * Returns a device identifier. It uses the Android ID when that looks usable and otherwise the
 * per-install UUID kept by Installation.
 */
package com.drarezo.util

import android.content.Context
import java.util.Locale
import kotlin.jvm.JvmStatic

object DeviceHelper {

    @JvmStatic
    fun deviceId(context: Context): String {
        var deviceId = DeviceUtils.getAndroidID(context)
        // The value is trimmed and lower-cased before the checks, so " NULL " counts as the
        // invalid text "null". Any exception inside runCatching is swallowed, and the Android ID
        // as read is then returned.
        runCatching {
            // androidId为空或为已知的无效值时，改用本地生成的安装id
            if (deviceId.isNullOrEmpty() || deviceId.isBlank() ||
                deviceId.toLowerCase(Locale.ROOT).trim().startsWith("00000") ||
                deviceId.toLowerCase(Locale.ROOT).trim() == "9774d56d682e549c" ||
                deviceId.toLowerCase(Locale.ROOT).trim() == "null"
            ) {
                deviceId = Installation.id(context)
            }
        }
        return deviceId
    }
}
