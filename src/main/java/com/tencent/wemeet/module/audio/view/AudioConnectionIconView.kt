/*
 * Shows a toolbar audio button whose icon, label and click action follow the view model's audio
 * connect mode, and forwards volume extreme events to that view model. A 1003 property update
 * swaps the icon, label and `action`. A click then sends whichever `action` the last update set. A
 * volume listener lives only while a view model is attached: it is created on attach and released
 * on detach. The view model can also ask the view to show an arrow tips bubble anchored to itself.
 */
package com.tencent.wemeet.module.audio.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.audio.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.VolumeListenerHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ToolBarTipsHelper
import com.tencent.wemeet.sdk.view.getVisible

@WemeetModule(name = "audio")
class AudioConnectionIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyle
), MVVMView<StatefulViewModel>, VolumeListenerHelper.VolumeExtremeListener {

    // View model action sent on click; switched by the audio connect mode
    private var action: Int = 1002
    /**
     * Non-null only between attach and detach; detach releases and clears it, so each attach
     * builds a fresh helper.
     */
    private var volumeListenerHelper: VolumeListenerHelper? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Reads `action` at click time, so a mode change after inflation takes effect on the next
        // click without rebinding.
        setOnThrottleClickListener {
            getViewModel().handle(action)
        }
    }

    @VMProperty(name = 1003)
    fun handleAudioConnectMode(audioConnectMode: Int) {
        val btnInMeetingMicSelectDevice = findViewById<ImageView>(R.id.btnInMeetingMicSelectDevice)
        val tvInMeetingMicSelectDevice = findViewById<TextView>(R.id.tvInMeetingMicSelectDevice)
        // Mode 0 gives the audio-on icon, the select-device label and action 1001. Any other
        // value, negative ones included, gives the audio-off icon, the disconnect label and action
        // 1002, which is also the default.
        if (audioConnectMode == 0) {
            btnInMeetingMicSelectDevice.setImageDrawable(context.getDrawable(R.drawable.wm_toolbar_icon_audio_on))
            tvInMeetingMicSelectDevice.text = context.getString(R.string.wm_in_meeting_select_device_icon_text)
            action = 1001
        } else {
            btnInMeetingMicSelectDevice.setImageDrawable(context.getDrawable(R.drawable.wm_toolbar_icon_audio_off))
            tvInMeetingMicSelectDevice.text =
                context.getString(R.string.wm_in_meeting_bottom_panel_more_disconnect_audio)
            action = 1002
        }
    }

    override fun onViewModelCreated(model: StatefulViewModel) {
        super.onViewModelCreated(model)

    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        volumeListenerHelper = VolumeListenerHelper(baseActivity)
        // The view itself is the listener, so `onVolumeUp` and `onVolumeDown` fire only after this
        // line runs.
        volumeListenerHelper?.addVolumeExtremeListener(this)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        volumeListenerHelper?.release()
        volumeListenerHelper = null
    }

    override val viewModelType get() = 2

    override fun onVolumeDown(params: Variant.Map) {
        // Skips forwarding when no view model is attached, so events arriving without one are
        // dropped.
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
        // Returns false to tell the caller no bubble was shown: the state check failed, or the
        // view is hidden.
        if (!ToolBarTipsHelper.checkState(this, params)) {
            return false
        } else {
            // Only tips with a `tips_type` key equal to 24 count as audio tips; a missing key
            // counts as not audio.
            val isAudioTips = params.has("tips_type")
                    && params.getInt("tips_type") == 24
            // Audio tips may still show while this view sits in the more list, but other tips may
            // not. No tips show while the view is not visible.
            if ((!isAudioTips && ToolBarTipsHelper.isInMoreList(this)) || !getVisible()) {
                return false
            }
            // Despite its name, `topMargin` holds a text gravity: centered horizontally for audio
            // tips, start-aligned otherwise.
            val topMargin = if (isAudioTips) Gravity.TOP or Gravity.CENTER_HORIZONTAL else Gravity.TOP or Gravity.START

            val balloonTipsToolbar = ToolBarTipsHelper.createArrowTipsBubbleToolbar(
                params,
                {
                    // Bubble callback; sends 1005 only if a view model is still attached when it
                    // runs.
                    if (isViewModelAttached) getViewModel().handle(1005)
                },
                textGravity = topMargin
            )
            ToolBarTipsHelper.setupArrowTipsBubble(balloonTipsToolbar, this)
            ToolBarTipsHelper.showPopupWindowsAfterPanelShown(context)
        }
        return true
    }
}
