/*
 * Runs an SSO login screen where the user enters an email, wired to a StatefulViewModel the same
 * way as the subdomain view but with its own property ids, events and view model type 6. The view
 * model drives title, label, hint, button text, enabled and loading state, the help link and a
 * default email through the annotated setters. Edits go back as event 1401 through a switchable
 * text watcher. The clear-email button is shown only while the field has focus and holds text.
 * Clicks send events 1402, 1404 and 1406, and intent extras reach the view model as event 1400 on
 * attach.
 */
package com.tencent.wemeet.module.login.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.module.login.databinding.WmSsoEmailLoginViewBinding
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
class SSOEmailLoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) :
    TouchHideImmConstraintLayout(context, attrs, defStyleAttr),
    MVVMView<StatefulViewModel>, View.OnClickListener {

    val binding: WmSsoEmailLoginViewBinding = WmSsoEmailLoginViewBinding.inflate(LayoutInflater.from(context), this)

    @VMProperty(name = 441401)
    fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
    }

    @VMProperty(name = 441402)
    fun onLabelChanged(subTitle: String) {
        binding.tvSSOLoginLabel.text = subTitle
    }

    @VMProperty(name = 441403)
    fun onHintChanged(hint: String) {
        binding.etSSOEmail.hint = hint
    }

    @VMProperty(name = 441404)
    fun onIKnowDomainTextChanged(knowDomainText: String) {
        binding.tvGuideEnterpriseDomainLogin.text = knowDomainText
    }

    @VMProperty(name = 441408)
    fun onCommitButtonTextChanged(str: String) {
        binding.btnLogin.text = str
    }

    @VMProperty(name = 441409)
    fun onButtonEnableChanged(enable: Boolean) {
        binding.btnLogin.isEnabled = enable
    }

    @VMProperty(name = 441400)
    fun onBtnLoadingChanged(loading: Boolean) {
        // Loading is shown on the login button itself through setProgressEnable; its enabled state
        // is set separately by onButtonEnableChanged.
        binding.btnLogin.setProgressEnable(loading)
    }

    @VMProperty(name = 441413)
    fun onSSOHelpText(str: String) {
        binding.tvSSOBuyingGuideLink.text = str
    }

    @VMProperty(name = 441414)
    fun onSSOHelpVisible(visible: Boolean) {
        binding.tvSSOBuyingGuideLink.visibility = if (visible) VISIBLE else GONE
    }

    @VMProperty(name = 441410)
    fun onDefaultEmail(str: String) {
        // The watcher is muted so that filling in the default email does not send event 1401 back
        // to the view model that supplied it.
        mInputChangeLister.isEnabled = false
        binding.etSSOEmail.setText(str)
        mInputChangeLister.isEnabled = true
        binding.btnClearSSOEmail.visibility =
            if (binding.etSSOEmail.hasFocus() && binding.etSSOEmail.text.isNotEmpty()) VISIBLE else GONE
    }


    private val mInputChangeLister =
        EnableTextWatcher(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                // Sends the whole current text after every edit, including an empty string when
                // the field is cleared.
                viewModel.handle(
                    1401,
                    Variant.ofString(binding.etSSOEmail.text.toString())
                )
                binding.btnClearSSOEmail.visibility = if (binding.etSSOEmail.hasFocus() && binding.etSSOEmail.text.isNotEmpty()) VISIBLE else GONE
            }
        })

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvGuideEnterpriseDomainLogin -> {
                viewModel.handle(1402)
                // The event is sent before finish(), so the view model hears about the switch
                // while the activity is still alive.
                activity.finish()
            }
            R.id.btnLogin -> {
                viewModel.handle(1404)
            }
            R.id.tvSSOBuyingGuideLink -> {
                viewModel.handle(1406)
            }
            R.id.btnClearSSOEmail -> {
                // Because the watcher stays enabled here, clearing reports an empty email to the
                // view model and hides this button.
                binding.etSSOEmail.setText("")
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.etSSOEmail.addTextChangedListener(mInputChangeLister)
        // Losing focus hides the clear button even if the field still holds text; gaining focus
        // shows it only when the text is not empty.
        binding.etSSOEmail.setOnFocusChangeListener { _, hasFocus ->
            binding.btnClearSSOEmail.visibility = if (hasFocus && binding.etSSOEmail.text.isNotEmpty()) VISIBLE else GONE
        }
        binding.btnClearSSOEmail.setOnClickListener(this)
        binding.tvGuideEnterpriseDomainLogin.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.tvSSOBuyingGuideLink.setOnClickListener(this)
        binding.headerView.setDefaultAction(activity)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the watcher registered in onFinishInflate, so edits after detach no longer reach
        // the view model.
        binding.etSSOEmail.removeTextChangedListener(mInputChangeLister)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // No extras on the launching intent means an early return, so event 1400 is not sent at
        // all.
        val map = activity.intent.extras?.toVariant() ?: return
        vm.handle(1400, map)
    }

    override val viewModelType: Int
        get() = 6

}
