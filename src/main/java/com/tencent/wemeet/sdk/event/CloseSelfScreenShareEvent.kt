package com.tencent.wemeet.sdk.event

/**
 * Posted when the floating window's stop button ends this user's screen share.
 */
class CloseSelfScreenShareEvent
