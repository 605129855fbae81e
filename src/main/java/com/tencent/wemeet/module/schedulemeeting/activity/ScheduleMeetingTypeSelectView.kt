/*
 * Shows a list of meeting types supplied by a view model, highlights the chosen one and sends the
 * chosen type back when the next button is pressed. updateSelectItems rebuilds the item list and
 * records the type flagged as selected. The adapter's view holders compare each row's type with
 * that stored value to style the row. Tapping a row stores its type, redraws the list and clicks
 * the next button. That click disables the button and hands the type to the view model, and
 * needBindWechat(true) turns the button back on.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.ktextensions.getColorCompat
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.databinding.WmActivityScheduleMeetingTypeSelectBinding
import com.tencent.wemeet.module.schedulemeeting.databinding.WmItemMeetingTypeSelectBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.uikit.headerveiw.WmWhiteHeaderView
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "schedule_meeting")
class ScheduleMeetingTypeSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    companion object {
        // throttle interval of the next button, in milliseconds
        const val DOUBLE_CLICK = 1000
    }

    private lateinit var binding: WmActivityScheduleMeetingTypeSelectBinding

    /**
     * Stores the type value of the chosen item, not its list index; it stays 0 until items arrive
     * or a row is tapped.
     */
    private var selectedPosition: Int = 0

    /**
     * pos must be a valid index into items; every row is redrawn so only rows matching the new
     * type are highlighted, and the next button's listener then runs as if the user had tapped it.
     */
    private fun select(pos: Int) {
        selectedPosition = items[pos].type
        meetingTypeAdapter.notifyDataSetChanged()
        binding.buttonNext.performClick()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // binding is lateinit, so every later callback that touches it, including the view model
        // property updates, must come after this bind or it throws
        // UninitializedPropertyAccessException.
        binding = WmActivityScheduleMeetingTypeSelectBinding.bind(this)
    }

    override fun onViewTreeInflated() {
        super.onViewTreeInflated()
        //init recyclerview
        binding.recyclerViewMeetingType.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = meetingTypeAdapter
        }
        // Disabling the button here blocks further submits until needBindWechat receives true; the
        // stored type is sent under the confirm key.
        binding.buttonNext.setOnThrottleClickListener({
            binding.buttonNext.isEnabled = false
            getViewModel().handle(
                177767, Variant.newMap().apply {
                    set("ScheduleSelectConfirmFields_kIntegerType", selectedPosition)
                })
        }, DOUBLE_CLICK)
    }

    @VMProperty(name = 946605)
    fun updateUI(data: Variant.Map) {
        binding.headerView.apply {
            setViewMode(WmWhiteHeaderView.Companion.HeaderViewMode.ICON_)
            setMiddleText(data.getString("ScheduleSelectUiDataFields_kStringTitle"))
        }
        // The header's left icon closes the hosting activity.
        binding.headerView.setLeftImageClickLister {
            getActivity().finish()
        }
        binding.buttonNext.text =
            data.getString("ScheduleSelectUiDataFields_kStringConfirmText")
    }

    @VMProperty(name = 119895)
    fun updateSelectItems(list: Variant.List) {
        // The whole list is replaced; if several items are flagged selected the last one wins
        // because the loop keeps overwriting, and if none is flagged the previous selected type is
        // kept.
        items.clear()
        val selectItems = list.map { MeetingTypeItem(it.asMap()) }
        items.addAll(selectItems)
        items.forEachIndexed { index, meetingTypeItem ->
            if (meetingTypeItem.isSelected) {
                run {
                    selectedPosition = meetingTypeItem.type
                }
            }
        }
        meetingTypeAdapter.notifyDataSetChanged(items)
    }

    /**
     * Without sign data the badge title is empty, which hides the badge, and the colors default to
     * green background with white text.
     */
    private data class MeetingTypeItem(
        val title: String, val desc: String, val type: Int, val isSelected: Boolean,
        var signTitle: String = "", var signBgColor: String = "#00CC6A", var signTitleColor: String = "#FFFFFF"
    ) {
        constructor(data: Variant.Map) : this(
            data.getString("ScheduleSelectSelectItemsFields_kStringScheduleSelectItemTitle"),
            data.getString("ScheduleSelectSelectItemsFields_kStringScheduleSelectItemDesc"),
            data.get("ScheduleSelectSelectItemsFields_kIntegerScheduleSelectItemType")
                .asInt(),
            data.get("ScheduleSelectSelectItemsFields_kBooleanScheduleSelectItemSelected")
                .asBoolean()
        ) {
            // The title key alone gates all three sign fields, so when it is present the
            // background and text color keys are read as well.
            if (data.has("ScheduleSelectSelectItemsFields_kStringScheduleSelectItemSignTitle")) {
                this.signTitle =
                    data.getString("ScheduleSelectSelectItemsFields_kStringScheduleSelectItemSignTitle")
                this.signBgColor =
                    data.getString("ScheduleSelectSelectItemsFields_kStringScheduleSelectItemSignBgColor")
                this.signTitleColor =
                    data.getString("ScheduleSelectSelectItemsFields_kStringScheduleSelectItemSignTitleColor")
            }
        }
    }

    private val meetingTypeAdapter =
        BindableAdapter({ MeetingTypeViewHolder(it) }, R.layout.wm_item_meeting_type_select)

    private inner class MeetingTypeViewHolder(itemView: View) : BindableViewHolder<MeetingTypeItem>(itemView) {

        val binding = WmItemMeetingTypeSelectBinding.bind(itemView)

        private fun getColor(@ColorRes colorRes: Int): Int {
            return itemView.context.getColorCompat(colorRes)
        }

        // Matching is by type, so rows sharing a type are all shown selected; an out-of-range
        // adapterPosition such as -1 yields null, which never equals the stored Int, so the row
        // reads as unselected.
        val selected: Boolean
            get() = items.getOrNull(adapterPosition)?.type == selectedPosition

        override fun onBind(pos: Int, item: MeetingTypeItem) {
            binding.apply {
                title.text = item.title
                desc.text = item.desc
                desc.setVisible(item.desc.isNotEmpty())

                title.setTextColor(
                    getColor(
                        if (selected)
                            com.tencent.wemeet.module.base.R.color.wm_schedule_meeting_type_selected
                        else
                            com.tencent.wemeet.module.base.R.color.wm_schedule_meeting_type_title_normal
                    )
                )


                // Both sign colors must be strings Color.parseColor accepts, such as "#00CC6A",
                // otherwise it throws IllegalArgumentException.
                if (!TextUtils.isEmpty(item.signTitle)) {
                    binding.limitFreeTv.setVisible(true)
                    binding.limitFreeTv.text = item.signTitle
                    binding.limitFreeTv.setTextColor(Color.parseColor(item.signTitleColor))
                    // mutate gives this view its own drawable state so recoloring one badge does
                    // not recolor others; if the background is not a GradientDrawable the cast
                    // yields null and the color is left as is.
                    val background =
                        binding.limitFreeTv.background.mutate() as? GradientDrawable
                    background?.setColor(Color.parseColor(item.signBgColor))
                } else {
                    binding.limitFreeTv.setVisible(false)
                }
                // Setting isSelected on the row lets selector-based backgrounds reflect the choice
                // alongside the title color and the triangle marker.
                itemView.isSelected = selected
                binding.triangleCircle.visibility = if (selected) View.VISIBLE else View.GONE
            }
        }

        override fun onSingleTap(pos: Int, item: MeetingTypeItem) {
            select(pos)
        }
    }

    /**
     * Shared by the adapter's inner view holders, which read it for their selected check.
     */
    private var items = mutableListOf<MeetingTypeItem>()

    override val viewModelType: Int = 4

    /**
     * Only true acts; false leaves the view and the button's enabled state untouched.
     */
    @VMProperty(name = 698422)
    fun needBindWechat(data: Boolean) {
        if (data) {
            binding.bindWeChatView.bindWeChat()
            binding.buttonNext.isEnabled = true
        }
    }
}
