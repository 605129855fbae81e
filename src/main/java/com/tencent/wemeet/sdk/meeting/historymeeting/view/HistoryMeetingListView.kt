/*
 * Shows the past-meeting list in a pull-to-refresh RecyclerView whose owner pushes whole list
 * snapshots, together with the edit flag, through updateMeetingList. The row holders read the edit
 * flag and the delete label from the enclosing view at bind and click time, so a new value shows
 * only after a rebind: setItemQuickDeleteText rebinds at once, while the edit flag changes only
 * with a new list. Pull-to-refresh is on only while both its switches are on, and load-more stays
 * off until the owner enables it.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.databinding.WmHistoryMeeingListviewCellBinding
import com.tencent.wemeet.sdk.databinding.WmHistoryMeetingListLayoutBinding

/**
 * The list of past meetings on [HistoryMeetingView]: pull to refresh, load more at the end, and in
 * edit mode a selection mark on each card. Taps, deletes, selections, refresh and load-more go to
 * the [Callback] by item index.
 *
 * Item fields read (the meeting item of the list): "subject", "formatted_meeting_code",
 * "is_selected".
 */
class HistoryMeetingListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface Callback {
        fun onLoadMore()
        fun onLoadRefresh()
        fun onItemClick(index: Int)
        fun onItemDelete(index: Int)
        fun onCheckboxClick(index: Int)
    }

    val binding: WmHistoryMeetingListLayoutBinding =
        WmHistoryMeetingListLayoutBinding.inflate(LayoutInflater.from(context), this)

    private var mCallback: Callback? = null
    /**
     * Label of each card's delete button; empty until the owner sets it.
     */
    private var mQuickDeleteText = ""
    /**
     * Changed only by updateMeetingList, so the mode always arrives together with the list it
     * applies to.
     */
    private var mIsEdit = false
    /**
     * Combined with mSwipeEnabled in updateRefreshState; both switches start on.
     */
    private var mRefreshEnabled = true
    private var mSwipeEnabled = true
    /**
     * Off by default, so scrolling asks for no further pages until the owner allows it.
     */
    private var mLoadMoreEnabled = false
    /**
     * Each cell is inflated from the cell layout and wrapped in an ItemViewHolder.
     */
    private val mAdapter = BindableAdapter({ itemView: View -> ItemViewHolder(itemView) }, R.layout.wm_history_meeing_listview_cell)

    init {
        binding.rvHistoryMeetingList.adapter = mAdapter
        // The pull only reports to the callback; the spinner keeps turning until the next
        // updateMeetingList stops it.
        binding.swipeRefreshContainer.setOnRefreshListener {
            mCallback?.onLoadRefresh()
        }
        binding.rvHistoryMeetingList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Asks for the next page once the last item shows, while scrolling down.
                if (mLoadMoreEnabled && dy > 0 && !recyclerView.canScrollVertically(1)) {
                    // Each scroll event that meets the condition calls onLoadMore, so the callback
                    // may be told more than once at the end of the list.
                    mCallback?.onLoadMore()
                }
            }
        })
    }

    fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    fun setItemQuickDeleteText(text: String) {
        mQuickDeleteText = text
        // Rebinds every row so cards already on screen show the new label.
        mAdapter.notifyDataSetChanged()
    }

    fun updateMeetingList(list: Variant.List, isEdit: Boolean) {
        mIsEdit = isEdit
        // Any new list ends a pull-to-refresh that is still showing.
        binding.swipeRefreshContainer.isRefreshing = false
        val items = ArrayList<Variant.Map>()
        // Each element of the Variant list is read as a map.
        for (i in 0 until list.sizeDeprecated()) {
            items.add(list.get(i).asMap())
        }
        mAdapter.notifyDataSetChanged(items)
    }

    fun setRefreshEnabled(enabled: Boolean) {
        mRefreshEnabled = enabled
        updateRefreshState()
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        mLoadMoreEnabled = enabled
    }

    /** The edit page turns pull-to-refresh off while it shows. */
    fun updateSwipeRecycleView(enabled: Boolean) {
        mSwipeEnabled = enabled
        updateRefreshState()
    }

    private fun updateRefreshState() {
        // For example, refresh allowed but the edit page showing (mSwipeEnabled false) leaves the
        // pull gesture disabled.
        binding.swipeRefreshContainer.isEnabled = mRefreshEnabled && mSwipeEnabled
    }

    inner class ItemViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        private val cell = WmHistoryMeeingListviewCellBinding.bind(itemView)

        init {
            cell.historyCardView.setOnClickListener {
                // adapterPosition is -1 for a row that is being removed or not yet laid out; the
                // range check drops such taps as well as positions past the end of the data.
                val pos = adapterPosition
                if (pos !in 0 until mAdapter.data.size) return@setOnClickListener
                // In edit mode a tap on the card toggles its selection instead of opening the
                // meeting.
                if (mIsEdit) mCallback?.onCheckboxClick(pos) else mCallback?.onItemClick(pos)
            }
            cell.historyDeletedView.setOnClickListener {
                val pos = adapterPosition
                if (pos in 0 until mAdapter.data.size) mCallback?.onItemDelete(pos)
            }
        }

        override fun onBind(pos: Int, item: Variant.Map) {
            val card = cell.historyCardView.binding
            card.tvTitle.text = item.getString("subject")
            card.tvNumber.text = item.getString("formatted_meeting_code")
            card.tvSelect.visibility = if (mIsEdit) View.VISIBLE else View.GONE
            // An item without "is_selected" counts as unselected; has is checked before the value
            // is read.
            card.tvSelect.isSelected = item.has("is_selected") && item.getBoolean("is_selected")
            cell.historyDeletedView.text = mQuickDeleteText
            // The delete button and the selection mark never show together: the mark shows in edit
            // mode, the button outside it.
            cell.historyDeletedView.visibility = if (mIsEdit) View.GONE else View.VISIBLE
        }
    }
}
