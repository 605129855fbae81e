/*
 * Runs an SSO login screen where the user types a subdomain, linked to a StatefulViewModel in both
 * directions. The view model pushes title, label, hint, button text, enabled state, domain, help
 * link and the subdomain itself through the id-annotated setters. User edits go back through a
 * switchable text watcher as event 1501, and clicks send events 1502, 1504 and 1506. The clear
 * button is shown only while the field has focus and holds text; the watcher, the focus listener
 * and onSubDomain each reapply that rule. Intent extras reach the view model as event 1500 once it
 * is attached.
 */
package com.tencent.wemeet.module.login.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.module.login.databinding.WmSsoDomainLoginViewBinding
import com.tencent.wemeet.sdk.account.view.TouchHideImmConstraintLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.edittext.EnableTextWatcher
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter

@WemeetModule(name = "login")
class SSODomainLoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) :
    TouchHideImmConstraintLayout(context, attrs, defStyleAttr),
    MVVMView<StatefulViewModel>, View.OnClickListener {

    /**
     * Inflated into this layout while the field initializer runs, so every child view exists
     * before any setter or listener below touches it.
     */
    val binding: WmSsoDomainLoginViewBinding = WmSsoDomainLoginViewBinding.inflate(LayoutInflater.from(context), this)

    @VMProperty(name = 441301)
    fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
    }

    @VMProperty(name = 441302)
    fun onLabelChanged(subTitle: String) {
        binding.tvSSOLoginLabel.text = subTitle
    }

    @VMProperty(name = 441303)
    fun onHintChanged(hint: String) {
        binding.etSSOSubDomain.hint = hint
    }

    @VMProperty(name = 441304)
    fun onIKnowDomainTextChanged(str: String) {
        binding.tvGuideEnterpriseDomainLogin.text = str
    }

    @VMProperty(name = 441306)
    fun onCommitButtonTextChanged(str: String) {
        binding.btnLogin.text = str
    }

    @VMProperty(name = 441307)
    fun onButtonEnableChanged(enable: Boolean) {
        binding.btnLogin.isEnabled = enable
    }

    @VMProperty(name = 441308)
    fun onSubDomain(subDomain: String) {
        // The watcher is switched off first so that this programmatic setText does not send event
        // 1501 back to the view model with the value it just pushed.
        mInputChangeLister.isEnabled = false
        binding.etSSOSubDomain.setText(subDomain)
        mInputChangeLister.isEnabled = true
        // Recomputed here because the silenced watcher skipped it: with focus and text "acme" the
        // button is VISIBLE, and with no focus or empty text it is GONE.
        binding.btnClearDomain.visibility = if (binding.etSSOSubDomain.hasFocus() && binding.etSSOSubDomain.text.length > 0) VISIBLE else GONE
    }

    @VMProperty(name = 441300)
    fun onDomainChanged(domain: String) {
        binding.tvSSODomain.text = domain
    }

    @VMProperty(name = 441311)
    fun onSSOHelpChanged(text: String) {
        binding.tvSSOBuyingGuideLink.text = text
    }

    @VMProperty(name = 441312)
    fun onSSOHelpVisible(visible: Boolean) {
        binding.tvSSOBuyingGuideLink.visibility = if (visible) VISIBLE else GONE
    }

    @VMProperty(name = 441305)
    fun onAnnotationTextChanged(str: String) {
        binding.tvSSOLoginHint.text = str
    }

    /**
     * While enabled, each edit reports the whole current field text, not just the changed part.
     */
    private val mInputChangeLister = EnableTextWatcher(object : TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable) {
            viewModel.handle(
                1501,
                Variant.ofString(binding.etSSOSubDomain.text.toString())
            )
            binding.btnClearDomain.visibility =
                if (binding.etSSOSubDomain.hasFocus() && binding.etSSOSubDomain.text.isNotEmpty()) VISIBLE else GONE
        }
    })

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvGuideEnterpriseDomainLogin -> {
                viewModel.handle(1502)
                // The event is sent before the activity finishes, so the view model receives it
                // while this screen still exists.
                activity.finish()
            }
            R.id.btnLogin -> {
                viewModel.handle(1504)
            }
            R.id.tvSSOBuyingGuideLink -> {
                viewModel.handle(1506)
            }
            R.id.btnClearDomain -> {
                // Clearing goes through the enabled watcher, so the view model receives an empty
                // string and the clear button hides.
                binding.etSSOSubDomain.setText("")
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.etSSOSubDomain.addTextChangedListener(mInputChangeLister)

        // Leaving the field hides the clear button even when text remains.
        binding.etSSOSubDomain.setOnFocusChangeListener { _, hasFocus ->
            binding.btnClearDomain.visibility =
                if (hasFocus && binding.etSSOSubDomain.text.isNotEmpty()) VISIBLE else GONE
        }

        binding.headerView.setDefaultAction(activity)
        binding.btnClearDomain.setOnClickListener(this)
        binding.tvGuideEnterpriseDomainLogin.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.tvSSOBuyingGuideLink.setOnClickListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the watcher added in onFinishInflate, so edits after detach no longer reach the
        // view model.
        binding.etSSOSubDomain.removeTextChangedListener(mInputChangeLister)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // If the launching intent has no extras, this returns early and event 1500 is never sent.
        val map = activity.intent.extras?.toVariant() ?: return
        vm.handle(
            1500,
            map
        )
    }

    override val viewModelType: Int
        get() = 5

}
