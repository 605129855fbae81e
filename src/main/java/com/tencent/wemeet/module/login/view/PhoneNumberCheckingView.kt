/*
 * Collects an area code and phone number, prefilled from the activity's intent extras, and reports
 * them to the view model. onFinishInflate reads "from", "phone" and "area", and wires the back
 * button, the next button and a text watcher. The phone number is applied on the first attach and
 * the area code on the first layout pass. Each edit is sent as action 5 with type 1, and the next
 * button sends action 2 with the current area, phone and origin.
 */
package com.tencent.wemeet.module.login.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.module.login.databinding.WmPhoneNumberCheckingViewBinding
import com.tencent.wemeet.sdk.account.view.TouchHideImmConstraintLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import java.util.concurrent.atomic.AtomicBoolean

@WemeetModule(name = "login")
class PhoneNumberCheckingView(context: Context, attrs: AttributeSet) :
    TouchHideImmConstraintLayout(context, attrs), MVVMView<StatefulViewModel>, View.OnClickListener {

    /**
     * Stays -1, and is sent as -1, when the activity has no extras.
     */
    private var from = -1
    private var phone = ""
    override val viewModelType: Int get() {
        return 2
    }

    @VMProperty(name = 440100)
    fun onBindTextTitle(title: String) {
        binding.tvTitle.text = title
    }

    @VMProperty(name = 440101)
    fun onBindBtnNextText(text: String) {
        binding.btnNext.text = text
    }

    @VMProperty(name = 440102)
    fun onBindBtnNextEnable(enable: Boolean) {
        binding.btnNext.isEnabled = enable
    }

    val binding = WmPhoneNumberCheckingViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Guards the phone prefill so that only the first attach applies it; later re-attaches keep
     * whatever the user typed.
     */
    private val initFlag = AtomicBoolean(false)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (initFlag.compareAndSet(false, true)) {
            binding.viewPhoneNumberInput.setPhoneNumber(phone)
        }
        // Focus is requested on every attach, unlike the one-time prefill.
        binding.viewPhoneNumberInput.requestFocus()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnNext -> {
                // Area and phone are read from the input at click time, not from the extras, so
                // user edits take effect.
                getViewModel().handle(
                    2,
                    Variant.ofMap(
                        "area" to binding.viewPhoneNumberInput.getAreaCode(),
                        "from" to from,
                        "phone" to binding.viewPhoneNumberInput.getPhoneNumber()
                    )
                )
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val bundle = getActivity().intent?.extras?.toVariant()
        if (null != bundle) {
            // onFinishInflate runs before the view is attached, so phone is already set when
            // onAttachedToWindow prefills it.
            from = bundle.getInt("from")
            phone = bundle.getString("phone")
        }

        binding.headerView.apply {
            setLeftImage(R.drawable.wm_back_normal, R.string.wm_abt_common_back)
            // The back arrow closes the hosting activity directly.
            setLeftClickListener { getActivity().finish() }
        }
        binding.btnNext.setOnClickListener(this)

        binding.viewPhoneNumberInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                // Each text change is sent as action 5 with type 1 and the full current text.
                getViewModel().handle(
                    5, Variant.ofMap(
                        "type" to 1,
                        "content" to editable.toString()
                    )
                )
            }
        })
        // The area code can only be applied once the input has been laid out
        bundle?.getString("area")?.let {
            binding.viewPhoneNumberInput.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.viewPhoneNumberInput.setAreaCode(it)
                    // The listener removes itself after its first call, so later layout passes do
                    // not reset an area code the user has changed.
                    binding.viewPhoneNumberInput.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }
}
