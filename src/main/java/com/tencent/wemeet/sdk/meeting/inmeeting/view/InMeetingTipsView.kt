/*
 * Shows in-meeting tips as a RecyclerView whose contents and actions are driven by a
 * StatefulViewModel. The view model pushes a list through property 260000. onBindTipsList turns
 * each entry into a TipsItem, sorts the items by priority and hands them to the adapter, which
 * picks a view holder from each item's type. Taps in those holders send action ids back through
 * handle. Property 260002 opens a capacity card list through the hosting activity, with this view
 * as the callback that forwards a selection (7) or a cancel (8) to the view model while it is
 * attached.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.giftcard.CapacityCardListFragment

@WemeetModule(name = "app")
class InMeetingTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), MVVMView<StatefulViewModel>,
    CapacityCardListFragment.Callback {
    companion object {
        const val TAG = "InMeetingTipsView"
    }

    override val viewModelType: Int get() = 17

    /**
     * The same list instance is cleared and refilled on every bind and then passed to the adapter,
     * so it always holds the latest pushed tips.
     */
    var mDataList : MutableList<TipsItem>  = mutableListOf()

    lateinit var mAdapter: MultiTypeBindableAdapter<TipsItem>
    /**
     * The cast throws ClassCastException if the hosting activity does not implement
     * ICapacityCardListController.
     */
    private fun getCapacityCardListController() = getActivity() as ICapacityCardListController

    init {
        mAdapter = object : MultiTypeBindableAdapter<TipsItem>() {
            override fun getItemViewType(position: Int): Int {
                // The view type is the item's cell_type, as read in onBindTipsList.
                return data[position].ItemType
            }

            override fun createViewHolder(
                inflater: SimpleLayoutInflater,
                viewType: Int
            ): BindableViewHolder<TipsItem> {
                // Any cell_type other than 1, 2, 3 or 7 throws here, so the view model must send
                // only these. Type 7 reuses the normal layout and differs only in how clicks are
                // handled.
                return when (viewType) {
                    kInMeetingNormalType -> {
                        TipsNormalTypeViewHolder(inflater.inflate(R.layout.wm_item_tips_normal_type))
                    }
                    kInMeetingCircleType -> {
                        TipsCircleTypeViewHolder(inflater.inflate(R.layout.wm_item_tips_circle_type))
                    }
                    kInMeetingOnAirType -> {
                        TipsOnAirTypeViewHolder(inflater.inflate(R.layout.wm_item_tips_on_air_type))
                    }
                    kInMeetingCapacityCardType -> {
                        TipsCapacityCardTypeViewHolder(inflater.inflate(R.layout.wm_item_tips_normal_type))
                    }
                    else -> throw IllegalArgumentException("item type must be one of [kInMeetingNormalType,kInMeetingCircleType]")
                }
            }
        }
        adapter = mAdapter
        layoutManager = LinearLayoutManager(context)
        // The list is still empty at construction, so the first rows appear only after
        // onBindTipsList runs.
        mAdapter.notifyDataSetChanged(mDataList)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        reviewOnScreenChanged(newConfig)
    }

    /**
     * Runs only on configuration changes. At construction the layout manager keeps
     * LinearLayoutManager's default vertical orientation even if the screen is already in
     * landscape.
     */
    private fun reviewOnScreenChanged(newConfig: Configuration) {
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            (layoutManager as LinearLayoutManager).apply {
                (layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
            }
        } else {
            (layoutManager as LinearLayoutManager).apply {
                (layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.VERTICAL
            }
        }
    }
    /**
     * These values match cell_type. They are read only when view holders are created, after
     * construction is complete, so declaring them after the init block does not leave them at zero
     * there.
     */
    private val kInMeetingNormalType = 1
    private val kInMeetingCircleType = 2
    private val kInMeetingOnAirType = 3
    private val kInMeetingCapacityCardType = 7

    /**
     * Both the action button and the dismiss icon route to onClick. The two click hooks are open
     * so that the capacity card holder can add arguments to the same action ids.
     */
    inner open class TipsNormalTypeViewHolder(itemView: View) :
        BindableViewHolder<TipsItem>(itemView), OnClickListener {
        val mTvTipsText: TextView = itemView.findViewById(R.id.tvTipsText)
        val mBtnTipsButton: Button = itemView.findViewById(R.id.btnTipsButton)
        val mIvTipsDismissbtn: ImageView = itemView.findViewById(R.id.ivTipsDismissbtn)

        init {
            mBtnTipsButton.setOnClickListener(this)
            mIvTipsDismissbtn.setOnClickListener(this)
        }

        override fun onBind(pos: Int, item: TipsItem) {
            mTvTipsText.text = item.hint
            mTvTipsText.setTextColor(item.hintTextColor)
            mBtnTipsButton.text = item.btnTextChangePlan
            mBtnTipsButton.setTextColor(item.btnTextChangePlanColor)
            // Only the button's visibility follows the item; GONE also frees its space in the row.
            mBtnTipsButton.visibility = if (item.btnTextVisibility) View.VISIBLE else View.GONE
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.btnTipsButton -> {
                    onActionButtonClick()
                }
                R.id.ivTipsDismissbtn -> {
                    onDismissButtonClick()
                }
            }
        }

        open fun onActionButtonClick() {
            getViewModel<StatefulViewModel>().handle(data.btnAction)
        }

        open fun onDismissButtonClick() {
            getViewModel<StatefulViewModel>().handle(data.dismissBtnAction)
        }
    }

    inner class TipsCapacityCardTypeViewHolder(itemView: View) :
        TipsNormalTypeViewHolder(itemView) {
        override fun onActionButtonClick() {
            // extra_data must be present for capacity card tips, because the `!!` throws when
            // getMap returned null and the field stayed null.
            getViewModel<StatefulViewModel>().handle(data.btnAction, data.extraData!!)
        }

        override fun onDismissButtonClick() {
            // The dismiss action goes out with a fixed integer argument of 1, unlike the normal
            // holder, which sends the id alone.
            getViewModel<StatefulViewModel>().handle(data.dismissBtnAction, Variant.ofInt(1))
        }
    }

    inner class TipsCloudRecordTypeViewHolder(itemView: View) :
        BindableViewHolder<TipsItem>(itemView) {
        override fun onBind(pos: Int, item: TipsItem) {
            itemView.visibility = View.VISIBLE
        }
    }

    inner class TipsOnAirTypeViewHolder(itemView: View) :
        BindableViewHolder<TipsItem>(itemView) {
        override fun onBind(pos: Int, item: TipsItem) {
            // Looks up the text view on every bind instead of caching it; taps on the whole row go
            // to onSingleTap.
            itemView.findViewById<TextView>(R.id.tvTipsText).text = item.hint
        }

        override fun onSingleTap(pos: Int, item: TipsItem) {
            getViewModel<StatefulViewModel>().handle(item.btnAction)
        }
    }

    inner class TipsCircleTypeViewHolder(itemView: View) : BindableViewHolder<TipsItem>(itemView) {
        override fun onBind(pos: Int, item: TipsItem) {
            val backgroundImg: Int
            // A tips_type of 2 selects the member-circle drawable; any other value, including the
            // default 0, selects the time-circle drawable.
            backgroundImg = if (item.tipsContentType == 2) {
                R.drawable.wm_btn_selector_in_meeting_member_circle
            } else {
                R.drawable.wm_btn_selector_in_meeting_time_circle
            }
            itemView.findViewById<ImageView>(R.id.ivCircleTips)
                .setImageResource(backgroundImg)
        }

        override fun onSingleTap(pos: Int, item: TipsItem) {
            getViewModel<StatefulViewModel>().handle(item.btnAction)
        }
    }

    @VMProperty(name = 260000)
    fun onBindTipsList(srcData: Variant.List) {
        // Existing items are discarded rather than merged, so every push replaces the whole list.
        mDataList.clear()
        // The source list is copied before iterating, and extra_data is copied too, so items do
        // not share maps with the view model's variant.
        srcData.copy().forEach {
            with(it.asMap()) {
                mDataList.add(
                    TipsItem(
                    getInt("cell_type"),
                ).also { item->
                    item.hint = getString("hint")
                    item.hintTextColor = getString("hint_text_color").toColorOrDefault()
                    item.btnTextChangePlan = getString("btn_text_change_plan")
                    item.btnTextChangePlanColor =
                        getString("btn_text_change_plan_color").toColorOrDefault()
                    item.btnTextVisibility = getBoolean("btn_text_visibility")
                    item.btnAction = getInt("btn_action_id")
                    item.dismissBtnAction = getInt("dismiss_btn_action_id")
                    item.dismissBtnVisibility = getBoolean("dismiss_btn_visibility")
                    item.tipsContentType = getInt("tips_type")
                    item.tipItemPriority = getInt("tip_item_priority")
                    item.extraData = getMap("extra_data")?.copy()
                })
            }
        }
        // Sorting is descending and stable. For example, priorities 1, 5, 3 become 5, 3, 1, and
        // tips with equal priority keep the order they were sent in. Items without
        // tip_item_priority would keep the -1 default only if getInt left them unset.
        if(mDataList.size>1){
            mDataList.sortByDescending {
                it.tipItemPriority
            }
        }
        mAdapter.notifyDataSetChanged(mDataList)
    }

    @VMProperty(name = 260002)
    fun onShowCapacityCardList(items: Variant.List) {
        // Passes a copy of the cards and this view as the Callback, so the list's outcome comes
        // back through the overrides below.
        getCapacityCardListController().showCapacityCardList(items.copy(), this)
    }

    /**
     * Dismissal needs no action here; only cancel and selection report back to the view model.
     */
    override fun onCapacityCardListDismiss() {

    }

    override fun onCapacityCardCleared() {

    }

    override fun onCapacityCardListCancel(items: Variant.List) {
        // The attached check keeps callbacks that arrive after the view model detaches from being
        // sent.
        if (getViewModel<StatefulViewModel>().attached) {
            // Action 8 carries the list the card screen returned on cancel.
            getViewModel<StatefulViewModel>().handle(8, items)
        }
    }

    override fun onCapacityCardSelected(cardId: String, cardItem: Variant) {
        if (getViewModel<StatefulViewModel>().attached) {
            // Action 7 carries a map with the chosen card's id under card_id and its full variant
            // under card_item.
            getViewModel<StatefulViewModel>().handle(7, Variant.newMap().apply {
                set("card_id", cardId)
                set("card_item", cardItem)
            })
        }
    }

    /**
     * Only ItemType is a constructor property, so the data-class equals, hashCode and copy
     * consider only it. Every other field is filled in afterwards by onBindTipsList.
     */
    data class TipsItem constructor(val ItemType: Int) {
        var hint = ""
        var hintTextColor = 0
        var btnTextChangePlan = ""
        var btnTextChangePlanColor = 0
        var btnTextVisibility = false
        var btnAction = 0
        var dismissBtnAction = 0
        var dismissBtnVisibility = true
        var tipsContentType = 0
        var extraData: Variant.Map? = null
        var tipItemPriority = -1
    }
}
