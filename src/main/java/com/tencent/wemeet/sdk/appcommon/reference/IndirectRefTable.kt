package com.tencent.wemeet.sdk.appcommon.reference

/**
 * Hands out numeric references for objects so that the native core can name them. References
 * start at 1 and are never reused; 0 means "no object".
 */
open class IndirectRefTable<T : Any> {

    protected val entries = LinkedHashMap<Long, Any>()

    protected var nextRef = 1L

    open fun add(obj: T): Long {
        val ref = nextRef++
        entries[ref] = wrap(obj)
        return ref
    }

    @Suppress("UNCHECKED_CAST")
    open operator fun get(ref: Long): T? = entries[ref]?.let { unwrap(it) }

    open fun remove(ref: Long): T? = entries.remove(ref)?.let { unwrap(it) }

    fun contains(ref: Long): Boolean = get(ref) != null

    fun size(): Int = entries.size

    /** The same references, held weakly from now on. */
    open fun weaken(): IndirectRefTable<T> {
        val weak = IndirectWeakRefTable<T>()
        weak.nextRef = nextRef
        entries.forEach { (ref, value) -> unwrap(value)?.let { weak.entries[ref] = java.lang.ref.WeakReference(it) } }
        return weak
    }

    protected open fun wrap(obj: T): Any = obj

    @Suppress("UNCHECKED_CAST")
    protected open fun unwrap(value: Any): T? = value as T
}

/** A table whose objects may be collected; a collected object's reference then reads as null. */
class IndirectWeakRefTable<T : Any> : IndirectRefTable<T>() {

    override fun wrap(obj: T): Any = java.lang.ref.WeakReference(obj)

    @Suppress("UNCHECKED_CAST")
    override fun unwrap(value: Any): T? = (value as java.lang.ref.WeakReference<T>).get()

    override fun weaken(): IndirectRefTable<T> = this
}

class InvalidReferenceException(ref: Long) : IllegalStateException("invalid reference $ref")

fun <T : Any> IndirectRefTable<T>.getOrThrow(ref: Long): T = get(ref) ?: throw InvalidReferenceException(ref)
