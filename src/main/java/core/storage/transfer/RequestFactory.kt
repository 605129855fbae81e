package core.storage.transfer

import com.branoro.transfer.TransferTask
import com.drarezo.im.api.model.IMMessage

/** Turns messages and files into transfer requests, and requests into tasks. */
interface RequestFactory {
    fun createTask(request: TransferRequest): TransferTask?

    fun newMessageBuilder(msg: IMMessage, tag: String?): TransferRequest.Builder?

    fun newFileBuilder(filePath: String, tag: Any): TransferRequest.Builder?
}
