/*
 * On a download stream error, logs the throwable and passes the transmission to
 * TransmissionHelper.downloadError.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

class DownloadErrorConsumer(private val transmissionInfo: TransmissionInfo):Consumer<Throwable>{
    override fun accept(it: Throwable?) {
        MLog.e(it)
        TransmissionHelper.downloadError(transmissionInfo)
    }

}
