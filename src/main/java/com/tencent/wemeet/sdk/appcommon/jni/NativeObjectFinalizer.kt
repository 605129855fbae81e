/*
 * Frees native memory behind NativeObject instances after the JVM collects them. Each releasable
 * object gets a NativeObjectReference registered on one shared ReferenceQueue. A single background
 * thread, started lazily on first use, blocks on that queue and calls the reference's own
 * finalizer with the saved pointer. The references set holds each phantom reference strongly, so
 * the reference stays reachable long enough to be enqueued. Implementations supply only
 * release(pointer).
 */
package com.tencent.wemeet.sdk.appcommon.jni

import android.util.Log
import androidx.annotation.Keep
import com.tencent.wemeet.sdk.appcommon.pooling.SimpleVariantPool
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.ref.ReferenceQueue
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

@Keep
interface NativeObjectFinalizer {

    companion object {
        private const val DEBUG = false

        private const val TAG = "NativeObjectFinalizer"

        private var finalizerThreadId: Long = 0L

        private val refQueue = ReferenceQueue<NativeObject>()
        private val references = Collections.newSetFromMap<NativeObjectReference>(ConcurrentHashMap())

        @Volatile
        private var threadStarted = false

        fun onNativeObjectCreate(nativeObject: NativeObject) {
            // 不需要释放的对象不执行 finalizer
            if (!nativeObject.shouldRelease) {
                return
            }

            val reference = NativeObjectReference(nativeObject, refQueue)
            references.add(reference)
            if (isDebug()) {
                reference.stack = Thread.currentThread().stackTrace
            }
        }

        /**
         * This check takes no lock. The synchronized method repeats it, so two threads racing here
         * still start just one thread.
         */
        internal fun startFinalizerThreadIfNeeded() {
            // 只启动一次
            if (threadStarted) {
                return
            }

            startFinalizerThread()
        }

        @Synchronized
        private fun startFinalizerThread() {
            // 避免并发时多次调用
            if (threadStarted) {
                return
            }

            val thread = Thread {
                doFinalization()
            }
            thread.name = TAG
            thread.start()

            threadStarted = true
            finalizerThreadId = thread.id
        }

        private fun doFinalization() {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "start finalization", null, "unknown_file", "unknown_method", 0)
            // 当线程打断的时候退出
            while (!Thread.currentThread().isInterrupted) {
                // 阻塞等待ref
                val reference = refQueue.remove() as NativeObjectReference
                // 获取ref->pointer
                val pointer = reference.pointer
                if (isDebug()) {
                    Log.d(TAG, "release: pointer = $pointer, reference = $reference")
                }
                // 释放当前native内存
                if (pointer != 0L) {
                    reference.finalizer.release(pointer)
                    reference.pointer = 0L
                }
                SimpleVariantPool.report.recordGc()
                reference.clear()
                // Dropping the reference from the set lets the reference object itself be
                // collected.
                references.remove(reference)
            }
        }

        private fun isDebug(): Boolean {
            return DEBUG
        }
    }

    /**
     * 释放native资源 [NativeObject]
     * @param pointer native对象的指针
     */
    fun release(pointer: Long)
}
