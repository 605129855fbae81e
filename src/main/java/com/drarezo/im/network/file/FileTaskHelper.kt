package com.drarezo.im.network.file

import com.drarezo.im.api.model.IMMessage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The messages waiting on each version-4 file task (by task id). */
object FileTaskHelper {
    private val queued = ConcurrentHashMap<String, MutableList<IMMessage>>()

    @JvmStatic
    fun push(taskId: String, msg: IMMessage) {
        queued.getOrPut(taskId) { CopyOnWriteArrayList() }.add(msg)
    }

    @JvmStatic
    fun popAllMessagesByTaskId(taskId: String): List<IMMessage> = queued.remove(taskId) ?: emptyList()
}
