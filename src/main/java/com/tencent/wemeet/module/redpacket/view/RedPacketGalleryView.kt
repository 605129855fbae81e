/*
 * Shows received red packets as a dimmed, horizontally scrolling card gallery that the view model
 * fills, and closes its activity on a tap outside the cards, on back, or from the close hint. Data
 * arrives through three VMProperty callbacks: one rebuilds the card list and restores the scroll
 * position, and the others set hint texts and toggle the guide and new-arrival views. Listeners
 * set up in initView and onViewModelAttached move touch from the card scrolled away to the newly
 * settled one, report each settled position back to the view model, and tell taps from swipes by
 * distance. The settled position and the pending new-arrival count live in two fields, which are
 * written to and read from a Bundle so a reloaded list can jump back to them.
 */
package com.tencent.wemeet.module.redpacket.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.tencent.wemeet.module.redpacket.R
import com.tencent.wemeet.module.redpacket.activity.OnBackPressListener
import com.tencent.wemeet.module.redpacket.activity.StateListener
import com.tencent.wemeet.module.redpacket.databinding.WmRedPacketGalleryViewBinding
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.discretescrollview.DSVOrientation
import com.tencent.wemeet.sdk.view.discretescrollview.DiscreteScrollView
import kotlin.jvm.JvmOverloads
import kotlin.math.abs

@WemeetModule(name = "red_packet")
class RedPacketGalleryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView, View.OnClickListener, StateListener,
    OnBackPressListener {
    companion object {
        /**
         * Absolute scroll fraction that scrollComplete accepts as a finished move; the scroll
         * listener in initView ignores every other fraction.
         */
        const val END_SCROLL_POS = 1.0f

        /**
         * Pixel tolerance for onTouchEvent: an UP within 10 px of its DOWN on both axes is a tap,
         * and a leftward move of more than 10 px hides the left-swipe hint.
         */
        const val MIN_DISTANCE = 10

        const val ALPHA_DURATION_TIME = 200L

        /**
         * Bundle keys under which onSaveInstanceState stores posOnConfigChanged and
         * redPacketIncreaseNum for onRestoreInstanceState.
         */
        const val POS_ON_CONFIG_CHANGED = "pos_on_config_changed"

        const val RED_PACKET_NEW_COMING_SIZE = "red_packet_new_coming_size"
    }

    /**
     * Inflated with this view as parent, so the gallery, hints and guide views become children of
     * this ConstraintLayout as soon as the object is constructed.
     */
    val binding: WmRedPacketGalleryViewBinding =
        WmRedPacketGalleryViewBinding.inflate(LayoutInflater.from(context), this)

    // 当前停留的红包位置，配置变化后用于恢复
    private var posOnConfigChanged = 0

    // 收到的增量新红包数量
    private var redPacketIncreaseNum = 0

    /**
     * Returns the dimension as a whole pixel offset, truncating any fractional part.
     */
    private fun getDimen(res: Resources, @DimenRes dimenRes: Int): Int {
        return res.getDimensionPixelOffset(dimenRes)
    }

    /**
     * Hides all four guide and notice views unconditionally, whatever their current state.
     */
    private fun hideGuideViewIfNeeded() {
        binding.ivRedPacketGuideLine.isVisible = false
        binding.tvRedPacketGuideHint.isVisible = false
        binding.tvRedPacketGuideLeftStroke.isVisible = false
        binding.tvNewRedPacketComing.isVisible = false
    }

    /**
     * Must run only after construction has finished, because it reads mAdapter and mRedList, which
     * are initialised further down than binding; onFinishInflate gives that order.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        lightOn()
        binding.rvRedPacket.adapter = mAdapter
        binding.rvRedPacket.setOrientation(DSVOrientation.HORIZONTAL)
        binding.rvRedPacket.setItemTransitionTimeMillis(150)
        // Side cards shrink toward 0.8 scale while the centred card stays full size.
        binding.rvRedPacket.setItemTransformer(GalleryTransformerExt.Builder().setMinScale(0.8f).build())
        // Fires repeatedly during a move; only a fraction of exactly plus or minus 1.0 passes
        // scrollComplete, so the bookkeeping below runs once per settled card.
        binding.rvRedPacket.addScrollListener { scrollPos, prevPos, currentPos, prevHolder, currentHolder ->
            if (scrollComplete(abs(scrollPos)).not()) {
                return@addScrollListener
            }
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "scrollPos = [$scrollPos], prevPos = [$prevPos], currentPos = [$currentPos], prevHolder = [$prevHolder], currentHolder = [$currentHolder]",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            // Remembers the settled card so saved state and a later list reload can return to it;
            // for example, settling on the third card stores 2.
            posOnConfigChanged = currentPos

            // The card scrolled away stops its cover animation and stops taking touches, and the
            // newly settled card below becomes touchable.
            when (prevHolder) {
                is RedPacketReceiverViewHolder -> {
                    prevHolder.stopAnimatorIfNeeded()
                    prevHolder.itemTouchEnabled = false
                }
                else -> {
                    // do nothing...
                }
            }

            when (currentHolder) {
                is RedPacketReceiverViewHolder -> {
                    currentHolder.itemTouchEnabled = true
                }
                else -> {
                    // do nothing...
                }
            }
        }
        // 触摸红包画廊视图隐藏
        binding.rvRedPacket.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Start point of a gesture on the gallery, compared with the UP point below to
                // separate taps from swipes.
                scrollX = event.x
                scrollY = event.y
            }
            // 点击其他区域，关闭画廊视图，注意横向滑动时不需要关闭画廊视图
            if (event.action == MotionEvent.ACTION_UP && abs(scrollX - event.x) <= 5f && abs(scrollY - event.y) <= 5f) {
                // A tap within 5 px on both axes closes the gallery without a transition; for
                // example, DOWN at (100,200) and UP at (103,198) closes, while UP at (160,200) is
                // a swipe and does not.
                getViewModel().handle(15)
                getActivity().finish()
                getActivity().overridePendingTransition(0, 0)
            }
            // Returning false leaves the event to DiscreteScrollView, so swiping keeps working
            // alongside the tap check.
            false
        }
        LoggerHolder.log(7, LogTag.DEFAULT.name, mRedList.toString(), null, "unknown_file", "unknown_method", 0)
        // Binds whatever mRedList holds at inflate time; onRedPacketChanged later replaces it with
        // a diffed update.
        mAdapter.notifyDataSetChanged(mRedList)

        binding.tvNewRedPacketComing.setOnClickListener(this)
        binding.tvRedPacketGuideHint.setOnClickListener(this)
        binding.ivRedPacketGuideLine.setOnClickListener(this)
        binding.tvRedPacketHint.setOnClickListener(this)
        // Stays hidden until onRedPacketChanged finds a non-empty list.
        binding.tvRedPacketHint.isVisible = false
        binding.tvRedPacketGuideLeftStroke.setOnClickListener(this)


        // 点击其他区域，关闭画廊视图
        this.setOnClickListener {
            hideGuideViewIfNeeded()
            getViewModel().handle(15)
            getActivity().finish()
            getActivity().overridePendingTransition(0, 0)
            // Reset after finishing, so state saved afterwards carries position 0 and no restore
            // scroll is attempted.
            posOnConfigChanged = 0
        }
        // Loading indicator that remains on screen until onRedPacketChanged dismisses it.
        baseActivity.showLoading()
    }

    /**
     * Uses an exact float comparison, so only a fully settled scroll counts; 0.999 is rejected.
     */
    private fun scrollComplete(scrollComplete: Float): Boolean {
        return scrollComplete.compareTo(END_SCROLL_POS) == 0
    }

    /**
     * Places the close icon beside the close hint: to its right in landscape, and above it
     * otherwise, each time as a square sized by a dimension resource.
     */
    private fun updateViewDisplayWhenConfigureChange(config: Configuration) {
        val landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
        val res = resources
        val drawableLeftMargin =
            ContextCompat.getDrawable(context, com.tencent.wemeet.module.base.R.drawable.wm_ic_rp_close_page)
        if (landscape) {
            //Setting the bounds of the drawable
            drawableLeftMargin?.setBounds(
                0,
                0,
                getDimen(
                    res,
                    com.tencent.wemeet.module.base.R.dimen.wm_in_meeting_floating_red_packet_frame_margin_left
                ),
                getDimen(
                    res,
                    com.tencent.wemeet.module.base.R.dimen.wm_in_meeting_floating_red_packet_frame_margin_left
                )
            )
            //Setting the right drawable
            binding.tvRedPacketHint.setCompoundDrawables(null, null, drawableLeftMargin, null)
        } else {
            drawableLeftMargin?.setBounds(
                0,
                0,
                getDimen(
                    res,
                    com.tencent.wemeet.module.base.R.dimen.wm_in_meeting_floating_red_packet_frame_margin_left_landscape
                ),
                getDimen(
                    res,
                    com.tencent.wemeet.module.base.R.dimen.wm_in_meeting_floating_red_packet_frame_margin_left_landscape
                )
            )
            //Setting the top drawable
            binding.tvRedPacketHint.setCompoundDrawables(null, drawableLeftMargin, null, null)
        }
    }

    /**
     * Recomputed on every read; each read returns a new metadata object.
     */
    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata(3)
    }

    /**
     * initView runs only from here, so the gallery is wired up only when the view is inflated from
     * a layout.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Back press closes the gallery the same way an outside tap does, with the same view-model
     * code and no transition.
     */
    override fun onBackPressed() {
        getViewModel().handle(15)
        getActivity().finish()
        getActivity().overridePendingTransition(0, 0)
    }

    /**
     * Adds FLAG_DIM_BEHIND to the hosting activity window and dims what lies behind it to 60
     * percent, so the gallery appears over darkened content.
     */
    private fun lightOn() {
        getActivity().window.attributes.flags =
            getActivity().window.attributes.flags or
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
        getActivity().window.setDimAmount(0.6f)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Paired with the removal in onViewModelDetached, so settled positions are reported only
        // while a view model is attached.
        binding.rvRedPacket.addScrollStateChangeListener(scrollStateChangeListener)
        // When an item becomes the centre one, its cover buttons and detail touch are re-enabled
        // and its side mask is hidden, so it is fully usable there.
        binding.rvRedPacket.addOnItemChangedListener { prevHolder, newPos ->
            // 当左右滑动后，重新将可以点击和触摸的view设置为true
            if (prevHolder is RedPacketReceiverViewHolder) {
                prevHolder.itemView.findViewById<RedPacketItemCoverView>(R.id.rpItemCover).binding.apply {
                    ivOpenRedPacketIcon.isEnabled = true
                    tvRedPacketDetails.isEnabled = true
                }
                prevHolder.itemView.findViewById<RedPacketItemDetailView>(R.id.rpItemDetail).touchEnable = true
            }
            // 将側边拦截蒙层隐藏
            prevHolder?.itemView?.findViewById<View>(R.id.maskView)?.isVisible = false
        }

        // Applies the current orientation's icon once on attach; later rotations arrive through
        // onConfigurationChanged.
        val config = resources.configuration
        updateViewDisplayWhenConfigureChange(config)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        binding.rvRedPacket.removeScrollStateChangeListener(scrollStateChangeListener)
    }

    /**
     * Routes clicks from the close hint, the new-arrival notice with its guide, and the left-swipe
     * hint.
     */
    override fun onClick(v: View?) {
        when {
            // 点击了关闭按钮
            v?.id == R.id.tvRedPacketHint -> {
                // The close hint sends code 14, unlike code 15 used by the outside tap and back
                // press, then closes in the same way.
                getViewModel().handle(14)
                posOnConfigChanged = 0
                getActivity().finish()
                getActivity().overridePendingTransition(0, 0)
            }
            // 点击了新红包通知
            v?.id == R.id.tvNewRedPacketComing || v?.id == R.id.ivRedPacketGuideLine ||
                v?.id == R.id.tvRedPacketGuideHint -> {
                binding.ivRedPacketGuideLine.isVisible = false
                binding.tvRedPacketGuideHint.isVisible = false
                binding.tvNewRedPacketComing.isVisible = false
                // Jumps the gallery back to the first card and then reports code 16 to the view
                // model.
                binding.rvRedPacket.smoothScrollToPosition(0)
                getViewModel().handle(16)
            }
            // 点击了左滑提示
            v?.id == R.id.tvRedPacketGuideLeftStroke -> {
                binding.tvRedPacketGuideLeftStroke.isVisible = false
            }
        }
    }

    override fun onViewModelVisibilityChanged(visible: Boolean) {
        super.onViewModelVisibilityChanged(visible)
    }

    /**
     * Bundle.getInt returns 0 for missing keys, and onRedPacketChanged treats 0 in either field as
     * nothing to restore.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        posOnConfigChanged = savedInstanceState.getInt(POS_ON_CONFIG_CHANGED)
        redPacketIncreaseNum = savedInstanceState.getInt(RED_PACKET_NEW_COMING_SIZE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(POS_ON_CONFIG_CHANGED, posOnConfigChanged)
        outState.putInt(RED_PACKET_NEW_COMING_SIZE, redPacketIncreaseNum)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * A null configuration is ignored and leaves the icon as it was.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let {
            updateViewDisplayWhenConfigureChange(it)
        }
    }

    /**
     * Only ticket is in the primary constructor, so generated equals and hashCode ignore sendTime.
     */
    data class RedPacketItem(val ticket: String) {
        var sendTime: Int = 0
    }

    /**
     * Inner class so that it can reach the outer binding and freeze or scroll the whole gallery
     * from inside a card.
     */
    inner class RedPacketReceiverViewHolder(val view: RedPacketItemReceiver) :
        BindableViewHolder<RedPacketItem>(view) {

        /**
         * Forwards to the card view's own touchEnable flag; the gallery's scroll listener toggles
         * it as cards settle.
         */
        var itemTouchEnabled: Boolean
            get() = view.touchEnable
            set(value) {
                view.touchEnable = value
            }

        /**
         * Freezes layout of the entire gallery, not just this card.
         */
        fun setLayoutFrozen(isLayoutFrozen: Boolean) {
            binding.rvRedPacket.setLayoutFrozen(isLayoutFrozen)
        }

        fun stopAnimatorIfNeeded() {
            val item = view.findViewById<RedPacketItemCoverView>(R.id.rpItemCover)
            item.stopAnimatorIfNeeded()
        }

        override fun onBind(pos: Int, item: RedPacketItem) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "$this $item", null, "unknown_file", "unknown_method", 0)
            view.onBind(item)
            // Gives the card a callback whose boolean goes to suppressLayout on API 29 and above,
            // or to setLayoutFrozen on older releases.
            view.enableGalleryScroll = {
                // Android Q 及以上使用 suppressLayout 接口
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    binding.rvRedPacket.suppressLayout(it)
                } else {
                    setLayoutFrozen(it)
                }
            }
        }

        override fun onSingleTap(pos: Int, item: RedPacketItem) {
            super.onSingleTap(pos, item)
            // Tapping a side card scrolls it into the centre.
            binding.rvRedPacket.smoothScrollToPosition(pos)
        }
    }

    private val scrollStateChangeListener =
        object : DiscreteScrollView.ScrollStateChangeListener<RedPacketReceiverViewHolder> {
        override fun onScrollEnd(currentItemHolder: RedPacketReceiverViewHolder, adapterPosition: Int) {
            // Reports each settled adapter position under the key pos; for example, stopping on
            // the second card sends pos = 1.
            getViewModel().handle(17, Variant.ofMap("pos" to adapterPosition))
            // 滑动结束后，隐藏左滑提示
            if (binding.tvRedPacketGuideLeftStroke.isVisible) {
                binding.tvRedPacketGuideLeftStroke.isVisible = false
            }
        }

        override fun onScroll(
            scrollPosition: Float,
            currentPosition: Int,
            newPosition: Int,
            currentHolder: RedPacketReceiverViewHolder?,
            newCurrent: RedPacketReceiverViewHolder?,
        ) {

        }

        override fun onScrollStart(currentItemHolder: RedPacketReceiverViewHolder, adapterPosition: Int) {
        }

    }

    /**
     * Matches cards by ticket, then treats a card as changed when either sendTime or ticket
     * differs.
     */
    private val redPacketListDiffCallback = object : BaseBindableAdapter.DiffCallback<RedPacketItem> {
        override fun areItemsTheSame(oldItem: RedPacketItem, newItem: RedPacketItem): Boolean {
            return oldItem.ticket == newItem.ticket
        }

        override fun areContentsTheSame(oldItem: RedPacketItem, newItem: RedPacketItem): Boolean {
            // sendTime has to be compared explicitly because the data class equality leaves it
            // out.
            return oldItem.sendTime == newItem.sendTime && oldItem.ticket == newItem.ticket
        }
    }

    /**
     * Every item view built from this layout is cast to RedPacketItemReceiver, so the layout's
     * root must be that type.
     */
    private var mAdapter: BindableAdapter<RedPacketItem> =
        BindableAdapter<RedPacketItem>({ itemView -> RedPacketReceiverViewHolder(itemView as RedPacketItemReceiver) },
            R.layout.wm_item_red_packet_receiver
        )

    /**
     * Cleared and refilled in place by onRedPacketChanged rather than replaced with a new list.
     */
    private var mRedList: MutableList<RedPacketItem> = mutableListOf()

    /**
     * Gesture start point for the gallery's touch listener.
     */
    private var scrollX = 0f
    private var scrollY = 0f
    /**
     * Gesture start point for this view's own onTouchEvent.
     */
    private var posX = 0f
    private var posY = 0f
    /**
     * Reports the click as handled whatever the click listener does.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    /**
     * Handles touches that reach the dimmed area itself: a tap triggers the close click listener,
     * and a leftward swipe hides the left-swipe hint.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "${event?.action}, [${event?.x}, ${event?.y}]",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        if (event?.action == MotionEvent.ACTION_UP) {
            // UP is handed on as CANCEL, so the click comes only from the UP branch below.
            val cancelEvent = MotionEvent.obtain(event)
            cancelEvent.action = MotionEvent.ACTION_CANCEL
            super.onTouchEvent(cancelEvent)
            cancelEvent.recycle()
        } else {
            super.onTouchEvent(event)
        }
        val consume: Boolean
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                posX = event.x
                posY = event.y
                // Consuming DOWN makes this view the target for the rest of the gesture, so its UP
                // arrives here.
                consume = true
            }

            MotionEvent.ACTION_UP -> {
                // 如果检查到向左滑动了指定距离，则隐藏左滑提示
                if (posX > event.x && abs(posX - event.x) > MIN_DISTANCE) {
                    binding.tvRedPacketGuideLeftStroke.isVisible = false
                }
                // performClick runs only when the finger barely moved, i.e. on a tap.
                if (abs(posX - event.x) <= MIN_DISTANCE && abs(posY - event.y) <= MIN_DISTANCE) {
                    performClick()
                }
                consume = true
            }

            else -> {
                // Move and other actions are passed on as unconsumed.
                consume = false
            }
        }
        return consume
    }

    /**
     * The new-arrival text is always updated, but the notice and its guide pair are shown only
     * when their visibility flags are set.
     */
    @VMProperty(name = 320002)
    fun onOpenTipsChanged(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        binding.tvNewRedPacketComing.text = data.getString("red_packet_tips")
        if (data.getBoolean("red_packet_tips_visible")) {
            binding.tvNewRedPacketComing.isVisible = true
            // The arrival count is captured only when the notice is visible; otherwise the
            // previous count is kept.
            redPacketIncreaseNum = data.getInt("red_packet_increase_num")
        } else {
            binding.tvNewRedPacketComing.isVisible = false
        }
        if (data.getBoolean("red_packet_new_coming_guide_visible")) {
            binding.ivRedPacketGuideLine.isVisible = true
            binding.tvRedPacketGuideHint.isVisible = true
        } else {
            binding.ivRedPacketGuideLine.isVisible = false
            binding.tvRedPacketGuideHint.isVisible = false
        }
    }

    /**
     * Replaces the card list with the red_packet_list entries, each holding a ticket and a
     * send_time, then scrolls to a restored position or to the newest arrival.
     */
    @VMProperty(name = 320000)
    fun onRedPacketChanged(data: Variant.Map) {
        // Ends the loading indicator that initView showed.
        baseActivity.dismissLoading()
        LoggerHolder.log(7, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        // Size before rebuilding, used to shift a restored position by however many cards the new
        // list adds.
        val memOld = mRedList.size
        mRedList.clear()
        val ticketList = data["red_packet_list"].asList()
        ticketList.forEach { ticketItem ->
            val item = ticketItem.asMap()
            mRedList.add(RedPacketItem(item.getString("ticket")).apply {
                sendTime = item.getInt("send_time")
            })
        }
        mAdapter.notifyDataSetChanged(mRedList, redPacketListDiffCallback)
        // A restored position takes precedence; the arrival scroll runs only when no position is
        // pending.
        if (posOnConfigChanged != 0) {
            AppGlobals.post {
                LoggerHolder.log(
                    7,
                    LogTag.DEFAULT.name,
                    "posOnConfigChanged: $posOnConfigChanged, oldSize: $memOld, newSize: ${mRedList.size}",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                // With an empty old list, as right after a restore, the saved position is used
                // unchanged.
                if (memOld != 0) {
                    // For example, position 2 with 5 old and 7 new cards becomes 4, which keeps
                    // the same card when the new cards come before it.
                    posOnConfigChanged += (mRedList.size - memOld)
                }
                binding.rvRedPacket.scrollToPosition(posOnConfigChanged)
            }
        } else if (redPacketIncreaseNum != 0) {
            // 有增量包裹来的时候，滚动到指定红包，显示并更新提示文案
            AppGlobals.post {
                LoggerHolder.log(
                    7,
                    LogTag.DEFAULT.name,
                    "redPacketIncreaseNum: $redPacketIncreaseNum, oldSize: $memOld, newSize: ${mRedList.size}",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                // Scrolls to the index equal to the arrival count, so 3 new cards lead to index 3,
                // and the notice text shows the same count.
                binding.rvRedPacket.scrollToPosition(redPacketIncreaseNum)
                binding.tvNewRedPacketComing.isVisible = true
                binding.tvNewRedPacketComing.text =
                    getActivity().getString(R.string.wm_red_packet_new_coming_hint, redPacketIncreaseNum)
                // 处理完后重置为0
                redPacketIncreaseNum = 0
            }
        }
        // The left-swipe hint follows the view model's flag on every list update.
        binding.tvRedPacketGuideLeftStroke.isVisible = data.getBoolean("red_packet_left_slide_visible")
        // The close hint is shown only when at least one card exists.
        binding.tvRedPacketHint.visibility = if (mRedList.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Sets guide and left-swipe hint texts, and builds the close hint's accessibility label from
     * the localized close word plus the hint text when that text is visible.
     */
    @VMProperty(name = 320001)
    fun onUIDataChanged(data: Variant.Map) {
        binding.tvRedPacketGuideHint.text = data.getString("red_packet_new_coming_guide_hint")
        binding.tvRedPacketGuideLeftStroke.text = data.getString("red_packet_left_slide_hint")
        if (data.getBoolean("red_packet_close_gallery_hint_visible")) {
            val text = data.getString("red_packet_close_gallery_hint")
            binding.tvRedPacketHint.text = text
            // 无障碍播报
            binding.tvRedPacketHint.contentDescription =
                context.getString(com.tencent.wemeet.module.base.R.string.wm_abt_common_close) + " " + text
        } else {
            // With the hint hidden, its text is cleared and the accessibility label keeps only the
            // close word.
            binding.tvRedPacketHint.text = ""
            // 无障碍播报
            binding.tvRedPacketHint.contentDescription =
                context.getString(com.tencent.wemeet.module.base.R.string.wm_abt_common_close)
        }
    }
}
