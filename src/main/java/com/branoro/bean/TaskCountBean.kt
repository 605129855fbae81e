package com.branoro.bean

import android.app.Activity
import com.drarezo.main.UpdateTabUnreadCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * The unread (to-do) count of a module shown as a home tab.
 */
class TaskCountBean(val identifier: String, val unReadCount: Int) {

    companion object {
        private val counts = ConcurrentHashMap<String, Int>()

        /** Stores the module's latest unread count. */
        @JvmStatic
        fun saveTaskCount(identifier: String, count: Int) {
            counts[identifier] = count
        }

        /** Hands the tab's stored unread count (0 when none is known) to the callback. */
        @JvmStatic
        fun getTaskCount(activity: Activity?, identifier: String, callback: UpdateTabUnreadCallback) {
            callback.updateUnReadCount(TaskCountBean(identifier, counts[identifier] ?: 0), identifier)
        }
    }
}
