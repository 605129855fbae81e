/*
 * Shows a switch, a tip text and a foldable list of translator rows, each a phone number plus two
 * language names, all filled from the Variant.Map passed to updateSimultaneous. updateSimultaneous
 * picks the modify-mode or read-mode look and builds TranslatorItem entries from "si_member_list".
 * It hands them to a BindableAdapter whose VH rows read the shared modifyMeeting flag for their
 * start margin. The expand checkbox listener shows or hides the list and, once setViewModel has
 * been called, forwards an action to the view model. Call updateTextFoldAndExpandValue early,
 * because the checkbox labels stay empty until then.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.wemeet.ktextensions.clearAllCompoundDrawables
import com.tencent.wemeet.ktextensions.setLeftCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmLayoutSimultaneousMeetingTranslatorBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.LimitFreeIconUtil
import com.tencent.wemeet.sdk.util.PackageUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setMarginEnd
import com.tencent.wemeet.sdk.view.setMarginStart

class SimultaneousDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Checkbox labels, empty until updateTextFoldAndExpandValue runs and only applied on the next
     * checked-state change.
     */
    private var mTextExpandMembers = ""
    private var mTextFoldMembers = ""

    private val binding = WmLayoutSimultaneousMeetingTranslatorBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private var mViewModel: StatefulViewModel? = null

    private var mAdapter: BindableAdapter<TranslatorItem>

    /**
     * Last mode passed to updateSimultaneous; VH.onBind reads it, so rows bound after a mode
     * change take the new margin.
     */
    private var modifyMeeting = false

    init {
        mAdapter = BindableAdapter({ VH(it) }, R.layout.wm_item_translator_info)
        binding.rvTranslator.adapter = mAdapter
        binding.rvTranslator.isNestedScrollingEnabled = false
        binding.rvTranslator.layoutManager = LinearLayoutManager(context)
        // Checked means expanded: the fold label is shown and the list appears only if it has
        // rows. Unchecked shows the expand label and always hides the list.
        binding.cbExpandSimultaneousMembers.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                buttonView.text = mTextFoldMembers
                if (mAdapter.itemCount != 0) {
                    binding.rvTranslator.visibility = View.VISIBLE
                }
                // Without a view model, expanding only changes the views; nothing is logged or
                // forwarded.
                mViewModel?.let {
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "MeetingInfo_kActionClickInviteListUnfold", null,
                        "unknown_file", "unknown_method", 0
                    )
                    it.handle(33)
                }
            } else {
                buttonView.text = mTextExpandMembers
                binding.rvTranslator.visibility = View.GONE
            }
        }

        // The app name fills the placeholder of the modify tip string.
        val appName = PackageUtil.getAppName(context, context.packageName, "")
        binding.tvSiModifyDesc.setMessageText(
            resources.getString(R.string.wm_simultaneous_modify_tips, appName)
        )
    }

    fun setViewModel(viewModel: StatefulViewModel) {
        this.mViewModel = viewModel
    }

    /**
     * toVariantMap carries only memberId; the two language names are not included.
     */
    data class TranslatorItem(
        var memberId: String, var lang1: String, var lang2: String
    ) {
        fun toVariantMap(): Variant.Map {
            return Variant.ofMap(
                "translator" to memberId,
            )
        }

        override fun toString(): String {
            return "translator info : $memberId"
        }
    }

    inner class VH(itemView: View) :
        BindableViewHolder<TranslatorItem>(itemView) {

        override fun onBind(pos: Int, item: TranslatorItem) {
            val name = itemView.findViewById<TextView>(R.id.tvTranslatorName)
            name.text = item.memberId
            // Rows get a 34dp start indent in modify mode and none otherwise.
            name.setMarginStart(if (modifyMeeting) DimenUtil.dp2px(34f) else 0)
            itemView.findViewById<TextView>(R.id.tvLang1).text = item.lang1
            itemView.findViewById<TextView>(R.id.tvLang2).text = item.lang2
        }
    }


    fun updateSimultaneous(siData: Variant.Map, modifyMeeting: Boolean) {
        this.modifyMeeting = modifyMeeting
        // Modify mode dims the switch to 0.3 alpha, makes it unclickable, shows the modify tip,
        // hides the expand checkbox and puts an icon with 10dp padding on the prompt.
        if (modifyMeeting) {
            binding.switchSimultaneous.alpha = 0.3f
            binding.switchSimultaneous.isClickable = false
            binding.switchSimultaneous.text = ""
            binding.tvSiModifyDesc.visibility = View.VISIBLE
            binding.cbExpandSimultaneousMembers.visibility = View.GONE
            binding.tvSimultaneousPromp.compoundDrawablePadding = DimenUtil.dp2px(R.dimen.dp_10)
            binding.tvSimultaneousPromp.setLeftCompoundDrawablesWithIntrinsicBounds(R.drawable.wm_schedule_siminterpret)
        } else {
            // Read mode removes the prompt icon and the switch's button drawable, and shows the
            // expand checkbox only when "is_creator" is true.
            binding.tvSimultaneousPromp.clearAllCompoundDrawables()
            binding.tvSimultaneousPromp.compoundDrawablePadding = 0
            binding.tvSiModifyDesc.visibility = View.GONE
            binding.switchSimultaneous.buttonDrawable = null
            binding.switchSimultaneous.setMarginEnd(DimenUtil.dp2px(16f))
            if (siData.getBoolean("is_creator")) {
                binding.cbExpandSimultaneousMembers.visibility = View.VISIBLE
            } else {
                binding.cbExpandSimultaneousMembers.visibility = View.GONE
            }
        }

        val isSiEnable = siData.getBoolean("si_enable")
        if (isSiEnable) {
            visibility = View.VISIBLE
            // The limit-free icon flag counts only when the key is present and true.
            LimitFreeIconUtil.updateForLimitFree(
                binding.cbExpandSimultaneousMembers,
                siData.has("is_si_show_limit_free_icon") && siData.getBoolean("is_si_show_limit_free_icon"),
                siData
            )
            val list = arrayListOf<TranslatorItem>()
            // Each member makes one row: phone_area and phone_no are joined through a string
            // resource, and the languages are the "name" of the first two language_list entries.
            siData["si_member_list"].asList().forEach {
                val obj = it.asMap()
                val langs = obj["language_list"].asList()
                // Indexes 0 and 1 are read, so every member must list at least two languages.
                val lang1 = langs[0].asMap().getString("name")
                val lang2 = langs[1].asMap().getString("name")
                val member = context.resources.getString(
                    R.string.wm_simultaneous_phone_display, obj.getString("phone_area"), obj.getString("phone_no")
                )

                list.add(TranslatorItem(member, lang1, lang2))
            }
            // In modify mode the checkbox is hidden, so any non-empty list is shown. Otherwise the
            // list follows the checkbox, so data arriving while collapsed stays hidden.
            if (modifyMeeting) {
                if (list.size == 0) {
                    binding.rvTranslator.visibility = View.GONE
                } else {
                    binding.rvTranslator.visibility = View.VISIBLE
                }
            } else {
                binding.rvTranslator.visibility =
                    if (binding.cbExpandSimultaneousMembers.isChecked && list.size != 0) View.VISIBLE else View.GONE
            }
            // The rows are replaced even while the list is hidden, so a later expand shows current
            // data.
            mAdapter.notifyDataSetChanged(list)
        } else {
            // When disabled, the whole view is hidden and the adapter keeps its previous rows.
            visibility = View.GONE
        }
        binding.switchSimultaneous.isChecked = isSiEnable
    }

    /**
     * The fold text is shown while expanded (checked), and the expand text while collapsed.
     */
    fun updateTextFoldAndExpandValue(foldValue: String, expandValue: String) {
        this.mTextExpandMembers = expandValue
        this.mTextFoldMembers = foldValue
    }

}
