package com.tencent.wemeet.sdk.util.log

/**
 * Tag written with every log line of the meeting SDK.
 */
class LogTag(val name: String) {

    override fun toString(): String = name

    companion object {
        @JvmField
        val DEFAULT = LogTag("WeMeet")
    }
}
