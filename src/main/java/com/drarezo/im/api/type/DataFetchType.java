package com.drarezo.im.api.type;

/**
 * Where a lookup reads from: the local store, the server, or the local store then the server.
 */
public enum DataFetchType {
    LOCAL,
    REMOTE,
    LOCAL_REMOTE
}
