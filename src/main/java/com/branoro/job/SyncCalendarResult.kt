package com.branoro.job

/** The user's schedule on the office platform (MipClient.getUserSync): its events. */
class SyncCalendarResult {
    var list: List<Event>? = null

    /** One event: times in milliseconds. */
    class Event {
        var id: String? = null
        var title: String? = null
        var content: String? = null
        var location: String? = null
        var startTime: Long = 0
        var endTime: Long = 0
        var allDay: Boolean = false
    }
}
