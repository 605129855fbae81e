package com.tencent.wemeet.sdk.base.widget.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder that binds one item of type T. The adapter calls bind with the item's position;
 * while getItemClickable is true a click on the item view reaches onSingleTap and the adapter's
 * OnItemClickListener, a long press onSingleLongTap.
 */
abstract class BindableViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The item last bound, null before the first bind.
     */
    var item: T? = null
        private set

    /**
     * The item last bound, for a holder's listeners set up before the first bind and run after it.
     */
    @Suppress("UNCHECKED_CAST")
    val data: T
        get() = item as T

    internal var itemClickListener: ((pos: Int, item: T) -> Unit)? = null

    fun bind(pos: Int, item: T) {
        this.item = item
        // a holder that set its own click listener in its constructor keeps it
        if (getItemClickable() && !itemView.hasOnClickListeners()) {
            itemView.setOnClickListener {
                val p = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: pos
                onSingleTap(p, data)
                itemClickListener?.invoke(p, data)
            }
            itemView.setOnLongClickListener {
                val p = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: pos
                onSingleLongTap(p, data)
                true
            }
        }
        onBind(pos, item)
    }

    abstract fun onBind(pos: Int, item: T)

    open fun onSingleTap(pos: Int, item: T) {}

    open fun onDoubleTap(pos: Int, item: T) {}
    open fun onSingleLongTap(pos: Int, item: T) {}

    open fun getItemClickable(): Boolean = true
}

/**
 * The view holder of a ui kit list item whose row is a ui kit view of type V ([wmItemView]); a long
 * press on the row reaches [onSingleLongTap] with the item last bound.
 */
abstract class WMBindableViewHolder<T, V : View>(itemView: View) : BindableViewHolder<T>(itemView) {
    @Suppress("UNCHECKED_CAST")
    val wmItemView: V
        get() = itemView as V
}

/**
 * Holds a decoration's header view and finds views in it by id, caching each lookup.
 */
class EasyListViewHolder(val rootView: View) {
    private val views = HashMap<Int, View?>()

    fun getView(id: Int): View? = views.getOrPut(id) { rootView.findViewById(id) }
}
