/*
 * A phantom reference that carries a NativeObject's pointer and finalizer past the object's
 * collection, because a phantom reference cannot return its referent. Construction links the
 * object back to this reference so that release() can zero the pointer.
 */
package com.tencent.wemeet.sdk.appcommon.jni

import androidx.annotation.Keep
import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue
import java.util.concurrent.atomic.AtomicInteger

@Keep
class NativeObjectReference(
    nativeObject: NativeObject,
    q: ReferenceQueue<in NativeObject>
) : PhantomReference<NativeObject>(nativeObject, q) {

    @Volatile
    var pointer = if (nativeObject.shouldRelease) nativeObject.pointer else 0L
    internal var finalizer = nativeObject.finalizer

    internal var stack: Array<StackTraceElement>? = null

    internal var deleted = false

    init {
        nativeObject.reference = this
    }

    // cas 实现 hash code
    override fun hashCode(): Int {
        val k = hashCode.get()
        if (k != 0) {
            return k
        }
        // 自增设置
        val nextKey = nextHashCode.getAndIncrement()
        return if (hashCode.compareAndSet(0, nextKey)) {
            nextKey
        } else {
            hashCode.get()
        }
    }

    private val hashCode = AtomicInteger()

    companion object {
        private val nextHashCode = AtomicInteger(1)
    }
}
