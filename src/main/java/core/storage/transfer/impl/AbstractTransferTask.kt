/*
 * Base of the protocol tasks. report builds a TransferStateInfo and hands it to TransferStates;
 * after an upload succeeds, it first writes the server id and address into the message. fail
 * passes errors on, and downloadTarget names the cache file.
 */
package core.storage.transfer.impl

import com.branoro.transfer.Transfer
import com.branoro.transfer.TransferMethod
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ImMessageFileHelper
import core.storage.transfer.MessageProtocolResolver
import com.branoro.transfer.TransferStateInfo
import com.branoro.transfer.TransferStateInfo.State
import com.branoro.transfer.TransferTask
import core.storage.transfer.TransferRequest
import core.storage.transfer.TransferStates
import java.io.File

/** What every protocol's task shares: reporting its states and where a download goes. */
abstract class AbstractTransferTask(final override val request: TransferRequest) : TransferTask {
    /**
     * Volatile so that a cancel from another thread is seen by a start loop that polls it.
     */
    @Volatile
    protected var cancelled = false

    protected fun report(state: State, current: Long, total: Long, path: String?, objectId: String? = null) {
        // an uploaded message's file now has its server id and address
        if (state == State.SUCCESS && request.method == TransferMethod.UPLOAD && objectId != null) {
            request.message?.let { msg ->
                val file = ImMessageFileHelper.elementFile(msg)
                file.fileKey = objectId
                file.url = MessageProtocolResolver.address(request.protocol, objectId)
                msg.bodyElement = file
                // The body is rewritten from the updated element so that body and bodyElement
                // agree before listeners see SUCCESS.
                msg.body = IMMessage.getGson().toJson(file)
            }
        }
        val info = TransferStateInfo(request.id, request.method, state, current, total, path, objectId)
        TransferStates.dispatch(request.message, request, info)
    }

    protected fun fail(e: Throwable?) = TransferStates.fail(request.message, request, e)

    /** The cache file a download of [fileKey] goes to. */
    protected fun downloadTarget(fileKey: String): File {
        // The same folder that FileTransferHelper.clearFileCache deletes; java.io.tmpdir is used
        // when Transfer.cacheDir is empty.
        val dir = File(Transfer.cacheDir.ifEmpty { System.getProperty("java.io.tmpdir") }, "transfer")
        dir.mkdirs()
        // Slashes become underscores so the key stays one file name: key "a/b" with name "x.pdf"
        // gives "a_b_x.pdf", and a missing name gives "a_b_file".
        return File(dir, fileKey.replace('/', '_') + "_" + (request.fileName ?: "file"))
    }

    override fun cancel() {
        // Only sets the flag; subclasses poll it or stop their own transfer.
        cancelled = true
    }
}
