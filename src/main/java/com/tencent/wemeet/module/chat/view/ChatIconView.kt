/*
 * A toolbar item that shows the chat unread count and enables or dims itself as the chat icon view
 * model's properties change. A tap sends the route-to-chat action back to that view model.
 */
package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.chat.databinding.WmChatToolbarChatViewBinding
import com.tencent.wemeet.module.chat.define.ChatViewModelDefine
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.view.setVisible

/**
 * The chat entry of the in-meeting toolbar: the unread count and whether it can be tapped come from
 * the chat icon view model; a tap asks the core to open the chat.
 */
@WemeetModule(name = "chat")
class ChatIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * Set in onFinishInflate; a property callback that runs before then would throw because the
     * binding is not yet initialised.
     */
    private lateinit var binding: WmChatToolbarChatViewBinding

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(ChatViewModelDefine.kViewModelChatIcon)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmChatToolbarChatViewBinding.bind(this)
        setOnThrottleClickListener {
            viewModel.handle(ChatViewModelDefine.Chat_kActionRouteChat)
        }
    }

    @VMProperty(ChatViewModelDefine.Prop_ChatIconVm_kMsgUnreadCount)
    fun onUnreadCountChanged(count: Int) {
        // A count of 0 or less hides the badge, but its text is still updated. For example, 3
        // shows "3", and 0 hides a badge whose text is "0".
        binding.unReadCount.setVisible(count > 0)
        binding.unReadCount.text = count.toString()
    }

    @VMProperty(ChatViewModelDefine.Prop_ChatIconVm_kIconEnable)
    fun onIconEnableChanged(enable: Boolean) {
        isEnabled = enable
        // Disabling also stops taps, and the item is dimmed to 30% opacity.
        alpha = if (enable) 1f else 0.3f
    }
}
