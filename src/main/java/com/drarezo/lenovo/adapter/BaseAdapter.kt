/*
 * Base for a RecyclerView adapter that shows transfers in sections: a capacity header, headers for
 * the ongoing and done groups, and rows for ongoing and finished items. Each nested view holder
 * looks up its child views by resource id once, when it is built, so subclass binding code can set
 * text, icons and progress without searching again. The companion's constants name the view types,
 * and the listener interface passes row and header actions to the caller as TransmissionWrap
 * values. Item counts, view types and binding are left to subclasses.
 */
package com.drarezo.lenovo.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.drarezo.lenovo.model.TransmissionWrap
import com.drarezo.lenovo.widget.CircleProgress
import com.branoro.connect.R

abstract class BaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holder for the top header row, which has a capacity text and a ProgressBar.
     */
    inner class CapacityHeaderViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
        var capacity: TextView = itemView.findViewById(R.id.sd_transmission_capacity)
        var progress: ProgressBar = itemView.findViewById(R.id.sd_transmission_capacity_progress)
    }

    /**
     * Looks up the same view ids as OngoingHeaderViewHolder, so the holder class alone tells the
     * two section headers apart.
     */
    inner class DoneHeaderViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.sd_transmission_header_title)
        var operation: TextView = itemView.findViewById(R.id.sd_transmission_operation)
    }

    inner class OngoingHeaderViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.sd_transmission_header_title)
        var operation: TextView = itemView.findViewById(R.id.sd_transmission_operation)
    }

    inner class DoneItemViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb: ImageView = itemView.findViewById(R.id.sd_list_item_file_type)
        val fileName: TextView = itemView.findViewById(R.id.sd_list_file_name)
        val fileSize: TextView = itemView.findViewById(R.id.sd_list_file_size)
        val position: TextView = itemView.findViewById(R.id.sd_list_file_position_text)
        val typeIcon: ImageView = itemView.findViewById(R.id.sd_transmission_type_icon)
        val typeText: TextView = itemView.findViewById(R.id.sd_list_file_statues)
        /**
         * Not looked up here and starts null, so any code that reads it must assign it first or
         * handle null.
         */
        var time: TextView? = null
        val delete: TextView = itemView.findViewById(R.id.sd_transmission_delete)
        val contentView: View = itemView.findViewById(R.id.sd_transmission_item_content)
        var arrow: ImageView? = null

        /**
         * Swiping is turned off only when the row root is a SwipeLayout; any other root is kept as
         * it is.
         */
        init {
            if (itemView is SwipeLayout) {
                itemView.setSwipeEnabled(false)
            }
        }
    }

    inner class OngoingItemViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb: ImageView = itemView.findViewById(R.id.sd_list_item_file_type)
        val fileName: TextView = itemView.findViewById(R.id.sd_list_file_name)
        val fileSize: TextView = itemView.findViewById(R.id.sd_list_file_size)
        val progress: CircleProgress = itemView.findViewById(R.id.sd_list_transmission_progress)
        /**
         * This cast requires the row's root view to be a SwipeLayout; any other root makes
         * construction throw ClassCastException.
         */
        var swipeLayout: SwipeLayout = itemView as SwipeLayout
        var time: TextView? = null
        val typeIcon: ImageView = itemView.findViewById(R.id.sd_transmission_type_icon)
        val typeText: TextView = itemView.findViewById(R.id.sd_list_file_statues)
        val progressText: TextView = itemView.findViewById(R.id.sd_list_file_progress_text)
        val speedText: TextView = itemView.findViewById(R.id.sd_list_speed)
        val divide: TextView = itemView.findViewById(R.id.sd_transmission_divide)
        val delete: TextView = itemView.findViewById(R.id.sd_transmission_delete)
        val progressContainer: View = itemView.findViewById(R.id.sd_transmission_progress_container)
        val contentView: View = itemView.findViewById(R.id.sd_transmission_item_content)
        val progressArea: View = itemView.findViewById(R.id.sd_progress_container)

        /**
         * Rows start with swiping disabled, so the swipe-revealed controls stay hidden until code
         * turns swiping back on.
         */
        init {
            if (itemView is SwipeLayout) {
                swipeLayout.setSwipeEnabled(false)
            }
        }
    }


    /**
     * Callbacks for row and header actions: single-item actions take a nullable wrap, and bulk
     * actions take a list of wraps.
     */
    interface OnItemOperationClickListener {
        fun onPause(wrap: TransmissionWrap?)
        fun onStart(wrap: TransmissionWrap?)
        fun onDelete(wrap: TransmissionWrap?)
        fun onPauseAll(list: List<TransmissionWrap>?)
        fun onResumeAll(list: List<TransmissionWrap>?)
        fun onClearDone(list: List<TransmissionWrap>)
        fun onClickDoneItem(item: TransmissionWrap)
        fun onReStart(wrap: TransmissionWrap?)
        fun onLongClickItem(wrap: TransmissionWrap?)
    }

    /**
     * View type ids, one for each holder class above, plus TYPE_UNKNOWN, which matches none of
     * them.
     */
    companion object {
        const val TYPE_CAPACITY_HEADER = 1
        const val TYPE_DONE_HEADER = 2
        const val TYPE_ONGOING_HEADER = 3
        const val TYPE_ONGOING = 4
        const val TYPE_DONE = 5
        const val TYPE_UNKNOWN = 6
    }
}
