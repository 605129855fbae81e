/*
 * Defines the callback contract for a transfer's lifecycle; onFail also receives start failures
 * reported from Transfer.startTransfer.
 */
package com.branoro.transfer

import core.storage.transfer.TransferRequest

/**
 * Function：传输回调
 */
interface TransferListener {
    fun onStart(request: TransferRequest, info: TransferStateInfo?)
    fun onProcess(request: TransferRequest, info: TransferStateInfo?)
    fun onSuccess(request: TransferRequest, info: TransferStateInfo?)
    fun onCancel(request: TransferRequest)
    fun onFail(request: TransferRequest, error: Throwable?)
}
