/*
 * Error handler for a resumed upload: logs the Throwable, then reports an upload error for the
 * task it was built with.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

class ResumeUploadErrorConsumer(private val taskItem: TransmissionInfo) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        MLog.e(e)
        TransmissionHelper.uploadError(taskItem)
    }
}
