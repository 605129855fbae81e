/*
 * Builds fixed-size thread pools whose threads are named by a per-factory counter.
 */
package com.tencent.wemeet.sdk.app

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object ExecutorConfig {
    private var sCoreThreadNum = 3 // 核心线程数

    fun getDefaultExecutor() : ExecutorService {
        // Core and max are both sCoreThreadNum with an unbounded queue, so extra tasks wait
        // instead of adding threads; idle threads, core included, end after 60 seconds.
        val poolExecutor: ThreadPoolExecutor = ThreadPoolExecutor(
            sCoreThreadNum,
            sCoreThreadNum,
            60,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            getDefaultThreadFactory()
        )
        // 允许核心线程在空闲超时后被回收
        poolExecutor.allowCoreThreadTimeOut(true)
        return poolExecutor
    }

    fun getDefaultThreadFactory() : ThreadFactory {
        return object : ThreadFactory {
            private val mCount = AtomicInteger(1)

            override fun newThread(r: Runnable): Thread {
                // Names run "VmLaunch Thread #1", "#2" and so on, restarting at 1 for each new
                // factory.
                return Thread(r, "VmLaunch Thread #"+mCount.getAndIncrement())
            }
        }
    }

    fun setCoreThreadNum(coreThreadNum: Int) {
        // Affects only executors created afterwards.
        sCoreThreadNum = coreThreadNum;
    }
}
