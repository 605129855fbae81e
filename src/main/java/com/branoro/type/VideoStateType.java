package com.branoro.type;

/** Where a video message's file stands for playing it. */
public enum VideoStateType {
    /** on this device: it plays */
    EXIST,
    /** being fetched */
    DOWNLOAD,
    /** not here yet: fetch it first */
    NO_EXIST,
    /** the user may not fetch it */
    FILE_NO_PERMISSION,
    /** expired on the server */
    OUT_OF_DATE
}
