package app.transfer.task

/** Hears one download of Downloader. */
interface DownloadListener {
    fun pending(task: DownloadTask, pending: Long, total: Long)
    fun paused(task: DownloadTask, paused: Long, total: Long)
    fun completed(task: DownloadTask)
    fun warn(task: DownloadTask)
    fun error(task: DownloadTask, e: Throwable)
    fun progress(task: DownloadTask, progress: Long, total: Long)
}
