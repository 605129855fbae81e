/*
 * Builds transfer requests and picks the task class. newMessageBuilder chooses upload or download
 * by whether the message's file has a key, and takes the protocol from MessageProtocolResolver.
 * newFileBuilder always uploads with the configured send protocol. createTask maps OSS to an
 * upload or download task, and the IM file protocols to ImFileTransferTask with the matching
 * manager.
 */
package core.storage.transfer.impl

import com.branoro.transfer.Transfer
import com.branoro.transfer.TransferMethod
import com.branoro.transfer.TransferProtocol
import com.branoro.transfer.TransferTask
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.imfile.FileSDK
import core.messaging.im.file.helper.FileTransferHelper
import core.storage.transfer.MessageProtocolResolver
import core.storage.transfer.RequestFactory
import core.storage.transfer.TransferRequest
import core.storage.transfer.impl.oss.OssDownloadTask
import core.storage.transfer.impl.oss.OssUploadTask
import java.io.File

/**
 * A message's file not yet on a server is uploaded, one with a file key downloaded; a local file is
 * uploaded by the protocol configured for sending. Tasks go by protocol: OSS, or the IM file
 * channel of version 4 or 5.
 */
class DefaultRequestFactory : RequestFactory {
    /**
     * Any other protocol gives null, so no task is run.
     */
    override fun createTask(request: TransferRequest): TransferTask? = when (request.protocol) {
        TransferProtocol.MideaOSS ->
            if (request.method == TransferMethod.UPLOAD) OssUploadTask(request) else OssDownloadTask(request)
        TransferProtocol.IMFileV5 -> ImFileTransferTask(request, FileSDK.getImFileManagerV5())
        TransferProtocol.IMFileV4 -> ImFileTransferTask(request, FileTransferHelper.getInstance().manager)
        else -> null
    }

    override fun newMessageBuilder(msg: IMMessage, tag: String?): TransferRequest.Builder {
        val file = ImMessageFileHelper.elementFile(msg)
        // A null or empty key means the file is not on a server yet.
        val method = if (file.fileKey.isNullOrEmpty()) TransferMethod.UPLOAD else TransferMethod.DOWNLOAD
        // The id is the message's mid, or its numeric id as text, the same key that MessageTaskIds
        // uses; the message itself is the tag.
        return TransferRequest.Builder(msg.mid ?: msg.id.toString(), MessageProtocolResolver.resolve(msg), method, msg).also {
            it.message = msg
            it.fileKey = file.fileKey
            it.fileName = file.fName
            it.fileSize = file.fSize
            it.path = file.path
            // A non-null tag replaces the file's own url.
            it.url = tag ?: file.url
        }
    }

    override fun newFileBuilder(filePath: String, tag: Any): TransferRequest.Builder =
        TransferRequest.Builder(filePath, Transfer.sendTransferProtocol(null), TransferMethod.UPLOAD, tag).also {
            it.path = filePath
            it.fileName = File(filePath).name
            // File.length gives 0 for a missing file; OssUploadTask then fails such a request when
            // it starts.
            it.fileSize = File(filePath).length()
        }
}
