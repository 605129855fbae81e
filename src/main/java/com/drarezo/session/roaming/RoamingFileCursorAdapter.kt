/*
 * Shows the rows of a message cursor as a swipeable list of file entries, grouped under sticky
 * headers by calendar month. Each row is parsed into an IMMessage through ImProvider, and both
 * header methods move the adapter's cursor to the requested position before reading it. Full binds
 * fill in the sender, time, file name, size and icon, and send taps and deletes to the listener.
 * setEnableSwipe triggers a payload rebind that only refreshes whether each row can swipe.
 */
package com.drarezo.session.roaming

import android.database.Cursor
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.daimajia.swipe.SwipeLayout
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.provider.ImProvider
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.roaming.RoamingFileListAdapter.HeaderViewHolder
import com.drarezo.session.roaming.RoamingFileListAdapter.ItemViewHolder
import com.drarezo.util.FileUtils
import com.drarezo.util.StringUtils
import com.drarezo.util.TimeUtil
import com.drarezo.widget.adapter.RecyclerViewCursorSwipeAdapter
import com.drarezo.widget.sticky.decoration.StickyRecyclerHeadersAdapter
import com.branoro.connect.R
import com.branoro.utils.FileUtil

import java.util.Calendar
import java.util.Date

/**
 * description：漫游历史文件列表<br>
 */
class RoamingFileCursorAdapter(cursor: Cursor?) : RecyclerViewCursorSwipeAdapter<ItemViewHolder>(cursor), StickyRecyclerHeadersAdapter<HeaderViewHolder> {
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mKeyword: String? = null
    private var enableSwipe: Boolean = false
    /**
     * Reused by getHeaderId for every call, so its fields are overwritten each time rather than
     * kept per row.
     */
    private var mCalendar: Calendar

    init {
        mCalendar = Calendar.getInstance()
    }

    private fun getItem(cursor: Cursor): IMMessage {
        return ImProvider.parseCursor<IMMessage>(cursor, IMMessage())
    }

    fun setEnableSwipe(enable: Boolean) {
        enableSwipe = enable
        // The non-empty payload makes the three-argument onBindViewHolder take its partial branch,
        // which only updates swipe state and leaves the text untouched.
        notifyItemRangeChanged(0, itemCount, 0)
    }

    fun setKeyword(keyword: String?) {
        // Nothing is notified here, so the new highlight appears only when rows are next bound.
        mKeyword = keyword
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    override fun getHeaderId(position: Int): Long {
        // Moves the adapter's own cursor to the row before parsing it, so the cursor's position
        // changes as a side effect.
        mCalendar.time = Date(getItem(cursor.apply { moveToPosition(position) }).timestamp)
        // The row is truncated to the start of its month in the default time zone. A timestamp on
        // the 17th at 14:05 becomes the 1st at 00:00:00.000, so every row from that month returns
        // the same id and shares one header.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1)
        mCalendar.set(Calendar.HOUR_OF_DAY, 0)
        mCalendar.set(Calendar.MINUTE, 0)
        mCalendar.set(Calendar.SECOND, 0)
        mCalendar.set(Calendar.MILLISECOND, 0)
        return mCalendar.timeInMillis
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {
        val tv = holder.itemView as TextView
        val context = tv.context
        // The year and no-day flags produce a month-and-year label, which matches the monthly
        // grouping in getHeaderId.
        tv.text = DateUtils.formatDateTime(context, getItem(cursor.apply { moveToPosition(position) }).timestamp, DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_MONTH_DAY)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.p_session_recycler_item_roaming_file_date, parent, false))
    }

    override fun getSwipeLayoutResourceId(position: Int): Int {
        return com.longi.meixin.product.R.id.swipe_layout
    }

    override fun getNumColumns(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.p_session_recycler_item_roaming_file, parent, false)
        return ItemViewHolder(view)
    }

    override fun getIdColumnName(): String {
        return "id"
    }

    override fun onBindViewHolder(holder: ItemViewHolder, cursor: Cursor, payloads: List<Any>) {
        // An empty payload means a full bind. Any payload, such as the one sent by setEnableSwipe,
        // only re-applies the swipe rule.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, cursor)
        } else {
            val message = getItem(cursor)
            val swipeLayout = holder.itemView.findViewById<SwipeLayout>(R.id.swipe_layout)
            swipeLayout.isSwipeEnabled = enableSwipe || TextUtils.equals(message.fId, MucSdk.uid())
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, cursor: Cursor) {
        val message = getItem(cursor)
        val file = ImMessageFileHelper.elementFile(message)
        val tvSender = holder.itemView.findViewById<TextView>(R.id.sender)
        tvSender.text = StringUtils.setKeywordColor(holder.itemView.context, message.fName, mKeyword, com.branoro.wrap.R.color.A06)
        val date = holder.itemView.findViewById<TextView>(R.id.date)
        date.text = TimeUtil.transformMessageTime2(holder.itemView.context, message.timestamp)
        val fileName = holder.itemView.findViewById<TextView>(R.id.file_name)
        fileName.text = StringUtils.setKeywordColor(holder.itemView.context, file.fName, mKeyword, com.branoro.wrap.R.color.A06)
        StringUtils.setTextViewSpannableEllipsizeEnd(holder.itemView.findViewById(R.id.file_name))
        val size = holder.itemView.findViewById<TextView>(R.id.file_size)
        // fSize is widened to Long for the size formatter.
        size.text = FileUtils.byte2FitMemorySize(file.fSize.toLong())
        val icon = holder.itemView.findViewById<ImageView>(R.id.icon)
        icon.setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(file.fName)))
        val surface = holder.itemView.findViewById<ConstraintLayout>(R.id.surface)
        // The listener is read when the click happens, so a listener set after binding still gets
        // the call. The message is the one captured at bind time.
        surface.setOnClickListener {
            if (mOnItemClickListener != null) mOnItemClickListener!!.onItemClick(holder, message)
        }
        val delete = holder.itemView.findViewById<TextView>(R.id.delete_btn)
        delete.setOnClickListener {
            // Open swiped rows are closed only when onItemDelete returns true. A false result
            // leaves the row open.
            if (mOnItemClickListener != null && mOnItemClickListener!!.onItemDelete(holder, message)) {
                closeAllItems()
            }
        }
        val swipeLayout = holder.itemView.findViewById<SwipeLayout>(R.id.swipe_layout)
        // Swiping is allowed when the adapter-wide flag is on or when the message's fId equals
        // MucSdk.uid(). Otherwise the row stays locked.
        swipeLayout.isSwipeEnabled = enableSwipe || TextUtils.equals(message.fId, MucSdk.uid())
    }

    interface OnItemClickListener {

        fun onItemClick(holder: ItemViewHolder, message: IMMessage)

        /**
         * The result tells the adapter whether to close all swiped rows after the delete button is
         * pressed.
         */
        fun onItemDelete(holder: ItemViewHolder, message: IMMessage): Boolean
    }
}
