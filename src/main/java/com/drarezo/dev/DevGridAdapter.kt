/*
 * Binds a list of DeveloperModeAction items to grid cells, showing each action's text and
 * attaching a click listener that receives both the holder and the action.
 */
package com.drarezo.dev

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.util.ScreenUtils
import com.branoro.connect.R
import com.branoro.model.DeveloperModeAction

class DevGridAdapter(var context: Context, var data: List<DeveloperModeAction>, var column: Int) : RecyclerView.Adapter<DevGridHolder>() {

    /**
     * Screen width divided by the column count, for example 1080 / 5 = 216; column must be
     * non-zero.
     */
    var columnWith = ScreenUtils.getScreenWidth(context) / column

    fun getItem(position: Int): DeveloperModeAction {
        return data[position]
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: DevGridHolder, position: Int) {
        val item = getItem(position)
        val itemView = holder.itemView
        itemView.layoutParams
        // Cells whose layout lacks the text view are left unbound and unclickable.
        holder.textView?.let {
            it.text = item.text
            // A fresh listener is attached on every bind, so a recycled holder gets the current
            // item's action.
            it.setOnClickListener(DevGridItemClickListener(holder, item))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevGridHolder {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        val view = LayoutInflater.from(context).inflate(R.layout.view_dev_grid_item, parent, false)
        return DevGridHolder(view)
    }
}
