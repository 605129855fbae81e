package com.tencent.wemeet.sdk.base

import android.app.Activity

/**
 * 创建于[createTime] 时间的activity
 * 该activity是进程[process] 中的activity
 *
 * @param createTime activity创建时间
 * @param process activity所属进程
 * @param activity 本身
 *
 * */
data class ActivityRecord(val createTime: Long, val process: String, val activity: Activity)
