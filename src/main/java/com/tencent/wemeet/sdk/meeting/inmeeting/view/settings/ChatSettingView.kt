package com.tencent.wemeet.sdk.meeting.inmeeting.view.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.widget.bottomsheet.IPanelStackView

/**
 * The chat-settings panel of the in-meeting chat sheet, pushed onto the sheet's panel stack;
 * its back and close buttons are handed to the stack.
 */
class ChatSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), IPanelStackView {

    /** Told of the panel's choices by the chat-mode views it holds. */
    interface Callback

    private val backButton: ImageView
    private val closeButton: ImageView

    init {
        inflate(context, R.layout.wm_view_chat_setting, this)
        backButton = findViewById(R.id.chatSettingBack)
        closeButton = findViewById(R.id.chatSettingClose)
    }

    override fun getPanelBackButton(): View = backButton

    override fun getPanelCloseButton(): View = closeButton
}
