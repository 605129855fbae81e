package com.drarezo.imfile.type

/** The file channel's commands, with their numbers on the wire. */
enum class FileCmdType(val code: Int) {
    UPLOAD_INIT(1),
    UPLOAD_PART(2),
    UPLOAD_DONE(3),
    DOWNLOAD(4);

    companion object {
        @JvmStatic
        fun of(code: Int): FileCmdType? = values().firstOrNull { it.code == code }
    }
}
