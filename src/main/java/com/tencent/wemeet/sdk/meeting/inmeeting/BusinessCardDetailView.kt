/*
 * Shows a participant's business card detail, made of a header with buttons, a basic-info block
 * built in both portrait and landscape forms, and a list of contact rows. The view model pushes
 * data and commands into the @VMProperty-annotated methods, and user taps go back through
 * getViewModel().handle with numeric ids. onFinishInflate builds the RecyclerView adapter and the
 * row click listener, and both must exist before list data or row taps arrive. EventBus
 * registration spans view-model attach to detach, and a sticky BusinessCardDetailEvent is
 * forwarded to the view model once, then removed. Orientation picks which basic-info block is
 * visible, and this is re-checked on each basic-info bind and configuration change.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.ktextensions.isPortrait
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.databinding.WmBusinessCardDetailViewBinding
import com.tencent.wemeet.sdk.event.BusinessCardDetailEvent
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setMarginEnd
import com.tencent.wemeet.sdk.view.setVisible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as an MVVMView, so its view model is chosen by viewModelType and its data arrives through
 * the annotated methods below. The layout is inflated into this view as parent while the object is
 * constructed.
 */
@WemeetModule(name = "app")
class BusinessCardDetailView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    // Assigned in onFinishInflate. Row holders call it with safe calls, so taps before that are
    // ignored.
    var itemViewClickListener: ItemViewClickListener? = null
    val binding =
        WmBusinessCardDetailViewBinding.inflate(LayoutInflater.from(context), this)
    // Null until onFinishInflate creates it. It holds the contact rows as a Variant list.
    var mAdapter: BindableAdapter<Variant>? = null

    // Dismisses the hosting detail fragment. The cast throws if the activity is not an
    // InMeetingActivity. That and any other exception are logged, not rethrown, so a close request
    // cannot crash the view.
    private fun closeDetailDialogSafety() {
        try {
            BusinessCardDetailFragment.dismiss(getActivity() as InMeetingActivity)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "[business_card]: close business card detail, e=$e", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onViewTreeInflated() {
        super.onViewTreeInflated()
    }

    // Row holders report taps through this. The wechat case passes the row's map, and the LinkedIn
    // case passes nothing.
    interface ItemViewClickListener {
        fun clickWeChat(item: Variant.Map)
        fun clickLinkedIn()
    }

    // Any incoming value triggers the close. Its content is only logged.
    @VMProperty(name = 918682)
    fun closeDetail(value: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: close business card detail, value = $value", null, "unknown_file", "unknown_method", 0)
        closeDetailDialogSafety()
    }

    // Opens the in-meeting activity on the business card page with page_type 2. Unlike the select
    // route below, no router params are attached.
    @VMProperty(name = 670022)
    fun jumpBusinessCardSwitchDialog(data: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: newValue = $data", null, "unknown_file", "unknown_method", 0)
        Intent(context, ModuleBase.inMeetingActivityClass).apply {
            putExtra("child_view_page", "business_card")
            putExtra("page_type", 2)
        }.also {
            ContextCompat.startActivity(context, it, null)
        }
    }

    // Same route as above but with page_type 3, and a copy of the incoming data is forwarded as
    // router_params.
    @VMProperty(name = 800297)
    fun jumpBusinessCardSelectDialog(data: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: newValue = $data", null, "unknown_file", "unknown_method", 0)
        Intent(context, ModuleBase.inMeetingActivityClass).apply {
            putExtra("child_view_page", "business_card")
            putExtra("page_type", 3)
            putExtra("router_params", data.copy())
        }.also {
            ContextCompat.startActivity(context, it, null)
        }
    }

    // Exactly one basic-info block is visible: portrait shows layoutPortraitBasic, landscape shows
    // layoutLandscapeBasic.
    private fun updateBasicInfoLayout() {
        val isPortrait = this.isPortrait
        binding.tvBusinessCardDetailBasic.layoutPortraitBasic.setVisible(isPortrait)
        binding.tvBusinessCardDetailBasic.layoutLandscapeBasic.setVisible(!isPortrait)
    }

    // Fills the header and bottom bar. Both click listeners are reattached on every bind. Confirm
    // sends 297132 and the setting icon sends 1087627 to the view model, with no payload.
    @VMProperty(name = 439737)
    fun onBindData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: data = $data", null, "unknown_file", "unknown_method", 0)
        binding.tvBusinessCardDetailPageTitle.text =
            data.getString("BusinessCardDetailDataFields_kStringPageTitle")
        binding.tvConfirm.text =
            data.getString("BusinessCardDetailDataFields_kStringPageBottomButtonText")
        binding.tvConfirm.setOnThrottleClickListener({
            getViewModel().handle(297132)
        })
        binding.layoutBottom.setVisible(data.getBoolean("BusinessCardDetailDataFields_kBooleanBottomButtonVisible"))
        binding.ivBusinessCardDetailSetting.setVisible(data.getBoolean("BusinessCardDetailDataFields_kBooleanSettingButtonVisible"))
        binding.ivBusinessCardDetailSetting.setOnThrottleClickListener({
            getViewModel().handle(1087627)
        })
    }

    // Fills the portrait and landscape blocks with the same fields, so an orientation change needs
    // no rebind. updateBasicInfoLayout then shows the block that matches the current orientation.
    @VMProperty(name = 401025)
    fun onBindBasicInfo(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: data = $data", null, "unknown_file", "unknown_method", 0)
        binding.tvBusinessCardDetailBasic.tvBusinessCardDetailPortraitName.text =
            data.getString("name")
        binding.tvBusinessCardDetailBasic.tvBusinessCardDetailPortraitCompany.text =
            data.getString("company")
        binding.tvBusinessCardDetailBasic.tvBusinessCardDetailPortraitPosition.text =
            data.getString("position")
        binding.tvBusinessCardDetailBasic.layoutBusinessCardDetailPortraitAvatar.setAvatar(
            data.getString("avatar"),
            data.getString("avatar_name")
        )
        binding.tvBusinessCardDetailBasic.tvBusinessCardDetailLandscapeName.text =
            data.getString("name")
        binding.tvBusinessCardDetailBasic.tvBusinessCardDetailLandscapeCompany.text =
            data.getString("company")
        binding.tvBusinessCardDetailBasic.tvBusinessCardDetailLandscapePosition.text =
            data.getString("position")
        binding.tvBusinessCardDetailBasic.layoutBusinessCardDetailLandscapeAvatar.setAvatar(
            data.getString("avatar"),
            data.getString("avatar_name")
        )
        // Flag 1 shows the LinkedIn badge. Flag 0 uses the uncertified badge, visible only when
        // not_certified_enable is true. Any other value leaves the badge as a previous bind set
        // it.
        val flag = data.getInt("flag")
        if (flag == 1) {
            binding.tvBusinessCardDetailBasic.ivCertification.setBackgroundResource(R.drawable.wm_ic_business_card_linkedin)
            binding.tvBusinessCardDetailBasic.ivCertification.setVisible(true)
        }
        if (flag == 0) {
            binding.tvBusinessCardDetailBasic.ivCertification.setBackgroundResource(R.drawable.wm_business_card_list_un_certification)
            binding.tvBusinessCardDetailBasic.ivCertification.setVisible(data.getBoolean("not_certified_enable"))
        }
        updateBasicInfoLayout()
    }

    // Replaces the rows through the adapter. If onFinishInflate has not run, mAdapter is null and
    // the list is dropped.
    @VMProperty(name = 838992)
    fun onBindContactLit(list: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: list = $list", null, "unknown_file", "unknown_method", 0)
        mAdapter?.notifyDataSetChanged(list)
    }

    // Sticky, so an event posted before registration is still delivered on the main thread once
    // register runs in onViewModelAttached.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBusinessCardDetailEvent(event: BusinessCardDetailEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: event = ${event.data}", null, "unknown_file", "unknown_method", 0)
        getViewModel().handle(662074, event.data)
        // Removing the sticky event stops it from being forwarded again when another subscriber
        // registers.
        EventBus.getDefault().removeStickyEvent(event)
    }

    // Fixed at 237, and tells the MVVM base which view model type to bind.
    override val viewModelType: Int get() {
        return 237
    }

    // Paired with the unregister in onViewModelDetached. The event handler calls getViewModel(),
    // so it is subscribed only while a view model is attached.
    override fun onViewModelAttached(vm: StatefulViewModel) {
        EventBus.getDefault().register(this)
        super.onViewModelAttached(vm)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    // Binds one contact row. Holders are recycled, so every branch of onBind resets the text
    // color, icon visibility, listeners and end margin, and no setting carries over from an
    // earlier row.
    inner class BusinessCardDetailViewHolder(itemView: View) :
        BindableViewHolder<Variant>(itemView) {
        val tvBusinessCardDetailItemTitle: TextView =
            itemView.findViewById(R.id.tvBusinessCardDetailItemTitle)
        val tvBusinessCardDetailItemContent: TextView =
            itemView.findViewById(R.id.tvBusinessCardDetailItemContent)
        val ivBusinessCardDetailItemIcon: ImageView =
            itemView.findViewById(R.id.ivBusinessCardDetailItemIcon)

        override fun onBind(pos: Int, item: Variant) {
            // The wechat tap hands itemCopy to the listener, while the displayed text is read from
            // item itself.
            val itemCopy = item.copy().asMap()
            val mapData = item.asMap()
            tvBusinessCardDetailItemTitle.text =
                mapData.getString("title")
            tvBusinessCardDetailItemContent.text =
                mapData.getString("content")
            tvBusinessCardDetailItemContent.setTextColor(
                mapData.getString("content_color")
                    .toColorOrDefault()
            )
            // These action codes are the same ids the listeners later pass to handle. 929693 rows
            // get a copy icon, 437650 rows get a blue text link with an arrow, and any other value
            // is plain black text with no icon or listeners.
            when (mapData.getInt("action")) {
                929693 -> {
                    ivBusinessCardDetailItemIcon.setImageResource(R.drawable.wm_copy_normal)
                    tvBusinessCardDetailItemContent.setTextColor("#000000".toColorOrDefault())
                    ivBusinessCardDetailItemIcon.setVisible(
                        mapData.getBoolean(
                            "can_copy"
                        )
                    )
                    ivBusinessCardDetailItemIcon.setOnClickListener {
                        itemViewClickListener?.clickWeChat(itemCopy)
                    }
                    tvBusinessCardDetailItemContent.setOnClickListener(null)
                    // With the copy icon shown, the text runs right up to it with 0 margin.
                    // Without the icon it reserves 24dp at the end, the same as plain rows in the
                    // else branch.
                    if (mapData.getBoolean("can_copy")) {
                        tvBusinessCardDetailItemContent.setMarginEnd(
                            DimenUtil.dp2px(0.0F)
                        )
                    } else {
                        tvBusinessCardDetailItemContent.setMarginEnd(
                            DimenUtil.dp2px(24.0F)
                        )
                    }
                }
                437650 -> {
                    tvBusinessCardDetailItemContent.setTextColor("#006EFF".toColorOrDefault())
                    ivBusinessCardDetailItemIcon.setImageResource(R.drawable.wm_ic_arrow_right)
                    ivBusinessCardDetailItemIcon.setVisible(
                        mapData.getBoolean(
                            "arrow_show"
                        )
                    )
                    // Only the text is tappable in this branch. The arrow icon's listener is
                    // cleared so a recycled holder cannot fire the copy action.
                    tvBusinessCardDetailItemContent.setOnClickListener {
                        itemViewClickListener?.clickLinkedIn()
                    }
                    ivBusinessCardDetailItemIcon.setOnClickListener(null)
                    tvBusinessCardDetailItemContent.setMarginEnd(DimenUtil.dp2px(0.0F))
                }
                else -> {
                    tvBusinessCardDetailItemContent.setMarginEnd(DimenUtil.dp2px(24.0F))
                    tvBusinessCardDetailItemContent.setTextColor("#000000".toColorOrDefault())
                    ivBusinessCardDetailItemIcon.setVisible(false)
                    tvBusinessCardDetailItemContent.setOnClickListener(null)
                    ivBusinessCardDetailItemIcon.setOnClickListener(null)
                }
            }
        }
    }

    // Sets up the list with an empty Variant list and creates itemViewClickListener.
    // onBindContactLit and row taps depend on both and are ignored until they exist.
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.recycleBusinessCardContact.run {
            layoutManager = LinearLayoutManager(context)
            mAdapter = BindableAdapter(
                { itemView: View ->
                    BusinessCardDetailViewHolder(itemView)
                },
                R.layout.wm_item_business_card_detail,
                Variant.newList()
            )
            setAdapter(mAdapter)
        }
        itemViewClickListener = object : ItemViewClickListener {
            override fun clickWeChat(item: Variant.Map) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card] : clickWeChat , name=$item", null, "unknown_file", "unknown_method", 0)
                // The clipboard copy happens only when can_copy is true, but the view model is
                // told about the tap either way.
                if (item.getBoolean("can_copy")) {
                    ClipboardUtil.copyTextToClipboard(
                        context,
                        item.getString("content")
                    )
                }
                getViewModel().handle(929693, item)
            }

            override fun clickLinkedIn() {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]:clickLinkedIn", null, "unknown_file", "unknown_method", 0)
                getViewModel().handle(437650)
            }
        }
    }

    // The orientation may have flipped, so the visible basic-info block is chosen again. Both
    // blocks already hold the bound data.
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: isPortrait=$isPortrait", null, "unknown_file", "unknown_method", 0)
        updateBasicInfoLayout()
    }
}
