/*
 * Binds the external auth layout to a view model. The binding is created once inflation finishes,
 * and click handlers are attached only when the view model is attached. Two annotated receivers
 * apply the model's pushed visibility flag and text map to the widgets. Clicks are forwarded to
 * the view model as numeric codes, and the confirm and header-right actions also close the hosting
 * activity.
 */
package com.tencent.wemeet.sdk.account.external_auth.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.databinding.WmActivityExterAuthBinding
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "app")
class ExternalAuthView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {

    /**
     * Set in onFinishInflate; the handlers and receivers read it, so they rely on inflation having
     * finished first.
     */
    lateinit var binding: WmActivityExterAuthBinding

    override val viewModelType: Int get() = 242

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = WmActivityExterAuthBinding.bind(this)
    }

    override fun onViewModelCreated(model: StatefulViewModel) {
        super.onViewModelCreated(model)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        binding.tvUseOtherAccountLogin.setOnClickListener {
            viewModel.handle(232589)
        }

        binding.btnConfirmLogin.setOnClickListener {
            viewModel.handle(161116)
            // handle runs before finish, so the confirm action reaches the view model before the
            // screen is closed.
            activity.finish()
        }

        // The header's right text acts as cancel: it closes the screen without notifying the view
        // model.
        binding.headerView.setRightTextClickLister {
            activity.finish()
        }
    }

    @VMProperty(name = 932207)
    fun onReceiveOtherLoginButtonVisible(visible: Boolean) {
        binding.tvUseOtherAccountLogin.setVisible(visible)
    }

    @VMProperty(name = 288329)
    fun onReceiveUiData(data: Variant.Map) {
        // The header's default images are turned off and its right text image is set to 0, so only
        // the texts from the map show.
        binding.headerView.apply {
            setMiddleText(data.getString("ExternalAuthExternalAuthUIDataFields_kStringTitle"))
            enableRightDefaultImage(false)
            enableLeftDefaultImage(false)
            setRightTextImage(0)
        }
        binding.tvWelcome.text = data.getString("ExternalAuthExternalAuthUIDataFields_kStringTips")
        binding.tvTips.text = data.getString("ExternalAuthExternalAuthUIDataFields_kStringSubTips")
        binding.tvNickname.text = data.getString("ExternalAuthExternalAuthUIDataFields_kStringNickname")
        binding.headerView.setRightText(data.getString("ExternalAuthExternalAuthUIDataFields_kStringCancelTitle"))
        binding.btnConfirmLogin.text = data.getString("ExternalAuthExternalAuthUIDataFields_kStringButtonConfirmText")
        binding.tvUseOtherAccountLogin.text = data.getString("ExternalAuthExternalAuthUIDataFields_kStringButtonSelectText")
    }
}
