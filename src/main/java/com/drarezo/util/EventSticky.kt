/*
 * Holds a mutable event name. For event "x", toString gives EventSticky{event='x'}.
 */
package com.drarezo.util

class EventSticky(var event: String) {
    override fun toString(): String {
        return "EventSticky{" +
                "event='" + event + '\''.toString() +
                '}'.toString()
    }
}
