package app.events.download

import app.download.DownloadHelper
import app.transfer.task.DownloadListener
import app.transfer.task.DownloadTask
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener

/** Downloads of URLs into files (over DownloadHelper), told to a DownloadListener. */
class Downloader private constructor() {

    fun createTask(url: String, path: String, listener: DownloadListener): DownloadTask {
        lateinit var task: DownloadTask
        task = DownloadTask(DownloadHelper.getInstance().createTask(url, path, object : FileDownloadListener() {
            override fun pending(t: BaseDownloadTask, soFar: Int, total: Int) =
                listener.pending(task, t.largeFileSoFarBytes, t.largeFileTotalBytes)

            override fun progress(t: BaseDownloadTask, soFar: Int, total: Int) =
                listener.progress(task, t.largeFileSoFarBytes, t.largeFileTotalBytes)

            override fun paused(t: BaseDownloadTask, soFar: Int, total: Int) =
                listener.paused(task, t.largeFileSoFarBytes, t.largeFileTotalBytes)

            override fun completed(t: BaseDownloadTask) = listener.completed(task)

            override fun warn(t: BaseDownloadTask) = listener.warn(task)

            override fun error(t: BaseDownloadTask, e: Throwable) = listener.error(task, e)
        }))
        return task
    }

    companion object {
        private val INSTANCE = Downloader()

        @JvmStatic
        fun getInstance(): Downloader = INSTANCE
    }
}
