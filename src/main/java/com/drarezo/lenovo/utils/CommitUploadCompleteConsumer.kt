/*
 * Handles the server reply to an upload commit. On success the transmission goes to
 * TransmissionHelper.uploadSuccess; otherwise the code and message are shown as an error and the
 * transmission goes to uploadError.
 */
package com.drarezo.lenovo.utils

import com.drarezo.http.result.Result
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

class CommitUploadCompleteConsumer(private val transmissionInfo: TransmissionInfo) : Consumer<Result<Any>>{
    override fun accept(it: Result<Any>) {
        MLog.d(it)
        if(it.isSuccess){
            TransmissionHelper.uploadSuccess(transmissionInfo)
        }
        else{
            TransmissionHelper.toastError(it.code,it.msg)
            TransmissionHelper.uploadError(transmissionInfo)
        }
    }

}
