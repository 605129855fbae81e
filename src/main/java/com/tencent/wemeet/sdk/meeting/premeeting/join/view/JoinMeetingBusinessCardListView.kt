/*
 * Shows a list of business cards driven by a StatefulViewModel, with a title and a confirm button.
 * The view model sends the card list and a map holding the title and confirm text through the two
 * VMProperty handlers. Row taps, confirm taps and sticky BusinessCardSelectEvent events all go
 * back to the view model through handle. The adapter only exists after onFinishInflate, so list
 * values that arrive earlier are dropped. The EventBus subscription lasts from onViewModelAttached
 * to onViewModelDetached.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.join.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmJoinMeetingBusinessCardListViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.event.BusinessCardSelectEvent
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JoinMeetingBusinessCardListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    val binding: WmJoinMeetingBusinessCardListViewBinding =
        WmJoinMeetingBusinessCardListViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Stays null until onFinishInflate builds it, and handleCardList does nothing while it is
     * null.
     */
    private var mAdapter: BindableAdapter<Variant>? = null
    /**
     * Runs after the confirm tap has already been passed to the view model.
     */
    var confirmCallback: (() -> Unit)? = null

    @VMProperty(name = 644925)
    fun handleCardList(newValue: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: value =$newValue", null, "unknown_file", "unknown_method", 0)
        mAdapter?.apply {
            notifyDataSetChanged(newValue)
        }
    }

    @VMProperty(name = 177182)
    fun handleMapData(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: value =$newValue", null, "unknown_file", "unknown_method", 0)
        binding.apply {
            tvTitle.text = newValue.getString("title")
            layoutBottom.tvConfirm.text = newValue.getString("confirm_text")
        }
    }

    /**
     * Because the subscription is sticky, a selection posted before register in
     * onViewModelAttached is still delivered once registration happens, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBusinessCardSelectedEvent(event: BusinessCardSelectEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: event = ${event.data}", null, "unknown_file", "unknown_method", 0)
        getViewModel().handle(881614, event.data)
        // 处理一次就删掉粘性事件
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // One listener object is shared by every row holder, and each tap passes that row's card
        // map to the view model.
        val listener = object : ItemViewClickListener {
            override fun click(data: Variant.Map) {
                getViewModel().handle(956834, data)
            }
        }

        binding.listBusinessCard.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter starts from an empty Variant list, and its contents arrive later through
            // handleCardList.
            mAdapter = BindableAdapter<Variant>(
                { JoinMeetingBusinessCardListViewHolder(it, listener) },
                R.layout.wm_item_join_meeting_business_card_list,
                Variant.newList()
            )
            // The qualified this is needed because inside apply a plain this is the RecyclerView.
            adapter = this@JoinMeetingBusinessCardListView.mAdapter
        }

        // The click is throttled, and the view model is told before confirmCallback runs.
        binding.layoutBottom.tvConfirm.setOnThrottleClickListener {
            getViewModel().handle(754858)
            confirmCallback?.invoke()
        }
    }

    interface ItemViewClickListener {
        fun click(data: Variant.Map)
    }

    override val viewModelType: Int get() = 239

    override fun onViewModelAttached(vm: StatefulViewModel) {
        // The subscription is tied to the view model's lifetime, so onBusinessCardSelectedEvent
        // calls getViewModel only between attach and detach.
        EventBus.getDefault().register(this)
        super.onViewModelAttached(vm)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // This pairs with the register call in onViewModelAttached, so the view is not left
        // subscribed after its view model goes away.
        EventBus.getDefault().unregister(this)
    }
}
