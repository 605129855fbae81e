package com.drarezo.favorites

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.R

/** A row of the merged-messages list: the favourites row (sender, date) around the kind's layout. */
class MergeMsgHolder(parent: ViewGroup, layoutId: Int) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.p_favorites_recycler_item_favorites_list, parent, false)
) {
    init {
        LayoutInflater.from(parent.context).inflate(layoutId, itemView.findViewById<ViewGroup>(R.id.container), true)
    }
}
