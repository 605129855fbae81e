/*
 * Builds list rows by inflating a shared favorites item frame and then placing a per-row layout,
 * given by viewType, inside its container.
 */
package com.drarezo.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.drarezo.widget.McCheckBox
import com.branoro.connect.R

class FavoritesHolder : RecyclerView.ViewHolder {

    /**
     * Takes an already inflated view and skips the container inflation.
     */
    constructor(itemView: View) : super(itemView)
    /**
     * viewType must be a layout resource id, because it is inflated and attached into the frame's
     * container; enableToggleOnClick(false) is set on the row's checkbox.
     */
    constructor(parent: ViewGroup, viewType: Int) : this(LayoutInflater.from(parent.context).inflate(R.layout.p_favorites_recycler_item_favorites_list, parent, false)) {
        LayoutInflater.from(parent.context).inflate(viewType, itemView.findViewById<ConstraintLayout>(R.id.container), true)
        itemView.findViewById<McCheckBox>(R.id.checkbox).enableToggleOnClick(false)
    }
}
