package app.download

import com.drarezo.base.BaseApplication
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

/**
 * File downloads through FileDownloader.
 */
class DownloadHelper private constructor() {

    /** A download of url into path reporting to listener; start() it. */
    fun createTask(url: String?, path: String, listener: FileDownloadListener): BaseDownloadTask =
        FileDownloader.getImpl().create(url).setPath(path).setListener(listener)

    companion object {
        private val INSTANCE by lazy {
            FileDownloader.setup(BaseApplication.getInstance())
            DownloadHelper()
        }

        @JvmStatic
        fun getInstance(): DownloadHelper = INSTANCE
    }
}
