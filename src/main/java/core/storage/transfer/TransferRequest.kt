package core.storage.transfer

import com.branoro.transfer.TransferListener
import com.branoro.transfer.TransferMethod
import com.branoro.transfer.TransferProtocol
import com.drarezo.im.api.model.IMMessage

/**
 * What to transfer: a message's file or a local file, by which protocol and in which direction.
 * [fileKey] is the server's id of the file (downloads), [path] the local file (uploads, or where a
 * download goes), [url] a download address given by the caller.
 */
class TransferRequest private constructor(b: Builder) {
    val id: String = b.id
    val protocol: TransferProtocol = b.protocol
    val method: TransferMethod = b.method
    val tag: Any? = b.tag
    val message: IMMessage? = b.message
    val fileKey: String? = b.fileKey
    val fileName: String? = b.fileName
    val fileSize: Long = b.fileSize
    val path: String? = b.path
    val url: String? = b.url
    val thumbLevel: Int = b.thumbLevel
    val listeners: List<TransferListener>? = b.listeners.toList()

    class Builder(val id: String, val protocol: TransferProtocol, val method: TransferMethod, val tag: Any?) {
        var message: IMMessage? = null
        var fileKey: String? = null
        var fileName: String? = null
        var fileSize: Long = 0
        var path: String? = null
        var url: String? = null
        var thumbLevel: Int = 0
        internal val listeners = ArrayList<TransferListener>()

        fun listener(listener: TransferListener): Builder = apply { listeners.add(listener) }

        fun build(): TransferRequest = TransferRequest(this)
    }
}
