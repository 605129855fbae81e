package com.branoro.transfer

/** Direction of a transfer task. */
enum class TransferMethod { UPLOAD, DOWNLOAD }
