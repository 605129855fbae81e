/*
 * Shows a list of attendee rows followed by a single load-more row, with both counts pushed in by
 * the view model through property callbacks. The attendee count and the load-more state together
 * set the adapter's item count, and each change issues an insert, remove or change notification
 * instead of a full reload. After every scroll, and once a view model is attached, the first
 * visible position and the visible row count go back to the view model. Items are only their
 * position wrapped as a Variant int. Attendee rows bind through MemberHolder, and the load-more
 * row shows its text, or a progress bar in state 2, and reports taps to the view model.
 */
package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "member")
class WebinarAttendeeRecyclerView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, style: Int = 0
) : WebinarBaseRecyclerView(context, attributes, style), MVVMView<StatefulViewModel> {

    /**
     * Inner holders and this adapter read mListSize and mLoadMoreState straight from the outer
     * view, so there is no separate item list to keep in sync.
     */
    private val mAdapter = AttendeeAdapter()

    /**
     * Number of attendee rows; when present, the load-more row sits at index mListSize.
     */
    private var mListSize = 0
    /**
     * State 1 hides the load-more row and state 2 shows its progress bar instead of its text.
     */
    private var mLoadMoreState = 0
    override val viewModelType: Int = 13
    /**
     * Set only by onUIUpdate, and read when the load-more row binds, so that property must arrive
     * before the row is bound or the read throws.
     */
    private lateinit var mLoadMoreText: String

    init {
        adapter = mAdapter
        setRecycledViewPoolMaxSize(0, 20)
    }

    // The load-more row is shown in every state except 1.
    private fun getCurrentSize(): Int {
        return mListSize + if (mLoadMoreState == 1) 0 else 1
    }

    /**
     * Only the tail of the list changes: old 5, cur 8 inserts 3 rows at 5, and old 8, cur 5
     * removes 3 rows starting at 5.
     */
    private fun notifyChange(old: Int, cur: Int) {
        if (old < cur) {
            mAdapter.notifyItemRangeInserted(old, cur - old)
        } else {
            mAdapter.notifyItemRangeRemoved(cur, old - cur)
        }
    }

    private fun updateVisibleRange() {
        val layoutManager = layoutManager as LinearLayoutManager
        val start = layoutManager.findFirstVisibleItemPosition()
        // The last visible position is inclusive, so one is added to make an exclusive end: first
        // 3, last 7 gives start 3, size 5.
        val end = layoutManager.findLastVisibleItemPosition() + 1
        // The first visible position is negative when no row is on screen, and then nothing is
        // sent.
        if (start >= 0) {
            val map = Variant.newMap()
            map.set("WebinarAttendeeListBaseSetVisibleRangeFields_kIntegerStart", start)
            map.set("WebinarAttendeeListBaseSetVisibleRangeFields_kIntegerSize", (end - start).coerceAtLeast(0))
            viewModel.handle(718508, map)
        }
    }

    @VMProperty(name = 156771)
    fun onListSizeChange(newSize: Int) {
        val old = mListSize
        mListSize = newSize
        // The range covers attendee rows only, so a trailing load-more row just shifts with them.
        notifyChange(old, mListSize)
    }

    @VMProperty(name = 325891)
    fun onLoadMoreStateChange(state: Int) {
        // Comparing total counts before and after decides the case: with 10 attendees, state 0 to
        // 1 turns 11 into 10 and removes row 10, while state 0 to 2 keeps 11 and rebinds row 10 to
        // swap text for the progress bar.
        val old = getCurrentSize()
        mLoadMoreState = state
        val cur = getCurrentSize()
        if (old != cur) {
            notifyChange(old, cur)
        } else {
            mAdapter.notifyItemChanged(cur - 1)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Runs on every scroll change, so the view model always has the current visible range.
        updateVisibleRange()
    }

    @VMProperty(name = 737352)
    fun onUIUpdate(info: Variant.Map) {
        mLoadMoreText = info.getString("WebinarAttendeeListBaseUiDataFields_kStringLoadMoreWording")
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Sends an initial range as soon as a view model is present, before any scroll has
        // happened.
        updateVisibleRange()
    }

    companion object {
        const val VIEW_TYPE_ATTENDEE = 0
        const val VIEW_TYPE_LOADMORE = 1
    }

    inner class LoadMoreHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
        override fun onBind(pos: Int, item: Variant) {
            val loading = mLoadMoreState == 2
            val text = itemView.findViewById<TextView>(R.id.loadMoreText)
            val progressBar = itemView.findViewById<ProgressBar>(R.id.loadMoreLoading)
            text.setVisible(!loading)
            text.text = mLoadMoreText
            progressBar.setVisible(loading)
        }

        override fun onSingleTap(pos: Int, item: Variant) {
            viewModel.handle(197284)
        }
    }

    inner class AttendeeAdapter : MultiTypeBindableAdapter<Variant>() {

        override fun createViewHolder(
            inflater: MultiTypeBindableAdapter.SimpleLayoutInflater, viewType: Int
        ): BindableViewHolder<Variant> {
            when (viewType) {
                VIEW_TYPE_LOADMORE -> {
                    return LoadMoreHolder(inflater.inflate(R.layout.wm_webinar_attendee_load_more))
                }
                VIEW_TYPE_ATTENDEE -> {
                    return MemberHolder(inflater.inflate(R.layout.wm_webinar_attendee_item))
                }
            }
            // Reached only for a view type other than the two constants.
            throw IllegalArgumentException()
        }

        override fun getItemCount(): Int = getCurrentSize()

        override fun getItemViewType(position: Int): Int {
            // Only one position is at or past mListSize, because getItemCount adds at most one
            // row.
            return if (position < mListSize) VIEW_TYPE_ATTENDEE else VIEW_TYPE_LOADMORE
        }

        /**
         * The item is just the row index; MemberHolder passes it on to setUserIndex.
         */
        override fun getItem(position: Int): Variant = Variant.ofInt(position).variant
    }
}
