/*
 * Shows a dialog that lists expiry entries, each with a title, a date and an optional pay-monthly
 * button. Construction inflates the layout and passes it through the overridden setContentView,
 * which builds the adapter, attaches it to the list and makes the positive button dismiss. Callers
 * then fill the rows with onBindExpireList, which turns a Variant list of maps into items. A tap
 * on any row's button runs one shared listener and closes the dialog.
 */
package com.tencent.wemeet.sdk.dialog

import android.content.Context
import android.view.View

import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmDialogExpireInfoBinding
import com.tencent.wemeet.module.base.databinding.WmItemExpiraInfoBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog

/**
 * 即将过期、过期结束提示弹框的通用弹框，弹框样式和item样式不一样
 * */
class ExpireInfoDialog(ctx: Context) : WmDialog(ctx) {

    //即将过期、过期结束
    private var mDialogContentType: Int = 0

    /**
     * Backing rows for the adapter; each onBindExpireList call clears and refills them, so a
     * second call replaces the rows instead of appending.
     */
    private val mData = mutableListOf<ExpireInfoItem>()

    /**
     * Assigned in the setContentView override; because init calls that override, the adapter
     * exists before any other method can run.
     */
    private lateinit var mAdapter: BindableAdapter<ExpireInfoItem>

    private val binding: WmDialogExpireInfoBinding =
        WmDialogExpireInfoBinding.bind(View.inflate(context, R.layout.wm_dialog_expire_info, null))

    /**
     * binding is declared above, so it is already set when this runs and the override below can
     * use it.
     */
    init {
        setContentView(binding.root)
    }

    /**
     * Shared by every row's button; when it is null, a tap only dismisses the dialog.
     */
    var tvExpireItemPayMonthlyClickListener: (() -> Unit)? = null

    fun onBindExpireList(src: Variant.List) {
        mData.clear()
        // Each entry is read as a map and becomes one normal-type row, so row order follows the
        // source list.
        src.copy().onEach { variant ->
            variant.asMap().let { m ->
                mData.add(ExpireInfoItem(
                    ITEM_TYPE_NORMAL
                ).also {
                    it.expireItemTitle = m.getString("title")
                    it.expireItemTitleColor = m.getString("title_color").toColorOrDefault()
                    it.payMonthlyTipsText = m.getString("btn_title")
                    it.payMonthlyTipsTextColor = m.getString("btn_title_color").toColorOrDefault()
                    it.expireTipsText = m.getString("date")
                })
            }
        }
        mAdapter.notifyDataSetChanged(mData)
    }

    fun setContentType(contentType: Int) {
        mDialogContentType = contentType
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        binding.dialogExpireInfo.visibility = View.VISIBLE
        mAdapter = BindableAdapter(
            { itemView: View -> ExpireInfoViewHolder(itemView) },
            R.layout.wm_item_expira_info
        )
        binding.rvExpireInfoList.adapter = mAdapter
        binding.rvExpireInfoList.layoutManager = LinearLayoutManager(context)
        binding.btnPositive.setOnClickListener {
            this.dismiss()
        }
    }

    fun setLeftTitle(title: String) {
        binding.tvExpireDialogTitle.text = title
    }

    inner class ExpireInfoViewHolder(itemView: View) :
        BindableViewHolder<ExpireInfoItem>(itemView) {

        private val binding: WmItemExpiraInfoBinding = WmItemExpiraInfoBinding.bind(itemView)

        init {
            binding.tvExpireItemPayMonthly.setOnClickListener {
                // The listener runs before dismiss, so it sees the dialog still open.
                tvExpireItemPayMonthlyClickListener?.invoke()
                this@ExpireInfoDialog.dismiss()
            }
        }

        override fun onBind(pos: Int, item: ExpireInfoItem) {
            binding.tvExpireItemTitle.text = item.expireItemTitle
            binding.tvExpireItemPayMonthly.text = item.payMonthlyTipsText
            // Blank text hides the button, e.g. a btn_title of "" or "  " leaves a row with only
            // the title and date.
            binding.tvExpireItemPayMonthly.isGone = item.payMonthlyTipsText.isBlank()
            binding.tvExpireItemDate.text = item.expireTipsText
            binding.tvExpireItemTitle.setTextColor(item.expireItemTitleColor)
            binding.tvExpireItemPayMonthly.setTextColor(item.payMonthlyTipsTextColor)
        }
    }

    data class ExpireInfoItem(
        val itemType: Int = ITEM_TYPE_NORMAL
    ) {
        var expireItemTitle: String = ""
        var expireItemTitleColor: Int = 0
        var payMonthlyTipsText: String = ""
        var payMonthlyTipsTextColor: Int = 0
        var expireTipsText: String = ""
    }

    companion object {
        const val ITEM_TYPE_NORMAL = 1
    }

}
