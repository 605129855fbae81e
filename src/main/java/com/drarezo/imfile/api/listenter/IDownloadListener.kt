/*
 * ImFileManager calls these for one transfer: onStart once the size is known, onProcess after each
 * chunk, then onSuccess, onCancel or onError to end it. All get the request id, and most also get
 * the task, which keeps changing.
 */
package com.drarezo.imfile.api.listenter

import com.drarezo.imfile.api.model.IMFileTask
import com.drarezo.imfile.api.request.IMFileRequest

/** Hears one file-channel transfer (upload or download) of the IM file SDK. */
abstract class IDownloadListener {
    abstract fun onStart(requestId: String, request: IMFileRequest, fileTaskInfo: IMFileTask)
    abstract fun onProcess(requestId: String, request: IMFileRequest, fileTaskInfo: IMFileTask)
    abstract fun onSuccess(requestId: String, request: IMFileRequest, fileTaskInfo: IMFileTask)
    abstract fun onCancel(requestId: String, request: IMFileRequest)
    abstract fun onError(requestId: String, request: IMFileRequest, throwable: Throwable)
}
