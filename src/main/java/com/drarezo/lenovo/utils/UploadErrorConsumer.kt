/*
 * Error handler for an upload: reports an upload error for its TransmissionInfo first, then logs
 * the Throwable.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

class UploadErrorConsumer(private val transmissionInfo: TransmissionInfo) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        TransmissionHelper.uploadError(transmissionInfo)
        MLog.e(e)
    }
}
