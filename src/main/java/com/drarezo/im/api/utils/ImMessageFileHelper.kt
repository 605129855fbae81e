package com.drarezo.im.api.utils

import com.branoro.transfer.Transfer
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.model.IMElementFile
import com.drarezo.imfile.FileSDK
import com.drarezo.imfile.api.listenter.IDownloadListener
import com.drarezo.imfile.api.request.IMFileRequest
import core.messaging.im.file.helper.FileTransferHelper
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Reads the file element of file-like messages from their body.
 */
object ImMessageFileHelper {

    /** The body's file element; an empty element for a body that holds none. */
    @JvmStatic
    fun elementFile(message: IMMessage): IMElementFile {
        (message.bodyElement as? IMElementFile)?.let { return it }
        return runCatching { IMMessage.getGson().fromJson(message.body, IMElementFile::class.java) }.getOrNull()
            ?: IMElementFile()
    }

    /** The message with its body parsed again (after the body changed). */
    @JvmStatic
    fun serial(message: IMMessage): IMMessage = message.serial()

    /** The file id on the file server. */
    @JvmStatic
    fun id(message: IMMessage): String? = elementFile(message).fileKey

    /** The file is on this device and not yet on the server. */
    @JvmStatic
    fun isLocalChatFile(message: IMMessage): Boolean {
        val file = elementFile(message)
        return file.fileKey.isNullOrEmpty() && !file.path.isNullOrEmpty()
    }

    /**
     * Downloads the message's file in full (a picture's original) over the file channel, off the
     * main thread. The message, its tag set to true, is the tag of the request whose events go out
     * on RxBus; the file's path is kept in the message under "extra_file_path".
     */
    @JvmStatic
    fun download(message: IMMessage, listener: IDownloadListener?) {
        message.tag = true
        val file = elementFile(message)
        val key = file.fileKey ?: return
        val dir = File(Transfer.cacheDir.ifEmpty { System.getProperty("java.io.tmpdir") }, "transfer").apply { mkdirs() }
        val target = File(dir, key.replace('/', '_') + "_" + File(file.fName ?: "file").name)
        val manager = if (FileSDK.v5Sender) FileSDK.getImFileManagerV5() else FileTransferHelper.getInstance().manager
        Schedulers.io().scheduleDirect {
            manager.download(IMFileRequest(message.mid ?: message.id.toString(), target.path, key, message), listener)
            if (target.isFile) {
                message.setLocalExtValue("extra_file_path", target.path)
                message.mid?.let { MessageDao.getInstance().queryByMid(it) }?.let {
                    if (it !== message) it.setLocalExtValue("extra_file_path", target.path)
                    MessageDao.getInstance().createOrUpdate(it)
                }
            }
        }
    }
}
