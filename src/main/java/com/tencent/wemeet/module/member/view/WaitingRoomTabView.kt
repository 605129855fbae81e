/*
 * Shows a waiting-room member list and a row of action buttons, both driven by view models.
 * onWaitingUserList feeds the RecyclerView two header entries (search, indicator) followed by
 * copies of the waiting users, and the adapter picks each row's view type from the
 * "holder_view_type" key. Each update of property 240208 rebuilds the button row, and each button
 * sends its action to this view's own view model. Row actions go to a second view model, which
 * setMemberActionViewModel must supply before any remove or allow tap. Tab titles are cached in
 * mTitleMap so an indicator row created later still shows them.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.databinding.WmFragmentUserMeetingTabWaitingroomBinding
import com.tencent.wemeet.module.member.view.viewholder.HeaderIndicatorHolder
import com.tencent.wemeet.module.member.view.viewholder.HeaderSearchHolder
import com.tencent.wemeet.module.member.view.waitingroom.WaitingRoomItemView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.UserListTabIndicator
import com.tencent.wemeet.sdk.meeting.inmeeting.view.waitingroom.SnappyScrollLogic
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "member")
class WaitingRoomTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0) :
    RelativeLayout(context, attrs, style), MVVMView<StatefulViewModel> {

    /**
     * The binding inflates with attachToRoot true, so the layout's children are added to this view
     * at construction, before the init block reads them.
     */
    val binding = WmFragmentUserMeetingTabWaitingroomBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * Returns a fixed view model type of 9 on every call.
     */
    override val viewModelType: Int get() {
        return 9
    }

    /**
     * Only non-zero deltas are stored, so the value passed to the snap logic when scrolling
     * settles is the sign and size of the last real movement.
     */
    private var lastDy = 0
    var waitingMemberClickListener: OnWaitingMemberClickListener? = null

    private var onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // When the list comes to rest, the snap logic gets the last recorded delta, for
                // example -12 after an upward drag.
                snappyScrollLogic.onScrollStateIdle(lastDy)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy != 0) {
                lastDy = dy
            }
        }
    }

    /**
     * Assigned at the end of init. The scroll listener registered before it reads it only when a
     * scroll settles, which cannot happen during construction.
     */
    private lateinit var snappyScrollLogic: SnappyScrollLogic

    init {
        binding.waitingRoomMembersRV.layoutManager = LinearLayoutManager(context)
        binding.waitingRoomMembersRV.adapter = WaitingRoomAdapter(context)
        binding.waitingRoomMembersRV.addOnScrollListener(onScrollListener)
        // Up to 20 recycled user rows are kept in the pool. Header rows use the default limit.
        binding.waitingRoomMembersRV.setRecycledViewPoolMaxSize(TYPE_USER, 20)
        // The cast holds because the layout manager was set to a LinearLayoutManager a few lines
        // above.
        snappyScrollLogic = SnappyScrollLogic(
            context,
            binding.waitingRoomMembersRV.layoutManager as LinearLayoutManager
        )
    }

    /**
     * Logs every dispatched event and then defers to the default dispatch, so touch handling is
     * unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "dispatchTouchEvent $ev", null, "unknown_file", "unknown_method", 0)
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onTouchEvent $event", null, "unknown_file", "unknown_method", 0)
        return super.onTouchEvent(event)
    }

    /**
     * Inner, so rows can reach the outer view's click listener, title cache and tab-switch
     * callback.
     */
    inner class WaitingRoomAdapter(context: Context) : MultiTypeBindableAdapter<Variant.Map>() {

        /**
         * Holds the most recently created indicator row. It stays null until the adapter first
         * creates one.
         */
        var indicatorHolder: HeaderIndicatorHolder? = null
        private var mContext = context
        /**
         * Holds a copy of the latest map from property 250029. Until it arrives, user rows are
         * bound without button strings.
         */
        private var mButtonStrings: Variant.Map? = null
        /**
         * Set by setMemberActionVM. A remove or allow tap before that throws, because the property
         * is lateinit.
         */
        private lateinit var mViewModel: StatefulViewModel

        override fun createViewHolder(
            inflater: SimpleLayoutInflater,
            viewType: Int
        ): BindableViewHolder<Variant.Map> {
            if (viewType == TYPE_USER) {
                return WaitingRoomItemsViewHolder(
                    inflater.inflate(
                        R.layout.wm_item_waiting_room
                    ) as WaitingRoomItemView,
                    object : WaitingRoomItemsViewHolder.IActionCallback {
                        // The item is always handed over with 1116 first, then the action follows:
                        // 1117 to remove, 1118 to allow.
                        override fun onRemove(item: Variant.Map) {
                            mViewModel.handle(1116, item)
                            mViewModel.handle(1117)
                        }

                        override fun onAllow(item: Variant.Map) {
                            mViewModel.handle(1116, item)
                            mViewModel.handle(1118)
                        }

                        override fun onClick(item: Variant.Map) {
                            waitingMemberClickListener?.onWaitingMemberClick(item)
                        }

                    })
            }
            if (viewType == TYPE_SEARCH) {
                return HeaderSearchHolder(
                    inflater.inflate(
                        R.layout.wm_view_in_search_input_item_data
                    )
                )
            }
            // Each new indicator row replaces the stored one and replays every cached title. For
            // example, an earlier updateIndicatorTitle(0, "A") leaves {0:"A"} in mTitleMap, which
            // here becomes updateTitle(0, "A").
            if (viewType == TYPE_INDICATOR) {
                indicatorHolder =
                    HeaderIndicatorHolder(
                        inflater.inflate(R.layout.wm_in_meeting_user_indicator_bar),
                        1
                    )

                indicatorHolder?.setupIndicator(true)
                for (idx in 0 until mTitleMap.size()) {
                    indicatorHolder?.updateTitle(mTitleMap.keyAt(idx), mTitleMap.valueAt(idx))
                }
                indicatorHolder?.setTabClickListener(object : UserListTabIndicator.ITabClickListener {
                    override fun onTabClick(idx: Int) {
                        mSwitchTabListener(idx)
                    }
                })
                return indicatorHolder as HeaderIndicatorHolder
            }
            // A view type other than the three constants is rejected.
            throw IllegalArgumentException("wrong viewType $viewType")
        }

        /**
         * A row with the key maps "search" to TYPE_SEARCH and "indicator" to TYPE_INDICATOR, and
         * any other value throws. A row without the key is a user, so positions 0 and 1 are
         * headers and users start at 2.
         */
        override fun getItemViewType(position: Int): Int {
            if (data[position].has("holder_view_type")) {
                if ("search" == data[position].getString("holder_view_type")) {
                    return TYPE_SEARCH
                } else if ("indicator" == data[position].getString("holder_view_type")) {
                    return TYPE_INDICATOR
                }
                throw IllegalArgumentException()
            }
            return TYPE_USER
        }

        /**
         * A change to list property 250023 only redraws the data the adapter already holds, which
         * onWaitingUserList alone replaces. The map from 250029 is copied before it is kept.
         */
        fun setMemberActionVM(viewModel: StatefulViewModel) {
            mViewModel = viewModel
            mViewModel.bindProp(250023,
                StatefulViewModel.ListPropChangedHandler { newValue, oldValue ->
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "MembersVm_kWaitingUserUpdate (notifyDatasetChanged$newValue", null, "unknown_file", "unknown_method", 0)
                    this@WaitingRoomAdapter.notifyDataSetChanged()
                })
            mViewModel.bindProp(250029,
                StatefulViewModel.MapPropChangedHandler { newValue, oldValue ->
                    this@WaitingRoomAdapter.mButtonStrings = newValue.copy()
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "MembersVm_kWaitingUserActionUiData $mButtonStrings", null, "unknown_file", "unknown_method", 0)
                })
        }

        override fun onBindViewHolder(holder: BindableViewHolder<Variant.Map>, position: Int) {
            // Button strings are applied before the base binding, and only to user rows once
            // strings have arrived.
            if (getItemViewType(position) == TYPE_USER && mButtonStrings != null) {
                (holder as WaitingRoomItemsViewHolder).setupStrings(mButtonStrings!!)
            }
            super.onBindViewHolder(holder, position)
        }

    }

    @VMProperty(name = 240208)
    fun onWaitingRoomDataUpdate(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "MeetingHostControlVm_kWaitingRoomUiData $newValue", null, "unknown_file", "unknown_method", 0)
        // Old buttons are cleared first, so an empty list leaves the container empty.
        binding.waitingRoomButtonContainer.removeAllViews()
        val buttonList = newValue.get("control_button_list").asList()
        val size = buttonList.sizeDeprecated()
        if (size <= 0) {
            return
        }
        for (i in 0 until size) {
            val buttonItem: Variant.Map = buttonList[i].asMap()
            val text: String = buttonItem.getString("title")
            val type: Int = buttonItem.getInt("type")
            val action: Int = buttonItem.getInt("action")
            val button = TextView(context)
            button.text = text
            button.textSize = 14f
            button.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.wm_white
                )
            )
            button.gravity = Gravity.CENTER
            // Only type 0 keeps white text on the "in" background. Type 2 and every other type get
            // wm_b3 text on the remove background.
            when (type) {
                2 -> {
                    button.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.wm_b3
                        )
                    )
                    button.setBackgroundResource(R.drawable.wm_waitingroom_remove_bg)
                }
                0 -> {
                    button.setBackgroundResource(R.drawable.wm_waitingroom_in_bg)
                }
                else -> {
                    button.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.wm_b3
                        )
                    )
                    button.setBackgroundResource(R.drawable.wm_waitingroom_remove_bg)
                }
            }
            // Width 0 with weight 1 makes the buttons share the row equally. With two buttons,
            // each takes half of the width left after the 17dp gap.
            val layoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.weight = 1f
            // The end margin goes only between buttons. With three buttons, i = 0 and 1 get it and
            // the last does not.
            if (i < buttonList.size - 1) {
                layoutParams.setMarginEnd(DisplayUtil.dip2px(17F))
            }
            // Each listener captures its own action and sends it to this view's view model, not to
            // the member-action one.
            button.setOnClickListener { viewModel.handle(action) }
            binding.waitingRoomButtonContainer.addView(button, layoutParams)
        }
    }

    /**
     * Rebuilds the whole adapter list on every call, so the header rows always sit at positions 0
     * and 1.
     */
    fun onWaitingUserList(data: Variant.List) {
        val list: MutableList<Variant.Map> = mutableListOf()
        // A single map is copied before and after its type is changed, so the list gets two
        // separate entries, one search and one indicator.
        with(Variant.ofMap("holder_view_type" to "search")) {
            list.add(copy())
            set("holder_view_type", "indicator")
            list.add(copy())
        }
        // Each user map is copied, so later changes to the source list do not reach the rows.
        for (i in 0 until data.sizeDeprecated()) {
            list.add(data[i].asMap().copy())
        }
        (binding.waitingRoomMembersRV.adapter as WaitingRoomAdapter).notifyDataSetChanged(list)
    }

    /**
     * Must be called before any row's remove or allow callback fires.
     */
    fun setMemberActionViewModel(memberActionViewModel: StatefulViewModel) {
        (binding.waitingRoomMembersRV.adapter as WaitingRoomAdapter).setMemberActionVM(
            memberActionViewModel
        )
    }

    /**
     * Defaults to a no-op, so a tab click before setSwitchTabListener does nothing.
     */
    private var mSwitchTabListener: (_idx: Int) -> Unit = {}
    //tab index 对应的标题
    var mTitleMap = SparseArray<String>(2)

    /**
     * Indicator rows call through this field when a tab is clicked, so a new listener also takes
     * effect for rows already created.
     */
    fun setSwitchTabListener(listener: (_idx: Int) -> Unit) {
        mSwitchTabListener = listener
    }

    //设置tab标题
    fun updateIndicatorTitle(index: Int, title: String) {
        // The title is cached first so that indicator rows created later get it. A row that
        // already exists is updated at once.
        mTitleMap.put(index, title)
        ((binding.waitingRoomMembersRV.adapter as WaitingRoomAdapter).indicatorHolder)?.updateTitle(
            index,
            title
        )
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnWaitingMemberClickListener {
        fun onWaitingMemberClick(item: Variant.Map)
    }

    /**
     * View type constants shared by getItemViewType, createViewHolder and the recycled-pool
     * setting.
     */
    companion object {
        const val TYPE_USER = 1
        const val TYPE_SEARCH = 2
        const val TYPE_INDICATOR = 3
    }
}
