package com.drarezo.im.api.manager

/**
 * The server's clock as the client knows it: local time plus the offset learnt from the server's
 * timestamps.
 */
object IMTime {
    @Volatile
    private var offset = 0L

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis() + offset

    /** A timestamp the server just gave: the local clock is corrected by the difference. */
    @JvmStatic
    fun sync(serverTime: Long) {
        offset = serverTime - System.currentTimeMillis()
    }
}
