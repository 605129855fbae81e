package com.tencent.wemeet.sdk.event

/**
 * Posted when the empty area of the in-meeting screen is tapped (panels toggle).
 */
class InMeetingEmptyAreaClickEvent
