package com.branoro.transfer

import java.io.InputStream

/** A download whose file can also be read as a stream (downloaded first when not yet local). */
interface DownloadTask : TransferTask {
    fun inputStream(): InputStream
}
