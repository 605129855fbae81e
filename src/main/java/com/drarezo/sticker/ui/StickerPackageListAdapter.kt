/*
 * Lists StickerPackage rows with name, summary and icon, plus controls whose visibility follows a
 * mode shared by the whole adapter. It also handles reorder and removal requests through
 * ItemTouchHelperAdapter. Setting mode rebinds every row, so all rows switch between add/label,
 * remove-button and drag-handle layouts together. onItemMove and onItemDismiss edit a copy of
 * currentList and submit it, letting ListAdapter diff the lists. Taps on the add and remove
 * buttons and presses on the handle go to OnItemClickListener with the row's holder, which the
 * caller can pass back to setProgress to show download state.
 */
package com.drarezo.sticker.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drarezo.sticker.R
import com.drarezo.sticker.model.StickerPackage

class StickerPackageListAdapter :
    ListAdapter<StickerPackage, StickerPackageListAdapter.PackageListViewHolder>(PackageDiffCallback()),
    ItemTouchHelperAdapter {

    /**
     * Backing value for mode; it starts at 0, the add/label layout.
     */
    private var mMode: Int = 0

    var mode: Int
        get() = mMode
        set(value) {
            mMode = value
            notifyDataSetChanged()
        }

    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * currentList cannot be edited, so the row is removed from a copy. position must lie in 0
     * until size, or removeAt throws.
     */
    override fun onItemDismiss(position: Int) {
        val newList = currentList.toMutableList()
        newList.removeAt(position)
        submitList(newList)
    }

    /**
     * Example: A,B,C with fromPosition 0 and toPosition 2. Removing A leaves B,C, and inserting at
     * 2 gives B,C,A. toPosition indexes the shortened list, so it can be at most the last index of
     * the original list. Returns true to report the move as done.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        val newList = currentList.toMutableList()
        val item = newList.removeAt(fromPosition)
        newList.add(toPosition, item)
        submitList(newList)
        return true
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    // -1 shows the add button again, 100 shows the label, other values show the progress bar
    fun setProgress(holder: RecyclerView.ViewHolder, progress: Int) {
        // The bar is reset to 0 when leaving the progress state. A value such as 45 shows the bar
        // at 45 and hides both the add button and the label. This method does not change
        // remove_btn or handle, and a later bind sets the controls again from isUserAdd and mode.
        when (progress) {
            -1 -> {
                holder.itemView.findViewById<ProgressBar>(R.id.progress).progress = 0
                holder.itemView.findViewById<TextView>(R.id.add_btn).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.label).visibility = View.GONE
                holder.itemView.findViewById<ProgressBar>(R.id.progress).visibility =
                    View.GONE
            }
            100 -> {
                holder.itemView.findViewById<ProgressBar>(R.id.progress).progress = 0
                holder.itemView.findViewById<TextView>(R.id.add_btn).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.label).visibility = View.VISIBLE
                holder.itemView.findViewById<ProgressBar>(R.id.progress).visibility =
                    View.GONE
            }
            else -> {
                holder.itemView.findViewById<ProgressBar>(R.id.progress).progress =
                    progress
                holder.itemView.findViewById<TextView>(R.id.add_btn).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.label).visibility = View.GONE
                holder.itemView.findViewById<ProgressBar>(R.id.progress).visibility =
                    View.VISIBLE
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: PackageListViewHolder, position: Int) {
        val sp = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.name)
            .text = sp.getDisplayName(holder.itemView.context)
        holder.itemView.findViewById<TextView>(R.id.description)
            .text = sp.getSummary(holder.itemView.context)
        // The default package drawable shows while Glide loads bigPicUrl into the icon.
        Glide.with(holder.itemView).load(sp.bigPicUrl)
            .placeholder(R.drawable.sticker_ic_default_package)
            .into(holder.itemView.findViewById<ImageView>(R.id.icon))

        // onHandleTouch fires only on ACTION_DOWN, at the start of a press. Returning true
        // consumes every event on the handle, so it gets no other touch handling.
        holder.itemView.findViewById<ImageView>(R.id.handle).setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                mOnItemClickListener?.onHandleTouch(holder)
            }
            true
        }

        // Both button listeners are set again on each bind, so the captured sp and holder match
        // the row's current item.
        holder.itemView.findViewById<TextView>(R.id.add_btn).setOnClickListener {
            mOnItemClickListener?.onAddButtonClick(holder, sp)
        }

        holder.itemView.findViewById<TextView>(R.id.remove_btn).setOnClickListener {
            mOnItemClickListener?.onRemoveButtonClick(holder, sp)
        }

        // 0: add/label state, 1: remove buttons, any other mode: drag handles
        when (mMode) {
            0 -> {
                // isUserAdd chooses between the label and the add button. The progress bar is
                // hidden here, so a rebind during a download hides the progress until setProgress
                // is called again.
                if (sp.isUserAdd) {
                    holder.itemView.findViewById<TextView>(R.id.add_btn).visibility =
                        View.GONE
                    holder.itemView.findViewById<TextView>(R.id.label).visibility = View.VISIBLE
                    holder.itemView.findViewById<ProgressBar>(R.id.progress).visibility =
                        View.GONE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.add_btn).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.label).visibility = View.GONE
                    holder.itemView.findViewById<ProgressBar>(R.id.progress).visibility =
                        View.GONE
                }
                holder.itemView.findViewById<TextView>(R.id.remove_btn).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.handle).visibility =
                    View.GONE
            }
            // Mode 1 shows only the remove button.
            1 -> {
                holder.itemView.findViewById<TextView>(R.id.add_btn).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.remove_btn).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.label).visibility = View.GONE
                holder.itemView.findViewById<ProgressBar>(R.id.progress).visibility =
                    View.GONE
                holder.itemView.findViewById<ImageView>(R.id.handle).visibility =
                    View.GONE
            }
            else -> {
                // Any mode other than 0 or 1 shows only the drag handle.
                holder.itemView.findViewById<TextView>(R.id.add_btn).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.remove_btn).visibility =
                    View.GONE
                holder.itemView.findViewById<TextView>(R.id.label).visibility = View.GONE
                holder.itemView.findViewById<ProgressBar>(R.id.progress).visibility =
                    View.GONE
                holder.itemView.findViewById<ImageView>(R.id.handle).visibility =
                    View.VISIBLE
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PackageListViewHolder {
        // attachToRoot is false because RecyclerView attaches row views itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_package, parent, false)
        return PackageListViewHolder(view)
    }

    /**
     * Declared inner, so each holder keeps a reference to its adapter. It caches no views, so
     * binds and setProgress look views up by id each time.
     */
    inner class PackageListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Each callback gets the row's holder, so the caller can act on that row.
     */
    interface OnItemClickListener {
        fun onHandleTouch(viewHolder: RecyclerView.ViewHolder)
        fun onAddButtonClick(viewHolder: RecyclerView.ViewHolder, stickerPackage: StickerPackage)
        fun onRemoveButtonClick(viewHolder: RecyclerView.ViewHolder, stickerPackage: StickerPackage)
    }
}
