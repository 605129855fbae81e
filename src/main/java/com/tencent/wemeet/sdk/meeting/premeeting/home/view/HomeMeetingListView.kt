/*
 * Shows the home screen's meeting list inside a pull-to-refresh layout and talks to its view model
 * only through integer codes and Variant maps. The view model pushes states into onStateChange.
 * For a list, updateMeetingList copies each meeting map, adds a "tag" with its begin day, and
 * hands the same list to the adapter and to the header decoration, which draws a day title above
 * each group. Row taps in MeetingItemViewHolder are sent back through handle(), and the view model
 * replies through handleActionResult with a scheme URL to navigate to. The shared date formatters
 * are lateinit and are only set by refreshFormater, so it must run before any row or header is
 * bound.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.putVariant
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.EasyListDecoration
import com.tencent.wemeet.sdk.base.widget.list.EasyListViewHolder
import com.tencent.wemeet.sdk.databinding.WmHomeMeetingListLayoutBinding
import com.tencent.wemeet.sdk.meeting.premeeting.home.Constant
import com.tencent.wemeet.sdk.modules.navigate
import com.tencent.wemeet.sdk.modules.navigateGlobally
import com.tencent.wemeet.sdk.util.FontUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.min

@WemeetModule(name = "app")
class HomeMeetingListView(context: Context, attrs: AttributeSet) : SwipeUpRefreshLayout(context, attrs), MVVMStatefulView {
    /**
     * Typeface for the day number in group headers; it stays Typeface.DEFAULT in the layout
     * editor, where FontUtil is not used.
     */
    private var mTypeface: Typeface? = null
    private val binding: WmHomeMeetingListLayoutBinding
    private val mAdapter: BindableAdapter<Variant.Map>
    private val mItemDecoration: EasyListDecoration<Variant.Map>
    /**
     * Lets the view model switch pull-to-refresh on or off through property 480500.
     */
    @VMProperty(name = 480500)
    fun setSwipeRefreshingEnabled(enabled: Boolean) { isEnabled = enabled }
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(12)
    companion object {
        const val TAG = "HomeMeetingListView"
        // Formatters shared by every instance; they are rebuilt together so that all of them use
        // the same default zone and locale.
        lateinit var TIME_FORMAT: SimpleDateFormat
        lateinit var DAY_FORMAT: SimpleDateFormat
        lateinit var FULL_DAY_FORMAT: SimpleDateFormat
        // Stays null until the first refreshFormater call, and records the zone the formatters
        // were built in.
        var LAST_TIMEZONE: TimeZone? = null
        // Returns false while LAST_TIMEZONE is still null, so nothing is rebuilt before the first
        // list arrives. After that it compares the recorded zone with the current default zone.
        private fun isTimeZoneChanged(): Boolean {
            val currentTimeZone = TimeZone.getDefault()
            return LAST_TIMEZONE?.let { it != currentTimeZone } ?: false
        }
        // A SimpleDateFormat takes the default zone when it is created, so new instances are built
        // here to pick up the current zone; the zone is recorded first for isTimeZoneChanged.
        private fun refreshFormater() {
            LAST_TIMEZONE = TimeZone.getDefault()
            TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.getDefault())
            DAY_FORMAT = SimpleDateFormat("dd", Locale.getDefault())
            FULL_DAY_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        }
        @SuppressLint("ConstantLocale")
        private fun formatSeconds(format: SimpleDateFormat, seconds: Long): String {
            return format.format(Date(seconds * 1000))
        }
    }

    init {
        mTypeface = if (isInEditMode) Typeface.DEFAULT else FontUtil.getTypeface(FontUtil.DIN_ALTERNATE_BOLD)
        // Passing this as the parent attaches the inflated layout directly to this refresh layout.
        binding = WmHomeMeetingListLayoutBinding.inflate(LayoutInflater.from(context), this)

        initSwipeRefreshLayoutStyle()
        // A pull calls the no-argument updateMeetingList, which only asks the view model for data.
        // The spinner stops when a list arrives or when state 5 reports an error.
        setOnRefreshListener {
            updateMeetingList()
        }
        val rvMeetingList = binding.rvMeetingList
        mAdapter = BindableAdapter({ itemView: View -> MeetingItemViewHolder(itemView) }, R.layout.wm_item_home_meeting_list)
        rvMeetingList.adapter = mAdapter
        // Uses transparent dividers as spacing. Header views are inflated from
        // wm_home_meeting_item_title and filled by bindHeaderDecoration for each item the
        // decoration presents.
        mItemDecoration = EasyListDecoration.Builder<Variant.Map>(context)
                .dividerColor(android.R.color.transparent)
                .dividerHeight(R.dimen.wm_conference_conf_code_padding_bottom)
                .tagPresenter(object: EasyListDecoration.TagPresenter<Variant.Map>(R.layout.wm_home_meeting_item_title) {
                    override fun onBind(vh: EasyListViewHolder, item: Variant.Map) {
                        this@HomeMeetingListView.bindHeaderDecoration(vh, item)
                    }
                })
                .build()
        rvMeetingList.addItemDecoration(mItemDecoration)
    }

    /**
     * Binds one meeting map into a row and sends its three clickable views (card, delete, join) to
     * onClick.
     */
    inner class MeetingItemViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView), View.OnClickListener {
        private val mTvTime: TextView = itemView.findViewById(R.id.tvTime)
        private val mMeetingSubject: TextView = itemView.findViewById(R.id.tvTitle)
        private val mMeetingNum: TextView = itemView.findViewById(R.id.tvNumber)
        private val mMeetingState: TextView = itemView.findViewById(R.id.tvState)
        /**
         * Captured before any bind so that a recycled row can be reset to the layout's own state
         * colors.
         */
        private val mStateDefaultColors = mMeetingState.textColors
        private val mEnterMeeting: TextView = itemView.findViewById(R.id.btnJoin)
        private val mTextType: TextView = itemView.findViewById(R.id.tvTextType)
        private val mDeletedView: TextView = itemView.findViewById(R.id.deletedView)
        private val mWmCardView: View = itemView.findViewById(R.id.wmCardView)
        /**
         * Delete button width in pixels, read once per holder and published on the item view in
         * onBind.
         */
        private val mDeletedWidth: Int = itemView.resources.getDimension(R.dimen.wm_home_meeting_list_deleted_view_width).toInt()

        init {
            // Throttled listeners, so a burst of repeated taps on one view should not send several
            // requests.
            mWmCardView.setOnThrottleClickListener(this)
            mDeletedView.setOnThrottleClickListener(this)
            mEnterMeeting.setOnThrottleClickListener(this)
            mEnterMeeting.setBackgroundResource(R.drawable.wm_selector_meeting_join_btn)
        }

        private fun getClickPos(): Int {
            val count = mAdapter.data.size
            // adapterPosition can fall outside the data, for example -1 while the list relayouts.
            // In that case the click is logged and -1 is returned.
            if (adapterPosition in 0 until count) {
                return adapterPosition
            }
            LoggerHolder.log(1, LogTag.DEFAULT.name, "adapterPosition is unexpected: $adapterPosition", null,
                "unknown_file", "unknown_method", 0)
            return -1
        }

        /**
         * Packs the clicked row's map with an item id. pos indexes mAdapter.data directly, so
         * callers must first check that getClickPos() is not negative, as onClick does.
         */
        private fun getMenuItemClickParam(itemId: Int): Variant.Map {
            val pos = getClickPos()
            val map = Variant.ofMap(
                "meeting_item" to mAdapter.data[pos],
                "item_id" to itemId,
            )
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "onClick meeting: pos = $pos", null, "unknown_file", "unknown_method", 0,
            )
            return map
        }

        /**
         * Builds text such as "09:00-10:30" from begin_time and end_time, using TIME_FORMAT in the
         * zone it was last built with.
         */
        private fun getTimeRange(timeRange: Variant.Map): String {
            return buildString {
                append(formatSeconds(TIME_FORMAT, timeRange.getInteger("begin_time")))
                append('-')
                append(formatSeconds(TIME_FORMAT, timeRange.getInteger("end_time")))
            }
        }

        /**
         * Ignores taps whose position is outside the data. Join and delete send action code 1 with
         * a menu item id, and a card tap sends code 0 with only the meeting id.
         */
        override fun onClick(v: View) {
            if (getClickPos() < 0) return
            when(v.id) {
                R.id.btnJoin -> {
                    val param = getMenuItemClickParam(1)
                    this@HomeMeetingListView.getViewModel().handle(1, param)
                }
                R.id.deletedView -> {
                    // Reads the mobile_delete_type stored by onBind: type 2 maps to item id 4, and
                    // any other type maps to 3.
                    val type = v.getTag(R.id.deletedView) as Int
                    val param = if (type == 2) {
                        getMenuItemClickParam(4)
                    } else {
                        getMenuItemClickParam(3)
                    }
                    this@HomeMeetingListView.getViewModel().handle(1, param)
                }
                R.id.wmCardView -> {
                    val meetingId = mAdapter.data[getClickPos()].getInteger("meeting_id")
                    val param = Variant.ofInteger(meetingId)
                    this@HomeMeetingListView.getViewModel().handle(0, param)
                }
            }
        }

        /**
         * Every text, color and visibility is set on each bind because holders are recycled. The
         * join button is only touched when action_menu is present; otherwise its visibility,
         * enabled state and text stay as they were.
         */
        override fun onBind(pos: Int, item: Variant.Map) {
            mTvTime.text = getTimeRange(item)
            mDeletedView.text = item.getString("mobile_delete_title")
            mDeletedView.setTag(R.id.deletedView, item.getInt("mobile_delete_type"))
            mMeetingNum.text = item.getString("formatted_meeting_code")
            mMeetingSubject.text = item.getString("subject")
            val actionMenu = item.getMap("action_menu")
            if (actionMenu != null) {
                mEnterMeeting.visibility = (if (actionMenu.getBoolean("default_visible")) View.VISIBLE else View.INVISIBLE)
                // Only the first entry of action_menu's items drives the join button, so that list
                // is expected to be non-empty.
                val action = actionMenu.get("items").asList()[0].asMap()
                mEnterMeeting.isEnabled = action.getBoolean("enabled")
                mEnterMeeting.text = action.getString("title")
            }
            // Missing state keys give empty text and an empty color string, which keeps the
            // default color.
            val stateText = if(item.has("state_text")) item.getString("state_text") else ""
            val stateTextColor = if(item.has("state_text_color")) item.getString("state_text_color") else ""
            mMeetingState.text = stateText
            // The color is set only for a non-empty string, and a parse failure is ignored. Either
            // way the row falls back to the layout's default color.
            mMeetingState.setTextColor(mStateDefaultColors)
            try {
                if(stateTextColor.isNotEmpty()) mMeetingState.setTextColor(stateTextColor.toColorOrDefault())
            } catch (e: IllegalArgumentException) {}
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "HomeMeetingListView meeting_type:${item.getInt("meeting_type")}---${item.getString("formatted_meeting_code")}",
                null, "unknown_file", "unknown_method", 0
            )
            // GONE rather than INVISIBLE, so a hidden type label takes no space in the row.
            mTextType.visibility =
                if (item.getBoolean("meeting_type_text_visible")) View.VISIBLE else View.GONE
            mTextType.text = item.getString("meeting_type_text")
            // expose the delete button width on the item view under tag -3
            itemView.setTag(-3, mDeletedWidth)
        }
    }

    /**
     * Styles the refresh spinner with the circle color, stroke width and radius from resources. It
     * removes the circle's background and uses a negative end target, so the spinner ends above
     * the view's top edge.
     */
    private fun initSwipeRefreshLayoutStyle() {
        setColorSchemeColors(ContextCompat.getColor(context, R.color.wm_home_refresh_circle_color))
        progressDrawable.setStrokeWidth(resources.getDimension(R.dimen.wm_home_refresh_stroke_width))
        setCenterRadius(resources.getDimension(R.dimen.wm_home_refresh_center_radius))
        circleView.background = null
        setDistanceToPullCircleUp(resources.getDimension(R.dimen.wm_home_refresh_circle_margin_top).toInt())
        setProgressViewEndTarget(false, -resources.getDimension(R.dimen.wm_home_refresh_space_height).toInt())
    }

    /**
     * Asks for a fresh list with code 2 and an empty map; the result comes back through
     * onStateChange.
     */
    private fun updateMeetingList() {
        getViewModel().handle(2, Variant.newMap())
    }

    /**
     * Fills a group header from the group's item: the day of month from DAY_FORMAT, then the short
     * month name and the item's "week" string.
     */
    private fun bindHeaderDecoration(holder: EasyListViewHolder, item: Variant.Map) {
        val tvDay = holder.getView(R.id.tv_day) as TextView
        val tvMonWeek = holder.getView(R.id.tv_mon_week) as TextView
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            tvDay.typeface = mTypeface
        }
        // show current time of device timezone
        val beginDate = Date(item.getInteger("begin_time") * 1000)
        val cal = GregorianCalendar()
        cal.time = beginDate
        tvDay.text = DAY_FORMAT.format(beginDate)
        tvDay.setTextColor(ContextCompat.getColor(tvDay.context, R.color.wm_main_theme_deep_blue_black_light))
        // A new formatter for each header, using the default locale and zone at the moment it is
        // called.
        val formatMon = with(SimpleDateFormat("MMM")) { format(cal.time) }
        tvMonWeek.text = "$formatMon ${item.getString("week")}"
        tvMonWeek.setTextColor(ContextCompat.getColor(tvMonWeek.context, R.color.wm_main_theme_deep_blue_black_light))
    }

    /**
     * Stops this view's spinner and rebuilds the formatters in the current zone. Each map goes
     * through copy() before "tag" is written, and the tag is the begin day as yyyy-MM-dd.
     */
    private fun updateMeetingList(meetingList: Variant.List) {
        isRefreshing = false
        refreshFormater()
        val newSize = meetingList.sizeDeprecated()
        val newList = arrayListOf<Variant.Map>()
        for (i in 0 until newSize) {
            val map = meetingList.get(i).asMap().copy()
            // The L suffix makes the multiplication to milliseconds use Long arithmetic.
            val tag = FULL_DAY_FORMAT.format(map.getInteger("begin_time") * 1000L)
            map["tag"] = tag
            newList.add(map)
        }
        val oldSize = mAdapter.data.size
        // Reads the parent's refreshing state, not this view's, which was just set to false above.
        val isRefresh = (parent as? SwipeUpRefreshLayout)?.isRefreshing ?: false
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newListSize = $newSize, oldListSize = $oldSize, isRefreshing = $isRefresh",
            null, "unknown_file", "unknown_method", 0)

        mAdapter.notifyDataSetChanged(newList)

        // When the parent is refreshing and both lists are non-empty, the list scrolls near where
        // the old list ended. With 10 old and 30 new rows it goes to position 12; with 8 new rows
        // it goes to min(12, 7) = 7.
        if (isRefresh && oldSize > 0 && newList.isNotEmpty()) {
            binding.rvMeetingList.scrollToPosition(min(oldSize + 2, newList.size - 1))
        }
        // The decoration gets the same tagged list as the adapter, so headers match the bound
        // rows.
        mItemDecoration.notifyDataSetChanged(newList)
    }

    @VMProperty(name = 480503)
    fun handleActionResult(result: Variant.Map) {
        val param = result.get("param").asMap()
        val schemeUrl = result.get("scheme_url").asString()
        when(result.getInt("action")) {
            0 -> {
                context.navigateGlobally(schemeUrl, Bundle().apply {
                    putString("scheme_url", Constant.FromWhere.HOME_LIST.type)
                    putLong("meeting_id", param.getInteger("meeting_id"))
                }.toVariant())
            }
            1 -> {
                context.navigate(schemeUrl, Bundle().apply {
                    putVariant("meetingItem", param.getMap("meeting_item")!!)
                    putString("nickname", param.getString("nickname"))
                })
            }
        }
    }

    /**
     * State 1 clears the list and states 2 and 3 change nothing. State 5 stops the spinner and
     * keeps the current rows. Any other state must carry data.meeting_list.
     */
    override fun onStateChange(value: Variant.Map) {
        val state = value.getInt("state")
        LoggerHolder.log(7, LogTag.DEFAULT.name, "meeting list vm state: $state", null,
            "unknown_file", "unknown_method", 0)
        when (state) {
            1 -> {
                LoggerHolder.log(4, LogTag.DEFAULT.name, "query TableState list is empty!", null,
                    "unknown_file", "unknown_method", 0)
                updateMeetingList(Variant.newList())
            }
            2, 3 -> {
                // no list update for these states
            }
            5 -> {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "query meeting list error!", null,
                    "unknown_file", "unknown_method", 0)
                isRefreshing = false
            }
            else -> {
                updateMeetingList(value.get("data").asMap().get("meeting_list").asList())
            }
        }
    }

    /**
     * Does nothing until a view model is attached. If the zone changed, it rebuilds the formatters
     * and rebinds every row so times show in the new zone, then reports focus with code 3 and
     * sends code 5.
     */
    override fun onViewModelVisibilityChanged(visible: Boolean) {
        if (!isViewModelAttached) return
        if (isTimeZoneChanged()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "TimeZone changed", null, "unknown_file", "unknown_method", 0)
            refreshFormater()
            mAdapter.notifyDataSetChanged()
        }
        getViewModel().handle(3, Variant.ofMap("focused" to visible))
        getViewModel().handle(5)
    }

}
