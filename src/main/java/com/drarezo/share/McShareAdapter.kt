/*
 * Adapts two lists into one run of positions: McShareAction entries first, then the page's
 * MenuInfo items. Binding picks the list by position and sets the icon, text and a click that
 * calls the matching listener with the holder. Both listeners are read when the tap happens, so a
 * listener set after binding still receives taps.
 */
package com.drarezo.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.R
import com.branoro.model.MenuInfo
import com.bumptech.glide.Glide

/**
 * A row of the share sheet: its share or operate entries, then the page's own menu items (title
 * and icon URL), each a tappable icon with its text.
 */
class McShareAdapter(private val actions: List<McShareAction>, private val menus: List<MenuInfo>? = null) :
        RecyclerView.Adapter<McShareAdapter.ViewHolder>() {

    private var onActionClick: ((ViewHolder, McShareAction) -> Unit)? = null
    private var onMenuClick: ((ViewHolder, MenuInfo) -> Unit)? = null

    fun setOnActionClickListener(listener: (ViewHolder, McShareAction) -> Unit) {
        onActionClick = listener
    }

    fun setOnMenuClickListener(listener: (ViewHolder, MenuInfo) -> Unit) {
        onMenuClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mc_share_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With 3 actions and 2 menus, positions 0 to 2 are actions and positions 3 and 4 map to
        // menus[0] and menus[1].
        if (position < actions.size) {
            val action = actions[position]
            holder.icon.setImageResource(action.iconRes)
            holder.text.text = action.text
            holder.itemView.setOnClickListener { onActionClick?.invoke(holder, action) }
        } else {
            // Reached only when getItemCount counted menus, which it does only when menus is
            // non-null.
            val menu = menus!![position - actions.size]
            // Menu icons load from their URL through Glide, while action icons are drawable
            // resources.
            Glide.with(holder.icon).load(menu.icon).into(holder.icon)
            holder.text.text = menu.title
            holder.itemView.setOnClickListener { onMenuClick?.invoke(holder, menu) }
        }
    }

    override fun getItemCount(): Int = actions.size + (menus?.size ?: 0)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.mc_share_icon)
        val text: TextView = itemView.findViewById(R.id.mc_share_text)
    }
}
