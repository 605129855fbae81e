/*
 * Serves as the base for emoji picker lists. It owns the item list and a private adapter, while a
 * subclass supplies the item layout, the layout managers, the per-item drawable and a sizing hook.
 * setEmojiItems replaces the contents and refreshes the adapter. Binding finds iv_bubble_emoji in
 * each item view. A click passes through the overridable onViewItemClick, which by default reports
 * the item's KEY_INDEX to the listener.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.PageLayoutManager

/**
 * A list of emojis (reactions) to pick from. Each entry is a Variant map carrying its index
 * ("EmojiListEmojiItemFields_kIntegerIndex"); a subclass gives the item layout (an ImageView
 * iv_bubble_emoji), the layout managers and what a click does, then tells the listener.
 */
abstract class EmojiListView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    interface OnItemClickListener {
        fun onItemClick(index: Int)
    }

    var mOnItemClickListener: OnItemClickListener? = null

    protected val emojiItems = ArrayList<Variant.Map>()

    init {
        // This abstract call runs inside the superclass constructor, before the subclass's own
        // properties are initialized, so an override must not read them.
        layoutManager = getRecyclerViewLayoutManager()
        adapter = EmojiAdapter()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    /** Shows [items], one emoji each, with the drawable [drawableOf] gives for its index. */
    fun setEmojiItems(items: List<Variant.Map>) {
        // The list is cleared before adding, so each call replaces the contents rather than
        // appending to them. An empty list empties the row.
        emojiItems.clear()
        emojiItems.addAll(items)
        // Subclasses hear the new count before the adapter is notified.
        setItemCount(items.size)
        adapter?.notifyDataSetChanged()
    }

    /**
     * A value of 0 means no drawable. Binding then skips setImageResource and leaves the layout's
     * own image.
     */
    open fun drawableOf(item: Variant.Map): Int = 0

    abstract fun setItemCount(count: Int)

    @LayoutRes
    abstract fun getItemLayout(): Int

    abstract fun getRecyclerViewLayoutManager(): LinearLayoutManager

    abstract fun getRecyclerPageViewLayoutManager(): PageLayoutManager

    abstract fun setItemLayoutLayoutParams(ivBubbleEmoji: ImageView)

    open fun onViewItemClick(item: Variant.Map) {
        // Each item must carry KEY_INDEX as an int.
        mOnItemClickListener?.onItemClick(item.get(KEY_INDEX).asInt())
    }

    private inner class EmojiAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(getItemLayout(), parent, false)
            // This hook runs once per created holder, not on every bind.
            setItemLayoutLayoutParams(view.findViewById(R.id.iv_bubble_emoji))
            return object : ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = emojiItems[position]
            val icon = drawableOf(item)
            if (icon != 0) holder.itemView.findViewById<ImageView>(R.id.iv_bubble_emoji).setImageResource(icon)
            // The listener is set again on every bind, so a recycled holder reports its current
            // item and not an earlier one.
            holder.itemView.setOnClickListener { onViewItemClick(item) }
        }

        override fun getItemCount(): Int = emojiItems.size
    }

    companion object {
        const val KEY_INDEX = "EmojiListEmojiItemFields_kIntegerIndex"
    }
}
