/*
 * Stack backed by a caller-supplied mutable list whose last element is the top, so changes write
 * straight through to that list.
 */
package com.tencent.wemeet.sdk.collection

import java.util.EmptyStackException

/**
 * 基于列表实现的栈，列表末尾为栈顶
 *
 * @param T 元素类型
 */
class ListStack<T>(private val list: MutableList<T>) : Stack<T> {
    override val size get() = list.size
    override fun isEmpty(): Boolean = list.isEmpty()

    override fun peek(): T {
        if (isEmpty()) throw EmptyStackException()
        return list.last()
    }

    /**
     * On an empty list this returns null instead of throwing.
     */
    override fun peekOrNull(): T? = list.lastOrNull()

    override fun pop(): T {
        if (isEmpty()) throw EmptyStackException()
        // Removing by lastIndex takes the top element.
        return list.removeAt(list.lastIndex)
    }

    override fun popOrNull(): T? {
        return if (isEmpty()) null else list.removeAt(list.lastIndex)
    }

    override fun push(item: T) {
        list.add(item)
    }
}
