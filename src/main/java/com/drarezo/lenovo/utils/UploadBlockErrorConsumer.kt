/*
 * Marks the given transmission as failed whenever the block upload stream emits an error.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.model.TransmissionInfo
import io.reactivex.functions.Consumer

/**
 * 上传分片时遇到异常
 */
internal class UploadBlockErrorConsumer(
    private val transmissionInfo: TransmissionInfo
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) { //上传出错了
        TransmissionHelper.uploadError(transmissionInfo)
    }
}
