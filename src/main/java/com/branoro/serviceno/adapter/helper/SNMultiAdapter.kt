/*
 * Shows a list of ServiceMessageInfo entries in a RecyclerView, giving the first entry a header
 * layout and every later entry a mid layout. getItemViewType picks the type from the position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the title, divider
 * and cover image and passes item clicks to the listener given to setClickListener. The list is
 * held by reference from setData, and nothing in this class calls a notify method, so callers
 * refresh the adapter themselves after they replace or change the list.
 */
package com.branoro.serviceno.adapter.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceMessageInfo
import com.branoro.serviceno.widget.SNCoverView

/**
 * 多图文
 */
class SNMultiAdapter : RecyclerView.Adapter<SNMultiItemViewHolder>() {

    // header
    val headerViewType = 1
    // mid
    val midViewType = 2

    /**
     * This is read through getClickListener at click time, so a listener set after binding still
     * works for rows that are already bound.
     */
    private var clickListener: ((View, ServiceMessageInfo) -> Unit)? = null

    private var data: MutableList<ServiceMessageInfo> = mutableListOf()

    private fun getItem(position: Int): ServiceMessageInfo {
        return data[position]
    }

    fun setClickListener(listener: ((View, ServiceMessageInfo) -> Unit)?) {
        this.clickListener = listener
    }

    fun getClickListener(): ((View, ServiceMessageInfo) -> Unit)? = clickListener

    fun getData(): MutableList<ServiceMessageInfo> = data

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show up in getItemCount
     * and in binding.
     */
    fun setData(data: MutableList<ServiceMessageInfo>) {
        this.data = data
    }

    override fun onBindViewHolder(holder: SNMultiItemViewHolder, position: Int) {
        val info = getItem(position)
        if (info != null) {
            val view = holder.itemView
            val title: TextView? = view.findViewById(R.id.title)
            if (title != null) {
                title.text = info.title
            }
            val div: View? = view.findViewById(R.id.div)
            if (div != null) {
                div.visibility = View.GONE
            }
            // The divider is reset to GONE first because holders are recycled, and then shown only
            // from position 2 on. For example, positions 0 and 1 keep it hidden and position 3
            // shows it.
            if (position > 1) {
                val div: View? = view.findViewById(R.id.div)
                if (div != null) {
                    div.visibility = View.VISIBLE
                }
            }
            // Without a cover view no click listener is attached
            val cover: SNCoverView? = view.findViewById(R.id.image)
            if (cover == null) {
                return
            }
            // Loads the small image URL with a placeholder and no animation.
            Glide.with(view.context).load(info.imgurlS)
                .apply(RequestOptions().placeholder(R.drawable.sn_placeholder).dontAnimate()).into(cover)

            holder.itemView.setOnClickListener {
                getClickListener()?.invoke(it, info)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SNMultiItemViewHolder {
        return if (viewType == headerViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.sn_chat_multi_header_item, parent, false)
            SNMultiItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.sn_chat_multi_mid_item, parent, false)
            SNMultiItemViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Only position 0 gets the header type. For example, three items get the types 1, 2, 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            headerViewType
        } else {
            midViewType
        }
    }
}
