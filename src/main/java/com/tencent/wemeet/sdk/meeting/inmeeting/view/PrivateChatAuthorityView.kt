package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

/**
 * The host's chat-permission picker (root of the chat-mode dialog): the picked mode goes to the
 * private-chat authority view model. No caller names this view model's type or action: both
 * numbers are assumed.
 */
@WemeetModule(name = "app")
class PrivateChatAuthorityView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 76

    /** [data]: {"id": the picked chat mode}. */
    fun selectAllowChat(data: Variant.Map) {
        getViewModel().handle(ACTION_SELECT_ALLOW_CHAT, data)
    }

    companion object {
        const val ACTION_SELECT_ALLOW_CHAT = 1
    }
}
