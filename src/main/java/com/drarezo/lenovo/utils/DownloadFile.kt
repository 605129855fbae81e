/*
 * Starts or records the download of a remote file described by a FileInfo; a null FileInfo does
 * nothing. It derives a download URL, an MD5 identifier and a local path. If the local file is
 * missing, it hands a transmission record to TransmissionHelper.createDownloadTask, reusing any
 * stored record for that identifier. If the file already exists, it only writes a record and shows
 * a toast.
 */
package com.drarezo.lenovo.utils

import android.content.Context
import app.activity.ActivityStack
import com.drarezo.base.BaseActivity
import com.drarezo.lenovo.database.FileDao
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.AlgorithmUtils
import com.drarezo.util.FileUtils
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.connect.R
import java.io.File

fun downloadFile(fileInfo: FileInfo?,context:Context) {
    MLog.i("download start "+Thread.currentThread().name)
    fileInfo?.let { it ->
        if (context is BaseActivity<*>) {
            context.showLoading(true)
        }
        // The isNumber check guards the toLong parse: a raw byte count becomes a unit-fitted size
        // text, and a non-numeric size is left as it is. This runs before the FileDao lookup, so
        // the lookup receives the converted text.
        if (it.size != null && LenovoHelper.isNumber(it.size ?: "")) {
            it.size =
                FileUtils.byte2FitMemorySize((it.size ?: "0").toLong())
        }
        val fileName = LenovoFileUtils.getFileNameFromPath(it.path)
        val downloadUrl = LenovoFileUtils.downloadUrl(it.neid, it.nsid, it.groupSign)
        // Hashing the URL gives the same identifier for the same neid, nsid and groupSign, so a
        // repeated download finds its earlier record.
        val identifier = AlgorithmUtils.MD5.toMD5(downloadUrl)
        val newFilePath = LenovoFileUtils.downloadPath(downloadUrl, fileName)
        val file = File(newFilePath)
        val exists = file.exists()
        val sourceFile = FileDao.getFile(it.neid ?: "", it.size ?: "")
        if (sourceFile != null) {
            it.id = sourceFile.id
        }
        it.uid = MucSdk.uid()
        if (!exists) {
            ActivityStack.getTopActivity()?.apply {
                ToastUtils.showShort(this, R.string.sd_share_list_download)
            }
            var transmissionInfo = TransmissionDao.queryByIdentifier(identifier)
            if (transmissionInfo == null) {
                transmissionInfo = TransmissionDao.createOrUpdate(
                    1,
                    3,
                    it,
                    downloadUrl,
                    newFilePath,
                    identifier,
                    it.fileSize
                )
                // Only a new record starts at -1, so DownloadFileBlockConsumer writes block 0
                // first. A found record keeps its index and continues from the block after it.
                transmissionInfo.finishBlockIndex = -1
            }
            MLog.d("download file message:$transmissionInfo")
            TransmissionHelper.createDownloadTask(transmissionInfo, newFilePath)
        } else {
            ToastUtils.showShort(ConnectApplication.getInstance(), R.string.sd_task_done)
            TransmissionDao.createOrUpdate(
                1,
                1,
                it,
                downloadUrl,
                newFilePath,
                identifier,
                it.fileSize
            )
        }
        if (context is BaseActivity<*>) {
            context.hideTipsDialog()
        }
    }
}
