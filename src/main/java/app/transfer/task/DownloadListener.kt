/*
 * Callbacks of a DownloadTask. Each one passes the wrapping task, and the count arguments carry
 * bytes so far and the total.
 */
package app.transfer.task

/** What a download task reports. */
interface DownloadListener {
    fun pending(task: DownloadTask, pending: Long, total: Long)
    fun paused(task: DownloadTask, paused: Long, total: Long)
    fun completed(task: DownloadTask)
    fun warn(task: DownloadTask)
    fun error(task: DownloadTask, e: Throwable)
    fun progress(task: DownloadTask, progress: Long, total: Long)
}
