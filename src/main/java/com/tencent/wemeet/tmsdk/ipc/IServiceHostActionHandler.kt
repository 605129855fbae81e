package com.tencent.wemeet.tmsdk.ipc

/**
 * What WeMeetServiceDeamon asks of the service host when the meeting service has to be (re)bound.
 */
interface IServiceHostActionHandler {
    /** Starts and binds the meeting service; true when the bind was accepted. */
    fun startAndBindService(): Boolean

    fun stopAndUnbindService()
}
