package com.tencent.wemeet.sdk.event

/**
 * Posted when the floating window's shared-audio button is tapped.
 */
class InMeetingShareAudioClickEvent
