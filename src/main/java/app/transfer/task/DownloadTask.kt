/*
 * Wraps a FileDownloader large-file task built by DownloadHelper. Each callback is relayed to the
 * DownloadListener with this wrapper in place of the underlying task, so listeners deal only in
 * DownloadTask.
 */
package app.transfer.task

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener

/** One file download (FileDownloader underneath) reporting to a DownloadListener. */
class DownloadTask(url: String, path: String, listener: DownloadListener) {
    private val task: BaseDownloadTask = app.download.DownloadHelper.getInstance()
        .createTask(url, path, object : FileDownloadLargeFileListener() {
            // The large-file listener gives Long byte counts, so sizes beyond the Int range are
            // passed on without truncation.
            override fun pending(t: BaseDownloadTask, soFar: Long, total: Long) = listener.pending(this@DownloadTask, soFar, total)
            override fun progress(t: BaseDownloadTask, soFar: Long, total: Long) = listener.progress(this@DownloadTask, soFar, total)
            override fun paused(t: BaseDownloadTask, soFar: Long, total: Long) = listener.paused(this@DownloadTask, soFar, total)
            override fun completed(t: BaseDownloadTask) = listener.completed(this@DownloadTask)
            override fun error(t: BaseDownloadTask, e: Throwable) = listener.error(this@DownloadTask, e)
            override fun warn(t: BaseDownloadTask) = listener.warn(this@DownloadTask)
        })

    /**
     * Returns this wrapper, so headers can be chained, e.g. addHeader(a, b).start().
     */
    fun addHeader(name: String, value: String): DownloadTask = apply { task.addHeader(name, value) }

    /**
     * Returns the id FileDownloader gives the task.
     */
    fun start(): Int = task.start()

    /** Where the file goes. */
    val filePath: String = path

    fun pause(): Boolean = task.pause()
}
