/*
 * Logs every Throwable it receives through MLog.e at error level.
 */
package com.drarezo.meeting.ui

import com.drarezo.log.MLog

import io.reactivex.functions.Consumer

object EndMeetingLogConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        MLog.e(throwable)
    }

}
