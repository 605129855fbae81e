package core.storage.transfer.impl.oss

import com.branoro.transfer.TransferTask
import com.drarezo.im.api.model.IMMessage
import core.storage.transfer.MessageTaskIds
import java.util.concurrent.ConcurrentHashMap

/** The OSS tasks that run, by request id, so that a message's transfer can be cancelled. */
class OssTaskManager {
    private val tasks = ConcurrentHashMap<String, TransferTask>()

    fun add(task: TransferTask) {
        tasks[task.request.id] = task
    }

    fun remove(task: TransferTask) {
        tasks.remove(task.request.id, task)
    }

    fun cancel(msg: IMMessage) {
        MessageTaskIds.taskIdOf(msg)?.let { tasks[it]?.cancel() }
    }

    companion object {
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OssTaskManager() }
    }
}
