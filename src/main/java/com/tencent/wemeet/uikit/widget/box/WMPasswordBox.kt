/*
 * A password input widget with a title, a hint line, an indicator icon and a show-password toggle.
 * Attributes supply the hint and the view state, and a text watcher records whether the field
 * holds text and then redraws the indicator. The indicator shows the error image, the clear image
 * or nothing, depending on two flags and on whether the view is disabled. Its click either clears
 * the text or goes to errorImageClickListener. applyCurrentTheme restyles from BoxLoader data,
 * then reapplies the password masking and the current state.
 */
package com.tencent.wemeet.uikit.widget.box

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.databinding.WmUikitPasswordBoxBinding
import com.tencent.wemeet.uikit.loader.box.BoxLoader
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.util.UiKitEditHintTextPropDelegate
import com.tencent.wemeet.uikit.util.UiKitShowPasswordPropDelegate
import com.tencent.wemeet.uikit.util.UiKitTextPropDelegate
import com.tencent.wemeet.uikit.util.UiKitViewStateDelegate
import com.tencent.wemeet.uikit.widget.IStatefulView
import com.tencent.wemeet.uikit.widget.WMTitleLayout
import com.tencent.wemeet.uikit.widget.WMViewState

class WMPasswordBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : WMTitleLayout(context, attrs, defStyleAttr, defStyleRes), IEditableView,
    IStatefulView {

    private lateinit var binding: WmUikitPasswordBoxBinding

    /**
     * Set by the text watcher; true whenever the field is non-empty, so the indicator can act as a
     * clear button.
     */
    private var shouldShowCloseImage: Boolean = false
    /**
     * Set only through showErrorImage; when true, updateIndicator shows the error image even if
     * text is present.
     */
    private var shouldShowErrorImage: Boolean = false

    override var viewState: WMViewState by UiKitViewStateDelegate { this }

    override var hintText: CharSequence by UiKitEditHintTextPropDelegate { binding.etPassword }

    override var text: CharSequence by UiKitTextPropDelegate { binding.etPassword }

    var showPasswordText: Boolean by UiKitShowPasswordPropDelegate { this }

    override fun getEditText(): EditText = binding.etPassword

    override fun getTopTitleView(): TextView = binding.tvTitle

    override fun getBottomTitleView(): TextView = binding.tvHintText

    // 密文小圆点转换为大圆点
    class BiggerDotPasswordTransformationMethod : PasswordTransformationMethod() {
        /**
         * Wraps the platform's masked text so that reading a character goes through
         * PasswordCharSequence.get and gets the larger dot.
         */
        override fun getTransformation(source: CharSequence, view: View): CharSequence {
            return PasswordCharSequence(super.getTransformation(source, view))
        }

        /**
         * Keeps the masked sequence and swaps characters only as they are read by get; length
         * matches the wrapped sequence, and subSequence returns the wrapped characters without the
         * swap.
         */
        class PasswordCharSequence internal constructor(private val sequence: CharSequence) :
            CharSequence {
            val dot: Char = '\u2022'
            val bigDot: Char = '\u25CF'

            /**
             * Any character equal to dot is returned as bigDot and all others unchanged; for a
             * masked sequence of three dots, each get(0..2) returns bigDot.
             */
            override fun get(index: Int): Char {
                return if (sequence[index] == dot) bigDot else sequence[index]
            }

            override val length: Int
                get() = this.sequence.length

            override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
                return sequence.subSequence(startIndex, endIndex)
            }


        }

        companion object {
            private var instance: BiggerDotPasswordTransformationMethod? = null

            /**
             * Created on the first call and reused afterwards, so every masked box shares one
             * transformation object.
             */
            fun getInstance(): BiggerDotPasswordTransformationMethod {
                if (instance == null) {
                    instance = BiggerDotPasswordTransformationMethod()
                }
                return instance!!
            }
        }
    }

    init {
        // parseStyles writes hintText, which goes through binding.etPassword, so binding has to be
        // inflated before this line or the lateinit access throws.
        parseStyles(context, attrs)
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Null and empty text both give false, which hides the clear image unless an error
                // is shown.
                shouldShowCloseImage = !TextUtils.isEmpty(s)
                updateIndicator()
            }
        })

        binding.ivIndicator.setOnClickListener {
            // With text present and no error shown the indicator acts as a clear button. Otherwise
            // it is the error image, so the click goes to errorImageClickListener, which may be null.
            if (shouldShowCloseImage && !shouldShowErrorImage) {
                binding.etPassword.setText("")
            } else {
                errorImageClickListener?.onClick(it)
            }
        }
        binding.ivShowPassword.setOnClickListener {
            showPasswordText = !showPasswordText
        }
        // Called last so the listeners exist when the masking and the state-dependent indicator
        // and colors are first applied.
        applyCurrentTheme()
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()

        val data = BoxLoader.loadPasswordBoxData()
        binding.layoutInput.setBackgroundColor(data.bgColor)
        TextViewUtil.applyEditTextStyle(
            binding.etPassword,
            data.textSize,
            data.normalTextColor,
            data.textStyle,
            data.textLineSpacingMulti,
            data.hintTextColor
        )
        // Reapplied after the edit text is restyled, so the masking and the toggle image match
        // showPasswordText after a theme change.
        updatePasswordType()
        // Runs after applyEditTextStyle, so the text color set for the current state replaces
        // data.normalTextColor.
        onStateChanged(viewState)
    }


    private fun parseStyles(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.WMPasswordBox
        ).apply {
            // A missing attribute gives an empty hint rather than null.
            hintText = getString(
                R.styleable.WMPasswordBox_password_box_hint_text
            ) ?: ""

            // With no attribute the state defaults to normal; the value is read as an ordinal and
            // converted by WMViewState.fromInt.
            viewState = WMViewState.fromInt(
                getInt(
                    R.styleable.WMPasswordBox_password_box_state,
                    WMViewState.STATE_NORMAL.ordinal
                )
            )
        }.recycle()
    }

    override fun applyTitleViewStyle() {
        val data = BoxLoader.loadPasswordBoxData()
        TextViewUtil.applyTextViewStyle(
            binding.tvTitle,
            data.titleTextSize,
            data.titleTextColor,
            null,
            textStyle = data.titleTextStyle
        )
        TextViewUtil.applyTextViewStyle(
            binding.tvHintText,
            data.messageTextSize,
            data.messageTextColor
        )
    }

    override fun initViewBinding() {
        binding =
            WmUikitPasswordBoxBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun onStateChanged(state: WMViewState) {
        when (state) {
            WMViewState.STATE_DISABLED -> {
                // updateIndicator checks the viewState property rather than this state argument
                // when it decides whether to hide the icon.
                isEnabled = false
                updateIndicator()
                binding.etPassword.setTextColor(BoxLoader.loadTextBoxData().disableTextColor)
            }
            WMViewState.STATE_NORMAL -> {
                isEnabled = true
                updateIndicator()
                binding.etPassword.setTextColor(BoxLoader.loadTextBoxData().normalTextColor)
            }
            WMViewState.STATE_LOADING -> {
                // Loading has no meaning for this box, so setting it fails immediately instead of
                // being ignored.
                throw IllegalArgumentException("TextBox does not support loading state")
            }
        }
    }

    fun showErrorImage(showError: Boolean) {
        // Redraws only when the flag actually changes, so repeated calls with the same value load
        // no image.
        if (shouldShowErrorImage != showError) {
            shouldShowErrorImage = showError
            updateIndicator()
        }
    }

    private fun updateIndicator() {
        // Disabled hides the icon whatever the flags say. Otherwise the error image wins over the
        // clear image: with text present and showErrorImage(true), the error image is shown.
        if (viewState != WMViewState.STATE_DISABLED && (shouldShowCloseImage || shouldShowErrorImage)) {
            binding.ivIndicator.visibility = VISIBLE
            if (shouldShowErrorImage) {
                BoxLoader.loadErrorImage(context, this, binding.ivIndicator)
            } else {
                BoxLoader.loadClearImage(context, this, binding.ivIndicator)
            }
        } else {
            // INVISIBLE keeps the icon's space in the layout, so the input width does not shift
            // when it appears.
            binding.ivIndicator.visibility = INVISIBLE
        }
    }

    internal fun updatePasswordType() {
        // Saved before inputType and transformationMethod are replaced and restored afterwards, so
        // toggling visibility leaves the cursor where the user put it.
        val cursorPos = binding.etPassword.selectionEnd
        if (showPasswordText) {
            // Visible mode uses a visible-password input type and only hides line breaks, so the
            // typed characters appear as they are.
            binding.etPassword.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.etPassword.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
        } else {
            binding.etPassword.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.etPassword.transformationMethod =
                BiggerDotPasswordTransformationMethod.getInstance()
        }
        binding.etPassword.setSelection(cursorPos)
        // The toggle image is given the inverse of showPasswordText, so masked text and visible
        // text each get their own image.
        BoxLoader.loadShowPasswordImage(context, binding.ivShowPassword, !showPasswordText)
    }

    /**
     * Receives indicator clicks whenever the indicator is not acting as a clear button; when null,
     * those clicks do nothing.
     */
    var errorImageClickListener: OnClickListener? = null
}
