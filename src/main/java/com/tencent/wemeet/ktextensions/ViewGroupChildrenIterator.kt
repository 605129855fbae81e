/*
 * Walks a ViewGroup's children by index, reading childCount afresh on each hasNext.
 */
package com.tencent.wemeet.ktextensions

import android.view.View
import android.view.ViewGroup

class ViewGroupChildrenIterator(val viewGroup: ViewGroup) : MutableIterator<View> {
    private var i = 0

    override fun hasNext(): Boolean {
        return i < viewGroup.childCount
    }

    /**
     * Stepping the index back keeps the child that shifts into the removed slot from being
     * skipped.
     */
    override fun remove() {
        // 支持（复杂）的过滤子View的逻辑
        i--
        viewGroup.removeViewAt(i)
    }

    override fun next(): View {
        if (!hasNext()) throw NoSuchElementException()
        return viewGroup.getChildAt(i++)
    }
}
