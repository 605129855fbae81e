/*
 * Download listener whose start, progress, success, error and cancel callbacks all do nothing.
 * Because the class is open, a subclass overrides only the events it cares about. Every callback
 * gets the request id and the request.
 */
package com.drarezo.imfile.api.listenter

import com.drarezo.imfile.api.model.IMFileTask
import com.drarezo.imfile.api.request.IMFileRequest

open class SimpleDownloadListener : IDownloadListener() {
    override fun onCancel(requestId: String, request: IMFileRequest) {

    }

    override fun onError(requestId: String, request: IMFileRequest, throwable: Throwable) {

    }

    override fun onProcess(
        requestId: String,
        request: IMFileRequest,
        fileTaskInfo: IMFileTask
    ) {

    }

    override fun onStart(requestId: String, request: IMFileRequest, fileTaskInfo: IMFileTask) {

    }

    override fun onSuccess(requestId: String, request: IMFileRequest, fileTaskInfo: IMFileTask) {

    }

}
