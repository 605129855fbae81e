/*
 * Builds the pages of a paged menu sheet, each handler knowing its page index. onCreateView caches
 * the view that a subclass's createView makes, and the companion picks the kind of page: a grid of
 * views that already exist, or a RecyclerView of MenuEntity cells. A cell click reaches mListener
 * with a position in the whole menu, worked out from the page index and the page size.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.base.widget.actionsheet2.entity.MenuEntity

/**
 * One page of the sheet: [onCreateView] builds its view once and returns the same view after
 * that, as the pager adapter keys pages by their view.
 */
abstract class MenuViewHandler(protected val mIndex: Int) {

    interface OnFragmentInteractionListener {
        /** [index] is the item's position in the whole menu list, not in the page. */
        fun onFragmentInteraction(index: Int)
    }

    /**
     * Read when a cell is clicked, not when it is bound, so a listener set after the view exists
     * still gets the clicks.
     */
    protected var mListener: OnFragmentInteractionListener? = null
    private var mView: View? = null

    fun setOnMenuItemClickListener(listener: OnFragmentInteractionListener?) {
        mListener = listener
    }

    fun onCreateView(container: ViewGroup): View {
        // Only the first call uses container; later calls return the cached view even if a
        // different container is passed.
        return mView ?: createView(container).also { mView = it }
    }

    protected abstract fun createView(container: ViewGroup): View

    companion object {
        /** A page of views that already exist (the toolbar's more-menu items). */
        fun getGirdViewInstant(
            owner: View,
            index: Int,
            numColumns: Int,
            numRows: Int,
            children: List<View>
        ): MenuViewHandler = GridMenuViewHandler(owner, index, numColumns, numRows, children)

        /** A page of menu entries, shown as icon and title cells. */
        fun getRecycleViewInstant(
            index: Int,
            numColumns: Int,
            numRows: Int,
            list: List<MenuEntity>
        ): MenuViewHandler = RecyclerMenuViewHandler(index, numColumns, numRows, list)
    }

    private class RecyclerMenuViewHandler(
        index: Int,
        private val numColumns: Int,
        private val numRows: Int,
        private val list: List<MenuEntity>
    ) : MenuViewHandler(index) {

        override fun createView(container: ViewGroup): View {
            val recyclerView = RecyclerView(container.context)
            // Only numColumns shapes the grid; numRows enters only the click index.
            recyclerView.layoutManager = GridLayoutManager(container.context, numColumns)
            recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    // Each cell is a centred TextView whose icon is drawn above the title.
                    val tv = TextView(parent.context).apply { gravity = Gravity.CENTER }
                    return object : RecyclerView.ViewHolder(tv) {}
                }

                override fun getItemCount(): Int = list.size

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val entity = list[position]
                    val tv = holder.itemView as TextView
                    tv.text = entity.title
                    // A titleColor of 0 keeps the TextView's default colour.
                    if (entity.titleColor != 0) tv.setTextColor(entity.titleColor)
                    tv.alpha = entity.alpha
                    // A ready drawable wins over iconId, and an iconId of 0 means no icon.
                    val icon = entity.icon
                        ?: if (entity.iconId != 0) tv.context.getDrawable(entity.iconId) else null
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
                    tv.setOnClickListener {
                        // Example: page 2 of a 4-column, 2-row sheet, cell 3 gives 2*4*2+3 = 19.
                        mListener?.onFragmentInteraction(mIndex * numColumns * numRows + holder.adapterPosition)
                    }
                }
            }
            return recyclerView
        }
    }
}
