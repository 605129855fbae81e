/*
 * Toolbar icon that forwards taps to its view model and shows newIcon when the view model reports
 * it. A tap and a granted camera permission both send action 1000 to the view model, which sets
 * newIcon's visibility through property 1000. EventBus registration lasts only from view model
 * attach to detach, so permission events outside that window are not received.
 */
package com.tencent.wemeet.module.videovirtualbackground.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.virtualbk.databinding.WmToolbarVideoVirtualBackgroundViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.event.ToolbarPermissionGrantedEvent
import com.tencent.wemeet.sdk.view.setVisible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "virtual_bk")
class VideoVirtualBackgroundIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0,
) : ConstraintLayout(
    context, attributeSet, defStyle
), MVVMStatefulView {

    /**
     * Interval handed to the throttled click listener, so rapid repeat taps are throttled rather
     * than each sending action 1000.
     */
    @JvmField
    val oneSecond = 1000

    lateinit var binding: WmToolbarVideoVirtualBackgroundViewBinding

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        EventBus.getDefault().register(this)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // binding must be set here before any view model property callback touches
        // binding.newIcon, or the lateinit access throws.
        binding = WmToolbarVideoVirtualBackgroundViewBinding.bind(this)
        setOnThrottleClickListener(oneSecond) {
            viewModel.handle(1000)
        }
    }

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(1)

    @VMProperty(name = 1000)
    fun onVirtualBackgroundIconNewVisible(visible: Boolean) {
        binding.newIcon.setVisible(visible)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToolbarPermissionGranted(event: ToolbarPermissionGrantedEvent) {
        // Ignores the event while no view model is attached, since handle needs one.
        if (!isViewModelAttached()) {
            return
        }
        // Only a CAMERA grant with action 1 counts; other permissions or actions are ignored.
        if (event.permission == Manifest.permission.CAMERA && event.action == 1) {
            viewModel.handle(1000)
        }
    }

}
