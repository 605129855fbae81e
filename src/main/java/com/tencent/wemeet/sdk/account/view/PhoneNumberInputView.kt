/*
 * A phone-number entry widget with an area-code label, a clear button and an error line, bound to
 * a StatefulViewModel. The model sets the title, hint, area code, phone text, clear-button
 * visibility and error text through the VMProperty setters. Typing flows back as a map with type 1
 * and the space-stripped content through viewModel.handle(1, …). Tapping the area code opens a
 * country chooser, and the choice returns as a SelectCountryCodeEvent on the EventBus. The view
 * receives that event only between model attach and detach.
 */
package com.tencent.wemeet.sdk.account.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmViewPhoneNumberInputBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.event.SelectCountryCodeEvent
import com.tencent.wemeet.sdk.util.DimenUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhoneNumberInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {
    private val binding = WmViewPhoneNumberInputBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    /**
     * Holds only the watcher from the latest addTextChangedListener call, so that setPhoneNumber
     * can call it by hand.
     */
    private var outerTextWatcher: TextWatcher? = null

    fun addAreaChangedListener(textWatcher: TextWatcher) {
        binding.tvAreaCode.addTextChangedListener(textWatcher)
    }

    fun addTextChangedListener(textWatcher: TextWatcher) {
        binding.etPhoneNumber.addTextChangedListener(textWatcher)
        // Earlier watchers stay attached to the EditText but are no longer stored here.
        outerTextWatcher = textWatcher
    }

    /**
     * Strips every plus sign, so "+86" gives "86".
     */
    fun getAreaCode(): String {
        return binding.tvAreaCode.text.toString().replace("+", "")
    }

    fun getPhoneNumber(): String {
        return binding.etPhoneNumber.text.toString()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Paired with unregister in onViewModelDetached, so the subscriber receives country
        // selections only while a model is attached.
        EventBus.getDefault().register(this)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    override val viewModelType: Int get() = 165

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.btnClearPhoneNumber.setOnClickListener {
            setPhoneNumber("")
        }
        val etPhoneNumber = binding.etPhoneNumber
        // The wrapper's guard flag stops the setText below from re-entering this block.
        etPhoneNumber.allowSetTextAfterTextChangedListener { content ->
            var inputContent = content
            // For example, pasting "138 0013" rewrites the field to "1380013", puts the cursor at
            // the end and reports "1380013" to the model.
            if (inputContent.contains(" ")) {
                inputContent = inputContent.replace(" ", "")
                // 去除空格后回写输入框
                etPhoneNumber.setText(inputContent)
                // 光标重定位到文本末尾
                etPhoneNumber.setSelection(etPhoneNumber.text.length)
            }
            val map = Variant.CREATOR.ofMap(
                "type" to 1,
                "content" to inputContent
            )
            viewModel.handle(1, map)
        }
        etPhoneNumber.setOnFocusChangeListener { _, hasFocus ->
            val phoneNumber = etPhoneNumber.text
            // With empty text, focus changes leave the clear button's visibility as it is.
            if (phoneNumber.isNotEmpty()) {
                binding.btnClearPhoneNumber.visibility = if (hasFocus) View.VISIBLE else View.GONE
            }
        }
        binding.tvAreaCode.setOnClickListener {
            ModuleBase.chooseCountryIntentBuilder(activity).apply {
                putExtra("from", 1)
            }.run {
                activity.startActivity(this)
            }
        }
    }

    @VMProperty(name = 440400)
    fun setPhoneNumberTitle(title: String) {
        binding.tvPhoneNumberTitle.text = title
    }

    @VMProperty(name = 440401)
    fun setPhoneNumberHint(phoneNumberHint: String) {
        binding.etPhoneNumber.hint = phoneNumberHint
    }

    @VMProperty(name = 440402)
    fun setAreaCode(areaCode: String) {
        // An empty code is ignored, which keeps the current label and padding.
        if (!TextUtils.isEmpty(areaCode)) {
            var code = areaCode
            if (!code.contains("+")) {
                code = "+$code"
            }
            binding.tvAreaCode.text = code
            // Start padding grows with the label's drawn width, so the phone text begins after it.
            // For example, a code measuring 60 px plus an 81 px extra (27 dp at density 3) gives
            // 141 px.
            val areaCodeWidth = binding.tvAreaCode.paint.measureText(code).toInt()
            val paddingStart = areaCodeWidth + ET_PHONE_NUMBER_PADDING_START_EXTRA
            binding.etPhoneNumber.setPadding(
                paddingStart,
                0,
                ET_PHONE_NUMBER_PADDING_END,
                ET_PHONE_NUMBER_PADDING_BOTTOM
            )
        }
    }

    @VMProperty(name = 440403)
    fun setClearButtonVisibility(visible: Boolean) {
        binding.btnClearPhoneNumber.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 440405)
    fun setPhoneNumber(phoneNumber: String) {
        binding.etPhoneNumber.setText(phoneNumber)
        binding.etPhoneNumber.setSelection(binding.etPhoneNumber.text.length)
        // Passes the new text to the outer watcher directly, in addition to the callbacks that
        // setText itself triggers.
        outerTextWatcher?.afterTextChanged(binding.etPhoneNumber.text)
    }

    @VMProperty(name = 440404)
    fun setErrorText(text: String) {
        // Setting a background resource replaces the padding with the drawable's own. The start
        // padding from setAreaCode is therefore read first and all padding is reapplied
        // afterwards.
        val paddingStart: Int = binding.etPhoneNumber.paddingLeft
        // Whitespace-only text counts as no error. INVISIBLE keeps the error line's space, so the
        // layout does not shift.
        if (text.isBlank()) {
            binding.etPhoneNumber.setBackgroundResource(R.drawable.wm_bg_underline)
            binding.tvErrorInfo.text = ""
            binding.tvErrorInfo.visibility = View.INVISIBLE
        } else {
            binding.etPhoneNumber.setBackgroundResource(R.drawable.wm_bg_underline_error)
            binding.tvErrorInfo.text = text
            binding.tvErrorInfo.visibility = View.VISIBLE
        }
        binding.etPhoneNumber.setPadding(
            paddingStart,
            0,
            ET_PHONE_NUMBER_PADDING_END,
            ET_PHONE_NUMBER_PADDING_BOTTOM
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAreaCodeSelect(event: SelectCountryCodeEvent) {
        // Prepends a plus sign, and setAreaCode adds no second one because one is already present.
        setAreaCode("+" + event.countryModel.showCountryCode)
    }

    companion object {
        /**
         * Pixel values are computed once, when the companion object is initialized.
         */
        private val ET_PHONE_NUMBER_PADDING_END = DimenUtil.dp2px(36F)
        private val ET_PHONE_NUMBER_PADDING_BOTTOM = DimenUtil.dp2px(2.5F)
        private val ET_PHONE_NUMBER_PADDING_START_EXTRA = DimenUtil.dp2px(27F)
    }

    /**
     * Wraps the callback in a watcher with a guard flag. Changes the callback makes itself, such
     * as setText, are skipped while it runs, so it can rewrite the text without recursing.
     */
    private fun EditText.allowSetTextAfterTextChangedListener(afterTextChanged: (value: String) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            private var ignoreChanges = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (ignoreChanges) return
                ignoreChanges = true
                afterTextChanged(s.toString())
                ignoreChanges = false
            }
        })
    }
}
