/*
 * A read-only List view that shows headers first and then tiles, with tiles reordered through an
 * index map from VideoRelateMapUtils.generateGridIndexMap. Only size, get, isEmpty, iterator and
 * the string methods work; every mutator and search member throws UnsupportedOperationException.
 * calculateDiff compares two such views, shortcutting to a header-only diff when both share the
 * same tileList instance and selfIndex.
 */
package com.tencent.wemeet.module.video.view

import androidx.recyclerview.widget.DiffUtil
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter

class VideoList<T>(
    val headerList: List<T>,
    val tileList: List<T>,
    val selfIndex: Int,
    val videosPerPage: Int,
    val needFillLastPage: Boolean
) : MutableList<T> {

    val headerSize = headerList.size
    /**
     * This is the map's length, not tileList.size; each tile position reaches tileList through
     * indexMap, so the two counts can differ.
     */
    val tileSize: Int
        get() = indexMap.size
    /**
     * Each entry is an index into tileList, stored in display order.
     */
    val indexMap: IntArray

    /**
     * Must stay above the size initializer: properties initialize in declaration order, and size
     * reads tileSize, which reads indexMap.
     */
    init {
        indexMap = VideoRelateMapUtils.generateGridIndexMap(
            tileList.size,
            selfIndex,
            videosPerPage,
            needFillLastPage
        )
    }

    /**
     * Computed once at construction, so it does not follow later changes to the underlying lists.
     */
    override val size: Int = headerSize + tileSize

    class VideoListIterator<T>(val list: VideoList<T>) : MutableIterator<T> {

        private var mNextIndex = 0

        override fun hasNext(): Boolean = mNextIndex < list.size

        override fun next(): T {
            val size = list.size
            // Stepping past the end throws IllegalStateException from check, not
            // NoSuchElementException.
            check(mNextIndex in 0 until size)
            return list[mNextIndex].also {
                mNextIndex++
            }
        }

        override fun remove() {
            throw UnsupportedOperationException("Not yet implemented")
        }
    }

    override fun add(element: T): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun add(index: Int, element: T) {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun addAll(elements: Collection<T>): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    /**
     * The === identity test and the selfIndex check stand in for tile equality, because equals
     * throws on this class. Moves are never detected in either branch.
     */
    fun calculateDiff(newList: VideoList<T>, callback: BaseBindableAdapter.DiffCallback<T>): DiffUtil.DiffResult = if (this.tileList === newList.tileList && this.selfIndex == newList.selfIndex) {
        // Grid layout unchanged: only the headers need to be compared
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                callback.areItemsTheSame(headerList[oldItemPosition], newList.headerList[newItemPosition])

            override fun getOldListSize(): Int = this@VideoList.headerList.size

            override fun getNewListSize(): Int = newList.headerList.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                callback.areContentsTheSame(headerList[oldItemPosition], newList.headerList[newItemPosition])
        }, false)
    } else {
        // Otherwise every combined position is compared, resolving each one through get.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                callback.areItemsTheSame(this@VideoList[oldItemPosition], newList[newItemPosition])

            override fun getOldListSize(): Int = this@VideoList.size

            override fun getNewListSize(): Int = newList.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                callback.areContentsTheSame(this@VideoList[oldItemPosition], newList[newItemPosition])
        }, false)
    }

    override fun clear() {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun contains(element: T): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun equals(other: Any?): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    /**
     * Positions below headerSize return headers; later positions go through indexMap. For example,
     * with 2 headers, index 5 returns tileList[indexMap[3]].
     */
    override fun get(index: Int): T {
        if (index !in 0 until size) {
            // The message embeds toString, which prints the full header list.
            throw ArrayIndexOutOfBoundsException("index not in [0, $size), $this")
        }
        return if (index < this.headerList.size) {
            this.headerList[index]
        } else {
            this.tileList[indexMap[index - this.headerList.size]]
        }
    }

    override fun hashCode(): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun indexOf(element: T): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun isEmpty(): Boolean = size == 0

    override fun iterator(): MutableIterator<T> = VideoListIterator(this)

    override fun lastIndexOf(element: T): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun listIterator(): MutableListIterator<T> {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun listIterator(index: Int): MutableListIterator<T> {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun remove(element: T): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun removeAt(index: Int): T {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun set(index: Int, element: T): T {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        throw UnsupportedOperationException("Not yet implemented")
    }

    /**
     * A shorter form of toString that prints counts instead of the header contents.
     */
    fun toSimpleString(): String {
        return "selfIndex=$selfIndex tileCount=${tileList.size} headerSize=${headerList.size}"
    }

    override fun toString(): String {
        return "selfIndex=$selfIndex videosPerPage=$videosPerPage tileCount=${tileList.size} $headerList"
    }
}
