package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.ktextensions.setRightCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.WMBindableViewHolder
import com.tencent.wemeet.sdk.reddot.RedDotView
import com.tencent.wemeet.sdk.uikit.multiply.WmMultiplyChoiceView
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class MenuView : RecyclerView {
    /**
     * Assigned in init(), which every constructor calls, so it is always set before setMenuItems
     * or any other caller can reach it.
     */
    lateinit var mAdapter: BaseBindableAdapter<MenuItem>
    /**
     * Cell types whose rows stay enabled even when isClickable is false; onBind compares them with
     * MenuItem.cellType, not itemType, so a cellType of 2 keeps a row enabled whatever its
     * itemType is.
     */
    private val longClickList: List<Int> by lazy {
        listOf(
            ITEM_TYPE_UNDER_LINE,
            ITEM_TYPE_CHECK_UPDATE,
            ITEM_TYPE_MARGIN_TOP
        )
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }


    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    companion object {
        const val TAG = "MenuView"
        /**
         * These values are also the adapter's view types, since getItemViewType returns itemType
         * unchanged; 0 and any unknown value fall through to the stateful layout.
         */
        const val ITEM_TYPE_STATE_FULL = 0
        const val ITEM_TYPE_UNDER_LINE = 1
        const val ITEM_TYPE_CHECK_UPDATE = 2
        const val ITEM_TYPE_MARGIN_TOP = 3
    }

    /**
     * Only itemType is a constructor property, so the generated equals, hashCode and copy use
     * itemType alone: two items with itemType 0 but different labels compare equal, and copy()
     * resets every body field to its default.
     */
    data class MenuItem(val itemType: Int) {
        var action_id = 0
        var labelStr: CharSequence? = null
        var contentColor = 0
        var hasRedDot = false
        /**
         * Checked against longClickList to decide whether a non-clickable row is still enabled.
         */
        var cellType = 0

        var url: String? = null
        var iconRes = 0
        /**
         * Enables the row and shows the right arrow in the stateful holder.
         */
        var isClickable = false


        /**
         * 内容
         */
        var content: CharSequence? = null

        var longpressContent: Pair<String, String>? = null


        /**
         * Null or blank hides the red dot view and clears its path.
         */
        var redDotPath: String? = null
        /**
         * Applied as the row's view id only when greater than 0, so 0 keeps the layout's own id.
         */
        var viewId = 0

        /**
         * 1 and 2 show the hot lab, 3 shows the new lab, and any other value hides the lab.
         */
        var tipIcon: Long = 0

        /**
         * 是否展示new
         */
        var isNew: Boolean = false

    }

    /**
     * Serves ITEM_TYPE_MARGIN_TOP and every unrecognised type; the two cases differ only in the
     * inflated layout.
     */
    inner class MenuItemStatefulViewHolder(itemView: View) :
        WMBindableViewHolder<MenuItem, WmMultiplyChoiceView>(itemView) {
        override fun onBind(pos: Int, item: MenuItem) {
            val redDot = wmItemView.findViewById<RedDotView>(R.id.redDot)
            if (item.viewId > 0) {
                itemView.id = item.viewId
            }
            wmItemView.isEnabled = item.isClickable || longClickList.contains(item.cellType)
            // When labelStr or content is null the setter is skipped, so a recycled view keeps the
            // title or description text of the item it showed before.
            item.labelStr?.let {
                wmItemView.setTitle(it)
            }
            item.content?.let {
                wmItemView.setArrowDescTxt(it)
            }
            wmItemView.getTitleView().apply {
                setRightCompoundDrawablesWithIntrinsicBounds(if (item.isNew) R.drawable.wm_new_version else 0)
                compoundDrawablePadding = DisplayUtil.dip2px(3f)
            }
            wmItemView.setDescTextRightDrawable(
                if (item.hasRedDot) R.drawable.wm_item_profile_red_dot else 0, 0
            )
            wmItemView.setArrowDescTextColor(item.contentColor)
            if (item.isClickable) {
                wmItemView.setArrowDescRightDrawable(R.drawable.wm_ic_right_arrow_normal)
            } else {
                wmItemView.setArrowDescRightDrawable(0)
            }
            // Both branches set visibility and path, so a recycled view never keeps the previous
            // item's dot.
            if (item.redDotPath.isNullOrBlank()) {
                redDot.visibility = View.GONE
                redDot.setRedDotPath(null)
            } else {
                redDot.visibility = View.VISIBLE
                redDot.setRedDotPath(item.redDotPath)
            }
            when (item.tipIcon) {
                1L, 2L -> {
                    wmItemView.setLabVisibility(true)
                    wmItemView.setLab(R.drawable.wm_lab_hot_en)
                }
                3L -> {
                    wmItemView.setLabVisibility(true)
                    wmItemView.setLab(R.drawable.wm_lab_new)
                }
                else -> wmItemView.setLabVisibility(false)
            }
        }

        /**
         * The base handling runs before the MenuView-level long-click listener.
         */
        override fun onSingleLongTap(pos: Int, item: MenuItem) {
            super.onSingleLongTap(pos, item)
            itemOnLongClickListener?.invoke(pos, item)
        }

        override fun onSingleTap(pos: Int, item: MenuItem) {
            // The red dot view receives its click before the item listener runs.
            wmItemView.findViewById<RedDotView>(R.id.redDot).performClick()
            itemOnClickListener?.invoke(pos, item)
        }
    }

    /**
     * Binds nothing; the row shows only what its layout defines, but taps still reach the click
     * listener.
     */
    inner class MenuItemUnderLineViewHolder(itemView: View) : BindableViewHolder<MenuItem>(itemView) {
        override fun onBind(pos: Int, item: MenuItem) {
        }

        override fun onSingleTap(pos: Int, item: MenuItem) {
            itemOnClickListener?.invoke(pos, item)
        }
    }

    /**
     * Writes the fields straight into the views, so unlike the stateful holder a null labelStr or
     * content clears the text.
     */
    inner class MenuItemCheckUpdateViewHolder(itemView: View) : BindableViewHolder<MenuItem>(itemView) {
        override fun onBind(pos: Int, item: MenuItem) {
            if (item.viewId > 0) {
                itemView.id = item.viewId
            }
            itemView.findViewById<TextView>(R.id.tvTitle).text = item.labelStr
            itemView.findViewById<TextView>(R.id.tvArrowDes).apply {
                text = item.content
                setTextColor(item.contentColor)
            }
            val resId = if (item.hasRedDot) R.drawable.wm_item_profile_red_dot else 0
            itemView.findViewById<TextView>(R.id.tvDesc).apply {
                setRightCompoundDrawablesWithIntrinsicBounds(resId)
            }
        }


        override fun onSingleTap(pos: Int, item: MenuItem) {
            itemOnClickListener?.invoke(pos, item)
        }
    }

    /**
     * The holders are inner classes and read these fields at tap time, so a listener set after the
     * items are bound still receives later taps; null disables the callback.
     */
    private var itemOnClickListener: ((Int, MenuItem) -> Unit)? = null
    private var itemOnLongClickListener: ((Int, MenuItem) -> Unit)? = null

    fun setItemOnClickListener(listener: ((Int, MenuItem) -> Unit)?) {
        itemOnClickListener = listener
    }

    fun setItemOnLongClickListener(listener: ((Int, MenuItem) -> Unit)?) {
        itemOnLongClickListener = listener
    }
    /**
     * Builds the adapter, layout manager and divider once per view.
     */
    private fun init() {
        mAdapter = object : MultiTypeBindableAdapter<MenuItem>() {

            override fun createViewHolder(
                inflater: MultiTypeBindableAdapter.SimpleLayoutInflater,
                viewType: Int
            ): BindableViewHolder<MenuItem> {
                return when (viewType) {
                    ITEM_TYPE_UNDER_LINE -> MenuItemUnderLineViewHolder(
                        inflater.inflate(R.layout.wm_item_menu_underline)
                    )
                    ITEM_TYPE_CHECK_UPDATE -> MenuItemCheckUpdateViewHolder(
                        inflater.inflate(R.layout.wm_item_check_update)
                    )
                    ITEM_TYPE_MARGIN_TOP -> MenuItemStatefulViewHolder(
                        inflater.inflate(R.layout.wm_item_menu_margin_top)
                    )
                    else -> MenuItemStatefulViewHolder(
                        inflater.inflate(R.layout.wm_item_menu_stateful_view)
                    )
                }
            }

            override fun getItemViewType(position: Int): Int {
                return data[position].itemType
            }

            // Ids follow the index, not the item: after the list is replaced with a new item at
            // index 0, that item takes id 0 and every older item's id shifts by one.
            override fun getItemId(position: Int): Long {
                return position.toLong()
            }
        }
        // Stable ids must be enabled before the adapter is attached to the RecyclerView.
        mAdapter.setHasStableIds(true)
        adapter = mAdapter
        // A default LinearLayoutManager lays the rows out in a single vertical column.
        layoutManager = LinearLayoutManager(context)
        // Draws a divider between rows, sized by wm_divider_size and coloured wm_k5.
        addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.wm_divider_size)
                .colorResId(R.color.wm_k5)
                .build()
        )
    }

    /**
     * The whole list is handed to the adapter in one call; there are no per-item updates.
     */
    fun setMenuItems(list: List<MenuItem>) {
        mAdapter.notifyDataSetChanged(list)
    }
}
