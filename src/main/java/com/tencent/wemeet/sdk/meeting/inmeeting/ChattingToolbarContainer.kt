/*
 * Controls the chat input toolbar from view-model properties. Authority updates switch between the
 * message editor and a disabled-chat tip, set the chat mode wording and report whether chat
 * settings may be shown. Other properties set the recipient label and the private-chat hint. The
 * settings flag and the image compression directory are both written to fields on
 * UserListChattingFragment and forwarded to the single registered Callback, if one is set.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setLeftCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.databinding.WmChattingToolbarContainerBinding
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.gone
import com.tencent.wemeet.sdk.view.invisible
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.sdk.view.visible

@SuppressLint("ViewConstructor")
@WemeetModule(
    name = "app"
)
class ChattingToolbarContainer @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0,

    ) : ConstraintLayout(
    ctx,
    attrs,
    style,
), MVVMView<StatefulViewModel> {

    val binding = WmChattingToolbarContainerBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Only one listener is kept, and setCallback replaces it. Values that arrive before a listener
     * is set reach only the UserListChattingFragment fields.
     */
    private var callback: Callback? = null

    fun setCallback(cb: Callback) {
        callback = cb
    }

    override val viewModelType: Int
        get() = 182

    @VMProperty(
        name = 180202
    )
    fun onAuthorityInfoUpdate(data: Variant.Map) {
        // falls back to the given default when the key is absent
        fun Variant.Map.getBoolean(key: String, default: Boolean): Boolean =
            if (has(key)) getBoolean(key) else default

        // Single-argument calls like this one use the Variant.Map member, not the local helper, so
        // the fallback to a default applies only to allow_chat_select_enable.
        if (data.getBoolean("disable_chat")) {
            // The keyboard is hidden before the editor rows become invisible, so it does not stay
            // open over a hidden input.
            KeyboardUtil.hideSoftInput(binding.etMeetingMessage)
            binding.layoutMsgTo.invisible()
            binding.layoutEdit.invisible()
            binding.disableChatTipsTv.visible()
            binding.disableChatTipsTv.text =
                data.getString("disable_chat_desc")
            binding.plusLayout.gone()
        } else {
            binding.layoutMsgTo.visible()
            binding.layoutEdit.visible()
            binding.disableChatTipsTv.invisible()
        }

        if (data.getBoolean("need_show_icon")) {
            binding.disableChatTipsTv.setLeftCompoundDrawablesWithIntrinsicBounds(
                R.drawable.wm_ic_waiting_no_host
            )
        } else {
            binding.disableChatTipsTv.setLeftCompoundDrawablesWithIntrinsicBounds(0)
        }

        if (!data.getBoolean("allow_chat_wording_show")) {
            binding.chatModeTips.invisible()
        } else {
            val text = data.getString("allow_chat_wording_desc")
            binding.chatModeTips.visible()
            binding.chatModeTips.text = text
            // Logs only when the wording is shown, together with the text that was applied.
            LoggerHolder.log(6, LogTag.DEFAULT.name, "onChatModeUpdate $text", null,
                "unknown_file", "unknown_method", 0)
        }

        //  是否显示设置
        UserListChattingFragment.chatSettingShowInit = data.getBoolean("allow_chat_select_enable", false)
        callback?.onChatSettingEnableChanged(data.getBoolean("allow_chat_select_enable", false))

    }


    @VMProperty(
        name = 180207
    )
    fun onChatLabelUpdate(label: String) {
        binding.sendToUserName.text = label
    }

    @VMProperty(
        name = 180201
    )
    fun onImageCompressDirUpdate(dir: String) {
        // Stored first, then forwarded, so the directory is kept even if no callback has been
        // registered yet.
        UserListChattingFragment.imageCompressDirInit = dir
        callback?.onImageCompressDirUpdate(dir)
    }

    @VMProperty(
        name = 180210
    )
    fun onPrivateChatHint(hint: String) {
        binding.sendToUserDetail.text = hint
    }

    @VMProperty(
        name = 180206
    )
    fun onPrivateChatHintUpdate(visible: Boolean) {
        binding.sendToUserDetail.setVisible(visible)
    }


    /**
     * Receives the values the container forwards from view-model updates: the image compression
     * directory and whether chat settings are enabled.
     */
    interface Callback {
        fun onImageCompressDirUpdate(dir: String)
        fun onChatSettingEnableChanged(enable: Boolean)
    }
}
