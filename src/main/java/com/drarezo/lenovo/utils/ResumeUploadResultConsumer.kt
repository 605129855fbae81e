/*
 * Forwards an upload chunk result to TransmissionHelper under the identifier already stored on the
 * task. A null identifier makes the !! throw a NullPointerException instead.
 */
package com.drarezo.lenovo.utils

import com.drarezo.http.result.Result
import com.drarezo.lenovo.model.NeedUploadChunkInfo
import com.drarezo.lenovo.model.TransmissionInfo
import io.reactivex.functions.Consumer

class ResumeUploadResultConsumer(private val taskItem: TransmissionInfo) : Consumer<Result<NeedUploadChunkInfo>> {
    override fun accept(result: Result<NeedUploadChunkInfo>) {
        TransmissionHelper.dealUploadChunkResult(result, taskItem.identifier!!)
    }
}
