/*
 * Shows the invited contacts of a meeting being scheduled as a vertical list, one row per
 * Variant.Map, with the name taken from "local_name" and the checkbox state from "select_status".
 * Callers push the whole list through notifyUserListSetChanged and report paging state through
 * setHasMore, onLoadFail and setMoreText. In normal mode the last row becomes a load-more row, and
 * binding that row asks the listener for the next page. Taps never change an item's status here.
 * They are reported to the IUserItemListener, and a row only changes when a new list is pushed in.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewConfiguration
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.databinding.WmScheduleInvitiedLoadMoreBinding
import com.tencent.wemeet.sdk.meeting.AvatarView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 预约会议已邀请联系人列表布局
 */
@WemeetModule(name = "app")
class ScheduleCorporateInvitedListView : RecyclerView {
    /**
     * The STATUS_* values are compared against the integer stored under "select_status" in each
     * item map. CONTENT and LOAD_MORE are the two view types returned by the adapter.
     */
    companion object {
        const val TAG = "InvitedListView"
        /**
         * 编辑状态
         */
        const val EDIT_MODE = 1
        /**
         * 展示状态
         */
        const val NORMAL_MODE = 0
        /**
         * 状态：禁用
         */
        const val STATUS_DISABLED = 0
        /**
         * 状态：未勾选
         */
        const val STATUS_UNCHECKED = 1
        /**
         * 状态：已勾选
         */
        const val STATUS_CHECKED = 2
        /**
         * 内容item
         */
        const val CONTENT = 3
        /**
         * ”加载中“item
         */
        const val LOAD_MORE = 4
    }

    /**
     * 是否滑动到底部
     */
    private var mInBottom = false

    /**
     * 外部监听器
     */
    private var mItemListener: IUserItemListener? = null

    /**
     * 列表数据量
     */
    private var mSize = 0

    /**
     * 列表相关适配器
     */
    private val mAdapter: MultiTypeBindableAdapter<Variant.Map>

    /**
     * 编辑状态/展示状态
     */
    private var mMode = NORMAL_MODE

    /**
     * 是否还存在更多数据，用来更新Item状态
     */
    private var mHasMore = true

    /**
     * 是否正在加载更多数据
     */
    private var mIsLoading = false

    /**
     * 是否加载失败
     */
    private var mIsLoadFail = false

    /**
     * 加载更多view文字显示
     */
    private var mMoreText: String = ""

    /**
     * 系统判定为滑动的最小距离
     */
    private val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Only the (Context, AttributeSet) constructor exists, so this view can be created from XML
     * but not from code with a Context alone.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        layoutManager = LinearLayoutManager(context)
        // 设置固定大小
        setHasFixedSize(true)
        // With no item animator, the full notifyDataSetChanged refreshes used throughout this
        // class redraw rows in place without change animations.
        itemAnimator = null
        mAdapter = object : MultiTypeBindableAdapter<Variant.Map>() {

            override fun getItemViewType(position: Int): Int {
                // The load-more row takes the slot of the last data item, not an extra position.
                // With mSize = 5, hasMore true and normal mode, positions 0–3 are CONTENT and
                // position 4 is LOAD_MORE. In edit mode, or once there is no more data, every row
                // is CONTENT.
                return if (mSize != 0 && position >=
                    mSize - 1 && mHasMore &&
                    mMode != EDIT_MODE
                ) {
                    LOAD_MORE
                } else {
                    CONTENT
                }
            }

            override fun createViewHolder(inflater: SimpleLayoutInflater, viewType: Int): BindableViewHolder<Variant.Map> {
                // The view type picks the holder, so LoadMoreHolder and UserViewHolder each bind
                // only the rows their layout was inflated for.
                return if (viewType == LOAD_MORE) {
                    LoadMoreHolder(
                        inflater.inflate(
                            R.layout.wm_schedule_invitied_load_more
                        )
                    )
                } else {
                    UserViewHolder(inflater.inflate(R.layout.wm_schedule_invited_corporate_list_item))
                }
            }
        }
        adapter = mAdapter
    }

    /**
     * 刷新数据
     */
    fun notifyUserListSetChanged(data: List<Variant.Map>) {
        // Replaces the contents in place rather than swapping the list, because the adapter and
        // the holders read mAdapter.data directly.
        mAdapter.data.clear()
        mAdapter.data.addAll(data)
        mSize = mAdapter.data.size
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${TAG}adapter size = $mSize", null, "unknown_file", "unknown_method", 0)
        mAdapter.notifyDataSetChanged()
        // Clearing the flag after new data arrives lets the next binding of the load-more row
        // request another page. Until then, that row issues no second request.
        mIsLoading = false
    }


    /**
     * Only stores the flag. The load-more row shows the text-or-spinner state and accepts retry
     * taps according to it the next time it is bound.
     */
    fun onLoadFail(isFail: Boolean){
        mIsLoadFail = isFail
    }

    /**
     * 设置编辑状态
     */
    fun setEditMode(mode: Int) {
        // A full refresh is needed because mMode decides both the view type of the last row and
        // whether checkboxes are visible.
        mMode = mode
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 设置是否还有更多
     */
    fun setHasMore(hasMore: Boolean) {
        // No refresh is triggered here. The new value takes effect the next time rows are typed
        // and bound, for example after notifyUserListSetChanged.
        mHasMore = hasMore
    }

    /**
     * 设置加载更多文字
     */
    fun setMoreText(moreText: String){
        mMoreText = moreText
    }

    /**
     * 设置外部监听器
     */
    fun setUserItemListener(l: IUserItemListener) {
        mItemListener = l
    }

    /**
     * 列表ItemViewHolder
     */
    inner class UserViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        val avatarView = itemView.findViewById<AvatarView>(R.id.ivAvatar)
        val cbSelected = itemView.findViewById<CheckBox>(R.id.cbSelected)
        val tv_contact_name = itemView.findViewById<TextView>(R.id.tv_contact_name)
        val mSwipeMenuLayout: SwipeMenuLayout = itemView.findViewById(R.id.swipeMenuLayout)

        init {
            // Taps are caught on the swipe content child rather than on the whole row, and are
            // routed to onSingleTap with the item at the holder's current adapter position.
            itemView.findViewById<View>(R.id.swipeContent).setOnClickListener {
                mSwipeMenuLayout.isLeftSwipe()
                adapterPosition.let {
                    // adapterPosition can be -1 or out of date while the list is changing, so the
                    // tap is dropped unless it falls inside the current data.
                    if (it in 0 until mAdapter.data.size) {
                        onSingleTap(it, mAdapter.data[it])
                    }
                }
            }
        }

        override fun onBind(pos: Int, item: Variant.Map) {
            // Swiping is turned off on every bind, so these rows respond only to taps.
            mSwipeMenuLayout.isSwipeEnable = false
            avatarView.load(item)
            avatarView.disableGrayScaleEffect()
            tv_contact_name.text =  item.getString("local_name")
            cbSelected.run {
                // Checkboxes appear only in edit mode. In normal mode the select status is still
                // applied to the hidden box.
                visibility = if (mMode == EDIT_MODE) View.VISIBLE else View.GONE
                // 根据选中状态更新样式
                when (item.getInt("select_status")) {
                    STATUS_DISABLED -> {
                        isChecked = false
                    }
                    STATUS_UNCHECKED -> {
                        isChecked = false
                    }
                    STATUS_CHECKED -> {
                        isChecked = true
                        buttonDrawable = ContextCompat.getDrawable(context, R.drawable.wm_scheme_meeting_choose)
                    }
                }
            }
        }

        override fun onSingleTap(pos: Int, item: Variant.Map) {
            // Disabled items ignore taps. Otherwise the listener is told to select an unchecked
            // item or unselect a checked one, based on the status held in the data.
            when (item.getInt("select_status")) {
                STATUS_DISABLED -> {
                }
                STATUS_UNCHECKED -> {
                    mItemListener?.onUserItemSelected(mAdapter.data[pos])
                }
                STATUS_CHECKED -> {
                    mItemListener?.onUserItemUnSelected(mAdapter.data[pos])
                }
            }
        }
    }

    /**
     * 加载更多ViewHolder
     */
    inner class LoadMoreHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        val binding: WmScheduleInvitiedLoadMoreBinding = WmScheduleInvitiedLoadMoreBinding.bind(itemView)
        override fun onBind(pos: Int, item: Variant.Map) {
            with(binding) {
                loadMoreText.text = mMoreText
                // A failed load shows the more-text so it can be tapped to retry. Otherwise a
                // loading spinner is shown.
                if (mIsLoadFail){
                    loadMoreText.visibility = View.VISIBLE
                    loadMoreLoading.visibility = View.GONE
                } else {
                    loadMoreText.visibility = View.GONE
                    loadMoreLoading.visibility = View.VISIBLE
                }

                // The flag allows one onLoadMore per page, even when the row is bound repeatedly,
                // until notifyUserListSetChanged clears it.
                if (!mIsLoading) {
                    mIsLoading = true
                    if (mHasMore) {
                        mItemListener?.onLoadMore()
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "isInBottom " + " onLoadMore = $mInBottom", null, "unknown_file", "unknown_method", 0)
                    }
                }
            }
        }

        override fun onSingleTap(pos: Int, item: Variant.Map) {
            // A retry tap calls onLoadMore directly without checking mIsLoading, and only while a
            // failure is flagged.
            if (mIsLoadFail){
                mItemListener?.onLoadMore()
            }
        }
    }

    /**
     * 列表交互监听事件
     */
    interface IUserItemListener {
        /**
         * onLoadMore asks for the next page. The two select callbacks receive the tapped item's
         * map.
         */
        fun onLoadMore()
        fun onUserItemSelected(item: Variant.Map)
        fun onUserItemUnSelected(item: Variant.Map)
    }
}
