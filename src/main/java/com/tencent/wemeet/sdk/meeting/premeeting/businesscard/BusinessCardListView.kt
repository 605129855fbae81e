/*
 * Body of the business card list screen. The view model pushes texts, the card list, the empty
 * state, the visibility of tvBusinessCardCreateLinkedIn and the switch state into the annotated
 * methods, and user actions go back through getViewModel().handle. Card rows share one
 * ItemViewClickListener that sends default, edit and delete taps as three separate events with the
 * row's map. The two create entries share onClick, which sends an event with no payload chosen by
 * view id, and the switch sends its state as 1 or 2. Card lists pushed before onFinishInflate are
 * dropped.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.businesscard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.databinding.WmBusinessCardListViewBinding
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "app")
class BusinessCardListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), MVVMView<StatefulViewModel>,
    View.OnClickListener {

    /**
     * Binds the list layout into this view at construction, with this view as the parent.
     */
    val binding = WmBusinessCardListViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Null until onFinishInflate; onCardList uses ?. so a list pushed earlier refreshes nothing.
     */
    private var mAdapter: BindableAdapter<Variant>? = null

    override val viewModelType: Int get() = 235

    /**
     * Values sent as is_switch: a checked box maps to STATE_OPEN (1) and an unchecked one to
     * STATE_CLOSE (2).
     */
    object SWITCH {
        const val STATE_OPEN = 1
        const val STATE_CLOSE = 2
    }

    @VMProperty(name = 725294)
    fun onInitData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data=$data", null, "unknown_file", "unknown_method", 0)

        binding.businessCardListHeaderView.setMiddleText(data.getString("BusinessCardListDataFields_kStringTitle"))

        binding.layoutBusinessCardCreate.tvBusinessCardCreateLinkedIn.text =
            data.getString("BusinessCardListDataFields_kStringCreateLinkTitle")
        binding.layoutBusinessCardCreate.tvBusinessCardCreateNormal.text =
            data.getString("BusinessCardListDataFields_kStringCreateNormalTitle")

        binding.layoutBusinessCardSwitch.listSwitchMeetingShowBusinessCard.setTitle(
            data.getString("BusinessCardListDataFields_kStringSwitchTitle")
        )
        binding.layoutBusinessCardSwitch.listSwitchTips.text =
            data.getString("BusinessCardListDataFields_kStringSwitchTips")

        binding.layoutBusinessCardListEmpty.tvBusinessCardListEmpty.text =
            data.getString("BusinessCardListDataFields_kStringEmptyTitle")
    }


    @VMProperty(name = 883932)
    fun onCreateLinkedInVisible(visible: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "visible=$visible", null, "unknown_file", "unknown_method", 0)
        binding.layoutBusinessCardCreate.tvBusinessCardCreateLinkedIn.setVisible(visible)
    }

    @SuppressLint("NotifyDataSetChanged")
    @VMProperty(name = 483065)
    fun onCardList(list: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "list=$list", null, "unknown_file", "unknown_method", 0)
        mAdapter?.notifyDataSetChanged(list)
    }

    @VMProperty(name = 929443)
    fun onEmptyVisible(empty: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "empty=$empty", null, "unknown_file", "unknown_method", 0)
        // The empty layout and the switch block are shown one at a time: empty=true shows only the
        // empty layout and hides the switch.
        binding.layoutBusinessCardListEmpty.root.setVisible(empty)
        binding.layoutBusinessCardSwitch.root.setVisible(!empty)
    }

    @VMProperty(name = 636739)
    fun onSwitchText(enable: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enable=$enable", null, "unknown_file", "unknown_method", 0)
        // Overrides the unchecked state set in onFinishInflate with the view model's value.
        binding.layoutBusinessCardSwitch.listSwitchMeetingShowBusinessCard.setCheck(enable)
    }

    /**
     * Passed to each row holder; each method sends its own event id with the row's data.
     */
    interface ItemViewClickListener {
        fun clickDefault(data: Variant.Map)
        fun clickEdit(data: Variant.Map)
        fun clickDelete(data: Variant.Map)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        //创建卡片：CardNormal
        binding.layoutBusinessCardCreate.tvBusinessCardCreateLinkedIn.setOnThrottleClickListener(this, 500)
        binding.layoutBusinessCardCreate.tvBusinessCardCreateNormal.setOnThrottleClickListener(this, 500)

        val itemViewClickListener = object : ItemViewClickListener {
            override fun clickDefault(data: Variant.Map) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: default data=$data", null, "unknown_file", "unknown_method", 0)
                getViewModel().handle(682962, data)
            }

            override fun clickEdit(data: Variant.Map) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: edit data=$data", null, "unknown_file", "unknown_method", 0)
                getViewModel().handle(923718, data)
            }

            override fun clickDelete(data: Variant.Map) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: delete data=$data", null, "unknown_file", "unknown_method", 0)
                getViewModel().handle(546368, data)
            }
        }

        //卡片展示 - Item
        binding.businessCardList.apply {
            layoutManager = LinearLayoutManager(context)
            mAdapter = BindableAdapter<Variant>(
                { itemView -> BusinessCardListViewHolder(itemView, itemViewClickListener) },
                R.layout.wm_item_business_card_list,
                Variant.CREATOR.newList()
            )
            adapter = mAdapter
        }

        binding.layoutBusinessCardSwitch.listSwitchMeetingShowBusinessCard.apply {
            setBackgroundResource(R.color.wm_k0)
            // Stays unchecked until onSwitchText pushes the real state.
            setCheck(false)
            setCheckBoxClickListener {
                // Reads isChecked() in the click callback and sends it as event 530935: checked
                // gives is_switch=1, unchecked gives 2.
                val switch = getSwitchState(isChecked())
                getViewModel().handle(530935, Variant.CREATOR.ofMap("is_switch" to switch))
            }
        }
    }

    private fun getSwitchState(open: Boolean): Int {
        return if (open) {
            SWITCH.STATE_OPEN
        } else {
            SWITCH.STATE_CLOSE
        }
    }

    override fun onClick(v: View) {
        // Dispatches by view id; other ids are ignored, and both events carry no payload.
        when (v.id) {
            R.id.tvBusinessCardCreateLinkedIn -> {
                getViewModel().handle(1049484)
            }
            R.id.tvBusinessCardCreateNormal -> {
                getViewModel().handle(775386)
            }
        }
    }
}
