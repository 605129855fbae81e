package com.drarezo.im.api.type;

/** State of a message's file on this device and on the file server. */
public enum FileState {
    /** not downloaded here */
    NORMAL,
    /** being downloaded */
    PROCESS,
    /** the file is here (downloaded or sent from here) */
    DONE,
    /** the download failed */
    ERROR,
    /** the server no longer keeps the file's bucket */
    ERROR_BUCKET,
    /** the file has expired on the server */
    ERROR_EXPIRE
}
