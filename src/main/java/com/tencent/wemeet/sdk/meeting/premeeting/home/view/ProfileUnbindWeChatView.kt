/*
 * Shows a WeChat unbind screen whose content and actions are driven by a view model. The inflated
 * layout's text views are filled from a UI-data map pushed under view-model property 442000, and a
 * tap on the unbind button is sent to the view model as action 1. Once the view model is attached,
 * the host activity's intent extras, if there are any, are converted to a Variant and sent as
 * action 0. A later state change carrying state 1 finishes the activity.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.databinding.WmProfileUnbindWechatViewBinding

@WemeetModule(name = "app")
class ProfileUnbindWeChatView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), View.OnClickListener, MVVMView<StatefulViewModel> {

    /**
     * Passing true as the last argument attaches the inflated views as children of this layout
     * while the object is being constructed.
     */
    val binding = WmProfileUnbindWechatViewBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        // State value that, when it arrives in onStateChange, closes the host activity.
        const val FINISH_CURRENT_VIEW = 1
    }

    private fun initClicklisener() {
        binding.btnUnbindWechat.setOnClickListener(this)
    }

    @VMProperty(name = 442000)
    fun onUIDataChanged(data: Variant.Map) {
        onBindHeaderTitle(data.getString("header_title"))
        onBindWeChatTitle(data.getString("wechat_title"))
        onBindText(data.getString("text"))
        onBindButton(data.getString("header_title"))
    }

    fun onBindHeaderTitle(headerStr: String) {
        binding.tvHeaderTitle.text = headerStr
    }

    fun onBindWeChatTitle(wechatStr: String) {
        binding.tvWeChatTitle.text = wechatStr
    }

    fun onBindText(tipStr: String) {
        binding.tvTipText.text = tipStr
    }

    fun onBindButton(title: String) {
        binding.btnUnbindWechat.text = title
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnUnbindWechat -> {
                // Action code 1 is sent with no payload.
                viewModel.handle(1)
            }
        }
    }

    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        // Only state 1 is acted on; any other value does nothing beyond the base handling.
        when (value.getInt("state")) {
            FINISH_CURRENT_VIEW -> {
                activity.finish()
            }
        }
    }

    override fun onViewTreeInflated() {
        super.onViewTreeInflated()
    }

    override fun onViewModelCreated(model: StatefulViewModel) {
        super.onViewModelCreated(model)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Extras are null when the activity was started without a bundle, and in that case action
        // 0 is never sent.
        val param = activity.intent.extras?.toVariant()
        param?.let { viewModel.handle(0, it) }
    }

    override fun onViewModelVisibilityChanged(visible: Boolean) {
        super.onViewModelVisibilityChanged(visible)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
    }

    /**
     * Reports 156 to the MVVM framework as this view's view-model type.
     */
    override val viewModelType: Int get() = 156

    override fun onStateChange(data: StatefulData) {
        super.onStateChange(data)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The listener is registered here because the inflated child views exist by this point.
        initClicklisener()
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
    }

    override fun onStatelessInit(map: Variant.Map) {
        super.onStatelessInit(map)
    }

    override fun getViewParams(): Variant {
        return super.getViewParams()
    }
}
