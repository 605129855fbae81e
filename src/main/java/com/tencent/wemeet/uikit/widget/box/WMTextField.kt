/*
 * A form input view made of a title, an EditText, a "current/max" length counter and a bottom
 * message line. Construction first reads XML attributes for hint, length cap and state, then
 * attaches a watcher that enforces the cap and refreshes the counter, then applies the theme.
 * Theme application restyles every part, re-syncs the counter with the current text and re-applies
 * the state colour.
 */
package com.tencent.wemeet.uikit.widget.box

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.databinding.WmUikitTextfieldBinding
import com.tencent.wemeet.uikit.loader.box.TextFieldLoader
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.util.UiKitEditHintTextPropDelegate
import com.tencent.wemeet.uikit.util.UiKitTextPropDelegate
import com.tencent.wemeet.uikit.util.UiKitViewStateDelegate
import com.tencent.wemeet.uikit.widget.IStatefulView
import com.tencent.wemeet.uikit.widget.WMTitleLayout
import com.tencent.wemeet.uikit.widget.WMViewState

/**
 * 带标题、文字统计、底部辅助消息的文本编辑框
 */
class WMTextField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : WMTitleLayout(context, attrs, defStyleAttr, defStyleRes), IEditableView, IStatefulView {

    companion object {
        /**
         * Cap used when the layout sets no text_field_max_text_length.
         */
        private const val MAX_TEXT_LENGTH = 9999
    }

    override fun getBottomTitleView(): TextView = binding.tvHintText

    override fun getTopTitleView(): TextView = binding.tvTitle

    /**
     * Assigned only in initViewBinding; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WmUikitTextfieldBinding
        private set

    // 委托需在 init 中 parseStyles 之前完成初始化
    override var viewState: WMViewState by UiKitViewStateDelegate { this }

    /**
     * The lambda resolves binding.etText on each access, so the delegate never holds a stale view.
     */
    override var hintText: CharSequence by UiKitEditHintTextPropDelegate { binding.etText }

    override var text: CharSequence by UiKitTextPropDelegate { binding.etText }

    /**
     * Declared above the init block so this default is set before parseStyles overwrites it; below
     * init, it would reset the parsed value.
     */
    private var maxTextLength = MAX_TEXT_LENGTH
    private var currentTextLength: Int = 0

    override fun initViewBinding() {
        binding = WmUikitTextfieldBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        parseStyles(context, attrs)

        binding.etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Truncation replaces the whole text, which fires this watcher again with the capped
            // length and takes the else branch. For example, with a cap of 10 and a paste reaching
            // 12 chars, the text becomes the first 10 chars, the cursor moves to the end and the
            // counter shows "10/10".
            override fun afterTextChanged(s: Editable?) {
                currentTextLength = s?.length ?: 0
                if (currentTextLength > maxTextLength) {
                    s?.let {
                        binding.etText.setText(it.subSequence(0, maxTextLength).toString())
                        binding.etText.setSelection(maxTextLength)
                    }
                } else {
                    // The counter is refreshed only here, so an over-cap state is never shown.
                    updateTextLength()
                }
            }
        })

        applyCurrentTheme()
    }

    private fun parseStyles(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WMTextField)
        val text = typedArray.getString(R.styleable.WMTextField_text_field_hint_text)
        hintText = (text ?: "")
        maxTextLength = typedArray.getInt(R.styleable.WMTextField_text_field_max_text_length, MAX_TEXT_LENGTH)
        // The default is STATE_NORMAL's ordinal, which fromInt maps back to an enum value.
        val value = typedArray.getInt(R.styleable.WMTextField_text_field_state, WMViewState.STATE_NORMAL.ordinal)
        viewState = WMViewState.fromInt(value)
        // Returns the TypedArray to the framework; it must not be read after this.
        typedArray.recycle()
    }

    @SuppressLint("SetTextI18n")
    private fun updateTextLength() {
        // Produces text such as "3/9999".
        TextViewUtil.applyText(binding.tvTextLength, "$currentTextLength/$maxTextLength")
    }

    override fun onStateChanged(state: WMViewState) {
        when (state) {
            WMViewState.STATE_NORMAL -> {
                // Enabled state is set on the whole layout, while colour is set on the EditText
                // only.
                isEnabled = true
                binding.etText.setTextColor(TextFieldLoader.loadTextFieldUiData().normalTextColor)
            }
            // Setting this state, from XML or in code, fails at once.
            WMViewState.STATE_LOADING -> throw IllegalArgumentException("TextFiled does not support loading state")
            WMViewState.STATE_DISABLED -> {
                isEnabled = false
                binding.etText.setTextColor(TextFieldLoader.loadTextFieldUiData().disableTextColor)
            }
        }
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()

        //自身
        val textFieldData = TextFieldLoader.loadTextFieldUiData()
        binding.layoutInput.setBackgroundColor(textFieldData.bgColor)
        TextViewUtil.applyEditTextStyle(
            binding.etText,
            textFieldData.textSize,
            textFieldData.normalTextColor,
            textFieldData.textStyle,
            textFieldData.textLineSpacingMulti,
            textFieldData.hintTextColor
        )
        TextViewUtil.applyTextViewStyle(
            binding.tvTextLength, textFieldData.lengthTextSize, textFieldData.hintTextColor
        )
        // Reads the live length so the counter is correct on first theming and after text set
        // elsewhere.
        currentTextLength = binding.etText.length()
        updateTextLength()
        // Must follow applyEditTextStyle, which sets the normal colour; this restores the disabled
        // colour when needed.
        onStateChanged(viewState)
    }

    /**
     * Styles the title and the bottom message from the same loaded theme data.
     */
    override fun applyTitleViewStyle() {
        val textFieldData = TextFieldLoader.loadTextFieldUiData()
        TextViewUtil.applyTextViewStyle(
            binding.tvTitle,
            textFieldData.titleTextSize,
            textFieldData.titleTextColor,
            null,
            textFieldData.titleTextStyle
        )
        TextViewUtil.applyTextViewStyle(
            binding.tvHintText, textFieldData.messageTextSize, textFieldData.messageTextColor
        )
    }

    override fun getEditText(): EditText = binding.etText

    /**
     * Uses IEditableView's implementation explicitly rather than one inherited from another
     * supertype.
     */
    override fun addTextChangedListener(watcher: TextWatcher) {
        super<IEditableView>.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher) {
        super<IEditableView>.removeTextChangedListener(watcher)
    }
}
