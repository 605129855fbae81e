/*
 * Hands out one shared instance whose createTask wraps a url, a target path and a listener in a
 * new DownloadTask on each call.
 */
package app.events.download

import app.transfer.task.DownloadListener
import app.transfer.task.DownloadTask

/** Creates the file downloads of the web container. */
class Downloader private constructor() {

    fun createTask(url: String, path: String, listener: DownloadListener): DownloadTask = DownloadTask(url, path, listener)

    companion object {
        private val INSTANCE = Downloader()

        @JvmStatic
        fun getInstance(): Downloader = INSTANCE
    }
}
