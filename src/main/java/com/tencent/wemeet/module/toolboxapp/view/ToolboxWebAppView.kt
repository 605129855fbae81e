/*
 * Shows a toolbar entry for a web app, driven by a stateful view model through numeric ids. On
 * attach it registers with EventBus and sends the extension id under 1000, and the model sends
 * back a title, icon and red-dot path through property 1000. A click sends 1002, opening the more
 * menu sends 1001, and call 1003 shows a tips bubble whose callbacks report back with 1003.
 */
package com.tencent.wemeet.module.toolboxapp.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.toolboxapp.databinding.WmToolBoxWebAppViewBinding
import com.tencent.wemeet.module.toolboxapp.modules.ToolBoxAppModuleConfig
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.extensionId
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ToolBarTipsHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.view.ToolbarModuleView
import com.tencent.wemeet.sdk.util.EngineType
import com.tencent.wemeet.sdk.util.ImageEngineWrapper
import com.tencent.wemeet.sdk.util.ImageTarget
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = ToolBoxAppModuleConfig.NAME)
class ToolboxWebAppView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * This is set in onFinishInflate, and reading it before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WmToolBoxWebAppViewBinding

    // 一秒
    val oneSecond = 1000

    @VMProperty(name = 1000)
    fun showUiData(item: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "web app item: $item", null, "unknown_file", "unknown_method", 0)
        binding.tv.text = item.getString("title")
        // The icon is loaded using the hosting activity's application, not this view's context.
        ImageEngineWrapper.createImageLoader(EngineType.Glide)
            .loadImage(activity.application, item.getString("icon"), ImageTarget(binding.iv, 0))

        binding.toolboxRedDot.setRedDotPath(item.getString("red_dot_path"))
    }

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(2)

    /**
     * Registration happens before super, and the extension id sent afterwards asks the model for
     * the item that showUiData displays.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        EventBus.getDefault().register(this)
        super.onViewModelAttached(vm)
        viewModel.handle(1000, Variant.ofString(extensionId))
    }

    /**
     * This undoes the registration made in onViewModelAttached, because EventBus keeps a reference
     * to this view until it is unregistered.
     */
    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // bind expects the children to be inflated already, so it must run after
        // super.onFinishInflate.
        binding = WmToolBoxWebAppViewBinding.bind(this)
        setOnThrottleClickListener(oneSecond) {
            // The cast requires the host activity to implement InMeetingController. Clicks made
            // before the media room is joined are ignored.
            if ((activity as InMeetingController).isMediaRoomJoined()) {
                viewModel.handle(1002)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMoreMenuToggle(event: ToolbarModuleView.ToggleMoreMenuEvent) {
        // 只有弹出的时候才会传递事件
        if (event.open) {
            viewModel.handle(1001)
        }
    }

    @VMCall(name = 1003)
    fun showTips(params: Variant.Map): Boolean {
        // When checkState rejects the params, no bubble is built and the model gets false.
        if (!ToolBarTipsHelper.checkState(this@ToolboxWebAppView, params)) {
            return false
        }

        ToolBarTipsHelper.setupArrowTipsBubble(
            ToolBarTipsHelper.createArrowTipsBubbleToolbar(
                params,
                {
                    // The bubble can outlive the view model, so each callback checks that the
                    // model is attached before sending 1003.
                    if (isViewModelAttached) {
                        viewModel.handle(1003)
                    }
                },
                {
                    if (isViewModelAttached) {
                        viewModel.handle(1003)
                    }
                    // Only this second callback also dismisses the popup windows.
                    ToolBarTipsHelper.dismissPopupWindows()
                }
            ),
            this
        )
        // The popup is shown only after the panel is shown, so true means the bubble was set up,
        // not that it is visible yet.
        ToolBarTipsHelper.showPopupWindowsAfterPanelShown(context)
        return true
    }
}
