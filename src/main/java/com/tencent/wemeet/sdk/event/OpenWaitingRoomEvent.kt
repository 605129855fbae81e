/*
 * Holds one reassignable Boolean, openWaitingRoom, and nothing else.
 */
package com.tencent.wemeet.sdk.event

class OpenWaitingRoomEvent(var openWaitingRoom: Boolean){

}
