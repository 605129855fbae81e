/*
 * Shows the in-meeting microphone toolbar item, switching between a normal mic layout and a
 * select-device layout by the view model's audio connect mode. It forwards clicks, volume extremes
 * and microphone permission grants to the view model as numbered actions. While a view model is
 * attached, the view is registered on the default EventBus and holds a volume listener helper.
 * Both are torn down on detach, so attach and detach must alternate. The view model can also ask
 * it to show an arrow tips bubble.
 */
package com.tencent.wemeet.module.audio.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.audio.databinding.WmAudioViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.event.ToolbarPermissionGrantedEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.VolumeListenerHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ToolBarTipsHelper
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.view.getVisible

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "audio")
class AudioIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyle
), MVVMView<StatefulViewModel>, VolumeListenerHelper.VolumeExtremeListener {

    /**
     * Inflated into this FrameLayout during construction, so the bound children exist before
     * `onFinishInflate` sets their listeners.
     */
    private val binding = WmAudioViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Throttle interval passed to both click listeners, so repeated taps within it are collapsed.
     */
    private val oneSecond = 1000
    private var volumeListenerHelper: VolumeListenerHelper? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Clicks are dropped while the activity reports the media room as not yet joined.
        binding.llInMeetingBottomMicNormal.setOnThrottleClickListener(oneSecond) {
            // Ignore clicks until the media room has been joined
            if (!(getActivity() as InMeetingController).isMediaRoomJoined()) {
                return@setOnThrottleClickListener
            }
            getViewModel().handle(1000)
        }

        binding.btnInMeetingMicSelectDevice.setOnThrottleClickListener(oneSecond) {
            getViewModel().handle(1001)
        }
    }

    @VMProperty(name = 1003)
    fun handleAudioConnectMode(audioConnectMode: Int) {
        // Exactly one of the two layouts is visible. Mode 0 shows the select-device layout, and
        // any other value shows the normal mic layout.
        if (audioConnectMode == 0) {
            binding.llInMeetingBottomMicNormal.visibility = View.GONE
            binding.llInMeetingBottomMicSelectDevice.visibility = View.VISIBLE
        } else {
            binding.llInMeetingBottomMicNormal.visibility = View.VISIBLE
            binding.llInMeetingBottomMicSelectDevice.visibility = View.GONE
        }
    }

    @VMProperty(name = 1004)
    fun onMicViewSelfInfo(userInfo: Variant.Map) {
        // The whole self-info map goes to the mic button unchanged.
        binding.btnInMeetingMic.setUser(userInfo)
    }

    override fun onViewModelCreated(model: StatefulViewModel) {
        super.onViewModelCreated(model)

    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Paired with `unregister` on detach. EventBus rejects registering the same subscriber
        // twice, so attaching twice without a detach in between would fail here.
        EventBus.getDefault().register(this)
        volumeListenerHelper = VolumeListenerHelper(baseActivity)
        volumeListenerHelper?.addVolumeExtremeListener(this)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
        volumeListenerHelper?.release()
        volumeListenerHelper = null
    }

    /**
     * Set to 1, while the connection icon view uses 2.
     */
    override val viewModelType get() = 1

    override fun onVolumeDown(params: Variant.Map) {
        if (this.isViewModelAttached) {
            getViewModel().handle(1008, params)
        }
    }

    override fun onVolumeUp(params: Variant.Map) {
        if (this.isViewModelAttached) {
            getViewModel().handle(1007, params)
        }
    }

    @VMCall(name = 1009)
    fun showBalloonTips(params: Variant.Map): Boolean {

        if (!ToolBarTipsHelper.checkState(this, params)) {
            return false
        }

        // Unlike the connection icon view, there is no `tips_type` exemption here: every tip is
        // refused while the view is in the more list or not visible.
        if (ToolBarTipsHelper.isInMoreList(this) || getVisible() == false) {
            return false
        }

        // `getInt` is read here without a `has` check. Type 25 centers the text horizontally, and
        // any other type aligns it to the start.
        val topMargin = if (params.getInt("tips_type") == 25) Gravity.TOP or Gravity.CENTER_HORIZONTAL else Gravity.TOP or Gravity.START
        val balloonTipsToolbar = ToolBarTipsHelper.createArrowTipsBubbleToolbar(
            params,
            {
                if (isViewModelAttached) getViewModel().handle(1005)
            },
            textGravity = topMargin
        )
        ToolBarTipsHelper.setupArrowTipsBubble(balloonTipsToolbar, this)
        // Only type 0 gets an extra window margin of 5dp and 10dp, converted to pixels. For
        // example, type 25 is centered with no margin, while type 0 is start-aligned with the
        // margin.
        if (params.getInt("tips_type") == 0) {
            ToolBarTipsHelper.setWindowMargin(DimenUtil.dp2px(5f), DimenUtil.dp2px(10f))
        }
        ToolBarTipsHelper.showPopupWindowsAfterPanelShown(context)
        return true
    }

    /**
     * Delivered on the main thread, so the view model calls below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToolbarPermissionGranted(event: ToolbarPermissionGrantedEvent) {
        // Only the record-audio grant counts, and only when a view model is attached. It first
        // sends 1000, the same action as a normal mic click, then sends 1004 with true.
        if (isViewModelAttached && event.permission == "android.permission.RECORD_AUDIO") {
            getViewModel().handle(1000)
            getViewModel().handle(1004, Variant.ofBoolean(true))
        }
    }
}
