/*
 * Vertical list of live recordings built from Variant maps that the host passes to
 * notifyUserListSetChanged. Each row is a swipe menu. Tapping the content sends one code with the
 * row position to the view model. Tapping the revealed delete button closes the menu and sends
 * another code with the position. Taps are dropped until setViewModel supplies a model. Rows show
 * subject, date and delete text, plus either an expired notice or an arrow.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.SwipeMenuLayout

@WemeetModule(name = "app")
class LiveRecordListView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    /**
     * Created once in init; its data list is owned here and replaced wholesale.
     */
    private val mAdapter: BindableAdapter<Variant.Map>

    private var mViewMode: StatefulViewModel? = null
    init {
        layoutManager = LinearLayoutManager(context)
        mAdapter = BindableAdapter({ itemView -> LiveRecordViewHolder(itemView) }, R.layout.wm_live_record_list_item)
        adapter = mAdapter
    }
    /**
     * Copies the entries into the adapter's own list, so later additions or removals in the
     * caller's list do not show until this is called again.
     */
    fun notifyUserListSetChanged(data: List<Variant.Map>) {
        mAdapter.data.clear()
        mAdapter.data.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    fun setViewModel(vm: StatefulViewModel) {
        mViewMode = vm
    }

    inner class LiveRecordViewHolder(view: View) : BindableViewHolder<Variant.Map>(view) {
        private val theme: TextView = view.findViewById(R.id.theme)
        private val date: TextView = view.findViewById(R.id.date)
        private val fileExpired: TextView = view.findViewById(R.id.fileExpired)
        private val arrow: TextView = view.findViewById(R.id.tvArrow)
        private val deleteRecord: TextView = view.findViewById(R.id.deleteRecord)
        private val swipeMenuLayout: SwipeMenuLayout = view.findViewById(R.id.swipeMenuLayout)

        init {
            // The bounds check drops taps at NO_POSITION (-1) or past the end of data after a
            // swap; a valid tap is forwarded to onSingleTap.
            view.findViewById<View>(R.id.swipeContent).setOnClickListener {
                swipeMenuLayout.isLeftSwipe
                val pos = adapterPosition
                if (pos >= 0 && pos < mAdapter.data.size) {
                    onSingleTap(pos, mAdapter.data[pos])
                }
            }
            view.findViewById<View>(R.id.deleteRecord).setOnClickListener {
                // Closes the swipe menu, then sends code 884218 with the row position rather than
                // an id.
                swipeMenuLayout.quickClose()
                val pos = adapterPosition
                if (pos >= 0 && pos < mAdapter.data.size) {
                    mViewMode?.handle(
                        884218,
                        Variant.CREATOR.ofInt(pos)
                    )
                }
            }
        }

        /**
         * Every row reads subject, date and delete text from its map.
         */
        override fun onBind(pos: Int, item: Variant.Map) {
            theme.text = item.get("LiveRecordListMobileRecordListFields_kStringLiveRecordSubject").asString()
            date.text = item.get("LiveRecordListMobileRecordListFields_kStringLiveRecordDate").asString()
            deleteRecord.text = item.get("LiveRecordListMobileRecordListFields_kStringLiveRecordDeleteButtonText").asString()
            // Both visibilities are set on every bind because holders are recycled; expired rows
            // show the expired text and hide the arrow.
            if (item.get("LiveRecordListMobileRecordListFields_kBooleanLiveRecordIsExpired").asBoolean()) {
                fileExpired.text = item.get("LiveRecordListMobileRecordListFields_kStringLiveRecordExpiredText").asString()
                fileExpired.visibility = View.VISIBLE
                arrow.visibility = View.GONE
            } else {
                fileExpired.visibility = View.GONE
                arrow.visibility = View.VISIBLE
            }

        }

        /**
         * Sends code 306574 with only the position; the item is ignored, so the index is
         * meaningful only if the view model's list has the same order as the data passed in.
         */
        override fun onSingleTap(pos: Int, item: Variant.Map) {
            mViewMode?.handle(
                306574,
                Variant.CREATOR.ofInt(pos)
            )
        }
    }


}
