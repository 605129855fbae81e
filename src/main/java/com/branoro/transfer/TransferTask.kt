package com.branoro.transfer

import core.storage.transfer.TransferRequest

/** One running upload or download, created by the request factory for its protocol. */
interface TransferTask {
    val request: TransferRequest

    /** Runs the whole transfer on the calling thread, reporting through the request's listeners. */
    fun start()

    fun cancel()
}
