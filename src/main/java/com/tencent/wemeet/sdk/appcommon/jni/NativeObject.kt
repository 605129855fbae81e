/*
 * Base for Kotlin wrappers around a native pointer. Constructing one registers it with the
 * finalizer, which tracks it through a phantom reference when shouldRelease is set.
 */
package com.tencent.wemeet.sdk.appcommon.jni

import androidx.annotation.Keep

@Keep
abstract class NativeObject internal constructor(
    /**
     * 对象的指针值
     */
    internal var pointer: Long,

    /**
     * 是否需要释放
     */
    internal var shouldRelease: Boolean,

    /**
     * 对象的 finalizer
     */
    internal val finalizer: NativeObjectFinalizer,
) {
    companion object {
        init {
            // 确保 finalizer 线程已启动
            NativeObjectFinalizer.startFinalizerThreadIfNeeded()
        }
    }

    /**
     * 监听此对象的引用
     */
    var reference: NativeObjectReference? = null

    init {
        // 加入
        NativeObjectFinalizer.onNativeObjectCreate(this)
    }

    /**
     * 释放native资源
     */
    open fun release() {
        // Zeroing the tracked pointer makes the finalizer thread skip the native release for this
        // object once it is collected.
        reference?.pointer = 0L
        reference = null
    }
}
