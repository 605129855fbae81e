/*
 * Dialog that lists chat modes from a Variant list and, on a tap, passes the chosen mode's id to
 * the authority view and closes. init creates the binding first and then calls setContentView,
 * which builds one item per list entry, so the items reflect the list given to the constructor.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.view.View
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmDialogSettingChatModeBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseDialog
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class SettingChatModeDialog(
    ctx: Context,
    themeStyle: Int,
    list: Variant.List
) : BaseDialog(ctx, themeStyle) {
    private var mActivity: BaseActivity? = null
    private val binding: WmDialogSettingChatModeBinding
    private var modeList: Variant.List = list

    init {
        (ctx.asActivity() as? BaseActivity)?.let {
            mActivity = it
        }
        val contentView = View.inflate(ctx, R.layout.wm_dialog_setting_chat_mode, null)
        binding = WmDialogSettingChatModeBinding.bind(contentView)
        // The override ignores the id and shows binding.root, so the shown views are the ones the
        // binding refers to.
        setContentView(R.layout.wm_dialog_setting_chat_mode)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(binding.root)
        val tag = LogTag.DEFAULT
        LoggerHolder.log(7, tag.name, "SettingChatModeDialog", null, "unknown_file", "unknown_method", 0)

        val arg = modeList.iterator()
        // Clearing first stops a repeated call from adding the items twice.
        binding.settingChatMdoeListContainer.removeAllViews()
        while (arg.hasNext()) {
            val m = arg.next().asMap()
            val wording = m.getString("wording")
            val id = m.getInt("id")

            val viewItem = SettingChatModeDialogViewItem(mActivity as Context)
            // hasNext is read after next, so it is true for every item except the last; for three
            // modes it gives true, true, false.
            viewItem.setContent(wording, arg.hasNext(), id.toString())
            viewItem.setOnClickListener {
                // The selection is passed as a map that holds only the mode's id.
                val data = Variant.newMap().apply {
                    set("id", id)
                }
                binding.privateChatAuthorityView.selectAllowChat(data)
                dismiss()// 点击后关闭dialog
            }
            binding.settingChatMdoeListContainer.addView(viewItem)
        }

        binding.settingChatModeClose.setOnClickListener {
            dismiss()
        }
    }
}
