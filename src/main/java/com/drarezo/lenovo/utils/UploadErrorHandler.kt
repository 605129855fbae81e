package com.drarezo.lenovo.utils

import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

/** A whole-file upload that failed: its row becomes failed. */
class UploadErrorHandler(private val info: TransmissionInfo) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MLog.e(t)
        TransmissionHelper.uploadError(info)
    }
}
