package app.transfer.task

import com.liulishuo.filedownloader.BaseDownloadTask

/** A download of a URL into a file, through FileDownloader; start() runs it. */
class DownloadTask internal constructor(private val task: BaseDownloadTask) {
    val url: String get() = task.url
    val path: String get() = task.targetFilePath

    fun addHeader(name: String, value: String): DownloadTask = apply { task.addHeader(name, value) }

    fun start(): Int = task.start()

    fun pause(): Boolean = task.pause()
}
