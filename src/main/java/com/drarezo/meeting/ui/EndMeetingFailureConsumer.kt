/*
 * Logs every Throwable it receives at error level through MLog.e.
 */
package com.drarezo.meeting.ui

import com.drarezo.log.MLog

import io.reactivex.functions.Consumer

object EndMeetingFailureConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        MLog.e(throwable)
    }
}
