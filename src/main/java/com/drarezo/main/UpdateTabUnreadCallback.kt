package com.drarezo.main

import com.branoro.bean.TaskCountBean

/** Receives a tab's unread count. */
interface UpdateTabUnreadCallback {
    fun updateUnReadCount(tabItem: TaskCountBean, msgName: String)
}
