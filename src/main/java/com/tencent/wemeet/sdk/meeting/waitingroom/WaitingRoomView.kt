/*
 * Renders the waiting-room screen inside the in-meeting activity and keeps it in step with a view
 * model in both directions. The view model pushes state through the @VMProperty methods, each
 * keyed by a numeric id: label text, meeting info, checkbox states, which rows are visible, chat
 * availability, the unread count, and a request to close the meeting screen. Taps on the three
 * checkboxes, the chat button and the meeting subject flow the other way, either as numbered
 * handle calls to the view model or as activity navigation. The hidden-code text is shared state:
 * the UI-data update caches it, and the hide toggle shows it later.
 */
package com.tencent.wemeet.sdk.meeting.waitingroom

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.databinding.WmViewWaitingRoomBinding
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingForegroundService
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.MeetingSubjectDetailActivity
import com.tencent.wemeet.sdk.permissionutils.PermissionHandlerDefaultImpl
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 等候室视图
 */
@WemeetModule(name = "app")
class WaitingRoomView : LinearLayout, MVVMView<StatefulViewModel> {
    /**
     * Id of the view model type bound to this view, supplied through the MVVMView contract.
     */
    override val viewModelType: Int get() = 88

    @JvmField
    var mHideMeetingCodeString = ""

    val binding: WmViewWaitingRoomBinding

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Inflates the layout with this view as parent and attaches it at once, so every binding
        // child exists before the listeners below are set; this runs for all three constructors.
        binding = WmViewWaitingRoomBinding.inflate(LayoutInflater.from(context), this, true)

        // A click listener fires after the checkbox has toggled, so isChecked already holds the
        // new state sent to the view model. Setting isChecked in onUICheckStateChanged does not
        // fire click listeners, so state pushed by the view model is not echoed back.
        binding.checkboxWaitingRoomEnableMic.setOnClickListener {
            val checked = binding.checkboxWaitingRoomEnableMic.isChecked
            LoggerHolder.log(6, LogTag.DEFAULT.name, "click enable mic: $checked", null, "unknown_file", "unknown_method", 0)
            viewModel.handle(
                1,
                Variant.ofBoolean(checked)
            )
        }

        // Same pattern as the mic checkbox, reported under handle code 3.
        binding.checkboxWaitingRoomEnableSpeaker.setOnClickListener {
            val checked = binding.checkboxWaitingRoomEnableSpeaker.isChecked
            LoggerHolder.log(6, LogTag.DEFAULT.name, "click enable speaker: $checked", null, "unknown_file", "unknown_method", 0)
            viewModel.handle(
                3,
                Variant.ofBoolean(checked)
            )
        }

        binding.checkboxWaitingRoomEnableCamera.setOnClickListener {
            val checked = binding.checkboxWaitingRoomEnableCamera.isChecked
            LoggerHolder.log(6, LogTag.DEFAULT.name, "click enable camera: $checked", null, "unknown_file", "unknown_method", 0)
            viewModel.handle(
                0,
                Variant.ofBoolean(checked)
            )
        }

        // Casts the hosting activity to InMeetingActivity. onWaitingRoomInfoChanged toggles this
        // button's enabled state, and a disabled view receives no clicks.
        binding.waitingRoomMsgView.setOnClickListener {
            (activity as InMeetingActivity).jump2ChattingPanel()
        }

        // Swallow clicks so they don't reach the views underneath
        setOnClickListener {

        }
    }

    /**
     * Opens the subject detail screen with the full subject text as the meeting_subject extra, and
     * replaces the activity's default transition with a fade.
     */
    private fun initListener() {
        binding.waitingRoomThemeContent.setOnClickListener {
            val subjectIntent =
                Intent(activity, MeetingSubjectDetailActivity::class.java)
            subjectIntent.putExtra(
                "meeting_subject",
                binding.waitingRoomThemeContent.text
            )
            ContextCompat.startActivity(activity, subjectIntent, null)
            activity.overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }
    }

    /**
     * onFinishInflate runs only when the view is inflated from an XML layout, so the subject
     * listener is attached on that path alone, not when a constructor is called directly from
     * code.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initListener()
    }


    @VMProperty(name = 400104)
    fun onDisposeinMeetingView(newValue: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "WaitingRoomVm_kDisposeInMeetingView $newValue", null, "unknown_file", "unknown_method", 0)
        // On true, closes the hosting activity first and then stops the in-meeting foreground
        // service; false is only logged.
        if (newValue.asBoolean()) {
            activity.finish()
            InMeetingForegroundService.stop()
        }
    }

    @VMProperty(name = 400100)
    fun onUIDataChanged(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUIDataChanged", null, "unknown_file", "unknown_method", 0)
        binding.waitingRoomStartTimeTitle.text = newValue.getString("title_start_time")
        binding.waitingRoomThemeTitle.text = newValue.getString("title_theme")
        binding.tvWaitingroomEnableMicTitle.text = newValue.getString("title_checkbox_open_mic")
        binding.tvWaitingRoomEnableSpeakerTitle.text = newValue.getString("title_checkbox_speaker_on")
        binding.tvWaitingroomEnableCameraTitle.text = newValue.getString("title_checkbox_open_camera")
        binding.tvWaitingRoomSettingsTitle.text = newValue.getString("title_setting")
        // Stored but not displayed here; the hide toggle copies it into its label, so this update
        // must arrive before 400105 for the label to show it.
        mHideMeetingCodeString = newValue.getString("hide_meeting_code_content")
    }

    @VMProperty(name = 400103)
    fun onUICheckStateChanged(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "WaitingRoomVm_kCheckState $newValue", null, "unknown_file", "unknown_method", 0)
        // Assigning isChecked here updates the widgets without calling handle.
        binding.checkboxWaitingRoomEnableMic.isChecked = newValue.getBoolean("check_state_open_mic")
        binding.checkboxWaitingRoomEnableSpeaker.isChecked =
            newValue.getBoolean("check_state_speaker_on")
        binding.checkboxWaitingRoomEnableCamera.isChecked =
            newValue.getBoolean("check_state_open_camera")
    }

    @VMProperty(name = 400101)
    fun onMeetingInfoChanged(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "WaitingRoomVm_kUiMeetingInfo $newValue", null, "unknown_file", "unknown_method", 0)
        binding.waitingRoomStartTimeContent.text = newValue.getString("content_start_time")
        binding.waitingRoomThemeContent.text = newValue.getString("content_theme")
    }

    @VMProperty(name = 400102)
    fun onWaitingRoomInfoChanged(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "WaitingRoomVm_kWaitingRoomInfo $newValue", null, "unknown_file", "unknown_method", 0)

        binding.apply {
            waitingRoomTips.text = newValue.getString("content_waiting_wording")

            // The waiting wording uses INVISIBLE, so it keeps its space in the layout; the other
            // rows use GONE and collapse.
            waitingRoomTips.visibility =
                if (newValue.getBoolean("visible_of_waiting_wording")) View.VISIBLE else View.INVISIBLE
            waitingRoomStartTime.visibility =
                if (newValue.getBoolean("visible_of_start_time")) View.VISIBLE else View.GONE
            waitingRoomTheme.visibility =
                if (newValue.getBoolean("visible_of_theme")) View.VISIBLE else View.GONE

            waitingRoomEnableMic.visibility =
                if (newValue.getBoolean("visible_of_checkbox_open_mic")) View.VISIBLE else View.GONE
            waitingRoomEnableSpeaker.visibility =
                if (newValue.getBoolean("visible_of_checkbox_speaker_on")) View.VISIBLE else View.GONE
            waitingRoomEnableCamera.visibility =
                if (newValue.getBoolean("visible_of_checkbox_open_camera")) View.VISIBLE else View.GONE
            // Chat is disabled only when the map contains enabled_of_chat set to false. A map
            // without the key, or with true, takes the else branch and restores the normal icon
            // and background.
            if (newValue.has("enabled_of_chat") && !newValue.getBoolean("enabled_of_chat")) {
                waitingRoomMsgView.isEnabled = false
                waitingRoomMsgImgView
                    .setImageResource(R.drawable.wm_icon_tools_member_msg_disable)
                waitingRoomMsgView
                    .setBackgroundResource(R.drawable.wm_shape_watingroom_circle_press_bg)
            } else {
                waitingRoomMsgView.isEnabled = true
                waitingRoomMsgImgView
                    .setImageResource(R.drawable.wm_icon_tools_member_normal)
                waitingRoomMsgView.setBackgroundResource(R.drawable.wm_waitingroom_msg_bg)
            }

        }
    }

    @VMProperty(name = 400105)
    fun onBindHidePasswordAndMeetingCode(hide: Boolean) {
        // Swaps the code label for the hidden-content label. The hidden text is read from
        // mHideMeetingCodeString at this moment and is not refreshed if a later UI-data update
        // changes it.
        if (hide) {
            binding.tvWaitingRoomMeetingCode.visibility = View.GONE
            binding.tvWaitingRoomHideContent.visibility = View.VISIBLE
            binding.tvWaitingRoomHideContent.text = mHideMeetingCodeString

        } else {
            binding.tvWaitingRoomMeetingCode.visibility = View.VISIBLE
            binding.tvWaitingRoomHideContent.visibility = View.GONE
        }
    }

    /**
     * Hands the map to the default permission handler together with this view and two fixed codes.
     * Only a grant is overridden, reporting code 7 back to the view model; a denial keeps the
     * handler's own behaviour.
     */
    @VMProperty(name = 400108)
    fun onMediaNotAccessible(params: Variant.Map) {
        (activity as BaseActivity).requestPermission(
            object : PermissionHandlerDefaultImpl(
                this,
                params,
                9,
                8
            ) {
                override fun onPermissionGranted(permission: String) {
                    viewModel.handle(7)
                }
            })
    }

    @VMProperty(name = 400106)
    fun onShowMessageIcon(show: Boolean) {
        binding.waitingRoomMsgView.visibility = if (show) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 400107)
    fun onNewMessageCount(count: Int) {
        // Caps the badge text, so 150 shows as 99+ and 42 shows as 42. A count of zero or below
        // hides the badge, although its text is still set.
        binding.waitingRoomMsgCount.text =
            if (count > 99) "99+" else count.toString()
        binding.waitingRoomMsgCount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Toggles only the loading indicator between VISIBLE and GONE; the rest of the content is left
     * as it is.
     */
    fun setLoading(showLoading: Boolean) {
        if (showLoading) {
            binding.waitingRoomViewLoading.visibility = View.VISIBLE
        } else {
            binding.waitingRoomViewLoading.visibility = View.GONE
        }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    /**
     * show and hide use GONE rather than INVISIBLE, so the hidden view takes no layout space.
     */
    fun hide() {
        visibility = View.GONE
    }
}
