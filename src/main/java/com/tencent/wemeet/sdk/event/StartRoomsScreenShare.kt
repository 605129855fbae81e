package com.tencent.wemeet.sdk.event

/**
 * Asks the screen-share button to start sharing this device's screen to a Rooms meeting: the
 * button asks the system for screen capture as when the user starts sharing.
 */
class StartRoomsScreenShare {
    override fun toString(): String = "StartRoomsScreenShare"
}
