package com.branoro.transfer

/**
 * Where one transfer stands: bytes done of the total, the local file and, once uploaded, the
 * server's id of the file.
 */
class TransferStateInfo(
    val id: String,
    val method: TransferMethod,
    var state: State = State.START,
    var current: Long = 0,
    var total: Long = 0,
    var filePath: String? = null,
    var objectId: String? = null
) {
    enum class State { START, PROCESS, SUCCESS, CANCEL, FAIL }

    val progress: Float
        get() = if (total > 0) current.toFloat() / total else 0f
}
