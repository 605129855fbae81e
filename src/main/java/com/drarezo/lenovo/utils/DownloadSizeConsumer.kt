/*
 * On a successful size result, stores the size, derives the 4 MB block count, saves the record and
 * starts the block download. On failure it shows the error and marks the download failed.
 */
package com.drarezo.lenovo.utils

import com.drarezo.http.result.Result
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog
import io.reactivex.functions.Consumer
import kotlin.math.ceil

class DownloadSizeConsumer(private val transmissionInfo: TransmissionInfo, private val path:String) :Consumer<Result<Double>>{
    override fun accept(it: Result<Double>) {
        if(it.isSuccess){
            // data must be non-null on success, and any fractional part is dropped in the
            // conversion to Long.
            transmissionInfo.totalBytes= it.data!!.toLong()
            // blocks of 4 MB
            transmissionInfo.totalBlockCount=ceil(transmissionInfo.totalBytes/1024.0/1024.0/4.0).toInt().coerceAtLeast(1)
            // Example: 9 MB gives ceil(2.25) = 3 blocks, 0 bytes gives 1. The count is saved
            // before block download starts.
            TransmissionDao.dao().update(transmissionInfo)
            MLog.d("get file size complete,totalBlockCount = ${transmissionInfo.totalBlockCount}")
            TransmissionHelper.downloadFileBlock(transmissionInfo,path)
        }
        else{
            TransmissionHelper.toastError(it.code,it.msg)
            TransmissionHelper.downloadError(transmissionInfo)
        }
    }

}
