package com.tencent.wemeet.sdk.event

/**
 * A time zone was picked in the time zone list; [index] is its row in the list the schedule
 * page handed over.
 */
data class SelectTimeZoneEvent(val index: Int)
