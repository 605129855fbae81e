package com.drarezo.im.api.utils

import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.model.IMElementFile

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
}
