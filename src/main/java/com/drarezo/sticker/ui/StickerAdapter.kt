/*
 * Shows StickerImageRender items as item_sticker cells in a RecyclerView, each with an image and
 * sometimes a name, and passes cell clicks to a listener. onCreateViewHolder inflates the cell.
 * onBindViewHolder decides whether the name is shown, picks the image source by item type and
 * attaches the click handler. The listener set through setOnItemClickListener is read when the
 * click happens, so replacing it also affects cells that are already bound.
 */
package com.drarezo.sticker.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.emojicon.EmojiconHandler
import com.drarezo.sticker.emojicon.Emoticon
import com.drarezo.sticker.emojicon.emoji.Emojicon
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerImageRender

open class StickerAdapter<T>(val packageId: String) :
    ListAdapter<T, StickerAdapter.StickerViewHolder>(StickerDiffCallback()) where T : StickerImageRender {

    /**
     * A null listener makes cell clicks do nothing.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }


    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        val item = getItem(position) as StickerImageRender
        // Emojicon and QQFace items get no name, and their image padding is not touched, because
        // the padding step only runs in the else branch.
        if (item is Emojicon || item is EmojiconHandler.QQFace) {
            holder.itemView.findViewById<TextView>(R.id.sticker_name).visibility = View.GONE
        } else {
            val context = holder.itemView.context
            val padding = context.resources.getDimensionPixelSize(R.dimen.mc_px_16)
            // paddingLeft is checked so that setPadding runs only when a recycled cell lacks the
            // padding; all four sides get the same size.
            if (holder.itemView.findViewById<ImageView>(R.id.sticker_image).paddingLeft != padding) {
                holder.itemView.findViewById<ImageView>(R.id.sticker_image)
                    .setPadding(padding, padding, padding, padding)
            }
            // Sticker items use a display name that depends on the context; any other render falls
            // back to value().
            holder.itemView.findViewById<TextView>(R.id.sticker_name).text =
                if (item is Sticker) {
                    item.getDisplayName(holder.itemView.context)
                } else {
                    item.value()
                }
            // Names are hidden for the package with id "-1"
            if (packageId == "-1") {
                holder.itemView.findViewById<TextView>(R.id.sticker_name).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.sticker_name).visibility =
                    View.VISIBLE
            }
        }
        // Emoticon items supply a drawable resource id. Every other item is cast to Sticker and
        // drawn by StickerCore.render into the ImageView.
        if (item is Emoticon) {
            holder.itemView.findViewById<ImageView>(R.id.sticker_image)
                .setImageResource(item.res())
        } else {
            StickerCore.render(holder.itemView.findViewById(R.id.sticker_image), item as Sticker)
        }
        // The listener is set again on each bind, so a recycled cell reports the item it is bound
        // to now.
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onItemClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sticker, parent, false)
        return StickerViewHolder(view)
    }


    /**
     * The holder keeps no view references, so each bind looks views up with findViewById.
     */
    class StickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun <T> onItemClick(item: T)
    }
}
