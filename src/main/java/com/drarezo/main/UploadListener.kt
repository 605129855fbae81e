/*
 * A FileDownloader large-file listener that ignores the pending, progress, paused and warn
 * callbacks. It passes the finished file's path to CustomAppUtils.installApk with the context it
 * was built with, and logs errors through MLog.
 */
package com.drarezo.main

import android.content.Context
import com.drarezo.log.MLog
import com.drarezo.main.utils.CustomAppUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener

/**
 * Background download of an optional update: installs the package once it is complete.
 */
class UploadListener(private val context: Context) : FileDownloadLargeFileListener() {

    override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {}

    override fun progress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {}

    override fun paused(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {}

    override fun completed(task: BaseDownloadTask) {
        CustomAppUtils.installApk(context, task.path)
    }

    override fun error(task: BaseDownloadTask, e: Throwable?) {
        MLog.e(e)
    }

    override fun warn(task: BaseDownloadTask) {}
}
