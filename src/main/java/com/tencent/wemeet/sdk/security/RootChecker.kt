/*
 * Decides whether the device counts as rooted by reading the ro.secure system property through
 * reflection on android.os.SystemProperties, then checking for su binaries. A failed lookup is
 * logged and leaves the value at its initial setting, which the result treats like any value other
 * than "1".
 */
package com.tencent.wemeet.sdk.security

import android.annotation.SuppressLint
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import java.lang.reflect.InvocationTargetException

@SuppressLint("PrivateApi")
internal fun isRootDevice(): Boolean {
    var value: Any? = ""
    try {
        // ro.secure=0 时Android才是root model
        value = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                .invoke(null, "ro.secure")
    } catch (e: ClassNotFoundException) {
        // Each catch logs at level 3 under the default tag and lets the check go on with value
        // unchanged.
        LoggerHolder.log(3, LogTag.DEFAULT.name, "class not found: ${e.message}", null, "unknown_file", "unknown_method", 0)
    } catch (e: NoSuchMethodException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "no such method: ${e.message}", null, "unknown_file", "unknown_method", 0)
    } catch (e: SecurityException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "security error: ${e.message}", null, "unknown_file", "unknown_method", 0)
    } catch (e: IllegalAccessException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "illegal access error: ${e.message}", null, "unknown_file", "unknown_method", 0)
    } catch (e: IllegalArgumentException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "illegal argument error: ${e.message}", null, "unknown_file", "unknown_method", 0)
    } catch (e: InvocationTargetException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "invocation target error: ${e.message}", null, "unknown_file", "unknown_method", 0)
    } catch (e: RuntimeException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "runtime error: ${e.message}", null, "unknown_file", "unknown_method", 0)
    }

    // Only a value of "1" lets the su check decide: "1" with no su in /system/bin or /system/xbin
    // gives false, while "0", a failed lookup or any other value gives true.
    return if (value == "1") {
        if (File("/system/bin/su").exists() || File("/system/xbin/su").exists()) {
            true
        } else {
            false
        }
    } else true
}
