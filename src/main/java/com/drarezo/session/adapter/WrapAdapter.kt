/*
 * Wraps another adapter and adds one row showing the empty view while the inner adapter has no
 * items and an empty view is set. Any change the inner adapter reports is passed on as a full
 * refresh, because the row count switches between 1 and the inner count. For other rows,
 * positions, view types, holders and binds go straight to the inner adapter.
 */
package com.drarezo.session.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Shows the wrapped adapter's rows, or the empty view as the only row while it has none. */
class WrapAdapter<VH : RecyclerView.ViewHolder>(private val inner: RecyclerView.Adapter<VH>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var emptyView: View? = null

    init {
        inner.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        })
    }

    fun setEmptyView(view: View) {
        emptyView = view
        notifyDataSetChanged()
    }

    private fun showsEmpty() = inner.itemCount == 0 && emptyView != null

    /**
     * With 0 inner items and an empty view the count is 1; with no empty view it is 0.
     */
    override fun getItemCount(): Int = if (showsEmpty()) 1 else inner.itemCount

    override fun getItemViewType(position: Int): Int = if (showsEmpty()) EMPTY else inner.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == EMPTY) {
            val view = emptyView!!
            (view.parent as? ViewGroup)?.removeView(view)
            return object : RecyclerView.ViewHolder(view) {}
        }
        return inner.onCreateViewHolder(parent, viewType)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty row has nothing to bind.
        if (getItemViewType(position) != EMPTY) inner.onBindViewHolder(holder as VH, position)
    }

    companion object {
        /**
         * Int.MIN_VALUE serves as the empty row's view type, apart from the inner adapter's types.
         */
        private const val EMPTY = Int.MIN_VALUE
    }
}
