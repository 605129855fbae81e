/*
 * Handles the server reply to one uploaded block and decides the next step. A success raises the
 * transmission's finishBlockIndex by one, stores it through TransmissionDao, and then either
 * commits the upload or asks TransmissionHelper to send the next block with the same path. A
 * failed reply marks the transmission as errored and shows the server's code and message.
 */
package com.drarezo.lenovo.utils

import com.drarezo.http.result.Result
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

/**
 * 分片上传回调
 */
internal class UploadBlockResultConsumer(
    private val transmissionInfo: TransmissionInfo,
    private val path: String
) : Consumer<Result<Any>> {
    override fun accept(blockResult: Result<Any>) {
        MLog.d(blockResult)
        if (blockResult.isSuccess) { //分片上传成功
            //修改上传成功的位置
            transmissionInfo.finishBlockIndex++
            TransmissionDao.updateBlockIndex(
                transmissionInfo.id ?: 0L, transmissionInfo
                    .finishBlockIndex
            )
            MLog.d(
                "finishBlockIndex=" + transmissionInfo.finishBlockIndex +
                        ",totalBlockCount=" + transmissionInfo
                    .totalBlockCount
            )
            // The upload counts as complete when the index reaches one less than the block count.
            // For example, with totalBlockCount 4, the commit happens once the increment brings
            // finishBlockIndex to 3.
            if (transmissionInfo.finishBlockIndex
                == transmissionInfo.totalBlockCount - 1
            ) { //表示上传完了
                TransmissionHelper.commitUploadComplete(transmissionInfo, path)
            } else {
                //上传下一个分片
                TransmissionHelper.uploadFileBlock(transmissionInfo, path)
            }
        } else {
            // No further block is requested after a failed reply, so the upload chain stops here.
            TransmissionHelper.uploadError(transmissionInfo)
            TransmissionHelper.toastError(blockResult.code, blockResult.msg)
        }
    }
}
