/*
 * Renders a menu as a vertical list of groups, where each group row is itself a nested
 * RecyclerView listing that group's items. setMenu() hands the groups to the outer adapter.
 * Binding a group pushes its items into that row's own adapter, and binding an item sets its text,
 * color, icon and enabled look. Item view holders are inner classes, so a tap on an enabled item
 * reaches the enclosing view's onMenuItemClickListener. Groups are separated by transparent gaps,
 * and items by colored dividers inset on the left.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.ktextensions.getColorCompat
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class MemberMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    /**
     * A null textColor falls back to the primary light text color. A disabled item is drawn at 30%
     * opacity and ignores taps.
     */
    data class MenuItem(
        val id: Int,
        val text: String,
        val textColor: Int? = null,
        @DrawableRes val iconResId: Int,
        val enabled: Boolean = true
    )

    data class MenuGroup(val items: List<MenuItem>)

    data class Menu(val groups: List<MenuGroup>)

    interface OnMenuItemClickListener {
        fun onMenuItemClick(item: MenuItem)
    }

    private val mAdapter = BindableAdapter(
            createViewHolder = ::MenuGroupViewHolder,
            layout = R.layout.wm_member_menu_view_group
    )
    /**
     * The listener is read at tap time, so it can be set or replaced after the menu is bound;
     * while it is null, a tap runs only the base tap handling.
     */
    var onMenuItemClickListener: OnMenuItemClickListener? = null

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = mAdapter
        // Color 0 is fully transparent, so this decoration only adds a gap of the given height
        // between groups.
        addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.wm_member_menu_view_group_divider_height)
                .color(0)
                .build())
    }

    fun setMenu(menu: Menu) {
        mAdapter.notifyDataSetChanged(menu.groups)
    }

    inner class MenuItemViewHolder(itemView: View) : BindableViewHolder<MenuItem>(itemView) {


        override fun onBind(pos: Int, item: MenuItem) {
            val actionName = itemView.findViewById<TextView>(R.id.actionName)
            val actionIcon = itemView.findViewById<ImageView>(R.id.actionIcon)
            actionName.text = item.text
            actionName.setTextColor(item.textColor ?: context.getColorCompat(R.color.wm_text_primary_light))
            // An iconResId of 0 clears the image.
            if (item.iconResId != 0) {
                actionIcon.setImageResource(item.iconResId)
            } else {
                actionIcon.setImageDrawable(null)
            }
            itemView.alpha = if (item.enabled) 1f else .3f
        }

        /**
         * A disabled item returns before both the base handling and the listener, so tapping it
         * has no effect.
         */
        override fun onSingleTap(pos: Int, item: MenuItem) {
            if (!item.enabled) return
            super.onSingleTap(pos, item)
            onMenuItemClickListener?.onMenuItemClick(item)
        }
    }


    inner class MenuGroupViewHolder(itemView: View) : BindableViewHolder<MenuGroup>(itemView) {



        /**
         * The group layout's root must be a RecyclerView; otherwise this cast throws a
         * ClassCastException when a holder is created.
         */
        private val itemsRecyclerView = itemView as RecyclerView
        /**
         * Each group row keeps its own item adapter, created once per holder and reused when the
         * holder is rebound to another group.
         */
        private val adapter = BindableAdapter(
                createViewHolder = {
                    MenuItemViewHolder(it)
                },
                layout = R.layout.wm_item_inmeeting_member_action
        )

        init {
            itemsRecyclerView.adapter = adapter
            // Item dividers are inset from the left by the given margin, with no right margin.
            itemsRecyclerView.addItemDecoration(HorizontalDividerItemDecoration
                    .Builder(itemsRecyclerView.context)
                    .sizeResId(R.dimen.wm_member_menu_view_item_divider_height)
                    .margin(
                            itemsRecyclerView.resources.getDimensionPixelSize(R.dimen.wm_member_menu_view_item_divider_margin_left),
                            0
                    )
                    .colorResId(R.color.wm_member_menu_view_item_divider_color)
                    .build())
        }

        /**
         * Rebinding swaps the new group's items into this row's nested adapter.
         */
        override fun onBind(pos: Int, item: MenuGroup) {
            adapter.notifyDataSetChanged(item.items)
        }
    }

}
