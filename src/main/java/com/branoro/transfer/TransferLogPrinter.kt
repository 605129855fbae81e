/*
 * Bridges the OSS SDK's LogPrinter interface onto MLog; configureOss installs it.
 */
package com.branoro.transfer

import com.drarezo.log.MLog
import com.branoro.oss.logger.Level
import com.branoro.oss.logger.LogPrinter

class TransferLogPrinter :LogPrinter{
    override fun  print(msg: String?, level: Level?) {
        print(null, msg, level)
    }

    /**
     * Known levels log the message alone and drop the tag; only a null or unlisted level logs tag
     * and message joined, so tag "A" and message "b" give "Ab".
     */
    override fun print(tag: String?, msg: String?, level: Level?) {
       when(level){
           Level.VERBOSE-> MLog.v(msg)
           Level.DEBUG-> MLog.d(msg)
           Level.INFO-> MLog.i(msg)
           Level.WARNING-> MLog.w(msg)
           Level.ERROR-> MLog.e(msg)
           else -> MLog.i("$tag$msg")
       }
    }

    override fun print(send: Throwable?) {
        MLog.e(send)
    }

    /**
     * Only the throwable is logged; the message text is dropped.
     */
    override fun print(msg: String?, send: Throwable?) {
        MLog.e(send)
    }

}
