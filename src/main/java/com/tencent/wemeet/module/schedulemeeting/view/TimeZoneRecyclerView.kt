/*
 * Shows a single-choice list of time-zone rows, each a map whose "desc" entry is the row's text.
 * Item ids equal adapter positions, so every Long selection key is simply a row index. A touch is
 * turned into item details by the lookup, and a key is turned back into a row by the key provider
 * through those stable ids. Callers feed rows through updateList and then call scrollToTop, which
 * preselects a row and only afterwards starts listening, so that a later tap posts
 * SelectTimeZoneEvent and closes the hosting TimeZoneListActivity.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.activity.TimeZoneListActivity
import com.tencent.wemeet.module.schedulemeeting.databinding.WmItemTimezoneBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.event.SelectTimeZoneEvent
import org.greenrobot.eventbus.EventBus

@WemeetModule(name = "schedule_meeting")
class TimeZoneRecyclerView(context: Context, attr: AttributeSet?) : RecyclerView(context, attr) {

    private lateinit var mAdapter: TimeZoneAdapter<Variant.Map>
    lateinit var tracker: SelectionTracker<Long>

    init {
        mAdapter = TimeZoneAdapter({
            VH(it)
        }, R.layout.wm_item_timezone)
        adapter = mAdapter
        layoutManager = LinearLayoutManager(context)

        // The tracker is built after the adapter and layout manager are set, because its key
        // provider reads this view's adapter.
        tracker = SelectionTracker.Builder<Long>(
            "timeZoneTracker",
            this,
            TimeZoneItemKeyProvider(ItemKeyProvider.SCOPE_CACHED, this),
            TimeZoneDetailsLookUp(this),
            StorageStrategy.createLongStorage()
        )
            .withSelectionPredicate(
                SelectionPredicates.createSelectSingleAnything()
            )
            .build()
    }

    inner class TimeZoneAdapter<T>(
        viewHolderCreator: (View) -> BindableViewHolder<T>,
        layoutId: Int
    ) : BindableAdapter<T>(viewHolderCreator, layoutId) {
        init {
            // Stable ids are needed for findViewHolderForItemId in the key provider, which finds
            // nothing without them.
            setHasStableIds(true)
        }

        override fun getItemId(position: Int): Long {
            // The id is the position, so key 3 means row 3; the keys shift whenever the list is
            // replaced.
            return position.toLong()
        }
    }

    inner class VH(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        val binding = WmItemTimezoneBinding.bind(itemView)
        override fun onBind(pos: Int, item: Variant.Map) {
            // Until some row is selected, binding leaves the row's text and selected state as they
            // were.
            if (!tracker.hasSelection()) {
                return
            }
            val description = getDescription(item)
            // The selected state comes from the tracker, keyed by position, which matches the item
            // id.
            binding.tvZoneTime.isSelected = tracker.isSelected(pos.toLong())
            binding.tvZoneTime.text = description
        }

        fun getItemDetails(): ItemDetailsLookup.ItemDetails<Long> {
            return object : ItemDetailsLookup.ItemDetails<Long>() {
                override fun getPosition(): Int {
                    return adapterPosition
                }

                override fun getSelectionKey(): Long? {
                    return itemId
                }
            }
        }
    }

    fun getDescription(data: Variant.Map): String {
        // A map without "desc" shows an empty string.
        return if (data.has("desc")) data.getString("desc") else ""
    }

    fun scrollToTop(index: Int) {
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        // The row is selected before the observer is added, so this preselection posts no event
        // and does not finish the activity.
        tracker.select(index.toLong())
        tracker.addObserver(object : SelectionTracker.SelectionObserver<Long>() {
            override fun onItemStateChanged(key: Long, selected: Boolean) {
                super.onItemStateChanged(key, selected)
                // In single-select mode, tapping row 5 while row 2 is selected reports (2, false)
                // and then (5, true); only row 5 posts.
                if (!selected) return
                // The key is the row index; the view's context must be a TimeZoneListActivity for
                // the cast on the next line to succeed.
                EventBus.getDefault().post(SelectTimeZoneEvent(key.toInt()))
                (context as TimeZoneListActivity).finish()
            }
        })
    }

    fun updateList(data: Variant.List) {
        val list = ArrayList<Variant.Map>()
        for (item in data) {
            list.add(item.asMap().copy())
        }
        // The whole list is replaced at once, so keys stay equal to the new positions.
        mAdapter.notifyDataSetChanged(list)
    }

    inner class TimeZoneDetailsLookUp(
        private var recyclerView: RecyclerView
    ) : ItemDetailsLookup<Long>() {
        override fun getItemDetails(e: MotionEvent): ItemDetails<Long>? {
            // A touch between or outside rows yields null, and the tracker then ignores the event.
            val view = recyclerView.findChildViewUnder(e.x, e.y)
            if (view != null) {
                val viewHolder = recyclerView.getChildViewHolder(view)
                // The cast holds because this adapter only creates VH holders.
                return (viewHolder as VH).getItemDetails()
            }
            return null
        }
    }

    inner class TimeZoneItemKeyProvider(scope: Int, private var recyclerView: RecyclerView) :
        ItemKeyProvider<Long>(scope) {
        override fun getPosition(key: Long): Int {
            val viewHolder = recyclerView.findViewHolderForItemId(key)
            // It returns -1 when no attached or cached holder has that id.
            return viewHolder?.layoutPosition ?: -1
        }

        override fun getKey(position: Int): Long? {
            val adapter = recyclerView.adapter
            // There is no key when the adapter is unset.
            return adapter?.getItemId(position)
        }
    }
}
