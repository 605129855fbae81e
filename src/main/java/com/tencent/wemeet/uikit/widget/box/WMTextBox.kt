/*
 * A themed text box whose values all come from BoxLoader.loadTextBoxData. applyCurrentTheme styles
 * the background, input, title and hint line, loads the clear image, then reruns onStateChanged.
 * Setting viewState reruns only onStateChanged, which enables input only in the normal state and
 * picks the normal or disabled text colour.
 */
package com.tencent.wemeet.uikit.widget.box

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import com.tencent.wemeet.uikit.databinding.WmUikitTextboxBinding
import com.tencent.wemeet.uikit.loader.box.BoxLoader
import com.tencent.wemeet.uikit.theme.IThemeView
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.widget.IStatefulView
import com.tencent.wemeet.uikit.widget.WMViewState

/**
 * Single-line text box with a title, a hint line and a clear/error indicator.
 */
class WMTextBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), IEditableView, IStatefulView, IThemeView {

    /**
     * Initialised before the init block, which styles the inflated views.
     */
    val binding: WmUikitTextboxBinding = WmUikitTextboxBinding.inflate(LayoutInflater.from(context), this)

    override fun getEditText(): EditText = binding.etText

    /**
     * Reads the live editable text; writes skip unchanged text.
     */
    override var text: CharSequence
        get() = binding.etText.text
        set(value) {
            TextViewUtil.applyText(binding.etText, value)
        }

    override var hintText: CharSequence
        get() = binding.etText.hint ?: ""
        set(value) {
            binding.etText.hint = value
        }

    override var currentTheme: ThemeData = UiKitManager.currentTheme

    override var viewState: WMViewState = WMViewState.STATE_NORMAL
        set(value) {
            // Assigning the current state does nothing.
            if (field != value) {
                field = value
                onStateChanged(value)
            }
        }

    init {
        onInit()
        applyCurrentTheme()
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        val data = BoxLoader.loadTextBoxData()
        binding.layoutInput.setBackgroundColor(data.bgColor)
        TextViewUtil.applyEditTextStyle(
            binding.etText, data.textSize, data.normalTextColor, data.textStyle,
            data.textLineSpacingMulti, data.hintTextColor
        )
        // The null state list makes titleTextColor apply directly, with the default line spacing.
        TextViewUtil.applyTextViewStyle(binding.tvTitle, data.titleTextSize, data.titleTextColor, null, data.titleTextStyle)
        // The default arguments here force a normal style and keep the view's line spacing.
        TextViewUtil.applyTextViewStyle(binding.tvHintText, data.messageTextSize, data.messageTextColor)
        BoxLoader.loadClearImage(context, this, binding.ivIndicator)
        // Runs last, so the state's text colour replaces the normal colour set just above.
        onStateChanged(viewState)
    }

    override fun onStateChanged(state: WMViewState) {
        // Disabled and loading both turn editing off.
        val enabled = state == WMViewState.STATE_NORMAL
        isEnabled = enabled
        binding.etText.isEnabled = enabled
        val data = BoxLoader.loadTextBoxData()
        binding.etText.setTextColor(if (enabled) data.normalTextColor else data.disableTextColor)
    }
}
