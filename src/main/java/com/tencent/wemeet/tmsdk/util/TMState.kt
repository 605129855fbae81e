/*
 * Holds process-wide SDK status flags in a singleton; reset sets all four back to false.
 */
package com.tencent.wemeet.tmsdk.util

object TMState {
    var isAuthorized = false
    var initialized = false
    var initializing = false
    var isInMeeting = false

    fun reset() {
        isInMeeting = false
        isAuthorized = false
        initialized = false
        initializing = false
    }
}
