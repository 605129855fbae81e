/*
 * Renders a meeting's details as a RecyclerView list driven by a view model. The view model pushes
 * rows, header title, bottom button state, room count and action sheet entries through @VMProperty
 * callbacks. User actions go back through getViewModel().handle with numeric codes. Each row is
 * parsed into ItemData, whose id picks the cell type in AdapterImpl, and a cell tap sends that
 * row's id. mRoomCount is shared state that the expand-list cell reads only when it binds.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.setRightCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.module.base.R as module_baseR
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.databinding.WmHistoryMeetingDetailCellExpandListBinding
import com.tencent.wemeet.sdk.databinding.WmHistoryMeetingDetailInfoViewBinding
import com.tencent.wemeet.sdk.meeting.historymeeting.HistoryMeetingDetailInfoActivity
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.MeetingSubjectDetailActivity
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ExpandableTextContainer
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setMarginTop
import com.tencent.wemeet.sdk.view.setVisible
import androidx.annotation.ColorRes
import androidx.core.graphics.ColorUtils

/**
 * Forces the alpha byte to 0xFF, so a color sent without alpha, such as 0x336699, renders as the
 * opaque 0xFF336699 instead of transparent.
 */
fun Int.asOpaqueARGB(): Int = ColorUtils.setAlphaComponent(this, 255)
/**
 * Reads an int color by key and makes it opaque; the key is expected to be present.
 */
fun Variant.Map.getColor(key: String): Int = getInt(key).asOpaqueARGB()
/**
 * Falls back to the given color resource when the key is absent. For example, a row map without
 * color_int gets the resource color.
 */
fun Variant.Map.getColor(ctx: Context, key: String, @ColorRes colorRes: Int): Int =
    if (has(key)) getInt(key).asOpaqueARGB() else ContextCompat.getColor(ctx, colorRes)

/**
 * Sets the text and hides the view when the content is null or empty, so blank fields take no
 * visible space.
 */
fun TextView.update(content: String?) {
    text = content
    setVisible(!content.isNullOrEmpty())
}

@WemeetModule(name = "app")
class HistoryMeetingInfoView @JvmOverloads
/**
 * Both parameters are required, so the view is created by layout inflation.
 */
constructor(context: Context, attrs: AttributeSet) :

    ConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel>,
    View.OnClickListener {

    // Cell view types, chosen by AdapterImpl.getItemViewType from the row id.
    companion object {
        const val ITEM_TYPE_MEETING_TITLE = 0
        const val ITEM_TYPE_INTERNAL_TIPS = 1
        const val ITEM_TYPE_DESCRIPTION = 2
        const val ITEM_TYPE_COMMON = 3
        const val ITEM_TYPE_EXPAND_LIST = 4
    }

    // Room count text set by onRoomCountUpdate and read only when an expand-list cell binds.
    var mRoomCount: String = ""

    override val viewModelType: Int get() = 102

    // The child layout is inflated into this view at construction, so its children exist before
    // onFinishInflate wires them.
    val binding = WmHistoryMeetingDetailInfoViewBinding.inflate(LayoutInflater.from(context), this)

    // Casts on every access and is valid only after onFinishInflate has installed AdapterImpl.
    private val adapter: AdapterImpl
        get() = binding.historyMeetingDetailList.adapter as AdapterImpl

    // Returns null while the holder has no position, for example during a layout pass after a data
    // change, so such clicks are dropped.
    private fun <T> BindableViewHolder<T>.getPositionChecked(): Int? =
        adapterPosition.takeUnless { it == RecyclerView.NO_POSITION }

    // Backing rows, rebuilt wholesale on each list update and indexed by adapter position in
    // onMeetingItemClicked.
    val list = mutableListOf<ItemData>()

    private fun onMeetingItemClicked(pos: Int) {
        // Sends handler code 0 with the row's id rather than its position.
        getViewModel().handle(0, Variant.ofMap("id" to list[pos].id))
    }

    // 弹出底部的菜单
    private fun showModifyMeetingActionSheet(params: Variant) {

        // The view must be hosted in HistoryMeetingDetailInfoActivity, or this cast throws.
        val dialog = ActionSheetHolder.getUnmanaged(context as HistoryMeetingDetailInfoActivity)

        // If no sheet can be obtained, nothing is shown.
        dialog?.let { dialog ->
            params.asList().forEach {
                val item = it.asMap().copy()
                // Entries flagged destructive get button style 1 and all others style 3. For
                // example, {"title":"Delete","destructive":true} is added with style 1.
                val style = if (item.getBoolean("destructive")) 1 else 3
                // Tapping an entry sends code 2 with that entry's own id.
                dialog.addButton(item.getString("title"), 0, style, 0) { _, _, _ ->
                    getViewModel().handle(2, Variant.ofMap("id" to item.getInt("id")))
                }
            }
            dialog.setOnButtonClickListener { _, _, _ ->
                dialog.dismissAnimated()
            }
            dialog.addCancelButton(R.string.wm_cancel)
            dialog.showAnimated()
        }
    }

    override fun onClick(v: View) {
        // Only the bottom text is registered with this listener; its tap sends code 3 with no
        // payload.
        if (v.id == R.id.historyMeetingBottomText) {
            getViewModel().handle(3)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The left header button finishes the activity, and the right more image sends code 1.
        binding.historyMeetingDetailHeader.run {
            setMiddleTextSize(DimenUtil.dp2px(R.dimen.wm_schedule_common_text_size).toFloat())
            setLeftClickListener { getActivity().finish() }
            setRightImage(true, R.drawable.wm_icon_more_normal)
            setRightImageClickLister {
                getViewModel().handle(1)
            }
            setLeftClickListener { getActivity().finish() }
        }

        binding.historyMeetingBottomText.setOnClickListener(this)

        // The adapter getter depends on this assignment, so no list update may arrive before
        // inflation finishes.
        binding.historyMeetingDetailList.adapter = AdapterImpl()
    }

    // Discards the old rows, builds one ItemData per map in the given order, and refreshes the
    // adapter with the new list.
    @VMProperty(name = 450000)
    fun onUiDataUpdate(meetingList: Variant.List) {
        list.clear()
        meetingList.forEach {
            list.add(ItemData(context, it.asMap()))
        }
        adapter.notifyDataSetChanged(list)
    }

    @VMProperty(name = 450010)
    fun onViewFullText(subject: String) {
        // An empty subject is logged and ignored instead of opening an empty detail screen.
        if (subject.isEmpty()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "hmKP: subject is null", null, "unknown_file", "unknown_method", 0)
            return
        }
        // Opens the full subject text in its own activity; overridePendingTransition is called
        // right after starting it so the fade replaces the default animation.
        Intent(getActivity(), MeetingSubjectDetailActivity::class.java).apply {
            putExtra("meeting_subject", subject)
        }.let { intent ->
            ContextCompat.startActivity(getActivity(), intent, null)
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    @VMProperty(name = 450008)
    fun onUiDataUpdate(data: Variant.Map) {
        // Sets the header's middle text to view_title.
        binding.historyMeetingDetailHeader.setMiddleText(data.getString("view_title"))
    }

    @VMProperty(name = 450001)
    fun onShowMoreActionSheet(data: Variant) {
        showModifyMeetingActionSheet(data)
    }

    @VMProperty(name = 450004)
    fun onMeetingStateUpdate(data: Variant.Map) {
        // meeting_state 3 hides the bottom button; any other state shows it with the text and
        // color from the map. For example, state 1 with enable=false is visible but ignores taps.
        val visible = data.getInt("meeting_state") != 3
        binding.historyMeetingBottomText.setVisible(visible)
        if (visible) {
            binding.historyMeetingBottomText.text = data.getString("all_text")
            binding.historyMeetingBottomText.setTextColor(data.getColor("color_int"))
            // This runs after setOnClickListener, which had made the view clickable, so
            // enable=false really blocks taps.
            binding.historyMeetingBottomText.isClickable = data.getBoolean("enable")
        }
    }

    @VMProperty(name = 450013)
    fun onRoomCountUpdate(data: Variant.Map) {
        // Only stored here; the shown count changes the next time an expand-list cell binds.
        mRoomCount = data.getString("meeting_room_info")
    }

    // One row parsed from a Variant map; id and title are always read, and the other keys fall
    // back to defaults when absent.
    class ItemData(ctx: Context, item: Variant.Map) {
        // 项目ID
        val id: Int = item.getInt("id")
        val titleText: String = item.getString("title")
        /**
         * A missing content key gives null, which update() turns into a hidden content view.
         */
        val contentText: String? = item.getString("content", null)
        @ColorInt val contentColor: Int = item.getColor(ctx, "color_int", R.color.wm_schedule_desc_text_color)
        // 是否响应点击
        val enable: Boolean = item.getBoolean("enable", false)
        // Header
        val hasGap: Boolean = item.getBoolean("need_header", false)

        /**
         * These helpers return the default when the key is absent; otherwise they delegate to the
         * map's one-argument getter.
         */
        fun Variant.Map.getBoolean(key: String, default: Boolean): Boolean =
            if (has(key)) getBoolean(key) else default

        fun Variant.Map.getString(key: String, default: String?): String? =
            if (has(key)) getString(key) else default
    }

    inner class AdapterImpl : MultiTypeBindableAdapter<ItemData>() {

        override fun createViewHolder(
            inflater: MultiTypeBindableAdapter.SimpleLayoutInflater,
            viewType: Int
        ): BindableViewHolder<ItemData> {
            // Tips and common cells share one layout and differ only in holder behaviour; an
            // unknown type falls back to the common cell.
            return when (viewType) {
                ITEM_TYPE_MEETING_TITLE -> ViewHolderMeetingTitle(inflater.inflate(R.layout.wm_history_meeting_detail_cell_title))
                ITEM_TYPE_INTERNAL_TIPS -> ViewHolderInternalTips(inflater.inflate(R.layout.wm_history_meeting_detail_cell_common))
                ITEM_TYPE_DESCRIPTION -> ViewHolderDescription(inflater.inflate(R.layout.wm_history_meeting_detail_cell_description))
                ITEM_TYPE_COMMON -> ViewHolderCommon(inflater.inflate(R.layout.wm_history_meeting_detail_cell_common))
                ITEM_TYPE_EXPAND_LIST -> ViewHolderExpandList(inflater.inflate(R.layout.wm_history_meeting_detail_cell_expand_list))
                else -> ViewHolderCommon(inflater.inflate(R.layout.wm_history_meeting_detail_cell_common))
            }
        }

        /**
         * Maps row id to cell type: id 0 gives the title cell, 1 description, 2 internal tips and
         * 10 expand list; any other id, such as 5, gives a common cell.
         */
        override fun getItemViewType(position: Int): Int = when (getItem(position).id) {
            0 -> ITEM_TYPE_MEETING_TITLE

            1 -> ITEM_TYPE_DESCRIPTION

            2 -> ITEM_TYPE_INTERNAL_TIPS

            10 -> ITEM_TYPE_EXPAND_LIST

            else -> ITEM_TYPE_COMMON
        }
    }

    // Base for cells where the whole item is tappable and a tap reports the row through
    // onMeetingItemClicked.
    open inner class ViewHolderSimpleClickable(itemView: View) :
        BindableViewHolder<ItemData>(itemView), View.OnClickListener {

        override fun onClick(v: View?) {
            getPositionChecked()?.let {
                onMeetingItemClicked(it)
            }
        }

        /**
         * Subclasses must call super, or the item loses its click listener.
         */
        @CallSuper
        override fun onBind(pos: Int, item: ItemData) {
            itemView.setOnClickListener(this)
        }
    }

    // Base for title and content rows; it binds text, content color, background, an optional right
    // arrow, top spacing and clickability.
    abstract inner class ViewHolderBase(itemView: View) :
        BindableViewHolder<ItemData>(itemView), View.OnClickListener {

        val mTitle: TextView = itemView.findViewById(R.id.historyMeetingTitle)
        val mContent: TextView = itemView.findViewById(R.id.historyMeetingContent)

        override fun onClick(v: View?) {
            getPositionChecked()?.let {
                onMeetingItemClicked(it)
            }
        }

        override fun onBind(pos: Int, item: ItemData) {

            // Rows with need_header get the group spacing as top margin and others get 0, which
            // resets recycled views.
            val spacing = if (item.hasGap) resources.getDimensionPixelOffset(R.dimen.wm_schedule_common_group_space) else 0

            // The arrow shows only on enabled rows whose holder allows it; otherwise resource 0 is
            // passed, so no arrow is shown.
            @DrawableRes
            val arrowIcon =
                if (item.enable && !isRightArrowDisabled()) R.drawable.wm_icon_right_arrow else 0
            mTitle.text = item.titleText
            mContent.update(item.contentText)
            mContent.setTextColor(item.contentColor)
            mContent.setBackgroundResource(getContentBackgroundResId())
            mContent.setRightCompoundDrawablesWithIntrinsicBounds(arrowIcon)
            itemView.setMarginTop(spacing)
            // The listener is attached on every bind, and isClickable is set after it so disabled
            // rows ignore taps.
            itemView.setOnClickListener(this@ViewHolderBase)
            itemView.isClickable = item.enable
        }

        @DrawableRes
        open fun getContentBackgroundResId(): Int = 0

        open fun isRightArrowDisabled(): Boolean = false
    }

    inner class ViewHolderMeetingTitle(itemView: View) : ViewHolderSimpleClickable(itemView) {

        /**
         * The title cell shows titleText and uses contentText as a label that is hidden when
         * empty.
         */
        var mMeetingTitle: TextView = itemView.findViewById(R.id.meetingTitle)
        var mMeetingLabel: TextView = itemView.findViewById(R.id.meetingLabel)

        override fun onBind(pos: Int, item: ItemData) {
            super.onBind(pos, item)
            mMeetingTitle.text = item.titleText
            mMeetingLabel.update(item.contentText)
        }
    }

    inner class ViewHolderDescription(itemView: View) : ViewHolderSimpleClickable(itemView) {

        override fun onBind(pos: Int, item: ItemData) {
            super.onBind(pos, item)
            (itemView as TextView).text = item.titleText
        }
    }

    inner class ViewHolderCommon(itemView: View) : ViewHolderBase(itemView)

    inner class ViewHolderInternalTips(itemView: View) : ViewHolderBase(itemView) {

        /**
         * Internal tips get a tip background and never show an arrow, even when enabled.
         */
        override fun getContentBackgroundResId(): Int = R.drawable.wm_shape_bg_internal_meeting_tips

        override fun isRightArrowDisabled() = true
    }

    // Expand-list cell: multi-room text in an ExpandableTextContainer with a toggle that expands
    // or collapses it.
    inner class ViewHolderExpandList(itemView: View) : ViewHolderSimpleClickable(itemView) {

        /**
         * One object serves as both the toggle's click listener and the container's state
         * listener. Text and visibility are also synced at once, from the container's current
         * state.
         */
        private fun toggleBind(textContainer: ExpandableTextContainer, expandText: String, foldText: String) {
            val listener = object : View.OnClickListener, ExpandableTextContainer.OnExpandStateChangedListener {
                override fun onClick(v: View?) {
                    textContainer.toggle()
                }

                override fun onExpandStateChanged(isExpanded: Boolean) {
                    // The parameter order swaps fold and expand text into updateToggleText's
                    // order.
                    updateToggleText(foldText, expandText, this@ViewHolderExpandList, isExpanded)
                }

                override fun onExpandableChanged(isExpandable: Boolean) {
                    // The toggle is shown only while the container reports its text as expandable.
                    binding.optionToggle.visibility = if (isExpandable) View.VISIBLE else View.GONE
                }
            }
            textContainer.onExpandStateChangedListener = listener
            binding.optionToggle.setOnClickListener(listener)
            updateToggleText(foldText, expandText, this, textContainer.isExpanded)
            binding.optionToggle.visibility = if (textContainer.isExpandable) View.VISIBLE else View.GONE
        }

        private fun updateToggleText(
            foldText: String,
            expandText: String,
            holder: ViewHolderExpandList,
            isExpanded: Boolean
        ) {
            // Expanded text shows the collapse label, and folded text shows the expand label; for
            // example, isExpanded=true shows foldText.
            val text = if (isExpanded) foldText else expandText
            holder.binding.optionToggle.text = text
        }

        /**
         * This binding shadows the outer view's binding inside the holder, so binding.optionToggle
         * here is the cell's own toggle.
         */
        val binding = WmHistoryMeetingDetailCellExpandListBinding.bind(itemView)
        override fun onBind(pos: Int, item: ItemData) {
            super.onBind(pos, item)
            val expand = this@HistoryMeetingInfoView.context.getString(R.string.wm_uikit_expand)
            val collpse = this@HistoryMeetingInfoView.context.getString(R.string.wm_uikit_collpse)
            // The listener is rebound on every bind, so a recycled holder's toggle drives its
            // current container.
            toggleBind(
                binding.tvMultiMeetingRoom,
                expand,
                collpse
            )
            binding.optionTitle.text = item.titleText
            // Shows the last value from onRoomCountUpdate, or an empty string if none has arrived.
            binding.optionCountText.text = mRoomCount
            // Null content becomes empty text.
            binding.tvMultiMeetingRoom.setText(item.contentText.orEmpty())
            // Uses a fixed description color instead of the row's contentColor.
            binding.tvMultiMeetingRoom.setTextColor(
                getColor(
                    module_baseR.color.wm_schedule_desc_text_color
                )
            )
        }
    }
}
