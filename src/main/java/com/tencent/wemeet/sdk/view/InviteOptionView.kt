/*
 * Builds an invite option row from an inflated binding and exposes setters for its labels, text
 * colours and icon visibility. Each click on the help icon toggles its selected state and passes
 * the stored help text to a callback supplied by the caller. It also registers a dismiss hook that
 * toggles the state back.
 */
package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.module.base.databinding.WmInviteOptionCommonBinding

open class InviteOptionView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0
) : LinearLayout(ctx, attrs, style) {
    /**
     * The binding is inflated with this row as parent, so its views belong to the row from
     * construction.
     */
    private val binding = WmInviteOptionCommonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Stays null until setHelpIconClickText is called; while it is null, a help icon click only
     * toggles the selection.
     */
    private var helpText: String? = null

    interface HelpTextCallback {
        fun onShowHelpText(anchor: View, text: String)
        fun setDismissListener(listener: () -> Unit)
    }

    fun setHelpIconClickText(text: String) {
        this.helpText = text
    }

    private fun setDismissClickListener(cb: HelpTextCallback) {
        cb.setDismissListener {
            binding.ivHelp.isSelected = !binding.ivHelp.isSelected
        }
    }

    /**
     * The dismiss listener is registered again on every click, so each dismissal from the callback
     * flips the selection back.
     */
    fun setHelpIconClickListener(cb: HelpTextCallback) {
        binding.ivHelp.setOnClickListener { anchor ->
            binding.ivHelp.isSelected = !binding.ivHelp.isSelected
            helpText?.let { text -> cb.onShowHelpText(anchor, text) }
            setDismissClickListener(cb)
        }
    }

    fun setHelpIconVisible(visible: Boolean) {
        binding.ivHelp.setVisible(visible)
    }

    fun setNewTipVisible(visible: Boolean) {
        binding.ivNewTip.setVisible(visible)
    }

    fun setPlusIconVisible(visible: Boolean) {
        binding.btAddMember.setVisible(visible)
    }

    fun setLeftTextContent(str: CharSequence?, color: Int) {
        binding.tvLabelMember.text = str
        binding.tvLabelMember.setTextColor(color)
    }

    fun setRightTextContent(str: CharSequence?, color: Int) {
        binding.tvInviteCount.text = str
        binding.tvInviteCount.setTextColor(color)
    }

    /**
     * descSpace is hidden and shown together with the count text.
     */
    fun setRightTextVisible(visible: Boolean) {
        binding.tvInviteCount.setVisible(visible)
        binding.descSpace.setVisible(visible)
    }
}
