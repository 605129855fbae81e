package com.drarezo.imfile

/**
 * The IM file SDK: the file channel's managers by protocol version, and whether files are sent
 * by version 5 (the server configuration's switch).
 */
object FileSDK {
    @JvmStatic
    var v5Sender: Boolean = false
        private set

    private val managerV5 = ImFileManager(5)

    @JvmStatic
    fun useV5Sender(enable: Boolean) {
        v5Sender = enable
    }

    @JvmStatic
    fun getImFileManagerV5(): ImFileManager = managerV5
}
