/*
 * A button that mirrors the camera state from its view model and forwards camera actions back to
 * it. Property 1002 supplies a map whose "camera_on" flag picks the top drawable and whose "text"
 * sets the label. A throttled click and a camera permission event from EventBus both lead to
 * viewModel.handle(1000); the click first requires that the hosting InMeetingController has joined
 * the media room. EventBus registration is tied to the view model's lifetime: registered on attach
 * and unregistered on detach, with events dropped while no view model is attached.
 */
package com.tencent.wemeet.module.video.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.event.ToolbarPermissionGrantedEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule("video")
class VideoIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : AppCompatButton(context, attributeSet, defStyle), MVVMStatefulView {

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(1)

    /**
     * Interval passed to the click throttle installed in onFinishInflate.
     */
    val oneSecond: Int = 1000

    @VMProperty(1002)
    fun handleCameraOnProp(info: Variant.Map) {
        // Arguments are left, top, right, bottom resource ids, where 0 means no drawable, so only
        // the top slot ever holds an icon.
        this.setCompoundDrawablesWithIntrinsicBounds(
            0, if (info.getBoolean("camera_on")) com.tencent.wemeet.module.video.R.drawable.wm_btn_selector_panel_camera_on
            else com.tencent.wemeet.module.video.R.drawable.wm_btn_selector_panel_camera_off, 0, 0
        )
        setText(info.getString("text"))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Installed after inflation so the throttle wraps every click the button receives.
        setOnThrottleClickListener(oneSecond) {
            // The cast throws ClassCastException if the view is hosted by an activity that is not
            // an InMeetingController.
            val controller = activity as InMeetingController
            if (!controller.isMediaRoomJoined()) {
                return@setOnThrottleClickListener
            }
            viewModel.handle(1000)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToolbarPermissionGranted(event: ToolbarPermissionGrantedEvent) {
        // The view model is only usable while attached, so an event arriving before attach or
        // after detach is ignored.
        if (!isViewModelAttached) return
        // Reacts only to the camera permission, and to any action value other than 1.
        if (event.permission == Manifest.permission.CAMERA && event.action != 1) {
            viewModel.handle(1000)
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Registering here and unregistering on detach keeps the subscription within the view
        // model's lifetime; EventBus rejects a second registration, so attach must not run twice
        // without a detach in between.
        EventBus.getDefault().register(this)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

}
