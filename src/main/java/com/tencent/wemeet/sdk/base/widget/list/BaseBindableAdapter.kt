package com.tencent.wemeet.sdk.base.widget.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list of T whose rows are BindableViewHolders. data is the list the
 * adapter shows; after changing it the caller notifies, or uses the notify helpers below that
 * change and notify in one step.
 */
abstract class BaseBindableAdapter<T>(
    data: List<T>,
    private var itemClickListener: OnItemClickListener<T>?
) : RecyclerView.Adapter<BindableViewHolder<T>>() {

    fun interface OnItemClickListener<T> {
        fun onItemClick(pos: Int, item: T)
    }

    /**
     * Tells DiffUtil which items are the same entity and whether their contents changed.
     */
    interface DiffCallback<T> {
        fun areItemsTheSame(oldItem: T, newItem: T): Boolean

        fun areContentsTheSame(oldItem: T, newItem: T): Boolean
    }

    @Suppress("UNCHECKED_CAST")
    var data: MutableList<T> = (data as? MutableList<T>) ?: data.toMutableList()
        private set

    abstract fun createViewHolderInternal(parent: ViewGroup, viewType: Int): BindableViewHolder<T>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<T> =
        createViewHolderInternal(parent, viewType).also { holder ->
            holder.itemClickListener = { pos, item -> itemClickListener?.onItemClick(pos, item) }
        }

    override fun onBindViewHolder(holder: BindableViewHolder<T>, position: Int) {
        holder.bind(position, getItem(position))
    }

    override fun getItemCount(): Int = data.size

    open fun getItem(position: Int): T = data[position]

    fun setOnItemClickListener(listener: OnItemClickListener<T>?) {
        itemClickListener = listener
    }

    /**
     * Shows list instead of the current data.
     */
    @Suppress("UNCHECKED_CAST")
    fun setData(list: List<T>) {
        data = (list as? MutableList<T>) ?: list.toMutableList()
        notifyDataSetChanged()
    }

    fun notifyDataSetChanged(list: List<T>) = setData(list)

    /** Empties the list. */
    fun notifyDataSetCleared() = setData(mutableListOf())

    /**
     * Shows list, telling the RecyclerView only what changed between the old and new lists.
     */
    fun notifyDataSetChanged(list: List<T>, callback: DiffCallback<T>) {
        val old = data.toList()
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = old.size

            override fun getNewListSize(): Int = list.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                callback.areItemsTheSame(old[oldItemPosition], list[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                callback.areContentsTheSame(old[oldItemPosition], list[newItemPosition])
        })
        @Suppress("UNCHECKED_CAST")
        data = (list as? MutableList<T>) ?: list.toMutableList()
        result.dispatchUpdatesTo(this)
    }

    /**
     * Adds items at the head of the list (earlier history) or at its end (new items).
     */
    fun notifyItemRangeInserted(items: List<T>, atHead: Boolean) {
        if (items.isEmpty()) return
        val start = if (atHead) 0 else data.size
        data.addAll(start, items)
        notifyItemRangeInserted(start, items.size)
    }

    fun notifyDataSetItemReplaced(index: Int, item: T) {
        if (index !in data.indices) return
        data[index] = item
        notifyItemChanged(index)
    }

    fun notifyDataSetItemDeleted(index: Int) {
        if (index !in data.indices) return
        data.removeAt(index)
        notifyItemRemoved(index)
    }

    /**
     * Removes each of items from the list, telling the RecyclerView each removed position.
     */
    fun notifyItemRangeDeleted(items: List<T>) {
        items.forEach { item ->
            val index = data.indexOf(item)
            if (index >= 0) {
                data.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }
}

/**
 * An adapter with one row layout: createViewHolder makes the holder of each inflated row.
 */
open class BindableAdapter<T>(
    private val createViewHolder: (android.view.View) -> BindableViewHolder<T>,
    private val layout: Int,
    data: List<T> = ArrayList(),
    itemClickListener: OnItemClickListener<T>? = null
) : BaseBindableAdapter<T>(data, itemClickListener) {

    override fun createViewHolderInternal(parent: ViewGroup, viewType: Int): BindableViewHolder<T> =
        createViewHolder(android.view.LayoutInflater.from(parent.context).inflate(layout, parent, false))
}
