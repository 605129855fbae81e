/*
 * Runs one request on the IM file manager it is handed. start builds an IMFileRequest keyed by
 * request.id and calls upload or download with a Listener, which turns the manager's callbacks
 * into report and fail calls. cancel passes the same id to the manager. A download lands in the
 * cache file from downloadTarget, which inputStream opens, starting the download first if that
 * file is absent.
 */
package core.storage.transfer.impl

import com.branoro.transfer.DownloadTask
import com.branoro.transfer.TransferMethod
import com.branoro.transfer.TransferProtocol
import com.branoro.transfer.TransferStateInfo.State
import com.drarezo.im.network.file.FileTaskHelper
import com.drarezo.imfile.ImFileManager
import com.drarezo.imfile.api.listenter.IDownloadListener
import com.drarezo.imfile.api.model.IMFileTask
import com.drarezo.imfile.api.request.IMFileRequest
import core.storage.transfer.TransferRequest
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/** A transfer over the IM file channel (version 4 or 5, by the manager it is given). */
class ImFileTransferTask(request: TransferRequest, private val manager: ImFileManager) :
    AbstractTransferTask(request), DownloadTask {
    /**
     * Lazy, so uploads never create the cache folder; the file key names the file, or the request
     * id when there is no key.
     */
    private val target: File by lazy { downloadTarget(request.fileKey ?: request.id) }

    override fun start() {
        val upload = request.method == TransferMethod.UPLOAD
        // An upload sends the local path (empty when null) with no key; a download passes the
        // cache path and the server key.
        val fileRequest = IMFileRequest(request.id, if (upload) request.path ?: "" else target.path,
            if (upload) null else request.fileKey, request.tag)
        val v4 = request.protocol == TransferProtocol.IMFileV4
        // For version 4, the message is pushed under the request id before the call and popped in
        // the finally, whether the call returns or throws.
        if (v4) request.message?.let { FileTaskHelper.push(request.id, it) }
        try {
            if (upload) manager.upload(fileRequest, Listener()) else manager.download(fileRequest, Listener())
        } finally {
            if (v4) FileTaskHelper.popAllMessagesByTaskId(request.id)
        }
    }

    override fun cancel() {
        super.cancel()
        manager.cancel(request.id)
    }

    override fun inputStream(): InputStream {
        if (!target.isFile) start()
        // No file exists after start, so no stream can be opened.
        if (!target.isFile) throw IOException("download of ${request.fileKey} failed")
        return FileInputStream(target)
    }

    private inner class Listener : IDownloadListener() {
        override fun onStart(requestId: String, request: IMFileRequest, fileTaskInfo: IMFileTask) =
            report(State.START, fileTaskInfo.offset, fileTaskInfo.fileSize, fileTaskInfo.filePath)

        override fun onProcess(requestId: String, request: IMFileRequest, fileTaskInfo: IMFileTask) =
            report(State.PROCESS, fileTaskInfo.offset, fileTaskInfo.fileSize, fileTaskInfo.filePath)

        override fun onSuccess(requestId: String, request: IMFileRequest, fileTaskInfo: IMFileTask) =
            report(State.SUCCESS, fileTaskInfo.offset, fileTaskInfo.fileSize, fileTaskInfo.filePath, fileTaskInfo.fileKey)

        /**
         * A cancel reports 0 of 0 bytes.
         */
        override fun onCancel(requestId: String, request: IMFileRequest) = report(State.CANCEL, 0, 0, request.filePath)

        override fun onError(requestId: String, request: IMFileRequest, throwable: Throwable) = fail(throwable)
    }
}
