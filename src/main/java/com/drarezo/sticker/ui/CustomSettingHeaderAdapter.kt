/*
 * A RecyclerView adapter that always shows exactly one item. The item reuses the sticker item
 * layout as a settings entry, with a padded settings icon and its name label hidden. Tapping the
 * item calls the listener set through setOnClickListener, if there is one.
 */
package com.drarezo.sticker.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.sticker.R

class CustomSettingHeaderAdapter : RecyclerView.Adapter<CustomSettingHeaderAdapter.ViewHolder>() {

     private var mOnClickListener: (() -> Unit)? = null

    fun setOnClickListener(listener: (() -> Unit)?) {
        mOnClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val padding: Int = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.mc_px_16)
        holder.itemView.findViewById<ImageView>(R.id.sticker_image)
            .setPadding(padding, padding, padding, padding)
        holder.itemView.findViewById<ImageView>(R.id.sticker_image)
            .setImageResource(R.drawable.sticker_ic_custom_setting)
        holder.itemView.findViewById<TextView>(R.id.sticker_name).visibility = View.GONE
        // The listener is read at click time, so setting it after the item is bound still takes
        // effect.
        holder.itemView.setOnClickListener {
            mOnClickListener?.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sticker, parent, false))
    }

    override fun getItemCount(): Int {
        return 1
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
