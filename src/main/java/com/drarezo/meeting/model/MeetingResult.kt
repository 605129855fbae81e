/*
 * Wraps a code, message and payload. success() accepts a code of 200 or 0.
 */
package com.drarezo.meeting.model

class MeetingResult<T>(var code: Int, var msg: String, var data: T) {

    fun  success():Boolean{
        return code ==200 || code ==0
    }
}
