/*
 * A TextView bound to view-model type 182 whose VMProperty methods forward the private-chat hint,
 * the private state and the target label to one Callback without showing them itself. reset only
 * clears the text.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty

@WemeetModule(name = "app")
@SuppressLint("AppCompatCustomView")
class SelectUserNameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : TextView(context, attrs, style), MVVMView<StatefulViewModel> {
    interface Callback {
        fun onUpdatePrivateChatHint(hint: String)
        fun onUpdatePrivateChatState(isPrivate: Boolean)
        fun onUpdateChatTargetLabel(name: String)
        fun onRequestShowSelectChatting()
        fun onRequestCancelSelectChatting()
    }

    /**
     * Until setCallback runs, property updates are dropped; setCallback replaces any earlier
     * callback.
     */
    private var callback: Callback? = null

    @VMProperty(name = 180210)
    fun onPrivateChatHint(hint: String) {
        callback?.onUpdatePrivateChatHint(hint)
    }

    @VMProperty(name = 180206)
    fun onUpdateChatInfo(isPrivate: Boolean) {
        callback?.onUpdatePrivateChatState(isPrivate)
    }

    @VMProperty(name = 180207)
    fun onUpdateChatTargetLabel(name: String) {
        callback?.onUpdateChatTargetLabel(name)
    }

    override val viewModelType: Int get() {
        return 182
    }

    /** Clears the shown chat target. */
    fun reset() {
        text = null
    }

    fun setCallback(cb: Callback) {
        callback = cb
    }
}
