/*
 * A ConstraintLayout card that a view model fills through numbered VMProperty callbacks: an
 * account-type row or an organization-type row, a RecyclerView list of info items, a title in the
 * activity's header, and an expiry-details dialog. Data arrives as Variant maps. onBindPayInfo and
 * onBindOrgInfo each make the card visible, fill their own row, and rebuild the list through
 * onBindList into mAdapter. The org row's button label depends on roleType, corpType and
 * showUpgradeBtn, which are set by separate callbacks, so it is recomputed by updateBtnText
 * whenever the role or pay info arrives. Taps go back to the view model as handle codes, and
 * handle(0) is sent on attach and on each activity resume.
 */
package com.tencent.wemeet.module.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.ktextensions.setRightCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.databinding.WmAccountCardViewBinding
import com.tencent.wemeet.module.account.databinding.WmItemAccountInfoBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.widget.HeaderView
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.dialog.ExpireInfoDialog
import com.tencent.wemeet.sdk.util.DateUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.Date

@WemeetModule(
    name = "account"
)
class AccountPayInfoView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    MVVMStatefulView {
    /**
     * createViewHolder builds a holder only for ITEM_TYPE_ACCOUNT_INFO, and updateBtnText compares
     * roleType only against CORP_USER_ROLE_ADMIN.
     */
    companion object {
        const val ITEM_TYPE_ACCOUNT_INFO_TYPE = 1
        const val ITEM_TYPE_ACCOUNT_INFO = 2

        const val CORP_USER_ROLE_ADMIN = 1
        const val CORP_USER_ROLE_MANAGER = 2
        const val CORP_USER_ROLE_MEMBER = 3
        const val CORP_USER_ROLE_UNKNOWN = 0

    }

    /**
     * One list row, built by onBindList from one map of item_list. Only itemType is a constructor
     * property, so equals and hashCode compare itemType alone: two rows with different titles are
     * equal.
     */
    data class AccountInfoItem(
            val itemType: Int = ITEM_TYPE_ACCOUNT_INFO
    ) {
        var title: String = ""
        /**
         * ARGB ints produced by toColorOrDefault from the map's color strings.
         */
        var titleColor: Int = 0
        var content: String = ""
        var contentColor: Int = 0
        var btnText: String = ""
        /**
         * Derived in onBindList: true exactly when btnText is non-empty.
         */
        var btnVisibility: Boolean = false
        /**
         * Sent as "tag" with handle(1) when this row's button is tapped.
         */
        var btnTag: Int = 0
        /**
         * The card-level type passed to onBindList; a value of 1 switches the row background in
         * onBind.
         */
        var payType: Int = 0
        var contentIsClickable: Boolean = false
    }

    inner class AccountItemInfoViewHolder(itemView: View) :
        BindableViewHolder<AccountInfoItem>(itemView) {
        /**
         * The listener reads item when the click happens, so it sends the tag of whichever row is
         * bound at that moment. item!! throws if the button is tapped before any bind.
         */
        val binding: WmItemAccountInfoBinding = WmItemAccountInfoBinding.bind(itemView).apply {
            btnAccountInfoUpgrade.setOnClickListener {
                getViewModel().handle(
                    1,
                    Variant.ofMap("tag" to this@AccountItemInfoViewHolder.item!!.btnTag, "from" to mActionFrom)
                )
            }
        }

        override fun onBind(pos: Int, item: AccountInfoItem) {
            binding.apply {
                tvAccountInfoLabel.text = item.title
                tvAccountInfoLabel.setTextColor(item.titleColor)
                tvAccountInfoContent.text = item.content
                tvAccountInfoContent.setTextColor(item.contentColor)
                btnAccountInfoUpgrade.text = item.btnText
                btnAccountInfoUpgrade.visibility = if (item.btnVisibility) View.VISIBLE else View.GONE
                if (item.payType == 1) {
                    this@AccountItemInfoViewHolder.itemView.setBackgroundResource(R.drawable.wm_bg_account_info_profession)
                }
                tvAccountInfoContent.setRightCompoundDrawablesWithIntrinsicBounds(0)
            }
        }
    }

    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata.of(
        3
    )

    lateinit var mAdapter: MultiTypeBindableAdapter<AccountInfoItem>

    /**
     * Defaults to 1 and is changed only by setActionFrom. Both upgrade buttons send it as "from".
     */
    private var mActionFrom = 1
    lateinit var binding: WmAccountCardViewBinding
    /**
     * Reused across binds: onBindList clears it and refills it.
     */
    private var mData: MutableList<AccountInfoItem> = mutableListOf()
    private var showUpgradeBtn = false
    /**
     * Written as a side effect of shouldShow, and read by updateBtnText, where a value of 15 keeps
     * admins on the check label.
     */
    private var corpType: Int = 0
    @VMProperty(name = 10005)
    fun onReceiveRoleType(type: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onReceiveRoleType:$type", null, "unknown_file", "unknown_method", 0)
        roleType = type.asInt()
        updateBtnText()
    }

    /**
     * Starts as CORP_USER_ROLE_UNKNOWN, so the label stays on the check string until an admin role
     * arrives.
     */
    private var roleType: Int = CORP_USER_ROLE_UNKNOWN

    @VMProperty(name = 10004)
    fun onReceivePayInfo(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "on receive pay info:$data", null, "unknown_file", "unknown_method", 0)
        // end_time is parsed into a millisecond timestamp. An unparsable value gives null and so
        // showUpgradeBtn false.
        val expiresAt = data.getString("end_time")
        val endTime = DateUtils.transToTimeStamp(expiresAt)
        val currentTime = Date().time
        showUpgradeBtn =
            if (endTime == null) false
            else DateUtils.formatDateDifference(endTime - currentTime)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showRenewBtn:$showUpgradeBtn", null, "unknown_file", "unknown_method", 0)
        updateBtnText()
    }

    /**
     * 账户类型
     *
     * Variant:
     *    type : Int
     *    desc : String
     *    desc_color : String
     *    upgrade_btn_text : String
     *    detail_btn_visibility : Bool
     */
    @VMProperty(name = 10001)
    fun onBindPayInfo(data: Variant.Map) {
        // initView hides the card, so the first bind is what shows it.
        visibility = VISIBLE
        onBindAccountTypeInfo(data.copy())
        // Every list row takes the map's top-level "type" as its payType.
        onBindList(data.get("item_list").asList().copy(), data.getInt("type"))
    }

    @VMProperty(name = 10000)
    fun onBindTitle(data: Variant.Map) {
        // The header is looked up in the hosting activity. If there is no such view, the title is
        // dropped.
        getActivity().findViewById<HeaderView>(com.tencent.wemeet.module.base.R.id.accountInfoHeaderView)?.apply {
            setMiddleText(data.getString("title"))
            setMiddleTextColor(data.getString("title_color").toColorOrDefault())
        }
    }

    /**
     * 组织版本
     */
    @VMProperty(name = 10003)
    fun onBindOrgInfo(data: Variant.Map) {
        visibility = VISIBLE
        onBindOrgTypeInfo(data.copy())
        onBindList(data.get("item_list").asList().copy(), data.getInt("type"))
    }

    /**
     * 接收用户企业类型
     */
    @VMProperty(name = 10006)
    fun onReceiveCorpType(type: Variant) {
        // Only logs. corpType is actually set from the org map in shouldShow.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onReceiveCorpType:$type", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * 订单详情
     * Variant:
     *    title : String
     *    type : Int
     *    item_list : List
     */
    private var mExpireInfoDialog:ExpireInfoDialog? = null
    @VMProperty(name = 10002)
    fun onBindDetailInfo(data: Variant.Map) {
        mExpireInfoDialog = ExpireInfoDialog(context).apply {
            setLeftTitle(data.getString("title"))
            setContentType(data.getInt("type"))
            onBindExpireList(data.get("item_list").asList())
            // The dialog's monthly-pay click reaches the view model as handle(4).
            tvExpireItemPayMonthlyClickListener = {
                getViewModel().handle(4)
            }
            show()
        }

    }

    /**
     * binding and mAdapter are created here. Any VMProperty callback that runs earlier would hit
     * an uninitialized lateinit.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmAccountCardViewBinding.bind(this)
        initView()
    }

    private fun initView() {
        binding.rvAccountInfoList.apply {
            mAdapter = object : MultiTypeBindableAdapter<AccountInfoItem>() {
                override fun createViewHolder(
                    inflater: MultiTypeBindableAdapter.SimpleLayoutInflater,
                    viewType: Int
                ): BindableViewHolder<AccountInfoItem> {
                    return when (viewType) {
                        ITEM_TYPE_ACCOUNT_INFO -> AccountItemInfoViewHolder(
                            inflater.inflate(R.layout.wm_item_account_info)
                        )
                        else -> throw IllegalArgumentException("unknown itemType,itemType must be one of [ITEM_TYPE_ACCOUNT_INFO_TYPE,ITEM_TYPE_ACCOUNT_INFO]")
                    }

                }

                override fun getItemViewType(position: Int): Int {
                    // Returns the itemType of the adapter's item at that position, which always
                    // selects the only supported holder for rows from onBindList.
                    return data[position].itemType
                }

            }
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
        }
        visibility = GONE
    }

    /**
     * 账户类型
     */
    private fun onBindAccountTypeInfo(
            type: Variant.Map,
    ) {
        // A question-mark icon is shown at the end of the text only when detail_btn_visibility is
        // true. Passing 0 removes it.
        binding.llAccountTypeItem.tvAccountInfoContent.apply {
            text = type.getString("desc")
            setTextColor(type.getString("desc_color").toColorOrDefault())
            setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                if (type.getBoolean("detail_btn_visibility")) R.drawable.wm_ic_question_mark else 0, 0
            )
        }
        // Type 1 hides the description and any other type shows it.
        if (type.getInt("type") == 1) {
            binding.llAccountTypeItem.tvAccountInfoContent.visibility = GONE
        } else {
            binding.llAccountTypeItem.tvAccountInfoContent.visibility = VISIBLE
        }
        binding.llAccountTypeItem.btnAccountInfoUpgrade.apply {
            text = type.getString("upgrade_btn_text")
            // An empty upgrade_btn_text hides the button.
            if (text == "")
                visibility = GONE
        }

        // The listener is replaced on each bind and captures this map, so the tag comes from the
        // latest map.
        binding.llAccountTypeItem.btnAccountInfoUpgrade.setOnClickListener {
            getViewModel().handle(
                1,
                Variant.ofMap("tag" to type.getInt("upgrade_btn_tag"), "from" to mActionFrom)
            )
        }

        // Types 0 and 1 get an icon. Any other type gets resource 0, which clears the image.
        binding.llAccountTypeItem.tvAccountInfoType.setImageResource(
            when (type.getInt("type")) {
                0 -> R.drawable.wm_icon_profile_free
                1 -> R.drawable.wm_icon_profile_profession
                else -> 0
            }
        )
        // The same rule applies to the row background, and 0 removes it.
        val bg = when (type.getInt("type")) {
            0 -> R.drawable.wm_bg_setting_account_free
            1 -> R.drawable.wm_bg_setting_account_professional
            else -> 0
        }
        findViewById<View>(R.id.llAccountTypeItem).apply {
            setBackgroundResource(bg)
            visibility = View.VISIBLE
        }
    }

    /**
     * 组织版本
     */
    private fun onBindOrgTypeInfo(
            type: Variant.Map,
    ) {
        // shouldShow also stores the type in corpType.
        val shouldShow = shouldShow(type)
        findViewById<View>(R.id.llOrgTypeItem).visibility = if (shouldShow) VISIBLE else GONE
        // The renew button is shown for types 0, 1, 2, 11 and 15. Type 16 shows the row without
        // the button.
        binding.llOrgTypeItem.btnAccountInfoRenew.visibility = if (shouldShowRenewBtn(type)) VISIBLE else GONE
        binding.llOrgTypeItem.ivMeetingVersionType.apply {
            val payTagIconUrlString = type.getString("pay_tag_icon_url")
            // A server-supplied icon URL takes precedence over the local icon chosen by type.
            if (payTagIconUrlString.isNotEmpty()) {
                setImageUrl(payTagIconUrlString)
            } else {
                // Unknown types fall back to 0 instead of throwing.
                setImageResource(getDrawableByPayTypeSafely(type.getInt("type")))
            }
        }
        binding.llOrgTypeItem.tvMeetingUserOrgName.apply {
            text = type.getString("crop_name_text")
            setTextColor(
                type.getString("crop_name_text_color").toColorOrDefault()
            )
        }
        // Renew taps go to the view model as handle(2).
        binding.llOrgTypeItem.btnAccountInfoRenew.setOnClickListener {
            getViewModel().handle(2)
        }
        binding.llOrgTypeItem.iVmeetingOrgBg.apply {
            // Types 2 and 15 share the enterprise background. Unlisted types get 0.
            val bg = when (type.getInt("type")) {
                16 -> R.drawable.wm_bg_setting_account_education
                2 -> R.drawable.wm_bg_setting_account_enterprise
                11 -> R.drawable.wm_bg_setting_account_commercial_version
                15 -> R.drawable.wm_bg_setting_account_enterprise
                else -> 0
            }
            // The key is read exactly as spelled, and a non-empty URL wins over bg.
            val payTagBackgroundUrlString = type.getString("pay_tag_backgroud_url")
            if (payTagBackgroundUrlString.isNotEmpty()) {
                setImageUrl(payTagBackgroundUrlString)
            } else {
                setImageResource(bg)
            }
        }
    }

    private fun onBindList(
            type: Variant.List,
            payType: Int
    ) {
        // The whole list is rebuilt on each bind, and all rows share the payType passed in.
        mData.clear()
        type.forEach { item ->
            val map = item.asMap()
            mData.add(AccountInfoItem().apply {
                this.payType = payType
                title = map.getString("title")
                titleColor = map.getString("title_color").toColorOrDefault()
                content = map.getString("content")
                contentColor = map.getString("content_color").toColorOrDefault()
                btnText = map.getString("btn_title")
                // For example, btn_title "" gives a hidden button, and "Renew" gives a visible
                // one.
                btnVisibility = btnText.isNotEmpty()
                btnTag = map.getInt("btn_tag")
                contentIsClickable = map.getBoolean("content_is_clickable")
            })
        }
        mAdapter.notifyDataSetChanged(mData)
    }

    /**
     * Same set as shouldShow, minus 16.
     */
    private fun shouldShowRenewBtn(data: Variant.Map): Boolean {
        val type = data.getInt("type")
        return type == 0 || type == 1 || type == 2 || type == 11 || type == 15
    }

    /**
     * Public, and it writes corpType as well as answering, so calling it changes the label rule
     * used by updateBtnText.
     */
    fun shouldShow(data: Variant.Map): Boolean {
        val type = data.getInt("type")
        corpType = type
        return type == 0 || type == 1 || type == 2 || type == 11 || type == 15 || type == 16
    }

    /**
     * Any type outside 0, 1, 2, 11, 15 and 16 throws.
     */
    private fun getDrawableByPayType(payType: Int): Int {
        return when (payType) {
            0 -> R.drawable.wm_icon_profile_free
            1 -> R.drawable.wm_icon_profile_profession
            2 -> R.drawable.wm_icon_profile_enterprise
            16 -> R.drawable.wm_icon_profile_education
            11 -> R.drawable.wm_icon_profile_team
            15 -> R.drawable.wm_icon_profile_enterprise_free
            else -> throw IllegalArgumentException("unknown PayType")
        }
    }

    /**
     * Catches that exception, prints it and returns 0. For example, type 7 gives 0 and no image.
     */
    private fun getDrawableByPayTypeSafely(payType: Int) = try {
        getDrawableByPayType(payType)
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }

    /**
     * An admin whose corpType is not 15 gets upgrade when showUpgradeBtn is true and renew
     * otherwise. Everyone else gets check. For example, role 1, corpType 2 and the flag true give
     * upgrade, while role 2 gives check.
     */
    private fun updateBtnText() {
        binding.llOrgTypeItem.btnAccountInfoRenew.text =
            if (roleType == CORP_USER_ROLE_ADMIN && corpType != 15)
                if (showUpgradeBtn)
                    getActivity().getString(R.string.wm_profile_pay_info_btn_upgrade)
                else
                    getActivity().getString(R.string.wm_profile_pay_info_btn_renew)
            else
                getActivity().getString(R.string.wm_profile_pay_info_btn_check)
    }

    /**
     * Affects only clicks made after the call, since listeners read mActionFrom when tapped.
     */
    fun setActionFrom(from: Int) {
        mActionFrom = from
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
        // The attach check guards getViewModel, because resume can come before the view model is
        // attached.
        if ((event == Lifecycle.Event.ON_RESUME) && isViewModelAttached()) {
            getViewModel().handle(0)
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Requests data as soon as the view model attaches. A later resume sends handle(0) again.
        vm.handle(0)
    }
}
