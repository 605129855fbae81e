package core.storage.transfer

import com.branoro.transfer.Transfer
import com.branoro.transfer.TransferProtocol
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ImMessageFileHelper

/**
 * The protocol of a message's file: a file not yet on a server goes by the protocol configured
 * for sending its kind; an uploaded one by the scheme of its address ("file4://", "file5://",
 * "oss://" + id), as Transfer.parseProtocol reads it.
 */
object MessageProtocolResolver {
    @JvmStatic
    fun resolve(msg: IMMessage): TransferProtocol {
        val file = ImMessageFileHelper.elementFile(msg)
        if (file.fileKey.isNullOrEmpty()) {
            return Transfer.sendTransferProtocol(msg.messageSubType)
        }
        val scheme = file.url?.substringBefore("://", "")?.takeIf { it.isNotEmpty() }
        return Transfer.parseProtocol(scheme, file.fileKey, file.fileKey)
    }

    /** The address of a file uploaded by [protocol] under [fileKey]. */
    @JvmStatic
    fun address(protocol: TransferProtocol, fileKey: String): String = "${protocol.protocolName}://$fileKey"
}
