/*
 * Adapts a list of Variant maps into period rows. Any map that has a "more" key is shown as a
 * loading row, and every other map is shown as an info row. The context and the month flag are
 * passed to each holder when it is created, so setContext and setRecurringTypeMonth must be called
 * before the rows are built. Info rows share one internal callback that can look at the next item
 * and forwards clicks to the listener set through setItemClickListener.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.view.viewholder.PeriodListItemViewHolder
import com.tencent.wemeet.module.schedulemeeting.view.viewholder.PeriodListLoadingViewHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter

class PeriodListAdapter() :
    MultiTypeBindableAdapter<Variant.Map>() {

    /**
     * Stays null until setContext is called, and is passed to holders as it is.
     */
    private var context: Context? = null

    companion object {
        const val TAG = "PeriodListAdapter"
        const val VIEW_TYPE_INFO = 0
        const val VIEW_TYPE_LOADING = 1
    }

    var mListItemListener: PeriodSubItemCallBack? = null

    /**
     * Read only when an info holder is created, so changing it later affects only holders created
     * afterwards.
     */
    var mIsRecurringMonthType = false

    fun setItemClickListener(listener: PeriodSubItemCallBack) {
        mListItemListener = listener
    }

    fun setContext(ctx: Context) {
        context = ctx
    }

    override fun createViewHolder(
        inflater: MultiTypeBindableAdapter.SimpleLayoutInflater,
        viewType: Int
    ): BindableViewHolder<Variant.Map> {
        // Any view type other than VIEW_TYPE_INFO produces a loading holder.
        return when (viewType) {
            VIEW_TYPE_INFO -> PeriodListItemViewHolder(
                context, inflater.inflate(R.layout.wm_item_period_list_sub),
                mItemCallBack, mIsRecurringMonthType
            )
            else -> PeriodListLoadingViewHolder(
                context, inflater.inflate(R.layout.wm_item_period_list_loading)
            )
        }
    }

    /**
     * A single instance is shared by every info holder.
     */
    private val mItemCallBack = object : PeriodListItemViewHolder.PeriodItemCallBack {
        override fun getNextOne(current: Int): Variant.Map? {
            val index = current + 1
            // For example, with 5 items and current 4, the index becomes 5 and null is returned.
            if (index >= itemCount) {
                return null
            }
            return getItem(index)
        }

        override fun onClick(pos: Int, item: Variant.Map) {
            // If no listener has been set, the click is dropped.
            mListItemListener?.onClick(pos, item)
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Only the presence of the "more" key matters here; its value is ignored.
        if (data[position].has("more")) {
            return VIEW_TYPE_LOADING
        }
        return VIEW_TYPE_INFO
    }

    fun getMainTitle(position: Int): String {
        return getItem(position).getString("title")
    }

    fun getSubTitle(position: Int): String {
        return getItem(position).getString("subtitle")
    }

    /**
     * A row is a section header when its title differs from the row above it. For example, with
     * titles A, A, B, positions 0 and 2 are headers.
     */
    fun isItemHeader(position: Int): Boolean {
        if (position == 0) {
            return true
        }

        return getItem(position - 1).getString("title") != getItem(position).getString("title")
    }

    fun setRecurringTypeMonth(isMonth: Boolean) {
        mIsRecurringMonthType = isMonth
    }

    interface PeriodSubItemCallBack {
        fun onClick(pos: Int, item: Variant.Map)
    }


}
