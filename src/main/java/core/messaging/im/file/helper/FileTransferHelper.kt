package core.messaging.im.file.helper

import com.branoro.transfer.Transfer
import com.drarezo.im.api.model.IMMessage
import com.drarezo.imfile.ImFileManager
import java.io.File

/** The version-4 file transfer: its file-channel manager, pausing a task, and the file cache. */
class FileTransferHelper private constructor() {
    val manager = ImFileManager(4)

    fun pause(taskId: String, msg: IMMessage) = manager.cancel(taskId)

    /** Deletes the downloaded files of the transfer cache. */
    fun clearFileCache() {
        File(Transfer.cacheDir.ifEmpty { System.getProperty("java.io.tmpdir") }, "transfer").deleteRecursively()
    }

    companion object {
        private val INSTANCE = FileTransferHelper()

        @JvmStatic
        fun getInstance(): FileTransferHelper = INSTANCE
    }
}
