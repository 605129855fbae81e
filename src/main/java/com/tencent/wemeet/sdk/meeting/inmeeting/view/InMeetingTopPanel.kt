/*
 * Shows the top bar of the in-meeting screen: elapsed time, the meeting code or its hidden
 * replacement, the password, the attendee count, and the exit, audio-output and camera-switch
 * buttons, plus tip bubbles anchored to them. A view model pushes state into the methods tagged
 * with VMProperty ids, and the panel sends user actions back through viewModel.handle with numeric
 * action codes. Effects that concern the whole screen are posted as EventBus events. Audio-output
 * and camera actions are sent only after onMediaRoomJoined has been called, and bubbles that wait
 * for the panel's show animation require the context to be an InMeetingActivity.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import android.os.Trace
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.BuildConfig
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.dialog.SpeakerSelectDialog
import com.tencent.wemeet.sdk.databinding.WmPanelInmeetingTopBinding
import com.tencent.wemeet.sdk.event.FreshInMeetingHidePanelStateEvent
import com.tencent.wemeet.sdk.event.XcastTipsVisibleChangeEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.uikit.bubble.ArrowTipsBubble
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own click listener for every button, so all taps end in onClick, which dispatches on
 * view id and then posts a panel refresh event.
 */
@WemeetModule(name = "app")
class InMeetingTopPanel(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), View.OnClickListener,
    MVVMView<StatefulViewModel> {
    companion object {
        const val TAG = "InMeetingTopPanel"
        const val HOWLING_TYPE_SPEAKER = 2

        /**
         * Device codes serve three roles: the audio output mode pushed by the view model, the
         * current_device value of the selection data, and the argument sent with action 8.
         */
        const val DEVICE_EARPHONE = 1
        const val DEVICE_SPEAKERPHONE = 2
        const val DEVICE_WIREDHEADSET = 3
        const val DEVICE_BLUETOOTHHEADSET = 4

        /**
         * Maximum gap in milliseconds between two taps on the top area for them to count as one
         * run of rapid taps.
         */
        const val TOP_PANEL_CLICK_INTERVAL = 400L

        /**
         * Taps needed in one run: 12 for the publish_release build type and 6 for any other build
         * type.
         */
        @JvmField
        val TOP_PANEL_CLICK_COUNTS = if (BuildConfig.BUILD_TYPE == "publish_release") 12 else 6
    }

    interface Callback {
        fun onRequestExitMeeting()
    }

    /**
     * Inflated with this panel as the parent, so the layout's views are attached during
     * construction.
     */
    val binding = WmPanelInmeetingTopBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Howling warning bubble; it is cleared when that bubble is dismissed.
     */
    private var mPopupWindows: ArrowTipsBubble? = null
    private var mXcastEnable = false
    private var mCallback: Callback? = null
    /**
     * Length of the current run of rapid taps on the top area, reset to 1 after a slow tap and to
     * 0 after the Xcast event fires.
     */
    private var mPanelContinueClickCount = 0
    private var mPanelLastClickTime = 0L
    private var mCurrentTipsValue = Variant.newMap()
    /**
     * Set by bindUiData and shown by onBindHidePasswordAndMeetingCode; it stays empty until
     * bindUiData has run.
     */
    private var mHideMeetingCodeString = ""
    private var mSpeakerSelectDialog: SpeakerSelectDialog? = null

    /**
     * Meeting info shortcut tip bubble; bindImmersiveMode dismisses it and its dismiss listener
     * clears it.
     */
    private var mArrowTipsBubble: ArrowTipsBubble? = null;

    init {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.run {
            binding.tvInMeetingMeetingCode.setOnClickListener(this@InMeetingTopPanel)
            // Shows the speakerphone icon and description before the view model sends any audio
            // output mode.
            freshAudioOutputState(DEVICE_SPEAKERPHONE)
            btnInMeetingExit.setOnClickListener(this@InMeetingTopPanel)
            btnInMeetingHandFree.setOnClickListener(this@InMeetingTopPanel)
            btnInMeetingHandFree.expandTouchArea()
            // 注册事件
            btnInMeetingCameraSwitch.setOnThrottleClickListener(1000) {
                // Throttled to one tap per 1000 ms; action 9 goes out only after the media room is
                // joined, but the refresh event is posted either way.
                if (mMediaRoomJoined) {
                    // 切换摄像头
                    viewModel.handle(9)
                }

                // 刷新面板状态
                EventBus.getDefault().post(FreshInMeetingHidePanelStateEvent())
            }
            // Enlarges the hit area of the small camera button, as is also done for the hand-free
            // button.
            binding.btnInMeetingCameraSwitch.expandTouchArea()
            meetingInfoPanel.setOnClickListener(this@InMeetingTopPanel)
        }
        adjustPanelSize()
        // Taps on the panel itself also reach onClick.
        setOnClickListener(this)
    }

    /**
     * Stays false until onMediaRoomJoined. It is read only inside click handlers, which run after
     * construction has finished.
     */
    private var mMediaRoomJoined = false
    private fun adjustPanelSize() {
        // Pads the panel by the system window insets on the left, top and right, with zero bottom
        // padding, so the content clears the status bar and any side cutouts.
        ViewCompat.setOnApplyWindowInsetsListener(this@InMeetingTopPanel) { v, insets ->
            if (insets != null && v != null) {
                v.setPadding(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, 0)
            }
            // Returns the insets unchanged rather than consumed.
            insets
        }
    }

    /**
     * Requests a fresh layout after a configuration change so the panel is measured again with the
     * resources of the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val outValue = TypedValue()
        resources.getValue(R.dimen.in_meeting_panel_top_scale, outValue, true)
        requestLayout()
    }

    /**
     * Reads the time text and a visibility flag; a false flag removes the view from layout with
     * GONE.
     */
    @VMProperty(name = 260213)
    fun bindElapsedTime(data: Variant.Map) {
        binding.run {
            tvElapsedTime.text = data.getString("time")
            tvElapsedTime.visibility = if (data.getBoolean("visibility")) VISIBLE else GONE
        }
    }

    @VMProperty(name = 260203)
    fun bindFormattedMeetingCode(formattedMeetingCode: String) {
        binding.run {
            tvInMeetingMeetingCode.text = formattedMeetingCode

            // Forwards the code to the observer only while the code view is visible, so nothing is
            // forwarded while the code is hidden. The observer is a no-op until observeMeetingCode
            // sets one.
            if (tvInMeetingMeetingCode.visibility == VISIBLE) {
                meetingCodeBlockText.invoke(formattedMeetingCode)
            }
        }
    }

    @VMProperty(name = 260223)
    fun bindCameraOn(data: Boolean) {
        binding.btnInMeetingCameraSwitch.visibility = if (data) VISIBLE else GONE
    }

    /**
     * The pushed value is ignored: any update dismisses and drops the shortcut tip bubble.
     */
    @VMProperty(name = 260239)
    fun bindImmersiveMode(data: Variant) {
        if (mArrowTipsBubble != null) {
            mArrowTipsBubble?.dismiss()
            mArrowTipsBubble = null
        }
    }

    @VMProperty(name = 260237)
    fun bindMeetingInfoShortcutTips(data: Variant.Map) {
        showTips(data)
    }

    @VMProperty(name = 260206)
    fun bindShowSpeakerHowlingTip(data: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "detect speaker_howling", null, "unknown_file", "unknown_method", 0)
        // Shows the howling bubble on the hand-free button and keeps the map in mCurrentTipsValue.
        handleHowlingAction()
        mCurrentTipsValue = data
    }

    @VMProperty(name = 260246)
    fun bindShowMeetingInfoIcon(isIconShow: Boolean) {
        binding.run {
            // Hiding the icon also makes the code text and the info panel non-clickable, so
            // neither can open the meeting info page.
            btnInMeetingProtect.visibility = if (isIconShow) View.VISIBLE else View.GONE
            tvInMeetingMeetingCode.isClickable = isIconShow
            meetingInfoPanel.isClickable = isIconShow
        }
    }

    @VMProperty(name = 260240)
    fun bindShowRearCameraTip(text: Variant) {
        // Bubble on the camera button that closes itself after 3000 ms. It is kept in no field, so
        // no other code can dismiss it early.
        ArrowTipsBubble(context, Gravity.BOTTOM).apply {
            setText(text.asString())
            setOnDismissListener {
                dismiss()
            }
            setMarginLeft(8f)
            autoDismissTimeout = 3000L
            show(activity, binding.btnInMeetingCameraSwitch)
        }
    }

    @VMProperty(name = 260230)
    fun onBindPasswordShown(password: String) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "password: ******", null, "unknown_file", "unknown_method", 0)
        // An empty password leaves the password view unchanged.
        if (password.isNotEmpty()) {
            binding.tvPassword.run {
                visibility = VISIBLE
                text = password
            }
        }
    }

    @VMProperty(name = 260216)
    fun onBindSwitchFontCamera(isFontCamera: Boolean) {
        binding.btnInMeetingCameraSwitch.run {
            // The description names the target of a switch: the back camera while the front camera
            // is active, and the front camera otherwise.
            contentDescription = context.getString(
                if (isFontCamera) {
                    R.string.wm_abt_in_meeting_top_switch_back_camera
                } else {
                    R.string.wm_abt_in_meeting_top_switch_front_camera
                }
            )
        }
    }

    @VMProperty(name = 260218)
    fun bindAudioOutputMode(mode: Int) {
        freshAudioOutputState(mode)
    }

    @VMProperty(name = 260221)
    fun bindAudioOuputOn(data: Variant) {
        // A value of 0 hides the hand-free button with INVISIBLE, which keeps its space in the
        // layout; any other value shows it.
        binding.btnInMeetingHandFree.visibility = if (data.asInt() == 0) View.INVISIBLE else VISIBLE
    }

    private fun freshAudioOutputState(mode: Int) {
        // Maps a device code to an icon and sets the matching content description. For an unknown
        // mode the resource id is 0 and the description is left as it was.
        val resID = when (mode) {
            DEVICE_SPEAKERPHONE -> {
                binding.btnInMeetingHandFree.contentDescription =
                    context.getString(R.string.wm_abt_in_meeting_top_switch_speaker_hand_free_on)
                R.drawable.wm_btn_selector_panel_hand_free_on
            }
            DEVICE_EARPHONE -> {
                binding.btnInMeetingHandFree.contentDescription =
                    context.getString(R.string.wm_abt_in_meeting_top_switch_speaker_hand_free_off)
                R.drawable.wm_btn_selector_panel_hand_free_off
            }
            DEVICE_WIREDHEADSET -> {
                binding.btnInMeetingHandFree.contentDescription =
                    context.getString(R.string.wm_abt_in_meeting_top_switch_speaker_head_phone)
                R.drawable.wm_btn_selector_panel_head_phone
            }
            DEVICE_BLUETOOTHHEADSET -> {
                binding.btnInMeetingHandFree.contentDescription =
                    context.getString(R.string.wm_abt_in_meeting_top_switch_speaker_bluetooth)
                R.drawable.wm_btn_selector_panel_bluetooth
            }
            else -> 0
        }
        binding.btnInMeetingHandFree.setImageResource(resID)
    }

    private fun handleHowlingAction() {
        // Dismisses the previous howling bubble first, so at most one is tracked at a time.
        mPopupWindows?.dismiss()
        // The bubble is built only once the panel's show animation has finished, so it is anchored
        // where the button finally sits.
        doAfterPanelShown {
            val bubble = ArrowTipsBubble(context, Gravity.BOTTOM)
            val tips = context.getString(R.string.wm_in_meeting_bottom_panel_howling_detect_speaker)
            bubble.setText(tips)
            bubble.setOnDismissListener {
                mPopupWindows = null
            }
            bubble.show(activity, binding.btnInMeetingHandFree)
            mPopupWindows = bubble
        }
    }

    private fun showSelectDeviceDialog(
        blueToothName: String,
        headsetName: String,
        speakerName: String,
        earphoneName: String,
        currentDevice: Int
    ) {
        // Closes any open dialog before building a new one, so a second request replaces the first
        // dialog.
        if (mSpeakerSelectDialog?.isShowing == true) {
            mSpeakerSelectDialog!!.dismiss()
        }
        if (context == null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "start activity finished", null, "unknown_file", "unknown_method", 0)
            return
        }
        mSpeakerSelectDialog = SpeakerSelectDialog(
            context, R.style.WMWemeetCustomDialogV2
        )
        // Each option is marked selected when currentDevice equals its code. Tapping an option
        // closes the dialog and then, if the media room is joined, sends action 8 with that device
        // code.
        mSpeakerSelectDialog?.apply {
            setOnDismissListener {
                mSpeakerSelectDialog = null
            }
            setCanceledOnTouchOutside(true)
            // 8: 切换音频输出设备
            setBluetooth(blueToothName, currentDevice == DEVICE_BLUETOOTHHEADSET) { _, _ ->
                dismiss()
                if (mMediaRoomJoined) {
                    viewModel.handle(8, Variant.ofInt(DEVICE_BLUETOOTHHEADSET))
                }
            }
            setHeadset(headsetName, currentDevice == DEVICE_WIREDHEADSET) { _, _ ->
                dismiss()
                if (mMediaRoomJoined) {
                    viewModel.handle(8, Variant.ofInt(DEVICE_WIREDHEADSET))
                }
            }
            setEarphone(earphoneName, currentDevice == DEVICE_EARPHONE) { _, _ ->
                dismiss()
                if (mMediaRoomJoined) {
                    viewModel.handle(8, Variant.ofInt(DEVICE_EARPHONE))
                }
            }
            setSpeaker(speakerName, currentDevice == DEVICE_SPEAKERPHONE) { _, _ ->
                dismiss()
                if (mMediaRoomJoined) {
                    viewModel.handle(8, Variant.ofInt(DEVICE_SPEAKERPHONE))
                }
            }
            show()
        }
    }

    private fun doAfterPanelShown(block: () -> Unit) {
        // Casts the context to InMeetingActivity, so the cast throws for any other context.
        val activity = (context as InMeetingActivity)
        val animationManager = activity.animationManager
        // When the animation state is 2 the block runs at once; otherwise it is deferred until the
        // manager reports onShowEnd.
        if (animationManager.animationState != 2) {
            animationManager.addCallback(object : AnimationCallback(animationManager) {
                override fun onShowEnd() {
                    block()
                }
            })
        } else {
            block()
        }
    }

    @VMProperty(name = 260220)
    fun onAudioOutputDeviceRefresh(data: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, " ", null, "unknown_file", "unknown_method", 0)
        // A refresh of the output device list closes any open selection dialog so it cannot offer
        // outdated choices; the data itself is not used.
        if (mSpeakerSelectDialog?.isShowing == true) {
            mSpeakerSelectDialog!!.dismiss()
        }
    }

    @VMProperty(name = 260219)
    fun onBindAudioSelect(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, " $data ", null, "unknown_file", "unknown_method", 0)
        val bluetoothName = data.getString("bluetooth_name")
        val earphoneName = data.getString("earphone_name")
        val headsetName = data.getString("headset_name")
        val speakerName = data.getString("speaker_name")
        // If current_device matches none of the four codes, no option is shown as selected.
        val currentDevice = data.getInt("current_device")
        showSelectDeviceDialog(bluetoothName, headsetName, speakerName, earphoneName, currentDevice)
    }

    @VMProperty(name = 260205)
    fun bindUiData(data: Variant.Map) {
        // Stored so that a later hide request can show this text.
        mHideMeetingCodeString = data.getString("hide_meeting_code_content")

        binding.run {
            btnInMeetingExit.text = data.getString("exit_text")
            btnInMeetingExit.setTextColor(data.getString("exit_text_color").toColorOrDefault())

            // The exit button is removed from layout with GONE when hide_exit is true.
            btnInMeetingExit.visibility = if (data.getBoolean("hide_exit")) GONE else VISIBLE
            tvInMeetingMeetingHideContent.text = mHideMeetingCodeString
        }
    }

    @VMProperty(name = 260236)
    fun onBindHidePasswordAndMeetingCode(isHide: Boolean) {
        // Hiding swaps the password and code views for the hide text. Showing them again makes the
        // password view visible even if no password was ever bound.
        if (isHide) {
            binding.tvPassword.visibility = GONE
            binding.tvInMeetingMeetingCode.visibility = GONE
            binding.tvInMeetingMeetingHideContent.run {
                visibility = VISIBLE
                text = mHideMeetingCodeString
            }
        } else {
            binding.tvPassword.visibility = VISIBLE
            binding.tvInMeetingMeetingCode.visibility = VISIBLE
            binding.tvInMeetingMeetingHideContent.visibility = GONE
        }
    }

    @VMProperty(name = 260250)
    fun onParticipantsCountChanged(data: Variant.Map) {
        binding.tvAttendeeCount.run {
            setText(data.getString("text"))
            setVisible(data.getBoolean("visibility"))
        }
    }

    @VMProperty(name = 260204)
    fun onXcastTipsEnable(data: Variant) {
        mXcastEnable = data.asBoolean()
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onXcastTipsEnable: $mXcastEnable", null, "unknown_file", "unknown_method", 0)
    }

    private fun showTips(data: Variant.Map) {
        val bubble = ArrowTipsBubble(context, Gravity.BOTTOM)
        bubble.setText(data.getString("content"))
        bubble.setOnDismissListener {
            // 主动释放ArrowTipsBubble
            mArrowTipsBubble = null
            bubble.dismiss()
        }
        // Only a positive show_time_ms replaces the bubble's default timeout; a missing, zero or
        // negative value keeps the default.
        if (data.has("show_time_ms")) {
            val time = data.getInteger("show_time_ms")
            if (time > 0L) {
                bubble.autoDismissTimeout = time
            }
        }
        // The bubble is shown only while the activity is alive, but it is stored either way so
        // that immersive mode can still dismiss it.
        if (!activity.isFinishing && !activity.isDestroyed) {
            bubble.show(activity, binding.inMeetingTitleBottom)
        }
        mArrowTipsBubble = bubble
    }

    /**
     * Casts activity to InMeetingActivity and asks it to open the meeting info page.
     */
    @VMProperty(name = 260251)
    fun gotoMeetingInfoPage() {
        (activity as InMeetingActivity).jump2MeetingInfoPanel()
    }

    /**
     * 显示底部会议信息
     */
    fun jump2MeetingInfoPanel() {
        // Taps on the meeting code text and on the info panel both end here and send action 16 to
        // the view model.
        viewModel.handle(16)
    }

    fun onMediaRoomJoined() {
        mMediaRoomJoined = true
    }

    private var meetingCodeBlockText: (String) -> Unit = {}
    /**
     * Stores the callback that bindFormattedMeetingCode calls with each visible meeting code; a
     * later call replaces the earlier one.
     */
    fun observeMeetingCode(block: (String) -> Unit) {
        meetingCodeBlockText = block
    }

    fun setCallback(cb: Callback) {
        mCallback = cb
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnInMeetingExit -> {
                mCallback?.onRequestExitMeeting()
            }
            R.id.tvInMeetingMeetingCode -> {
                jump2MeetingInfoPanel()
            }
            R.id.btnInMeetingHandFree -> {
                // Before joining, the tap returns early, which also skips the refresh event at the
                // end of onClick.
                if (!mMediaRoomJoined) {
                    return
                }
                // 弹出音频输出设备选择
                viewModel.handle(8)
            }
            R.id.meetingInfoPanel -> {
                // Wraps the info page request in a systrace section to show how long this tap
                // takes.
                Trace.beginSection("meetingInfoPanel_Click_Event")
                jump2MeetingInfoPanel()
                Trace.endSection()
            }
            R.id.rlInMeetingTop -> {
                // 连续快速点击顶部面板切换 xcast 提示
                if (SystemClock.uptimeMillis() - mPanelLastClickTime < TOP_PANEL_CLICK_INTERVAL) {
                    mPanelContinueClickCount++
                    if (mPanelContinueClickCount >= TOP_PANEL_CLICK_COUNTS && mXcastEnable) {
                        EventBus.getDefault().post(XcastTipsVisibleChangeEvent())
                        mPanelContinueClickCount = 0
                    }
                } else {
                    mPanelContinueClickCount = 1
                }
                // Updated on every tap, so the 400 ms window is measured between consecutive taps,
                // not from the start of the run.
                mPanelLastClickTime = SystemClock.uptimeMillis()
            }
        }
        // 刷新面板状态
        EventBus.getDefault().post(FreshInMeetingHidePanelStateEvent())
    }

    override val viewModelType get() = 20
}
