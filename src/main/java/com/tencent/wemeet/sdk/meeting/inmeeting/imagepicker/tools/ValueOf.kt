package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools

/**
 * Lenient conversions: a value that is no number gives the default.
 */
object ValueOf {
    fun toInt(value: Any?, defaultValue: Int = 0): Int = when (value) {
        is Number -> value.toInt()
        is String -> value.trim().toDoubleOrNull()?.toInt() ?: defaultValue
        else -> defaultValue
    }
}
