/*
 * A bottom-panel button that starts and stops in-meeting screen sharing and opens the whiteboard,
 * linking a stateful view model (integer actions and @VMProperty ids) with EventBus events and
 * Xcast capture settings. A click sends action 1001, and property 1001 opens an action sheet. The
 * screen-share choice asks for the microphone permission, then launches the system screen-capture
 * prompt. The capture result arrives as a StartCaptureEvent, which is stored and handed to Xcast,
 * and properties 1007 and 1006 then drive the icon, the label and the floating window. EventBus
 * delivery is active only while a view model is attached.
 */
package com.tencent.wemeet.module.screenshare.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.DeadSystemException
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Lifecycle
import com.tencent.avlab.sdk.Xcast
import com.tencent.avlab.sdk.XcastVariant
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingCooperationView
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingWhiteBoardView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.event.CloseSelfScreenShareEvent
import com.tencent.wemeet.sdk.event.InMeetingShareAudioClickEvent
import com.tencent.wemeet.sdk.event.StartCaptureEvent
import com.tencent.wemeet.sdk.event.StartRoomsScreenShare
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.PackageUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "screen_share")
class ScreenShareIconView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) : AppCompatButton(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * Set only by onStartCapture and read by onStartAudioCapture, so a 1025 update that reaches
     * the audio branch relies on a StartCaptureEvent having arrived first; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var captureEvent: StartCaptureEvent

    /**
     * Mirrors "screen_on" from property 1007 and decides whether property 1001 stops sharing or
     * opens the action sheet.
     */
    private var turnOn = false
    /**
     * Cleared after the first share-audio toast, so that toast appears at most once per view
     * instance.
     */
    private var isShareShowToast = true
    /**
     * Throttle interval in milliseconds (1 * 1000 = 1000), passed to setOnThrottleClickListener.
     */
    private val oneSecond = 1 * 1000

    /**
     * Icon shown while not sharing; property 1006 swaps it for the host variant and property 1007
     * falls back to it when sharing is off.
     */
    private var mScreenShareDrawable =
        R.drawable.wm_btn_selector_panel_screen_share

    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnThrottleClickListener(oneSecond) {
            // Clicks are ignored until the media room is joined; the activity must implement
            // InMeetingController or this cast throws.
            if (!(getActivity() as InMeetingController).isMediaRoomJoined()) {
                return@setOnThrottleClickListener
            }
            // isValid returns false only when the system UI media-projection permission activity
            // cannot be resolved; otherwise the click becomes action 1001.
            if (isValid()) {
                getViewModel().handle(1001)
            }
        }
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
        // On activity destroy, sharing is switched off with from_destroy set, but only while a
        // view model is still attached.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (isViewModelAttached()) {
                getViewModel().handle(
                    1000,
                    Variant.ofMap("enable" to false, "floating" to false, "from_destroy" to true)
                )
            }
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Paired with the unregister in onViewModelDetached; the subscribers below call
        // getViewModel, so they receive events only while a view model is attached.
        EventBus.getDefault().register(this)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    @VMProperty(name = 1001)
    fun handlePopup(status: Variant.Map) {
        // A status with "enable" false does nothing.
        if (!status.getBoolean("enable")) {
            return
        }
        // While sharing, the same button stops sharing, with fromFloating false to mark a toolbar
        // origin.
        if (this.turnOn) {
            turnOff(false)
        } else {
            // If the context is not an activity or no unmanaged holder is returned, no sheet is
            // shown. Screen share goes through the mic permission first; whiteboard sends action
            // 1000 with "whiteboard" true.
            this.context.asActivity()?.let { activity ->
                ActionSheetHolder.getUnmanaged(activity)?.let { holder ->
                    // 屏幕共享
                    holder.addButton(BaseR.string.wm_in_meeting_bottom_panel_screen_share, BaseR.id.in_meeting_bottom_panel_screen_share) { _, _, _ ->
                        requestMicPermission()
                    }
                    // 白板
                    holder.addButton(BaseR.string.wm_in_meeting_bottom_panel_white_board, BaseR.id.in_meeting_bottom_panel_white_board) { _, _, _ ->
                        getViewModel().handle(
                            1000, Variant.ofMap(
                                "enable" to true, "whiteboard" to true,
                            )
                        )

                    }
                    // Dismisses the sheet whenever one of its buttons is clicked.
                    holder.setOnButtonClickListener { _, _, _ ->
                        holder.dismissAnimated()
                    }
                    // 取消
                    holder.addCancelButton(BaseR.string.wm_cancel)
                    holder.showAnimated()
                }
            }
        }
    }


    // region StatefulView
    override val viewModelMetadata: ViewModelMetadata
        get() {
            return ViewModelMetadata(
                2
            )
        }

    @VMProperty(name = 1007)
    fun handleScreenOn(status: Variant.Map) {
        // Icon choice example: screen_on true shows the stop-sharing drawable; screen_on false
        // shows mScreenShareDrawable (host or normal).
        turnOn = status.getBoolean("screen_on")
        setCompoundDrawablesWithIntrinsicBounds(
            0,
            if (turnOn) R.drawable.wm_btn_selector_panel_stop_sharing else mScreenShareDrawable,
            0,
            0
        )
        text = status.getString("text")
        // Whiteboard sessions update the icon and text but leave the floating window alone.
        if (status.has("is_whiteboard") && status.getBoolean("is_whiteboard")) return
        // With screen_on true and the floating window authorized, the window starts with this
        // status; with screen_on true but unauthorized, nothing happens; with screen_on false, the
        // window is stopped.
        if (turnOn && ProviderRegistry.Query(InMeetingController::class.java).by(baseActivity).floatingWindowAuthorized()) {
            ModuleBase.inMeetingForegroundServiceCtrl.startFloatingWindow(status)
        } else if (!turnOn) {
            ModuleBase.inMeetingForegroundServiceCtrl.stopFloatingWindow()
        }
    }

    @VMProperty(name = 1006)
    fun handleHostScreenShareFlag(isHost: Boolean) {
        // Applied immediately even while sharing, replacing the stop icon until the next 1007
        // update.
        mScreenShareDrawable =
            if (isHost) R.drawable.wm_btn_selector_panel_host_screen_share else R.drawable.wm_btn_selector_panel_screen_share
        setCompoundDrawablesWithIntrinsicBounds(
            0,
            mScreenShareDrawable,
            0,
            0
        )
    }

    // endregion


    // region EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInMeetingShareAudioClickEvent(event: InMeetingShareAudioClickEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, event.toString(), null, "unknown_file", "unknown_method", 0)
        // A share-audio click from elsewhere becomes action 1010.
        getViewModel().handle(1010)
    }

    @VMProperty(name = 1025)
    fun onStartAudioCapture(params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "startCapture mic : $params", null, "unknown_file", "unknown_method", 0)
        // System audio capture is configured only on Android Q (API 29) or later and only when
        // "share_audio_visible" is true; otherwise this update only logs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && params.getBoolean("share_audio_visible")) {
            // Reuses the projection result intent kept from the last StartCaptureEvent, and
            // "share_audio_mic_state" becomes the mic-output flag.
            setCaptureAudioDataToXcast(
                captureEvent.screenCaptureResultData,
                params.getBoolean("share_audio_mic_state")
            )
            if (isShareShowToast) {
                (getActivity() as BaseActivity).showToast(BaseR.string.wm_inmeeting_share_audio_toast)
                isShareShowToast = false
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartCapture(event: StartCaptureEvent) {
        // Stored first so later 1025 updates can reach the capture result intent.
        captureEvent = event
        // Order: report the enable/floating state (action 1000), pass the capture authorization to
        // Xcast, then send action 1009.
        getViewModel().handle(
            1000,
            Variant.ofMap("enable" to event.enable, "floating" to event.floating)
        )
        setCaptureDataToXcast(event.screenCaptureResultCode, event.screenCaptureResultData)
        getViewModel().handle(1009)
    }

    @VMProperty(name = 1026)
    fun onUpdateShareAudioState(state: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "updateShareAudioState mic : $state", null, "unknown_file", "unknown_method", 0)
        // Forwards the map unchanged to the foreground service controller.
        ModuleBase.inMeetingForegroundServiceCtrl.updateShareAudioState(state)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseSelfScreenShareEvent(event: CloseSelfScreenShareEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, event.toString(), null, "unknown_file", "unknown_method", 0)
        // A close request coming from outside the toolbar stops sharing with fromFloating true.
        turnOff(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartRoomsScreenShareEvent(event: StartRoomsScreenShare) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, event.toString(), null, "unknown_file", "unknown_method", 0)
        // Goes straight to the capture prompt, skipping the microphone permission step used by the
        // action-sheet path.
        requestCapturePermission()
    }

    // endregion

    private fun isValid(): Boolean {
        val intent = Intent()
        // Explicit intent naming the system UI media-projection permission activity, used only to
        // test whether it resolves.
        intent.setClassName(PACKAGE_NAME_SYSTEM_UI, RECORD_SCREEN_PERMISSION_ACTIVITY)
        try {
            // Both branches run the same query; a DeadSystemException is logged and falls through
            // to return true.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.packageManager.resolveActivity(intent, 0) != null
            } else {
                context.packageManager.resolveActivity(intent, 0) != null
            }
        } catch (e: DeadSystemException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "DeadSystemException:$e", null, "unknown_file", "unknown_method", 0)
        }
        return true
    }

    @SuppressLint("NewApi")
    private fun requestCapturePermission() {
        val systemService = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE)
        val mediaProjectionManager = systemService as MediaProjectionManager
        val permissionIntent = mediaProjectionManager.createScreenCaptureIntent()
        // Launches the system capture prompt with request code 10002; nothing happens if the
        // context is not an activity.
        context.asActivity()
            ?.startActivityForResult(permissionIntent, 10002)
    }


    /**
     * The rationale string is formatted with the app name; only the granted path continues to the
     * capture prompt.
     */
    private fun requestMicPermission() {
        val appName = PackageUtil.getAppName(baseActivity)
        val rationale = baseActivity.getString(BaseR.string.wm_permission_mic_rationale, appName)
        val settings = baseActivity.getString(BaseR.string.wm_permission_mic_settings)
        (getActivity() as BaseActivity).requestPermission(
            Manifest.permission.RECORD_AUDIO,
            rationale,
            settings,
            object : BaseActivity.PermissionCallback {
                override fun onGranted(permission: String) {
                    requestCapturePermission()
                }
            })
    }

    private fun setCaptureAudioDataToXcast(screenCaptureResultData: Intent?, state: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "setCaptureAudioDataToXcast intent:${screenCaptureResultData.hashCode()}", null, "unknown_file", "unknown_method", 0)
        // The default audio-capture device name selects the key
        // device.audio-capture.<name>.setting, which receives the projection intent and the
        // mic-output flag.
        val sysAudioDev = Xcast.getProperty("device.audio-capture.default")
        val systemAudioCaptureSetting = XcastVariant().apply {
            set("media-protection-intent", screenCaptureResultData)
            set("mic-output", state)
        }
        Xcast.setProperty(
            String.format("device.audio-capture.%s.setting", sysAudioDev.strVal()),
            systemAudioCaptureSetting
        )
    }


    private fun setCaptureDataToXcast(screenCaptureResultCode: Int, screenCaptureResultData: Intent?) {
        // Only the first listed screen-capture device is configured: its current setting is read,
        // the authorization code and data are added, and the setting is written back. With an
        // empty device list (size 0), the error is logged and nothing is set.
        val mediaDev: XcastVariant = Xcast.getProperty("device.screen-capture")
        if(mediaDev.size() >= 1) {
            var settings = Xcast.getProperty(String.format("device.screen-capture.%s.setting", mediaDev.strAt(0)))
            settings["auth_result_code"] = screenCaptureResultCode
            settings["auth_result_data"] = screenCaptureResultData
            var ret = Xcast.setProperty(
                String.format(
                    "device.screen-capture.%s.setting",
                    mediaDev.strAt(0)
                ), settings
            )
            LoggerHolder.log(7, LogTag.DEFAULT.name, "XCast set capture property result: $ret", null, "unknown_file", "unknown_method", 0)
            // A non-zero return from setProperty is treated as failure and logged with
            // Xcast.errMsg().
            if( 0 != ret) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "XCast set capture property error message: ${Xcast.errMsg()}", null, "unknown_file", "unknown_method", 0)
            }
        } else {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "XCast capture size(${mediaDev.size()}) error!", null, "unknown_file", "unknown_method", 0)
        }
    }

    private fun turnOff(fromFloating: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "close screenShare fromFloating:$fromFloating", null, "unknown_file", "unknown_method", 0)
        // Without a view model, the state change is only logged, but the floating window below is
        // still stopped.
        if (isViewModelAttached()) {
            getViewModel().handle(
                1000,
                Variant.ofMap("enable" to false, "floating" to fromFloating)
            )
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "no view model attached InmeetingToolbar", null, "unknown_file", "unknown_method", 0)
        }
        ModuleBase.inMeetingForegroundServiceCtrl.stopFloatingWindow()
    }

    @VMProperty(name = 1024)
    fun showBalloonTips(tips: Variant.Map) {
        // Tips are not handled here; the map is only logged.
        LoggerHolder.log(1, LogTag.DEFAULT.name, "cannot handle tips type : $tips", null, "unknown_file", "unknown_method", 0)
    }

    @VMProperty(name = 1018)
    fun showCooperationView(show: Boolean) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "show cooperation view: $show", null, "unknown_file", "unknown_method", 0)
        // Throws if the context is not an activity. An existing cooperation view is looked up
        // first and one is created only when showing and none exists.
        val activity = context.asActivity()!!
        val controller = ProviderRegistry.Query(InMeetingController::class.java).by(baseActivity)
        var cooperationView = activity.findViewById<InMeetingCooperationView?>(BaseR.id.inMeetingCooperation)
        val visibility = if (show) {
            if (cooperationView === null) {
                cooperationView = controller.createCooperationView() as InMeetingCooperationView?
            }
            View.VISIBLE
        } else {
            View.GONE
        }
        // Hiding also calls onDestroy on the view; the controller is notified of the visibility
        // even when no view was found or created.
        cooperationView?.apply {
            this.visibility = visibility
            if (!show) {
                onDestroy()
            }
        }
        controller.onCooperationVisibilityChanged(if (!show) View.GONE else View.VISIBLE)
    }

    @VMProperty(name = 1017)
    fun showWhiteBoardView(show: Boolean) {
        val controller = ProviderRegistry.Query(InMeetingController::class.java).by(baseActivity)
        // Same lookup-or-create rule as the cooperation view, but looked up through getActivity.
        var whiteBoardView = getActivity().findViewById<InMeetingWhiteBoardView?>(BaseR.id.inMeetingWhiteBoard)
        val visibility = if (show) {
            if (whiteBoardView === null) {
                whiteBoardView = controller.createWhiteBoardView() as InMeetingWhiteBoardView?
            }
            View.VISIBLE
        } else {
            View.GONE
        }
        whiteBoardView?.apply {
            // Returns early when the visibility is unchanged, so the controller is not notified
            // again and hideWbView is not repeated.
            if (this.visibility == visibility) return
            this.visibility = visibility
            controller.onWhiteboardVisibilityChanged(visibility)
            if (visibility == View.GONE) {
                hideWbView()
            }
        }
    }

    companion object {
        /**
         * Package and activity names used by isValid to detect the system screen-recording
         * permission screen.
         */
        private const val PACKAGE_NAME_SYSTEM_UI = "com.android.systemui"
        private const val RECORD_SCREEN_PERMISSION_ACTIVITY =
            "com.android.systemui.media.MediaProjectionPermissionActivity"
    }
}
