package com.tencent.wemeet.sdk.appcommon.pooling

import java.util.concurrent.atomic.AtomicLong

/**
 * Counts of the variants handed between the Java side and the native core.
 */
object SimpleVariantPool {

    class Report {
        private val gcCount = AtomicLong()

        /** A native object was released after its Java side was collected. */
        fun recordGc() {
            gcCount.incrementAndGet()
        }

        val gcTimes: Long get() = gcCount.get()

        override fun toString(): String = "Report(gc=${gcCount.get()})"
    }

    @JvmField
    val report = Report()
}
