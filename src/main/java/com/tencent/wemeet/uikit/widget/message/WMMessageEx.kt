/*
 * A themed message bar. The constructor inflates the layout, reads the WMMessage attributes and
 * sets the type last. Each type change reruns applyCurrentTheme, which takes the background, info
 * icon and message text style from MessageLoader for that type. The action link gets its click
 * action from actionListener, which setActionButtonText wraps into the TextLink it passes to the
 * link.
 */
package com.tencent.wemeet.uikit.widget.message

import android.content.Context
import android.text.TextUtils
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.databinding.WmUikitMessageExBinding
import com.tencent.wemeet.uikit.loader.message.MessageLoader
import com.tencent.wemeet.uikit.theme.IThemeView
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.widget.text.TextLink
import com.tencent.wemeet.uikit.widget.text.WMTextLink

/**
 * The message bar of WMMessage with a text that may hold links and spans: the same attributes
 * (message_text, message_action_text, message_show_info_icon, message_show_close_icon,
 * message_type) and look, set up through setters.
 */
class WMMessageEx @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IThemeView {

    override var currentTheme: ThemeData = UiKitManager.currentTheme

    /**
     * Inflated with this view as parent, so the layout's views end up inside this
     * ConstraintLayout.
     */
    val binding: WmUikitMessageExBinding = WmUikitMessageExBinding.inflate(LayoutInflater.from(context), this)

    var type: MessageType = MessageType.INFO
        set(value) {
            // The field is stored before the theme pass so that applyCurrentTheme loads the style
            // of the new type.
            field = value
            applyCurrentTheme()
        }

    /** The text as shown, spans included. */
    val messageText: CharSequence
        get() = binding.tvMessage.text

    init {
        onInit()
        // By default, closing hides the whole message.
        binding.closeBtn.setOnClickListener { visibility = View.GONE }
        context.obtainStyledAttributes(attrs, R.styleable.WMMessage).apply {
            // The info icon shows unless the attribute says false; the close icon below stays
            // hidden unless it says true.
            binding.ivInfo.visibility = if (getBoolean(R.styleable.WMMessage_message_show_info_icon, true)) View.VISIBLE else View.GONE
            setMessageText(getString(R.styleable.WMMessage_message_text) ?: "")
            setActionButtonText(getString(R.styleable.WMMessage_message_action_text) ?: "")
            binding.closeBtn.visibility =
                if (getBoolean(R.styleable.WMMessage_message_show_close_icon, false)) View.VISIBLE else View.GONE
            // Set last, because the setter restyles the bar, so one theme pass follows all the
            // attributes read above; an absent attribute gives INFO.
            type = MessageType.fromInt(getInt(R.styleable.WMMessage_message_type, MessageType.INFO.ordinal))
        }.recycle()
    }

    fun setMessageText(text: CharSequence) {
        binding.tvMessage.text = text
    }

    fun setContent(text: CharSequence) = setMessageText(text)

    fun setMessageTextMovementMethod(movementMethod: MovementMethod?) {
        binding.tvMessage.movementMethod = movementMethod
    }

    /**
     * An empty text hides the action link.
     */
    fun setActionButtonText(text: CharSequence) {
        // The action forwards to actionListener; during construction that field still reads null,
        // so a link set from the attributes has no action until a listener is set.
        binding.tvAction.setTextLink(TextLink(text, actionListener?.let { l -> { v: View -> l.onClick(v) } }))
        binding.tvAction.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    private var actionListener: View.OnClickListener? = null

    fun setActionButtonOnClickListener(listener: View.OnClickListener?) {
        actionListener = listener
        // Also set directly on the link, so a listener set after the text still fires without
        // another call to setActionButtonText.
        binding.tvAction.setOnClickListener(listener)
    }

    fun getActionButton(): WMTextLink = binding.tvAction

    fun setCloseBtnClickListener(listener: View.OnClickListener?) {
        // Replaces the default listener that hides the bar, so a custom listener must hide the bar
        // itself if that is wanted.
        binding.closeBtn.setOnClickListener(listener)
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        val style = MessageLoader.loadMessageUiData(type)
        background = MessageLoader.loadBgDrawable(type)
        UiKitManager.imageLoader.loadFileToImageView(context, binding.ivInfo, style.iconPath)
        // Only the message text is restyled here; the action link keeps the style of its own
        // theme.
        TextViewUtil.applyTextViewStyle(binding.tvMessage, style.textSize, style.textColor, null, style.textStyle, style.textLineSpacingMulti)
    }
}
