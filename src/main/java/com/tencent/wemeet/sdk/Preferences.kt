package com.tencent.wemeet.sdk

import android.content.Context
import android.content.SharedPreferences

private const val NAME_APP_SETTINGS = "app_settings"
private const val NAME_APP_MULTI_PROCESS_SETTING = "app_multi_process_setting"

/**
 * Each call calls getSharedPreferences again, and Android returns the instance it
 * caches for that name.
 */
fun Context.getAppSettings(): SharedPreferences =
    getSharedPreferences(NAME_APP_SETTINGS, Context.MODE_PRIVATE)

/**
 * This is a different file from app_settings, so the multi-process flag covers only the values
 * stored here.
 */
fun Context.getAppMultiProcessSettings(): SharedPreferences =
    getSharedPreferences(NAME_APP_MULTI_PROCESS_SETTING, Context.MODE_MULTI_PROCESS)
