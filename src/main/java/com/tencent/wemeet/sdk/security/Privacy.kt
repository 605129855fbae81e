package com.tencent.wemeet.sdk.security

import android.content.Context
import android.content.SharedPreferences

/**
 * Every read returns the same private "app_settings" file, so all callers share one key space.
 */
val Context.appSettings: SharedPreferences
    get() = getSharedPreferences("app_settings", Context.MODE_PRIVATE)

/**
 * Device details that count as personal data, read once and kept.
 */
object Privacy {
    val MODEL: String by lazy { android.os.Build.MODEL.orEmpty() }
}
