/*
 * Keeps an in-memory list of activity names used as a stack: add pushes onto the end, and remove
 * drops the latest matching entry. getIndexByName finds the earliest entry instead.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object PipActivityStackManager {
    private val activityList: MutableList<String> = ArrayList()

    /**
     * 入栈
     */
    fun add(activityName: String) {
        activityList.add(activityName)
    }

    fun getIndexByName(activityName: String): Int {
        // Returns -1 if the name is absent; with duplicates such as [A, B, A], A gives 0 here
        // while remove takes out index 2.
        return activityList.indexOfFirst {
            activityName == it
        }
    }

    /**
     * 出栈
     */
    fun remove(activityName: String) {
        val index = activityList.lastIndexOf(activityName)
        if (index != -1) {
            activityList.removeAt(index)
        } else {
            // A missing name leaves the list unchanged and only logs at level 6.
            LoggerHolder.log(6, LogTag.DEFAULT.name, "this stack doesn't contain this element", null,
                "unknown_file", "unknown_method", 0)
        }
    }
}
