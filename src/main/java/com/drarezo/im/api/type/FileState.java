package com.drarezo.im.api.type;

/** Where a file message's file stands on this device. */
public enum FileState {
    /** Not downloaded here. */
    NORMAL,
    /** Being downloaded. */
    PROCESS,
    /** On this device. */
    DONE,
    /** The last download failed. */
    ERROR,
    /** The server no longer keeps the file. */
    ERROR_EXPIRE,
    /** The file's storage on the server cannot be read. */
    ERROR_BUCKET
}
