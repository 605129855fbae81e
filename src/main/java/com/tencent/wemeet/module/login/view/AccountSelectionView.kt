/*
 * Shows the accounts passed in the host activity's intent extras as a selectable list and sends
 * the chosen account, with the login details from the same extras, to the view model when the
 * confirm button is pressed. onFinishInflate reads the extras once, turns each "corp_detail" map
 * into a CorpInfo row and hands the rows to AccountAdapter. The adapter alone tracks which row is
 * selected, and onClick reads that choice back through currentItem. Title, subtitle and
 * confirm-button state come back from the view model through the VMProperty setters.
 */
package com.tencent.wemeet.module.login.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.module.login.databinding.WmActivityAccountSelectionBinding
import com.tencent.wemeet.module.login.databinding.WmItemAccountCropBinding
import com.tencent.wemeet.sdk.account.view.TwoLineText
import com.tencent.wemeet.sdk.account.view.WebImageView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.HeaderView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The adapter is created in onFinishInflate and read in onClick, so a confirm tap before inflation
 * finishes finds mAdapter null and falls back to a personal identity.
 */
@Suppress("NAME_SHADOWING")
@WemeetModule(name = "login")
open class AccountSelectionView : ConstraintLayout, MVVMView<StatefulViewModel>, View.OnClickListener {
    /**
     * One row of the list, built from one "corp_detail" map; optional keys that are absent become
     * empty strings, payTag -1 or accountStatusAlpha 1.0.
     */
    data class CorpInfo(
        val name: String,
        val icon: String,
        val title: String,
        val desc: String,
        val cid: String,
        val uid: String,
        val isRecommend: Boolean,
        val identityType: Int,
        val payTag: Int,
        val payTagUrl: String,
        val accoutStatusDesc: String,
        val payTagName: String,
        val isLogined: Boolean,
        val accountStatusTextColor: String,
        val accountStatusBgColor: String,
        val accountStatusStrokeColor: String,
        val accountStatusAlpha: Double,
        val corpType: String
    )

    /**
     * Holds the row's views; itemView.tag on this holder records the position whose content was
     * last fully bound into it.
     */
    class AccountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = WmItemAccountCropBinding.bind(view)
        val icon: WebImageView = binding.ivLogo
        val accoutStatusDesc: TextView = binding.tvAccountStatus
        val titleAndInfo: TwoLineText = binding.tvTitleAndInfo
        val redDot: View = binding.redDot
        val payTagImg: ImageView = binding.payTagImg
        val frame: View = binding.frame
        val rootLayout: ConstraintLayout = binding.itemAccountLayout
        val frameContainer: View = binding.frameContainer
    }

    @Suppress("SpellCheckingInspection")
    class AccountAdapter(val data: List<CorpInfo>) : RecyclerView.Adapter<AccountViewHolder>() {
        companion object {
            const val ACCOUNT_TYPE_PERSONAL = 1
            const val ACCOUNT_TYPE_CORP = 0
        }

        /**
         * Preset corp id from the extras; it is cleared on the first row the user taps.
         */
        var selectedCorpId: String = ""

        /**
         * Index into data of the selected row; it equals data.size when no row is recommended,
         * which means nothing is selected.
         */
        private var currentSelection: Int = 0

        init {
            // Select the first recommended account; data.size if none is recommended
            for (info in data) {
                if (info.isRecommend) {
                    break
                }
                // Example: recommend flags [false, false, true] stop the loop at 2; three rows all
                // false end at 3, for which currentItem gives null.
                currentSelection++
            }
        }

        /**
         * Null when no row is selected, which makes onClick send only a personal identity type.
         */
        val currentItem: CorpInfo?
            get() = data.getOrNull(currentSelection)

        private fun fillPayTagByType(idt: Int, payType: Int, holder: AccountViewHolder) {
            // identity type 2 is a corp account
            if (idt == 2) {
                // The tag is made visible first, so only an unknown pay type hides it again; the
                // frame background is left as it was in that case.
                holder.payTagImg.visibility = View.VISIBLE
                when (payType) {
                    2 -> { //企业版
                        holder.payTagImg.setImageResource(R.drawable.wm_list_pay_tag_company_whole)
                        holder.frame.setBackgroundResource(R.drawable.wm_bg_enterprise_normal)
                    }
                    11 -> { //团队版
                        holder.payTagImg.setImageResource(R.drawable.wm_list_pay_tag_team_whole)
                        holder.frame.setBackgroundResource(R.drawable.wm_bg_business_normal)
                    }
                    15 -> { //企业免费版
                        holder.payTagImg.setImageResource(R.drawable.wm_list_pay_tag_company_free_whole)
                        holder.frame.setBackgroundResource(R.drawable.wm_bg_enterprise_normal)
                    }
                    16 -> { //教育版
                        holder.payTagImg.setImageResource(R.drawable.wm_list_pay_tag_education_whole)
                        holder.frame.setBackgroundResource(R.drawable.wm_bg_edu_normal)
                    }
                    else -> {
                        holder.payTagImg.visibility = View.GONE
                    }
                }
            } else {
                //专业版
                if (payType == 1) {
                    holder.payTagImg.setImageResource(R.drawable.wm_list_pay_tag_profession_whole)
                    holder.frame.setBackgroundResource(R.drawable.wm_bg_business_normal)
                } else {
                    holder.payTagImg.setImageResource(R.drawable.wm_list_pay_tag_personal_whole)
                    holder.frame.setBackgroundResource(R.drawable.wm_bg_personal_normal)
                }
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun getItemViewType(position: Int): Int {
            // Corp rows report ACCOUNT_TYPE_CORP and all others ACCOUNT_TYPE_PERSONAL, but
            // onCreateViewHolder ignores the type and inflates one layout for both.
            val info = data[position]
            return if (info.identityType == 2) {
                ACCOUNT_TYPE_CORP
            } else ACCOUNT_TYPE_PERSONAL
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.wm_item_account_crop, parent, false)
            return AccountViewHolder(view)
        }

        override fun onViewRecycled(holder: AccountViewHolder) {
            super.onViewRecycled(holder)
            // Clearing the tag makes the next bind of this holder a full one, even if it lands at
            // the same position again.
            holder.itemView.tag = null
            // Stops a pending web image load from finishing into a row that now shows another
            // account.
            holder.icon.cancelLoad()
        }

        @SuppressLint("SetTextI18n", "CheckResult")
        override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
            // Content is rebuilt only when this holder last showed a different position; a rebind
            // at the same position skips straight to the selection state at the end.
            if (holder.itemView.tag != position) {
                holder.itemView.tag = position
                val info = data[position]
                if (info.identityType == 2) {
                    // Corp rows load their logo from a URL, while personal rows use a local
                    // drawable chosen by payTag.
                    holder.icon.setImageUrl(info.icon)
                    holder.titleAndInfo.mFirstColor =
                        ContextCompat.getColor(
                            holder.rootLayout.context,
                            R.color.wm_account_select_company_item_first_color
                        )
                    // Both branches set the title, so the description appears only when the title
                    // is also non-empty; otherwise the second line is blanked so a reused row
                    // drops old text.
                    if (info.title.isNotEmpty() && info.desc.isNotEmpty()) {
                        holder.titleAndInfo.setFirstText(info.title)
                        holder.titleAndInfo.setSecondText(info.desc)
                    } else {
                        holder.titleAndInfo.setFirstText(info.title)
                        holder.titleAndInfo.setSecondText("")
                    }
                } else {
                    holder.titleAndInfo.mFirstColor =
                        ContextCompat.getColor(
                            holder.rootLayout.context,
                            R.color.wm_account_select_personal_item_first_color
                        )
                    // Pay tag 1 picks the alternative default head; every other value, including
                    // -1, gets the plain one.
                    if (info.payTag == 1) {
                        holder.icon.setImageResource(R.drawable.wm_login_profession_head_default)
                    } else {
                        holder.icon.setImageResource(R.drawable.wm_login_head_default)
                    }
                    if (info.title.isNotEmpty() && info.desc.isNotEmpty()) {
                        holder.titleAndInfo.setFirstText(info.title)
                        holder.titleAndInfo.setSecondText(info.desc)
                    } else {
                        holder.titleAndInfo.setFirstText(info.title)
                        holder.titleAndInfo.setSecondText("")
                    }
                }

                // When a status text is present, the three status colors must be empty or strings
                // Color.parseColor accepts, and the label background must be a GradientDrawable,
                // or these lines throw. An empty color is left unset.
                if (info.accoutStatusDesc.isNotEmpty()) {
                    holder.accoutStatusDesc.visibility = View.VISIBLE
                    holder.accoutStatusDesc.text = info.accoutStatusDesc
                    val stateBg =
                        holder.accoutStatusDesc.background as GradientDrawable
                    if (info.accountStatusBgColor.isNotEmpty()) {
                        stateBg.setColor(Color.parseColor(info.accountStatusBgColor))
                    }
                    if (info.accountStatusStrokeColor.isNotEmpty()) {
                        // GradientDrawable.setStroke takes its width in pixels, so the border is
                        // one pixel wide whatever the screen density.
                        stateBg.setStroke(1, Color.parseColor(info.accountStatusStrokeColor))
                    }
                    if (info.accountStatusTextColor.isNotEmpty()) {
                        holder.accoutStatusDesc.setTextColor(
                            Color.parseColor(
                                info.accountStatusTextColor
                            )
                        )
                    }

                    // Dims the whole row by the server alpha, e.g. 0.5 makes it half transparent;
                    // rows without a status are reset to 1 so reused holders do not stay dimmed.
                    holder.frame.alpha = info.accountStatusAlpha.toFloat()
                } else {
                    holder.frame.alpha = 1f
                    holder.accoutStatusDesc.visibility = View.GONE
                }
                // Runs after the icon and text so the pay tag and frame background reflect this
                // row's identity type and pay tag.
                fillPayTagByType(info.identityType, info.payTag, holder)

                // The listener captures the position from this bind. Example: with row 0 selected,
                // tapping row 2 sets the selection to 2, marks row 2 selected at once and notifies
                // row 0 with payload false so it only loses its highlight.
                holder.itemView.setOnClickListener {
                    if (currentSelection != position) {
                        // Clearing the preset id stops a later bind of that row from taking the
                        // selection back from the user's pick.
                        selectedCorpId = ""
                        val lastPosition = currentSelection
                        currentSelection = position
                        holder.frameContainer.isSelected = true
                        // The false payload routes row lastPosition through the payload overload,
                        // which only clears its selected state instead of rebuilding its content.
                        notifyItemChanged(lastPosition, false)
                    }
                }

                // When the preset corp id's row is bound before the user picks a row, it takes
                // the selection. An empty id
                // never matches, so the recommended default stands.
                if (selectedCorpId.isNotEmpty() && selectedCorpId == info.cid) {
                    currentSelection = position
                }

                // The red dot marks accounts that are not yet logged in.
                if (info.isLogined) {
                    holder.redDot.visibility = View.GONE
                } else {
                    holder.redDot.visibility = View.VISIBLE
                }
            }
            // Runs on every two-argument bind, including the skipped ones, so each row's highlight
            // follows currentSelection.
            holder.frameContainer.isSelected = currentSelection == position
        }

        @SuppressLint("SetTextI18n", "CheckResult")
        override fun onBindViewHolder(holder: AccountViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isNotEmpty()) {
                // Only the first payload counts; a non-Boolean payload deselects the row.
                holder.frameContainer.isSelected = payloads.first() as? Boolean ?: false
            } else {
                // With no payload the adapter base class calls the two-argument onBindViewHolder,
                // so a full bind happens.
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    lateinit var binding: WmActivityAccountSelectionBinding

    var mAuthCode: String? = null
    var mAdapter: AccountAdapter? = null
    var mSelectedCorpId: String = ""

    private var mIsRegister: Boolean = false
    private var mRegisterAuthCode: String = ""
    private var mPhone: String = ""
    private var mAreaCode: String = ""
    private var mLoginMode: Long = 0
    private var mFrom: Long = 0

    override val viewModelType: Int get() {
        return 11
    }

    /**
     * Views inflated from XML need this two-argument constructor; all setup waits for
     * onFinishInflate.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds against this view itself, because it is the root of the account selection layout.
        binding = WmActivityAccountSelectionBinding.bind(this)

        binding.headerView.let { headerView ->
            headerView.setLeftImage(R.drawable.wm_back_normal, R.string.wm_abt_common_back)
            headerView.setLeftClickListener {
                // The back button closes the host activity instead of moving back within it.
                activity.finish()
            }
        }
        // Null when the activity has no intent or no extras, in which case the list stays empty
        // and every field keeps its initial value.
        var params = activity.intent?.extras?.toVariant()
        val sortedList = ArrayList<CorpInfo>()
        LoggerHolder.log(
            7,
            LogTag.DEFAULT.name,
            "onFinishInflate hasParams: ${params != null}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        params?.apply {
            mAuthCode = getString("auth_code")
            // Optional keys are checked with has and given defaults; keys such as "auth_code",
            // "corp_detail", "is_register" and "pay_tag_name" are read directly.
            mSelectedCorpId = if (has("selected_corp_id")) {
                getString("selected_corp_id")
            } else {
                ""
            }
            // Each entry in "corp_detail" is read as a map and becomes one CorpInfo.
            val corpList = get("corp_detail").asList()
            corpList.forEach {
                val map = it.asMap()
                val corpInfo = CorpInfo(
                    map.getString("corp_name"),
                    map.getString("corp_icon"),
                    map.getString("corp_title"),
                    map.getString("corp_desc"),
                    map.getString("corp_id"),
                    if (map.has("uid")) {
                        map.getString("uid")
                    } else {
                        ""
                    },
                    map.getBoolean("is_recommend"),
                    map.getInt("identity_type"),
                    if (map.has("pay_tag")) {
                        map.getInt("pay_tag")
                    } else {
                        -1
                    },
                    if (map.has("pay_tag_url")) {
                        map.getString("pay_tag_url")
                    } else {
                        ""
                    },
                    if (map.has("account_status_desc")) {
                        map.getString("account_status_desc")
                    } else {
                        ""
                    },
                    map.getString("pay_tag_name"),
                    map.getBoolean("is_logined"),
                    if (map.has("account_status_color")) {
                        map.getString("account_status_color")
                    } else {
                        ""
                    },
                    if (map.has("account_status_bg_color")) {
                        map.getString("account_status_bg_color")
                    } else {
                        ""
                    },
                    if (map.has("account_status_stroke_color")) {
                        map.getString("account_status_stroke_color")
                    } else {
                        ""
                    },
                    if (map.has("account_status_alpha")) {
                        map.getDouble("account_status_alpha")
                    } else {
                        1.0
                    },
                    if (map.has("corp_type")) {
                        map.getString("corp_type")
                    } else {
                        ""
                    }
                )
                // Rows are appended in the order of "corp_detail"; nothing here sorts them.
                sortedList.add(corpInfo)
            }
            mIsRegister = getBoolean("is_register")
            mRegisterAuthCode = if (has("register_auth_code")) {
                getString("register_auth_code")
            } else {
                ""
            }
            mPhone = if (has("phone")) {
                getString("phone")
            } else {
                ""
            }
            mAreaCode = if (has("area")) {
                getString("area")
            } else {
                ""
            }
            mLoginMode = if (has("login_mode")) {
                // getInteger result is stored in a Long field, and the value is sent back
                // unchanged on confirm.
                getInteger("login_mode")
            } else {
                0
            }
            mFrom = if (has("from")) {
                getInteger("from")
            } else {
                // "from" defaults to 2 when extras exist without it, but stays 0 when there are no
                // extras at all.
                2
            }
        }

        // The preset id is set before the adapter is attached, so the first bind of the matching
        // row already sees it.
        mAdapter = AccountAdapter(sortedList).apply {
            selectedCorpId = mSelectedCorpId
        }
        binding.rvAccountList.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@AccountSelectionView.context, LinearLayoutManager.VERTICAL, false)
        }
        // This view is the listener itself; onClick tells buttons apart by id.
        binding.btnConfirm.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnConfirm -> {
                // A selected row sends its identity type, corp id and corp type; with no selection
                // only identity type 1 is sent.
                var params =
                    mAdapter?.currentItem?.let {
                        Variant.ofMap(
                            "identity_type" to it.identityType,
                            "corp_id" to it.cid,
                            "corp_type" to it.corpType
                        )
                    } ?: Variant.ofMap(
                        "identity_type" to 1
                    )
                // The remaining values are copied unchanged from the extras; a missing auth code
                // is sent as an empty string.
                params.set("auth_code", mAuthCode ?: "")
                params.set("is_register", mIsRegister)
                params.set("phone", mPhone)
                params.set("area", mAreaCode)
                params.set("register_auth_code", mRegisterAuthCode)
                params.set("login_mode", mLoginMode)
                params.set("from", mFrom)
                // The view model gets one map that holds both the chosen account and the saved
                // login details.
                viewModel.handle(
                    1,
                    params
                )
            }
        }
    }


    /**
     * Called with the title text from the view model property of this id.
     */
    @VMProperty(name = 441000)
    fun onBindTextTitle(title: kotlin.String) {
        binding.tvTitle.text = title
    }

    /**
     * Called with the subtitle text from the view model property of this id.
     */
    @VMProperty(name = 441001)
    fun onBindTextSubtitle(subtitle: kotlin.String) {
        binding.tvSubtitle.text = subtitle
    }

    /**
     * Called with the confirm button label from the view model property of this id.
     */
    @VMProperty(name = 441003)
    fun onBindBtnConfirmText(text: kotlin.String) {
        binding.btnConfirm.text = text
    }

    /**
     * Turns the confirm button's progress display on or off as the view model reports.
     */
    @VMProperty(name = 441004)
    fun onBindBtnConfirmInProgress(enable: kotlin.Boolean) {
        binding.btnConfirm.setProgressEnable(enable)
    }

    /**
     * Lets the view model enable or disable the confirm button.
     */
    @VMProperty(name = 441005)
    fun onBindBtnConfirmEnable(enable: kotlin.Boolean) {
        binding.btnConfirm.isEnabled = enable
    }
}
