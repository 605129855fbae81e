/*
 * Maps slot ids to activity classes and bit flags, and picks a free slot from a task-state bitmask
 * persisted in McPreferences. Slot 1 uses bit 0x10000, and each later slot moves one hex digit
 * lower, down to 0x1 for slot 5.
 */
package com.drarezo.appbrand

import com.drarezo.util.McPreferences

/**
 * Only the last character is checked, so "pkg.AppBrandUI3" maps to AppBrandUI3, and any id not
 * ending in 1 to 4 falls back to AppBrandUI5.
 */
fun getAppBrandClass(appBrandId: String): Class<*> {
    return when {
        appBrandId.endsWith("1", true) -> AppBrandUI1::class.java
        appBrandId.endsWith("2", true) -> AppBrandUI2::class.java
        appBrandId.endsWith("3", true) -> AppBrandUI3::class.java
        appBrandId.endsWith("4", true) -> AppBrandUI4::class.java
        else -> AppBrandUI5::class.java
    }
}

/**
 * 小程序相关的键名
 */
internal const val APP_BRAND_TAG = "AppBrandUI"
internal const val APP_BRAND_ID = "appBrandId"
internal const val NAME = "appBrandName"
internal const val FORCE_HIDE = "forceHide"
internal const val FLOAT_BUTTON_X = "locationX"
internal const val FLOAT_BUTTON_Y = "locationY"
internal const val RELOAD = "reload"
internal const val URL = "appBrandUrl"
internal const val ICON = "appBrandIcon"
internal const val TASK_STATE = "taskState"
internal const val TASK_ID = "taskId"
internal const val EMP_ID = "empId"
internal const val FROM_FLOAT_BUTTON = "fromFloatButton"
internal const val RECENT_TASK_NAME = "recentTaskName"

fun getAppBrandIndex(appBrandId: String): Int {
    // Slot 5, or any unmatched id, keeps the default bit 0x1.
    var idleTaskState = 0x1
    when {
        appBrandId.endsWith("1",true) -> idleTaskState = 0x10000
        appBrandId.endsWith("2",true) -> idleTaskState = 0x1000
        appBrandId.endsWith("3",true) -> idleTaskState = 0x100
        appBrandId.endsWith("4",true) -> idleTaskState = 0x10
    }
    return idleTaskState
}

fun getIdleAppBrandId(): String? {

    val mcPreferences = McPreferences.newInstance(APP_BRAND_TAG, 2)

    val taskState = mcPreferences.getInt(TASK_STATE, 0)

    // Returns the lowest-numbered slot whose bit is clear. For example, taskState 0x11000 marks
    // slots 1 and 2 busy and yields "AppBrandUI3". All five bits set gives null.
    return when {
        0x10000.and(taskState) == 0 -> APP_BRAND_TAG + 1.toString()
        0x1000.and(taskState) == 0 -> APP_BRAND_TAG + 2.toString()
        0x100.and(taskState) == 0 -> APP_BRAND_TAG + 3.toString()
        0x10.and(taskState) == 0 -> APP_BRAND_TAG + 4.toString()
        0x1.and(taskState) == 0 -> APP_BRAND_TAG + 5.toString()
        else -> null
    }
}
