/*
 * Shows the details of one red packet in a RecyclerView: a sender header at position 0, an
 * optional loading row at position 1, and one row per receiver. onUiDataAttached is the single
 * entry point for data, and its state code either rebuilds the list from a Variant.Map or toggles
 * the loading row and the adapter's load-more status. With the default layout, a downward fling
 * that leaves the list at the top asks the listener for more data. The back button reports the
 * last stored ticket. initView wires the list, so it needs the layout that init inflates.
 */
package com.tencent.wemeet.module.redpacket.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.util.getItemView
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.redpacket.R
import com.tencent.wemeet.module.redpacket.databinding.WmItemRedPacketRecipientsBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.AvatarView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.recycle.LoadMoreAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.view.recycle.LoadMoreViewHolder
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.discretescrollview.SlideOptimiRecyclerView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlin.math.abs

/**
 * 拆红包详情View
 */
@WemeetModule(name = "red_packet")
class RedPacketItemDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val STATE_UNKNOWN = -1
    }

    /**
     * View type codes for the adapter's factory below; any code not matched there, including
     * RECEPIENT_TYPE, builds a RecipientViewHolder.
     */
    var HEADER_TYPE = 0
    val RECEPIENT_TYPE = 1
    val DETAIL_HEADER_TYPE = 2
    private val LOAD_MORE_TYPE = 3

    /**
     * Set on every state-102 call, even one that is then dropped for lacking sender_info, and
     * passed to onDetailsBackClick.
     */
    private var ticket: String = ""

    private var receiver: OnRedPacketItemUnPackViewClickListener? = null

    interface OnRedPacketItemUnPackViewClickListener {
        fun onCheckMoreRedPacketDetail()

        fun onDetailsBackClick(ticket: String)
    }

    /**
     * Handed to the adapter at construction; this view then edits it in place and sends the
     * matching notify calls itself.
     */
    private var recipientList: MutableList<RedPacketMultiItemEntity> = mutableListOf()
    /**
     * One reused header instance for the default layout; its type is read from HEADER_TYPE once,
     * at construction.
     */
    private val headerItem = RedPacketMultiItemEntity(HEADER_TYPE)
    /**
     * Single instance, found by indexOf; the entity class does not override equals, so only this
     * same object matches. Its dataVal is never set, which is fine because LoadingMoreViewHolder
     * reads nothing.
     */
    private val headerLoadMoreItem = RedPacketMultiItemEntity(LOAD_MORE_TYPE)
    private var hasMoreData: Boolean = false
    /**
     * Set by the last fling only and kept until the next fling, so an older downward fling still
     * counts when a later drag ends.
     */
    private var downScroll = false
    private var senderViewCompleteVisible = true
    private val downScrollGestureDetector =
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float,
            ): Boolean {
                // Only a fling that ends more than 120 pixels below where it started counts. For
                // example, from y=300 to y=450 gives 150, so downScroll is true. Returning false
                // leaves the event unconsumed.
                downScroll = e2.y - e1.y > 120 && abs(velocityY) > 0
                return false
            }
        }
    /**
     * Fed from onInterceptTouchEvent, so it sees touches even when a child, such as the list,
     * handles them.
     */
    private val gestureDetector = GestureDetector(this.context, downScrollGestureDetector)
    private val adapter =
        LoadMoreAdapter(
            { parent, viewType ->
                when (viewType) {
                    HEADER_TYPE -> {
                        HeaderViewHolder(parent.getItemView(R.layout.wm_item_red_packet_senderinfo))
                    }

                    DETAIL_HEADER_TYPE -> {
                        HeaderViewHolder(parent.getItemView(R.layout.wm_item_red_packet_detail_senderinfo))
                    }

                    LOAD_MORE_TYPE -> {
                        LoadingMoreViewHolder(parent.getItemView(R.layout.wm_red_packet_load_more))
                    }

                    else -> {
                        RecipientViewHolder(parent.getItemView(R.layout.wm_item_red_packet_recipients))
                    }
                }
            },
            recipientList
        )

    /**
     * 详情布局的资源ID
     */
    private var layoutId = R.layout.wm_item_red_packet_detail;

    /**
     * 当前页面是否可以点击，滑动
     */
    var touchEnable = true;

    /**
     * Decides both the header type used in state 102 and whether the pull-at-top scroll logic runs
     * at all.
     */
    private val useDefaultLayout: Boolean
        get() = layoutId == R.layout.wm_item_red_packet_detail

    init {
        val typedArray: TypedArray? =
            context?.obtainStyledAttributes(attrs, R.styleable.WMRedPacketItemDetailView)
        // A detailLayoutId attribute swaps in another layout. Without it, or without a context,
        // the default detail layout is used.
        layoutId = typedArray?.getResourceId(
            R.styleable.WMRedPacketItemDetailView_detailLayoutId,
            R.layout.wm_item_red_packet_detail
        ) ?: R.layout.wm_item_red_packet_detail
        typedArray?.recycle()
        View.inflate(context, layoutId, this)
    }

    /**
     * Does nothing when the loading row is absent, so repeated calls are harmless.
     */
    private fun headerLoadMoreItemGone() {
        recipientList.let {
            val item = headerLoadMoreItem
            val index = it.indexOf(item)
            if (index != -1) {
                it.remove(item)
                adapter.notifyItemRemoved(index)
            }
        }
    }

    private fun headerLoadMoreItemVisible() {
        recipientList.let {
            val item = headerLoadMoreItem
            val index = it.indexOf(item)
            if (index == -1) {
                // Index 1 puts the row just under the header at position 0, so the list must
                // already hold at least one item, as a state-102 call provides.
                it.add(1, headerLoadMoreItem)
                adapter.notifyItemInserted(1)
            }
        }
    }

    fun onUiDataAttached(uiData: Variant.Map, state: Int = STATE_UNKNOWN) {
        when (state) {
            100 -> {
                adapter.loadMoreModule.loadMoreToLoading()
                headerLoadMoreItemVisible()
            }

            101 -> {
                adapter.loadMoreModule.loadMoreComplete()
                headerLoadMoreItemGone()
            }

            102 -> {
                ticket = uiData.getString("ticket")
                if (!uiData.has("sender_info")) {
                    return
                }
                // Clearing also drops the loading row. It comes back only through a later
                // state-100 call.
                recipientList.clear()
                // The default layout overwrites the shared headerItem. Other layouts get a fresh
                // DETAIL_HEADER_TYPE entity each time.
                if (useDefaultLayout) {
                    recipientList.add(headerItem.apply {
                        dataVal = uiData.copy()
                    })
                } else {
                    recipientList.add(RedPacketMultiItemEntity(DETAIL_HEADER_TYPE).apply {
                        dataVal = uiData.copy()
                    })
                }
                for (recipientInfo in uiData.get("receivers").asList()) {
                    // A receiver without receiver_info is skipped. The remaining receivers,
                    // notifyDataSetChanged and the has_next_page handling still run.
                    recipientInfo.asMap().getMap("receiver_info") ?: continue
                    recipientList.add(RedPacketMultiItemEntity(RECEPIENT_TYPE).apply {
                        dataVal = recipientInfo.asMap().copy()
                    })
                }
                // A full refresh is needed because the whole list was replaced.
                adapter.notifyDataSetChanged()

                // A missing has_next_page read as false ends paging here: it marks the end, hides
                // the loading row and disables load-more.
                hasMoreData = uiData.getBoolean("has_next_page")
                if (!hasMoreData) {
                    adapter.loadMoreModule.loadMoreEnd(false)
                    headerLoadMoreItemGone()
                    adapter.loadMoreModule.isEnableLoadMore = false
                } else {
                    adapter.loadMoreModule.isEnableLoadMore = true
                }
            }

            103 -> {
                adapter.loadMoreModule.loadMoreFail()
                headerLoadMoreItemGone()
            }

            else -> {
                // Unknown state codes are only logged, at level 6, and change nothing.
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "not care $state", null,
                    "unknown_file", "unknown_method", 0
                )
            }
        }
    }

    // 初始化View
    private fun initView() {
        val recipientsView: RecyclerView = findViewById<SlideOptimiRecyclerView>(R.id.rvRedPacketUnPack)
        recipientsView.layoutManager = LinearLayoutManager(context) // 设置LayoutManager为LinearLayoutManager
        recipientsView.adapter = adapter
        // Divider drawing is decided per position by this provider, which singles out the first
        // row and position data.size, one past the last data entry.
        recipientsView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .margin(DimenUtil.dp2px(BaseR.dimen.wm_textSize10dp))
                .sizeResId(BaseR.dimen.wm_divider_size).showLastDivider()
                .colorResId(BaseR.color.wm_k3)
                .visibilityProvider { position, _ ->
                    position == 0 || position == adapter.data.size
                }
                .build()
        )
        recipientsView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name,
                    "onScrollStateChanged newState:$newState, useDefaultLayout:$useDefaultLayout",
                    null, "unknown_file", "unknown_method", 0
                )
                if (!useDefaultLayout) return
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Records whether the header row was fully visible when the drag began. The
                    // idle check below needs this, so a drag that starts further down the list
                    // never triggers a request.
                    senderViewCompleteVisible =
                        (adapter.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() == 0
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // All three must hold: the list can no longer scroll up, the header was fully
                    // shown at drag start, and the last fling went downward.
                    if (slideToTop(recyclerView)
                        && senderViewCompleteVisible
                        && downScroll
                    ) {
                        LoggerHolder.log(
                            7, LogTag.DEFAULT.name, "onScrollStateChanged loadMoreToLoading",
                            null, "unknown_file", "unknown_method", 0
                        )
                        requestMoreData()
                    }
                }
            }
        })

        findViewById<TextView>(R.id.tvRedPacketDetailsBack)?.setOnClickListener {
            receiver?.onDetailsBackClick(ticket)
        }
    }

    /**
     * With no further pages, this only marks load-more as ended and never calls the listener.
     */
    private fun requestMoreData() {
        if (!hasMoreData) {
            adapter.loadMoreModule.loadMoreEnd(true)
            return
        }
        receiver?.onCheckMoreRedPacketDetail()
    }

    /**
     * True once the visible extent plus the offset reaches the range. For example, extent 400,
     * offset 600 and range 1000 gives true.
     */
    private fun slideToBottom(recyclerView: RecyclerView): Boolean {
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >=
                recyclerView.computeVerticalScrollRange()
    }

    private fun slideToTop(recyclerView: RecyclerView): Boolean {
        // A value of -1 asks about scrolling toward the top. False means the list is already at
        // the top.
        return !recyclerView.canScrollVertically(-1)
    }

    private fun updateHeaderView(uiData: Variant.Map, itemView: View) {
        // Without sender_info the header is left as it was bound before.
        val senderInfo = uiData.getMap("sender_info") ?: return
        itemView.findViewById<AvatarView>(R.id.ivRedPacketSenderAvatar).load(senderInfo)
        itemView.findViewById<TextView>(R.id.tvRedPacketUnBoxSender).text =
            senderInfo.getString("nickname")
        itemView.findViewById<TextView>(R.id.tvRedPacketUnBoxSenderSuffix).text =
            uiData.getString("red_packet_suffix")
        itemView.findViewById<TextView>(R.id.tvRedPacketUnBoxGreetings).text =
            uiData.getString("desc")
        val tvLuckyMoney: TextView = itemView.findViewById(R.id.tvRedPacketUnBoxMoney)
        val tvLuckyMoneyUnit: TextView = itemView.findViewById(R.id.tvRedPacketMoneyUnit)
        val tvMoneyHint: TextView = itemView.findViewById(R.id.tvRedPacketMoneyHint)
        // The money, unit and hint views are shown together only when has_received is true.
        // Otherwise all three are hidden.
        if (uiData.getBoolean("has_received")) {
            tvLuckyMoney.text = uiData.getString("money_received")
            tvLuckyMoney.visibility = VISIBLE
            tvLuckyMoneyUnit.text = uiData.getString("money_unit")
            tvLuckyMoneyUnit.visibility = VISIBLE
            tvMoneyHint.text = uiData.getString("money_received_tips")
            tvMoneyHint.visibility = VISIBLE
        } else {
            tvLuckyMoney.visibility = View.GONE
            tvLuckyMoneyUnit.visibility = View.GONE
            tvMoneyHint.visibility = View.GONE
        }
        itemView.findViewById<TextView>(R.id.tvRedPacketDetails).text =
            uiData.getString("summary")

        // Uses this view's own findViewById, not itemView, so binding a header also sets the outer
        // back button's visibility.
        findViewById<TextView?>(R.id.tvRedPacketDetailsBack)?.run {
            visibility = if (uiData.getBoolean("back_cover_visible")) VISIBLE else GONE
        }
    }

    /**
     * The framework calls this after inflating this view from XML, which is how initView gets to
     * run.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    fun setClickListener(clickListener: OnRedPacketItemUnPackViewClickListener) {
        receiver = clickListener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // When disabled, every touch is intercepted, so no child gets it, and the gesture detector
        // is skipped.
        if (!touchEnable) return true
        gestureDetector.onTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    inner class RedPacketMultiItemEntity(override val itemType: Int) : MultiItemEntity {
        /**
         * Set right after construction for header and receiver items. It must be set before any
         * holder that reads it is bound.
         */
        lateinit var dataVal: Variant.Map
    }

    inner class HeaderViewHolder(itemView: View) :
        LoadMoreViewHolder<RedPacketMultiItemEntity>(itemView) {
        override fun onBind(item: RedPacketMultiItemEntity) {
            // Used for both HEADER_TYPE and DETAIL_HEADER_TYPE items; only the inflated layout
            // differs.
            this@RedPacketItemDetailView.updateHeaderView(item.dataVal, itemView)
        }
    }

    inner class LoadingMoreViewHolder(itemView: View) :
        LoadMoreViewHolder<RedPacketMultiItemEntity>(itemView) {
        override fun onBind(item: RedPacketMultiItemEntity) {

        }
    }

    inner class RecipientViewHolder(itemView: View) :
        LoadMoreViewHolder<RedPacketMultiItemEntity>(itemView) {
        val binding = WmItemRedPacketRecipientsBinding.bind(itemView)
        override fun onBind(item: RedPacketMultiItemEntity) {
            val recipientInfo = item.dataVal
            // State 102 already skips receivers without receiver_info. This logs at level 1 and
            // leaves the row unbound if one still arrives.
            val userInfo = recipientInfo.getMap("receiver_info") ?: run {
                LoggerHolder.log(
                    1, LogTag.DEFAULT.name,
                    "item not has receiver_info, plz check! $recipientInfo",
                    null, "unknown_file", "unknown_method", 0
                )
                return
            }
            binding.apply {
                ivRecipientAvatar.load(userInfo)
                tvRecipientName.text = userInfo.getString("nickname")
                tvRecipientMoneyNum.text = recipientInfo.getString("received_money")
                tvRecipientTime.text = recipientInfo.getString("received_time")
                // The lucky label is shown only when is_lucky is true, but its text is set from
                // desc in every case.
                tvRecipientLucky.visibility =
                    if (recipientInfo.getBoolean("is_lucky")) VISIBLE else GONE
                tvRecipientLucky.text = recipientInfo.getString("desc")
            }
        }
    }
}
