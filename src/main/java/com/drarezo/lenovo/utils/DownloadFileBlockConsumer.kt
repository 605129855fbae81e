/*
 * Handles one downloaded block by reading the whole response into memory and writing it at the
 * next block index of the local file. On success it stores the new index, then either finishes the
 * task or asks TransmissionHelper for the next block, so blocks chain one after another. A failed
 * write reports a download error and leaves the index unchanged.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog
import io.reactivex.functions.Consumer
import java.io.ByteArrayOutputStream
import okhttp3.ResponseBody

class DownloadFileBlockConsumer(private val path: String, private val transmissionInfo: TransmissionInfo) : Consumer<ResponseBody> {
    override fun accept(t: ResponseBody) {
        val inputStream = t.byteStream()
        val baos = ByteArrayOutputStream()
        val buf = ByteArray(1024 * 4)
        var len: Int
        // use closes the response body after the read loop, even when reading throws.
        t.use {
            while (inputStream.read(buf).also { len = it } != -1) {
                baos.write(buf, 0, len)
            }
        }
        val byte = baos.toByteArray()
        MLog.d("download byte size = ${byte.size}")
        val insertResult = LenovoFileUtils.insertFile(
            path,
            transmissionInfo.finishBlockIndex + 1,
            byte
        )
        MLog.i("insertResult=${insertResult}")
        if (insertResult) {
            transmissionInfo.finishBlockIndex += 1
            TransmissionDao.updateBlockIndex(
                transmissionInfo.id ?: 0,
                transmissionInfo.finishBlockIndex
            )
            MLog.d("finishBlockIndex=${transmissionInfo.finishBlockIndex},totalBlockCount=${transmissionInfo.totalBlockCount}")
            // Block indices start at 0: with totalBlockCount 3, blocks 0, 1 and 2 are written, and
            // success follows when finishBlockIndex reaches 2.
            if (transmissionInfo.finishBlockIndex == transmissionInfo.totalBlockCount - 1) {
                //downloadSuccess
                TransmissionHelper.downloadSuccess(transmissionInfo)
            } else {
                TransmissionHelper.downloadFileBlock(transmissionInfo, path)
            }
        } else {
            TransmissionHelper.downloadError(transmissionInfo)
        }
    }
}
