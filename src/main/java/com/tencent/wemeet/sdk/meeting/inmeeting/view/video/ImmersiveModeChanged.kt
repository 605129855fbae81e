package com.tencent.wemeet.sdk.meeting.inmeeting.view.video

/**
 * Posted when the in-meeting screen enters (panels hidden) or leaves immersive mode.
 */
class ImmersiveModeChanged(val enterImmersive: Boolean)
