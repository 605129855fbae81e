/*
 * Numbers Looper log callbacks separately on each thread, so code can read the current count as
 * the ID of the message being handled.
 */
package com.tencent.wemeet.sdk.os

import android.util.Printer

/**
 * 在Looper上设置一个Printer，通过MessageLogging的标记来对每个Message打上消息ID
 */
object LooperMessageLogging : Printer {

    @JvmField
    val messageId = LongThreadLocal(0)

    /**
     * 获取当前线程正在处理的消息ID
     */
    fun getCurrentMessageId(): Long = messageId.get()

    override fun println(x: String?) {
        // Looper prints once before and once after dispatching each message, so this counter
        // advances by two per message.
        messageId.set(messageId.get() + 1L)
    }

    class LongThreadLocal(@JvmField val initialValue: Long) : ThreadLocal<Long>() {

        override fun set(value: Long) {
            super.set(value)
        }

        override fun get(): Long {
            return super.get()!!
        }

        override fun initialValue(): Long? {
            return initialValue
        }
    }

}
