/*
 * Looks up a class by name, logging and returning null only on ClassNotFoundException; other
 * errors still propagate.
 */
package com.tencent.wemeet.ktextensions

import android.util.Log

fun classForNameOrNull(className: String): Class<*>? {
    return try {
        Class.forName(className)
    } catch (e: ClassNotFoundException) {
        Log.e("ClassKt", e.stackTraceToString())
        null
    }
}
