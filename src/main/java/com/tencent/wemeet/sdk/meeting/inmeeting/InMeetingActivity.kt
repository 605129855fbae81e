/*
 * Runs the in-meeting screen. In onCreateSafely it wires the root InMeetingView's toolbar, top
 * panel, chat input and player views to listeners and registers with EventBus and a phone-state
 * listener, and onDestroy undoes the EventBus and phone-state registrations. Providers for video
 * paging, bar animation and meeting control are installed before the base creation step, so
 * components built during creation can look them up. Chat bullet input depends on the flag
 * mQuickReplyBullet, which beginSendBullet sets and endSendBullet clears; keyboard height changes
 * arrive through invoke. Picture-in-picture switches, permission results for screen capture and
 * overlays, and new intents that open sub-panels or join another meeting are all handled here.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.InputType
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.tencent.av.utils.PhoneStatusTools
import com.tencent.wemeet.app.qapm.QAPMController
import com.tencent.wemeet.ktextensions.addSoftInputKeyboardListener
import com.tencent.wemeet.ktextensions.getContentViewInvisibleHeight
import com.tencent.wemeet.ktextensions.removeSoftInputKeyboardListener
import com.tencent.wemeet.module.base.ModuleViewFactoryImpl
import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.PipActivityStackManager
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.WemeetSession
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.app.ApplicationPausedEvent
import com.tencent.wemeet.sdk.app.ApplicationResumedEvent
import com.tencent.wemeet.sdk.appcommon.InteractiveHandler
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.ActivityStackManager
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.dialog.WmNativeDialog
import com.tencent.wemeet.sdk.event.BusinessCardDetailEvent
import com.tencent.wemeet.sdk.event.BusinessCardSelectEvent
import com.tencent.wemeet.sdk.event.StartCaptureEvent
import com.tencent.wemeet.sdk.event.UserListPrivateChatEvent
import com.tencent.wemeet.sdk.event.XcastTipsVisibleChangeEvent
import com.tencent.wemeet.sdk.giftcard.CapacityCardListFragment
import com.tencent.wemeet.sdk.media.InMeetingPlayerControllerView
import com.tencent.wemeet.sdk.media.PlayerTextureViewManager
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.VideoPageController
import com.tencent.wemeet.sdk.meeting.inmeeting.view.ICapacityCardListController
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingToolbarModuleView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingTopPanel
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SelectMemberFragment
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SelectUserNameView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.anim.AnimationElement
import com.tencent.wemeet.sdk.meeting.inmeeting.view.anim.MeetingAnimationManager
import com.tencent.wemeet.sdk.meeting.inmeeting.view.video.ImmersiveModeChanged
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission.WebinarPermissionFragment
import com.tencent.wemeet.sdk.meeting.premeeting.businesscard.BusinessCardSwitchFragment
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinMeetingBusinessCardListDialog
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.sharing.impl.QQWebpageSharing
import com.tencent.wemeet.sdk.traffic.TrafficManager
import com.tencent.wemeet.sdk.util.BarUtil
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.MemoryLeakUtil
import com.tencent.wemeet.sdk.util.ProcessUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.gone
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.sdk.view.visible
import com.tencent.xcast.GLSingleVideoView
import com.tencent.xcast.GLViewHelper

import java.io.IOException

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hosts bottom sheets, member selection, capacity-card lists and user chat. It also implements
 * (Int) -> Unit, so the soft-keyboard listener added in onStart can call invoke with a height. The
 * layout resource can be replaced through the constructor parameter and defaults to the in-meeting
 * root layout.
 */
class InMeetingActivity(
    private val layoutId: Int = R.layout.wm_activity_in_meeting_root
) : BaseActivity(), BaseBottomSheetFragment.Host,
    SelectMemberFragment.Host,
    InMeetingController,
    ((Int) -> Unit),
    ICapacityCardListController,
    CapacityCardListFragment.Host,
    UserListChattingFragment.Host,
    IPhoneStateListener,
    PIPModeCallback,
    QQWebpageSharing.QQShareActivityResultListener {
    override fun getLayoutId(): Int = layoutId
    /**
     * Nothing in this class assigns it, and reading it before assignment throws
     * UninitializedPropertyAccessException. Every binding access, the animation manager and each
     * init helper depend on it being set first.
     */
    lateinit var mInMeetingRootView: InMeetingView

    /**
     * Captured in beforeSuperOnCreate so the creation bundle stays reachable after the base step
     * runs; it is null on a fresh start.
     */
    var mSavedInstanceState: Bundle? = null

    /**
     * Built on first access, and building it reads mInMeetingRootView's binding. It must therefore
     * not be touched before the root view is assigned, which is why installProvides exposes it
     * only through a getter.
     */
    val animationManager: MeetingAnimationManager by lazy { createAnimationManager() }

    /**
     * Null until initPlayerView runs from onCreateSafely; updatePlayerView and
     * currentPlayerPosition treat null as having no player and return early or return 0.
     */
    private var playerControllerView: InMeetingPlayerControllerView? = null

    /**
     * Registers the top panel at index 0 and the toolbar at index 1 as animated elements. It then
     * attaches a callback that changes the status bar and the security-tips layout as the show and
     * hide animations start and end.
     */
    private fun createAnimationManager() = MeetingAnimationManager(
        AnimationElement(mInMeetingRootView.binding.rlInMeetingTop, 0, true),
        AnimationElement(mInMeetingRootView.binding.rlInMeetingToolBar, 1, true)
    ).apply {
        addCallback(object : MeetingAnimationManager.Callback {
            override fun onAnimationStart(animations: MeetingAnimationManager) {
                // Only animationState 1 makes the status bar visible and sets the light-status
                // flag when an animation starts. Every start also posts an ImmersiveModeChanged
                // whose flag is true only for state 3.
                if (animations.animationState == 1) {
                    BarUtil.setStatusBarLightStatus(this@InMeetingActivity, true)
                    BarUtil.setStatusBarVisibility(this@InMeetingActivity, true)
                }
                EventBus.getDefault().post(ImmersiveModeChanged(animations.animationState == 3))
            }

            override fun onAnimationEnd(animations: MeetingAnimationManager) {
                // These checks run in priority order, and each one returns early. A shown
                // whiteboard only clears the light-status flag, while the waiting room and an
                // active quick-reply bullet keep the status bar visible. Only when none of these
                // applies and the window has focus is the bar hidden and the security tips moved;
                // without focus nothing changes. Any state other than 4 shows the bar and the tips
                // layout.
                if (animations.animationState == 4) {//全屏动画结束
                    if (mWhiteBoardView?.isShown == true) {//调整白板状态栏属性
                        BarUtil.setStatusBarLightStatus(this@InMeetingActivity, false)
                        return
                    }

                    if (mMeetingCurrentState == STATE_WAITINGROOM) {
                        BarUtil.setStatusBarVisibility(this@InMeetingActivity, true)
                        return
                    }
                    if (mQuickReplyBullet) {
                        BarUtil.setStatusBarVisibility(this@InMeetingActivity, true)
                        return
                    }
                    if (isFocused) {
                        BarUtil.setStatusBarVisibility(this@InMeetingActivity, false)
                        changeSecurityTipsLayout(false)
                    }
                } else {
                    BarUtil.setStatusBarVisibility(this@InMeetingActivity, true)
                    changeSecurityTipsLayout(true)
                }
            }
        })
    }

    /**
     * Created at construction, so it exists before any lifecycle callback. This activity is passed
     * as both constructor arguments.
     */
    override val pipController: PIPController = PIPController(this, this)

    /**
     * Stores the bundle and installs the providers before delegating to the base implementation,
     * so anything the base step triggers can already resolve VideoPageController,
     * MeetingAnimationController and InMeetingController.
     */
    override fun beforeSuperOnCreate(savedInstanceState: Bundle?) {
        this.mSavedInstanceState = savedInstanceState
        installProvides()
        super.beforeSuperOnCreate(savedInstanceState)
    }

    /**
     * Acts only when leaving picture-in-picture while activityState is 4 and the process is not
     * running in the background. In that case, if isNeedShowBottomExitMeetingDialog is still true,
     * the task is brought to the front and exit is requested through the toolbar. Entering PiP,
     * any other state or a background process only leads to logging.
     */
    private fun handlerPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        if (isInPictureInPictureMode) {
            return
        }

        // Copied to a local so the logged value and the compared value come from the same read.
        val activityState = activityState
        LoggerHolder.i(LogTag.DEFAULT, "ActivityStackManager State ： $activityState")
        if (activityState != 4) {
            return
        }

        if (ProcessUtils.isBackgroundRunning(this)) {
            LoggerHolder.i(LogTag.DEFAULT, "is Running Background ")
        } else {
            LoggerHolder.i(LogTag.DEFAULT, "isNeedShowBottomExitMeetingDialog ： $isNeedShowBottomExitMeetingDialog")
            if (isNeedShowBottomExitMeetingDialog) {
                @Suppress("DEPRECATION")
                val manager = getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
                // moveTaskToFront needs the REORDER_TASKS permission; MOVE_TASK_NO_USER_ACTION
                // marks the move as not started by the user.
                manager.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_NO_USER_ACTION)
                requestExitMeeting()
            }
        }
    }

    /**
     * The PiP controller is updated first, then the activity's own exit-on-leave check runs.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        pipController.onPictureInPictureModeChanged(isInPictureInPictureMode)
        handlerPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    /**
     * Creates a single controller and hands it every player sub-view from the binding. The
     * controller layout and the background are also registered with PlayerTextureViewManager for
     * the large layout. It runs from onCreateSafely after the base creation, so the binding is
     * available.
     */
    private fun initPlayerView() {
        playerControllerView = InMeetingPlayerControllerView()
        // The player root is found by id on the activity, while its children come from the
        // binding.
        playerControllerView?.setPlayerView(findViewById(R.id.layoutPlayer))
        playerControllerView?.setInMeetingPlayerView(mInMeetingRootView.binding.inMeetingPlayerLogicView)
        playerControllerView?.setSwitchButton(mInMeetingRootView.binding.layoutPlayer.inMeetingSwitchBtn)
        playerControllerView?.setControllerView(mInMeetingRootView.binding.layoutPlayer.inMeetingPlayerCtrLayout)
        playerControllerView?.setBgView(mInMeetingRootView.binding.layoutPlayer.layoutPlayerBg)
        playerControllerView?.setTextureView(mInMeetingRootView.binding.layoutPlayer.inMeetingPlayerView)
        playerControllerView?.setDestroyButton(mInMeetingRootView.binding.layoutPlayer.inMeetingCloseBtn)
        playerControllerView?.setTrailerButton(mInMeetingRootView.binding.layoutPlayer.inMeetingTrailerBtn)
        PlayerTextureViewManager.updateControllerViewForBig(mInMeetingRootView.binding.layoutPlayer.inMeetingPlayerCtrLayout)
        PlayerTextureViewManager.updateControllerViewForBig(mInMeetingRootView.binding.layoutPlayer.layoutPlayerBg)
    }

    /**
     * Connects the chat-target label in the message input to three things: the input's hint, the
     * detail icon's visibility and the member-selection sheet.
     */
    private fun initPrivateChatBarListener() {
        val privateUserName = mInMeetingRootView.binding.layoutMsgInput.privateUserName
        val privateUserDetail = mInMeetingRootView.binding.layoutMsgInput.privateUserDetail
        privateUserName.setCallback(object : SelectUserNameView.Callback {
            override fun onUpdatePrivateChatHint(hint: String) {
                mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.hint = hint
            }

            override fun onUpdatePrivateChatState(isPrivate: Boolean) {
                privateUserDetail.setVisible(isPrivate)
            }

            override fun onUpdateChatTargetLabel(name: String) {
                privateUserName.text = name
            }

            override fun onRequestShowSelectChatting() {
                // If the bullet input and the bullet control are both showing, the input is closed
                // as a user action before the member sheet opens. endSendBullet(true) skips the
                // keep-open check.
                if (mInMeetingRootView.binding.layoutInput.visibility == View.VISIBLE
                    && mInMeetingRootView.binding.inMeetingBulletControlView.isShown) {
                    endSendBullet(true)
                }
                showSelectMember()
            }

            override fun onRequestCancelSelectChatting() {
                // Hiding either view runs a reset of the name label once its hide completes.
                privateUserName.visible(false) { privateUserName.reset() }
                privateUserDetail.visible(false) { privateUserName.reset() }
            }
        })
    }

    /**
     * The toolbar's dispose request goes straight to disposeInMeeting, which chooses between
     * clearing the stack and finishing the child started with request 10003.
     */
    private fun initToolbarListener() {
        mInMeetingRootView.binding.rlInMeetingToolBar.setCallback(object : InMeetingToolbarModuleView.Callback {
            override fun onRequestDisposeMeeting(dispose: Boolean) {
                disposeInMeeting(dispose)
            }
        })
    }

    /**
     * The top panel's exit button and the back key share one exit path: requestExitMeeting passes
     * the request on to the toolbar.
     */
    private fun initTopPanelListener() {
        mInMeetingRootView.binding.rlInMeetingTop.setCallback(object : InMeetingTopPanel.Callback {
            override fun onRequestExitMeeting() {
                requestExitMeeting()
            }
        })
    }

    /**
     * Stays null when the power service is missing or proximity wake locks are unsupported. Every
     * use goes through ?., so those devices skip wake-lock handling.
     */
    private var mWakeLockController: WakeLockController? = null
    private fun initWakeLockController() {
        // The safe cast with ?: return leaves the controller null if the service cannot be
        // obtained as a PowerManager.
        val mPowerMgr = getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return
        if (isSupportWakeLock(mPowerMgr)) {
            mWakeLockController = WakeLockController(this@InMeetingActivity)
        } else {
            LoggerHolder.i(LogTag.DEFAULT, "is not support wake lock")
        }
    }

    /**
     * Installs three providers scoped to this activity. The animation controller wraps getters,
     * not values, so animationManager and bottomBarHeight are read when asked for. This matters
     * because this method runs before the root view exists, and reading the toolbar height or
     * building the animation manager at that point would throw.
     */
    private fun installProvides() {
        // videoPageFlow is initialised during construction, so it exists here even though it is
        // declared further down. onCooperationVisibilityChanged emits into this same flow.
        VideoPageController(videoPageFlow).let { controller ->
            ProviderRegistry.Provide(VideoPageController::class.java) { controller }.install(this)
        }
        object : MeetingAnimationController {
            override val animationManager: MeetingAnimationManager
                get() = this@InMeetingActivity.animationManager
            override val bottomBarHeight: Int
                get() = this@InMeetingActivity.mInMeetingRootView.binding.rlInMeetingToolBar.height
        }.let { controller ->
            ProviderRegistry.Provide(MeetingAnimationController::class.java) { controller }.install(this)
        }
        // The activity itself serves as the InMeetingController provider.
        ProviderRegistry.Provide(InMeetingController::class.java) { this@InMeetingActivity }
            .install(this)
    }

    /**
     * The LOLLIPOP check is evaluated first and short-circuits, so isWakeLockLevelSupported, an
     * API 21 method, is never called on older releases.
     */
    private fun isSupportWakeLock(powerMgr: PowerManager) =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                @Suppress("DEPRECATION")
                powerMgr.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)

    /**
     * The default argument toggles the view: it is the opposite of isShown, which also checks
     * ancestors, so a hidden parent makes the default true. The scrolling movement method is
     * attached only while the view is visible. The chosen visibility is reported to the root view
     * model with code 4.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onQualityTipsViewVisibleChange(visible: Boolean = !mInMeetingRootView.binding.qualityTipsView.isShown) {
        mInMeetingRootView.binding.qualityTipsView.visibility = if (visible) View.VISIBLE else View.GONE
        mInMeetingRootView.binding.qualityTipsView.movementMethod = if (visible) ScrollingMovementMethod() else null
        mInMeetingRootView.getViewModel().handle(4, Variant.ofBoolean(visible))
    }

    /**
     * Set only by the overlay-permission paths and read through floatingWindowAuthorized. It is
     * not saved with the instance state.
     */
    private var mIsFloatingWindowAuthorized = false

    /**
     * Runs after screen capture has been granted through request 10002. On API 23 and above
     * without overlay permission, it opens the system overlay settings with request 10001 and
     * leaves startCapture to onActivityResult. Otherwise it marks overlays as authorised and
     * starts capture at once; below API 23 the permission is granted at install time.
     */
    private fun requestFloatingWindowPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(applicationContext)) {
                try {
                    //ACTION_MANAGE_OVERLAY_PERMISSION此为常数，表示授予 APP 在系统顶层窗口显示的权限
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + applicationContext.packageName))
                    startActivityForResult(intent, 10001)
                    // Set only after startActivityForResult returns. If launching throws, the flag
                    // stays false, capture is not started, and a later 10001 result is ignored.
                    mStartFloatingWindowActivity = true
                } catch (e: Exception) {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "Exception:$e", null, "unknown_file", "unknown_method", 0)
                }
            } else {
                LoggerHolder.i(LogTag.DEFAULT, "floatingWindow permission authorized")
                mIsFloatingWindowAuthorized = true
                startCapture()
            }
        } else {
            LoggerHolder.i(LogTag.DEFAULT, "android buildNo <6.0, default has floatingWindow permission")
            //默认有悬浮窗权限
            mIsFloatingWindowAuthorized = true
            startCapture()
        }
    }

    /**
     * Guards the 10001 result, so that only a result following this activity's own request is
     * processed. It is saved with the instance state, so the guard survives recreation while the
     * settings screen is open.
     */
    private var mStartFloatingWindowActivity = false
    private var mOrientation = Configuration.ORIENTATION_UNDEFINED

    /**
     * The result code and intent from the screen-capture grant, passed unchanged in
     * StartCaptureEvent. Both are saved and restored so a recreated activity can still start
     * capture after the overlay screen returns.
     */
    private var mScreenCaptureResultCode: Int = 0

    private var mScreenCaptureResultData: Intent? = null

    companion object {

        const val SP_FIRST_REQUEST_PERMISSION_PREFIX = "first_request_permisson_of_"
        /**
         * Delay in milliseconds before the bullet input takes focus when it is opened from a
         * fragment.
         */
        const val FRAGMENT_EXIT_ANIM = 400L

        const val CAMERA_MIC_OFF = "0"
        const val CAMERA_MIC_ON = "1"
        /**
         * Values of mMeetingCurrentState, saved under the key "State".
         */
        const val STATE_JOINING = 0
        const val STATE_MEETING = 1
        const val STATE_WAITINGROOM = 2

        const val TAG = "InMeetingActivity"
        /**
         * Line cap for the bullet input: 5 in portrait and 3 in landscape, chosen in
         * showMsgInputLayout from the orientation at the time the input opens.
         */
        const val MAX_LINE_PORTRAIT = 5
        const val MAX_LINE_LANDSCAPE = 3

        const val TAG_USERS = "inmeeting_users"
        const val TAG_CHATTING = "inmeeting_chatting"
        const val TAG_INFO = "inmeeting_info"
        const val TAG_HANDUP_USERS = "inmeeting_handup_users"
        const val TAG_SELECT_MEMBER = "inmeeting_selectmember"

        /**
         * Each entry carries its string form in type.
         */
        enum class FromWhere(val type: String) {
            EXTERNAL_LINK("externalLink"),
            PENDING("pending"),
            SDK("sdk")
        }
    }

    /**
     * Starts at STATE_JOINING. The animation callback reads it to keep the status bar visible in
     * the waiting room, and it is restored from the bundle.
     */
    var mMeetingCurrentState = STATE_JOINING
    /**
     * Exposed through isMediaRoomJoined for InMeetingController callers.
     */
    internal var mIsMediaRoomJoined = false

    override fun isMediaRoomJoined() = mIsMediaRoomJoined

    /**
     * Saved and restored. Together with STATE_MEETING it decides whether a restore replays
     * onMediaRoomJoined.
     */
    var mMediaStreamInited = false

    /**
     * Posts the stored capture result; if no capture grant was recorded, the code is 0 and the
     * data null.
     */
    private fun startCapture() {
        EventBus.getDefault().post(StartCaptureEvent(true, false, mScreenCaptureResultCode, mScreenCaptureResultData))
    }

    /**
     * Holds the callback of the capacity-card list currently shown. The three selection methods
     * forward to it and do nothing once onCapacityCardListDismiss clears it.
     */
    private var cardListCallback: CapacityCardListFragment.Callback? = null

    override fun showCapacityCardList(
            items: Variant.List,
            cb: CapacityCardListFragment.Callback
    ) {
        // Showing a second list replaces the stored callback, so only the latest caller receives
        // selection events.
        CapacityCardListFragment.show(this, items)
        cardListCallback = cb
    }

    override fun onCapacityCardSelected(cardId: String, cardItem: Variant) {
        cardListCallback?.onCapacityCardSelected(cardId, cardItem)
    }

    override fun onCapacityCardCleared() {
        cardListCallback?.onCapacityCardCleared()
    }

    override fun onCapacityCardListCancel(items: Variant.List) {
        cardListCallback?.onCapacityCardListCancel(items)
    }

    override fun onCapacityCardListDismiss() {
        cardListCallback = null
    }

    /**
     * The keys written here must match the ones read back in onRestoreInstanceState. Tips
     * visibility is saved as isShown, so a tips view hidden by a hidden parent is saved as hidden.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("mediaStreamInited", mMediaStreamInited)
        outState.putBoolean("tipsEnable", mInMeetingRootView.binding.qualityTipsView.isShown)
        outState.putInt("State", mMeetingCurrentState)
        outState.putString("meeting_code", mInMeetingRootView.meetingCode)
        outState.putBoolean("startFloatingWindowActivity", mStartFloatingWindowActivity)
        outState.putInt("screenCaptureResultCode", mScreenCaptureResultCode)
        outState.putParcelable("screenCaptureResultData", mScreenCaptureResultData)
        LoggerHolder.i(LogTag.DEFAULT, "save meeting code: ${mInMeetingRootView.meetingCode}, state: $mMeetingCurrentState")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Skips restoring while appCommon is not loaded, which leaves every field at its
        // construction value: state STATE_JOINING, no capture data and the overlay guard false.
        if (!WemeetSession.appCommonLoaded) {
            return
        }
        mMediaStreamInited = savedInstanceState.getBoolean("mediaStreamInited")
        mMeetingCurrentState = savedInstanceState.getInt("State")
        LoggerHolder.i(LogTag.DEFAULT, "state: $mMeetingCurrentState, init: $mMediaStreamInited")
        // Only a meeting saved in STATE_MEETING with the media stream initialised replays
        // onMediaRoomJoined; for example, a saved state of 1 with mediaStreamInited false does
        // nothing here.
        if (STATE_MEETING == mMeetingCurrentState && mMediaStreamInited) {
            mInMeetingRootView.onMediaRoomJoined()
        }

        // Passes the saved flag explicitly, overriding the toggle default, and also reports it to
        // the view model.
        onQualityTipsViewVisibleChange(savedInstanceState.getBoolean("tipsEnable"))
        mStartFloatingWindowActivity = savedInstanceState.getBoolean("startFloatingWindowActivity", false)
        mScreenCaptureResultCode = savedInstanceState.getInt("screenCaptureResultCode")
        mScreenCaptureResultData = savedInstanceState.getParcelable("screenCaptureResultData")
    }

    /**
     * The screen is kept on only while the activity is resumed. updatePhoneCall gets
     * CALL_STATE_IDLE and fromListener false, so sync_remote is false and only the current calling
     * flag is sent. The service's record window is hidden here and shown again in onPause.
     */
    override fun onResume() {
        super.onResume()
        mWakeLockController?.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        updatePhoneCall(TelephonyManager.CALL_STATE_IDLE, false)
        InMeetingForegroundService.hideRecordWindow()
    }

    override fun onPause() {
        super.onPause()
        mWakeLockController?.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        InMeetingForegroundService.showRecordWindow()
        if (this.isFinishing && !this.isDestroyed) {
            findViewById<InMeetingView>(R.id.inMeetingRootView)?.removeView(mInMeetingRootView.binding.rlInMeetingToolBar)
        }
    }

    /**
     * Main-thread handler for the delayed move-to-front. All its pending callbacks are cleared in
     * onNewIntent, in onDestroy and when the delayed check finds activityState 2.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Android calls this only for configuration changes the manifest declares as handled. The root
     * view is looked up by id and may be missing, in which case its layout adjustments are
     * skipped, but the security tips and the player are still updated.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LoggerHolder.log(7, LogTag.DEFAULT.name, "mOrientation = $mOrientation orientation = ${newConfig.orientation}", null, "unknown_file", "unknown_method", 0)
        findViewById<InMeetingView?>(R.id.inMeetingRootView)?.let {
            it.adjustSendLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            it.adjustRowsAndColumnsForSendInput()
            it.binding.waitingRoomNtfView.initWithConfiguration(newConfig)
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                it.adjustSelectUserViewHeight()
            }
        }
        changeSecurityTipsLayout(false)
        updatePlayerView(newConfig)
    }

    /**
     * Does nothing for a null configuration or before the player controller has a controller view.
     * Landscape hides the switch button and portrait shows it; ORIENTATION_UNDEFINED or any other
     * value leaves the player unchanged.
     */
    fun updatePlayerView(newConfig: Configuration?) {
        if (newConfig == null) {
            return
        }
        if (playerControllerView?.getControllerView() == null) {
            return
        }

        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            PlayerTextureViewManager.setIsLandScreen(true, playerControllerView)
            playerControllerView?.setSwitchBtnVisible(View.GONE)
        } else if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            PlayerTextureViewManager.setIsLandScreen(false, playerControllerView)
            playerControllerView?.setSwitchBtnVisible(View.VISIBLE)
        }
    }

    /**
     * True between beginSendBullet and the next endSendBullet that gets past its early return.
     * While it is true, the animation-end callback keeps the status bar visible, and endSendBullet
     * restores the toolbar and the animations.
     */
    private var mQuickReplyBullet: Boolean = false
    /**
     * Fixed pixel paddings computed from dp once, at construction; the vertical one is added on
     * top of the keyboard height in portrait.
     */
    val inputPaddingBottomForVerticalAndKeyboardShow = DisplayUtil.dp2FixPx(8f)
    val inputPaddingBottomForHorizontal = DisplayUtil.dp2FixPx(5f)
    /**
     * Mirrors window focus and starts as true before the first focus callback. The full-screen
     * animation end hides the status bar only while it is true.
     */
    var isFocused = true

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        isFocused = hasFocus
    }

    /**
     * Hides the animated bars at once and puts the toolbar into immersive mode. Focusing the
     * input, showing the keyboard and revealing the input layout are posted on the edit text
     * instead. With isFromFragment the post waits FRAGMENT_EXIT_ANIM, 400 ms; otherwise it runs on
     * a later pass of the main message queue.
     */
    fun beginSendBullet(isFromFragment: Boolean = false) {
        mQuickReplyBullet = true
        val delay = if (isFromFragment) FRAGMENT_EXIT_ANIM else 0L
        mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.postDelayed({
            // Setting the flag again inside the block means an endSendBullet that runs during the
            // delay cannot leave the newly shown input with the flag false.
            mQuickReplyBullet = true
            mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.requestFocus()
            KeyboardUtil.showSoftInput(mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage)
            mInMeetingRootView.binding.layoutInput.visibility = View.VISIBLE
        }, delay)
        animationManager.setShown(false)
        mInMeetingRootView.binding.rlInMeetingToolBar.enterImmersiveMode()
    }

    /**
     * In landscape the bullet list first scrolls to its end. A call not made by the user returns
     * early while the input layout is visible, so the keyboard-hidden call from
     * setMarginForEditText leaves a visible input open. Toolbar, animations, keyboard, focus and
     * input visibility are restored only when the bullet flag is set. The flag is cleared on every
     * path past the early return.
     */
    fun endSendBullet(fromUser: Boolean = false) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mInMeetingRootView.binding.inMeetingBulletControlView.bulletScrollToBottom()
        }

        if (mInMeetingRootView.binding.layoutInput.visibility == View.VISIBLE && !fromUser) {
            LoggerHolder.i(LogTag.DEFAULT, "should keep state")
            return
        }

        LoggerHolder.i(LogTag.DEFAULT, "$mQuickReplyBullet $fromUser")
        val etMeetingMessage = mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage
        if (mQuickReplyBullet) { // 飘屏结束

            // 恢复工具栏沉浸式
            mInMeetingRootView.binding.rlInMeetingToolBar.leaveImmersiveMode()
            //飘屏结束恢复动画
            animationManager.setShown(true)
            //End send bullet, hide input panel
            KeyboardUtil.hideSoftInput(etMeetingMessage)
            etMeetingMessage.clearFocus()
            mInMeetingRootView.binding.layoutInput.visibility = View.GONE
        }
        mQuickReplyBullet = false
    }

    /**
     * Sticky subscription, so an event posted earlier is also delivered when onCreateSafely
     * registers. Every event toggles the tips view through the default argument, whatever the
     * event contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onXcastTipsVisibleChangeEvent(event: XcastTipsVisibleChangeEvent) {
        onQualityTipsViewVisibleChange()
    }

    /**
     * Looks the root view up by id rather than using mInMeetingRootView, so it does nothing when
     * that id is not in the current hierarchy.
     */
    fun changeSecurityTipsLayout(isShow: Boolean) {
        findViewById<InMeetingView>(R.id.inMeetingRootView)?.changeSecurityTipsLayout(isShow)
    }

    /**
     * Order matters here. The base creation runs first so the binding exists; then come EventBus
     * registration, which also delivers any sticky tips event, phone-state registration, the view
     * listeners, the player and finally PiP layout tracking on the content view.
     */
    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        EventBus.getDefault().register(this)
        PhoneStateSafe.register(this)
        initWakeLockController()

        initToolbarListener()
        initTopPanelListener()
        initPrivateChatBarListener()
        GLViewHelper.setDebugFlags(256)

        // Uses the application context; onDestroy cancels it with LISTEN_NONE on the same listener
        // object.
        PhoneStatusTools.listen(AppGlobals.application, PhoneStateSafe, PhoneStateListener.LISTEN_CALL_STATE)
        mInMeetingRootView.binding.roomSwitchView.setWindowCleanup(mInMeetingRootView)
        initPlayerView()

        pipController.addOnLayoutListener(contentView)
    }

    override fun castActivity(): InMeetingActivity {
        return this
    }

    /**
     * The status bar is transparent, has no white background colour and shows white text.
     */
    override fun isStatusBarTransparent(): Boolean {
        return true
    }

    override fun isStatusBarWhiteColor(): Boolean {
        return false
    }

    override fun isStatusBarWhiteText(): Boolean {
        return true
    }

    /**
     * The keyboard listener exists only between onStart and onStop and passes this as the (Int) ->
     * Unit callback, so invoke sees keyboard changes only while the activity is visible.
     */
    override fun onStart() {
        super.onStart()
        addSoftInputKeyboardListener(this, this)
    }

    override fun onStop() {
        super.onStop()
        removeSoftInputKeyboardListener(this, this)
    }

    /**
     * Does nothing on devices without proximity wake-lock support, because the controller is then
     * null.
     */
    fun onStickEarModeChange(isOpenStickEarMode: Boolean) {
        mWakeLockController?.onStickEarModeChange(isOpenStickEarMode)
    }

    /**
     * Sends code 39 to the root view model only if activityState is positive and the root view is
     * found with a view model attached; takeIfAttached turns a detached view into null. The
     * handler is cleared after super.onDestroy, which removes any pending move-to-front callback.
     */
    override fun onDestroy() {
        if (activityState > 0) {
            findViewById<InMeetingView?>(R.id.inMeetingRootView).takeIfAttached()?.getViewModel()?.handle(39)
        }
        EventBus.getDefault().unregister(this)
        mWakeLockController?.onDestroy()
        PhoneStatusTools.listen(AppGlobals.application, PhoneStateSafe, PhoneStateListener.LISTEN_NONE)
        PhoneStateSafe.unregister(this)

        // 未解决内存泄露问题的hack
        MemoryLeakUtil.fixInputMethod(this)
        MemoryLeakUtil.fixAudioManagerLeak(this)
        playerControllerView?.destroy()
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * App-wide pause and resume events pause and resume GL video rendering through static calls,
     * separately from this activity's own lifecycle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppPause(event: ApplicationPausedEvent) {
        GLSingleVideoView.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppResumed(event: ApplicationResumedEvent) {
        GLSingleVideoView.onResume()
    }

    /** 是否开启悬浮窗, true表示已开启，false表示未开启  */
    override fun floatingWindowAuthorized(): Boolean {
        return mIsFloatingWindowAuthorized
    }

    /**
     * Takes the hidden part of the content view as the keyboard height. A positive height pads the
     * input wrapper by that amount, plus the vertical padding in portrait; for example, a 700 px
     * keyboard with a 24 px padding gives 724 px. A height of zero means the keyboard has closed:
     * endSendBullet runs as a non-user call and the padding is reset. The bullet view then lays
     * itself out for the orientation.
     */
    private fun setMarginForEditText(orientation: Int) {
        LoggerHolder.i(LogTag.DEFAULT, "setMarginForEditText orientation $orientation contentViewInvisibleHeight ${getContentViewInvisibleHeight(this@InMeetingActivity)}")
        val relativeLayout = mInMeetingRootView.binding.layoutMsgInput.layoutInputWrapper
        if (getContentViewInvisibleHeight(this@InMeetingActivity) > 0) {//键盘显示
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                relativeLayout.setPadding(0, 0, 0, getContentViewInvisibleHeight(this@InMeetingActivity))
            } else {
                relativeLayout.setPadding(
                    0, 0, 0,
                        getContentViewInvisibleHeight(this@InMeetingActivity) + inputPaddingBottomForVerticalAndKeyboardShow
                )
            }

        } else {//键盘消失
            endSendBullet()
            relativeLayout.setPadding(0, 0, 0, 0)
        }
        mInMeetingRootView.binding.inMeetingBulletControlView.updateLayoutParam(orientation)
    }

    /**
     * Opens the bullet input and makes it a multi-line field, capped by orientation, with the
     * cursor at the end of any existing text. The send-action, target-label and send-button
     * listeners are set on every call, replacing earlier ones.
     */
    fun showMsgInputLayout(isFromFragment: Boolean = false) {
        val fromLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        beginSendBullet(isFromFragment)
        mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.inputType =
                InputType.TYPE_TEXT_FLAG_MULTI_LINE
        mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.setSingleLine(false)

        mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.maxLines = if (fromLandscape) MAX_LINE_LANDSCAPE else MAX_LINE_PORTRAIT
        mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.setHorizontallyScrolling(false)
        mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.setSelection(mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.text.toString().length)
        if (fromLandscape) {
            mInMeetingRootView.adjustSelectUserViewHeight()
        }
        mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.setSelection(mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.text.toString().length)
        // Handles the IME send action like the send button, but ends the bullet as a non-user
        // call, so the still-visible input stays open. Returning false lets the editor carry on
        // with its default handling.
        mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.setOnEditorActionListener { v, actionId, _ ->
            if (EditorInfo.IME_ACTION_SEND == actionId) {
                // Resets the recipient row to the fixed quick-reply height before sending.
                mInMeetingRootView.binding.layoutMsgInput.layoutMsgTo.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.wm_inmeeting_quick_reply_input_height)
                val receiver = Variant.newMap()
                receiver["msg_text"] = mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.text.toString()
                // Throws if msgSenderClickListener has not been assigned by the time a message is
                // sent.
                msgSenderClickListener.invoke(v, receiver)
                mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.setText("")
                endSendBullet()
            }
            false
        }
        // Closes the input as a user action and then opens member selection; the confirm and
        // cancel callbacks below reopen the bullet input.
        mInMeetingRootView.binding.layoutMsgInput.privateUserName.setOnClickListener {
            endSendBullet(true)
            showSelectMember()
        }

        mInMeetingRootView.binding.layoutMsgInput.btnSend.setOnClickListener {
            sendChatMessage()
        }
    }

    /**
     * Unlike the IME path, it ends the bullet as a user action, so the input closes. The text is
     * read before the field is cleared, so an empty field sends an empty msg_text.
     */
    private fun sendChatMessage() {
        mInMeetingRootView.binding.layoutMsgInput.layoutMsgTo.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.wm_inmeeting_quick_reply_input_height)
        val receiver = Variant.newMap()
        receiver["msg_text"] = mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.text.toString()
        msgSenderClickListener.invoke(mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage, receiver)
        mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.setText("")
        mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage.clearFocus()
        endSendBullet(true)
        KeyboardUtil.hideSoftInput(mInMeetingRootView.binding.layoutMsgInput.etMeetingMessage)
    }

    private var qqShareListener: QQWebpageSharing? = null

    override fun setIUListener(listener: QQWebpageSharing) {
        this.qqShareListener = listener
    }

    /**
     * Handles three request codes. Code 10001 returns from the overlay settings and, only if this
     * activity launched them, records whether overlays are now allowed. Code 10002 carries the
     * screen-capture grant: on RESULT_OK it is stored and the overlay check follows; otherwise the
     * screen-share view model is notified. Code 10008 is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("deprecation")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10001 && mStartFloatingWindowActivity) {
            mStartFloatingWindowActivity = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    LoggerHolder.i(LogTag.DEFAULT, "floatingWindow permission authorized")
                    mIsFloatingWindowAuthorized = true
                } else {
                    LoggerHolder.i(LogTag.DEFAULT, "floatingWindow permission denied by user")
                    mIsFloatingWindowAuthorized = false
                }
                // Capture starts even when overlays are denied; mIsFloatingWindowAuthorized tells
                // consumers which case applies.
                startCapture()
            }
        } else if (requestCode == 10002) {
            LoggerHolder.i(LogTag.DEFAULT, "request screen capture permission result:$resultCode")
            if (resultCode == Activity.RESULT_OK) {
                mScreenCaptureResultCode = resultCode
                mScreenCaptureResultData = data
                requestFloatingWindowPermission()
            } else {
                val screenShareInitInRooms = mInMeetingRootView.binding.screenShareInitInRooms
                screenShareInitInRooms.getViewModel().handle(412335)
            }
        } else if (requestCode == 10008) {
            LoggerHolder.i(LogTag.DEFAULT, "request pip permission result:$resultCode")
        }
    }


    fun jump2MeetingInfoPanel() {
        showMeetingInfo()
    }

    /**
     * Showing the whiteboard sets the meeting background colour and may hide the audio layout,
     * while hiding it restores the layout type. The caption view is told either way.
     */
    override fun onWhiteboardVisibilityChanged(visibility: Int) {
        if (visibility == View.VISIBLE) {
            this@InMeetingActivity.mInMeetingRootView.setBackgroundColor(
                    ContextCompat.getColor(this@InMeetingActivity, R.color.wm_in_meeting_background)
            )
            this@InMeetingActivity.mInMeetingRootView.hideAudioLayoutIfNeeded()
        } else {
            this@InMeetingActivity.mInMeetingRootView.recoverLayoutType()
        }
        mInMeetingRootView.binding.captionView.onWhiteboardVisibilityChanged(visibility == View.VISIBLE)
    }

    /**
     * The bullet view receives every visibility change, but only VISIBLE emits page 0. A
     * MutableSharedFlow created with no replay or buffer drops the value if nobody is collecting
     * and otherwise suspends until every collector takes it.
     */
    override fun onCooperationVisibilityChanged(visibility: Int) {
        mInMeetingRootView.binding.inMeetingBulletControlView.updateInVisible(visibility)
        if (visibility == View.VISIBLE) {
            lifecycleScope.launch {
                videoPageFlow.emit(0)
            }
        }
    }

    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        updatePhoneCall(state, true)
    }

    /**
     * Builds the map sent to the application view model as code 8. calling is queried from the
     * system rather than derived from state. sync_remote is true only for listener calls whose
     * state is not RINGING; for example, a listener call with CALL_STATE_OFFHOOK sends true, while
     * onResume always sends false.
     */
    private fun updatePhoneCall(state: Int, fromListener: Boolean) {
        // Before appCommon has loaded, no call state is sent.
        if (!isAppCommonLoaded) {
            return
        }
        val shouldMuteExternalAudioStream = Variant.ofMap()
        val calling = PhoneStatusTools.isCalling(AppGlobals.application)
        LoggerHolder.i(LogTag.DEFAULT, "calling $calling, state $state, from listener $fromListener")
        shouldMuteExternalAudioStream["calling"] = calling
        shouldMuteExternalAudioStream["sync_remote"] = fromListener && state != TelephonyManager.CALL_STATE_RINGING
        AppInitializer.applicationVm.handle(8, shouldMuteExternalAudioStream)
    }

    /**
     * Returns the view only if it is non-null and has a view model attached, so callers can chain
     * ?. to skip detached views.
     */
    private fun <R : StatefulViewModel, T : MVVMView<R>> T?.takeIfAttached(): T? {
        return if (this == null || !this.isViewModelAttached()) {
            null
        } else this
    }

    /**
     * The view model gets code 40 when PiP is entered and code 41 when it is left. While in PiP
     * the root view is gone and only the moved container stays in the layout.
     */
    override fun onPIPModeChanged(isInPIPMode: Boolean) {
        // 进入画中画时把主容器移到根布局，退出时移回顶部定位视图之后
        val rootView = findViewById<FrameLayout>(R.id.inMeetingRootLayout)
        val roomSwitchView = rootView.findViewById<ViewGroup>(R.id.mainContainer)
        if (isInPIPMode) {
            // A view can have only one parent, so it must be removed before it is added elsewhere;
            // otherwise addView throws IllegalStateException.
            mInMeetingRootView.removeView(roomSwitchView)
            rootView.addView(roomSwitchView)
            mInMeetingRootView.gone()
            mInMeetingRootView.getViewModel().handle(40)
        } else {
            // The index is one past the top location view. If that view is not a child,
            // indexOfChild returns -1 and the container is inserted at index 0.
            val startIndex = mInMeetingRootView.indexOfChild(mInMeetingRootView.binding.rlInMeetingTopLocationView) + 1

            rootView.removeView(roomSwitchView)

            mInMeetingRootView.addView(roomSwitchView, startIndex)
            mInMeetingRootView.visible()
            mInMeetingRootView.getViewModel().handle(41)
        }
    }

    /**
     * While the quality tips are visible, a tap shorter than 100 ms that is released below the top
     * panel's height hides the tips. For example, down at t and up at t+80 ms at y=600 with a top
     * panel 200 px tall hides them. The event is always passed on, so the tap also reaches the
     * views underneath.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (mInMeetingRootView.binding.qualityTipsView.visibility == View.VISIBLE) {
            when (ev?.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownTime = System.currentTimeMillis()
                }
                MotionEvent.ACTION_UP -> {
                    val upTime = System.currentTimeMillis()
                    if (ev?.action == MotionEvent.ACTION_UP && upTime - touchDownTime < 100) {
                        if (ev.y > mInMeetingRootView.binding.rlInMeetingTop.height) {
                            mInMeetingRootView.binding.qualityTipsView.visibility = View.GONE
                        }
                    }
                }
                else -> {
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Time of the last ACTION_DOWN seen while the tips were visible; it starts at 0.
     */
    private var touchDownTime: Long = 0L

    /**
     * Runs when another activity resumes, on API 26 and above, and only while this activity is
     * neither in nor entering PiP, nor finishing or destroyed. If this activity's index in
     * PipActivityStackManager is greater than the resumed one's, it is reordered to the front
     * without animation. 500 ms later its task is also moved to the front, unless activityState is
     * 2 by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun canMoveInMeetingActivityToFront(event: MoveInMeetingActivityToFrontEvent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        if (pipController.isEnterPIP) {
            return
        }

        LoggerHolder.i(LogTag.DEFAULT, "isInPictureInPictureMode ： $isInPictureInPictureMode ")
        if (isInPictureInPictureMode) {
            return
        }

        if (InMeetingActivity::class.java.name == event.activityName) {
            return
        }

        if (isFinishing || isDestroyed) {
            return
        }
        val indexOfInMeetingActivity = PipActivityStackManager.getIndexByName(this.toString())
        val indexOfResumeActivity = PipActivityStackManager.getIndexByName(event.activityName)

        LoggerHolder.i(LogTag.DEFAULT, "current resume activity name : ${event.activityName} , indexOfInMeetingActivity ： $indexOfInMeetingActivity  , indexOfResumeActivity:$indexOfResumeActivity")
        if (indexOfInMeetingActivity > indexOfResumeActivity) {
            val intent = Intent(this, InMeetingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
            handler.postDelayed({
                // State 2 makes the delayed step clear every pending handler callback and skip
                // moveTaskToFront.
                if (activityState == 2) {
                    handler.removeCallbacksAndMessages(null)
                    return@postDelayed
                }
                @Suppress("DEPRECATION")
                val manager = getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
                manager.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_NO_USER_ACTION)
            }, 500)
        }
    }

    @Throws(IOException::class)
    fun playVideo(url: String) {
        findViewById<View>(R.id.layoutPlayer).visibility = View.VISIBLE
        PlayerTextureViewManager.setTextureView(mInMeetingRootView.binding.layoutPlayer.inMeetingPlayerView, url)
    }

    /**
     * Returns 0 when no player controller exists.
     */
    val currentPlayerPosition: Int
        get() {
            return playerControllerView?.getPlayerCurrentPos() ?: 0
        }

    private val videoPageFlow = MutableSharedFlow<Int>()
    /**
     * Turns a boolean property change into disposeInMeeting; the old value is ignored.
     */
    val mDisposeInMeetingViewHandler: StatefulViewModel.PrimitivePropChangedHandler = object : StatefulViewModel.PrimitivePropChangedHandler {
        override fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive) {
            disposeInMeeting(newValue.asBoolean())
        }
    }

    /**
     * Falls back to this activity when no foreground activity is recorded. pipController is set as
     * the dialog's intercept before makeNativeDialog builds the dialog.
     */
    override fun buildAlert(handler: InteractiveHandler, param: Variant.Map): Dialog {
        // alert_type 为 2 且不在画中画时，优先用前台 Activity 弹出对话框
        val type = param.getInt("alert_type")
        val activity = if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && pipController.isInPictureInPictureMode)
            || type != 2) {
            this
        } else {
            AppGlobals.foregroundActivity ?: this
        }
        return WmNativeDialog(activity).apply {
            dialogIntercept = pipController
        }.makeNativeDialog(param, activity, handler)
    }

    /**
     * First clears pending move-to-front callbacks, then opens the page named by child_view_page:
     * chatting, members, permissions, handup or business_card; any other value opens nothing.
     * After that, a non-empty meeting_code with EXTRA_NEED_JOIN true (the default) is stored and
     * joined. The code comes from the meeting item, or from the extras when no item is found.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LoggerHolder.log(7, LogTag.DEFAULT.name, intent.toString(), null, "unknown_file", "unknown_method", 0)
        handler.removeCallbacksAndMessages(null)
        val bundle = intent.extras
        val jumpChatPanel = bundle?.getString("child_view_page")?.contentEquals("chatting") == true
        if (jumpChatPanel) {
            // Unless enable_back_to_meeting_member is true, the member and webinar lists are
            // closed before chatting opens.
            if (intent.getBooleanExtra("enable_back_to_meeting_member", false) == false) {
                dismissUserList()
                dismissWebinarUsers()
            }
            jump2ChattingPanel()
            val params = intent.getParcelableExtra<Variant>("private_chat_user")
            val privateChatUser = params?.asMap()
            if (privateChatUser != null) {
                // Posted as sticky so the chat page still receives the user if it subscribes after
                // this post.
                EventBus.getDefault().postSticky(UserListPrivateChatEvent(privateChatUser))
            }
        } else if (intent.extras?.getString("child_view_page")?.contentEquals("members") == true) {
            showUserListInMeeting()
        } else if (intent.extras?.getString("child_view_page")?.contentEquals("permissions") == true) {
            WebinarPermissionFragment.show(this)
        } else if (intent.extras?.getString("child_view_page")?.contentEquals("handup") == true) {
            HandupListMeetingFragment.show(this)
        }  else if (intent.extras?.getString("child_view_page")?.contentEquals("business_card") == true) {
            val bc = intent
            showBusinessCardPage(bc)
        }

        var meetingInfo = getMeetingItemSafety(intent)
        if (meetingInfo == null) {
            meetingInfo = intent.extras?.toVariant()
        }
        // A missing code becomes empty, which ends the method without joining.
        val meetingCode = meetingInfo?.getString("meeting_code") ?: ""

        LoggerHolder.i(LogTag.DEFAULT, "meetingCode: $meetingCode")
        if (meetingCode.isEmpty()) {
            return
        }
        val needJoin = intent.getBooleanExtra(InMeetingController.EXTRA_NEED_JOIN, true)
        if (false == needJoin) {
            return
        }
        mInMeetingRootView.meetingCode = meetingCode

        // The formatted code is read only from the meeting item; when there is no item it is
        // empty, even if meeting_code came from the extras.
        mInMeetingRootView.formattedMeetingCode = getMeetingItemSafety(intent)?.getString("formatted_meeting_code") ?: ""

        mInMeetingRootView.joinMeetingInternal()
    }

    /**
     * page_type 1 opens the detail page, 3 opens the selection list with back shown and close
     * hidden, and 2 opens the switch page; the first two also post their router_params as sticky
     * events. A missing page_type reads as 0 from getInt and opens nothing, and null extras give
     * null, which matches no branch.
     */
    private fun showBusinessCardPage(intent: Intent) {
        LoggerHolder.i(LogTag.DEFAULT, "[business_card]: data=${intent.extras}")
        val pageType = intent.extras?.getInt("page_type")
        if (pageType == 1) {
            BusinessCardDetailFragment.show(this@InMeetingActivity)
            val params = intent.getParcelableExtra<Variant>("router_params")
            val bcParams = params?.asMap()
            LoggerHolder.i(LogTag.DEFAULT, "[business_card]: params = $bcParams")
            bcParams?.let { EventBus.getDefault().postSticky(BusinessCardDetailEvent(it)) }
        } else if (pageType == 3) {
            val fragment = JoinMeetingBusinessCardListDialog.show(this@InMeetingActivity, 0)
            fragment.setLeftBackIconVisible(true)
            fragment.setRightCloseIconVisible(false)
            val params = intent.getParcelableExtra<Variant>("router_params")
            val bcParams = params?.asMap()
            LoggerHolder.i(LogTag.DEFAULT, "[business_card]: params = $bcParams")
            bcParams?.let { EventBus.getDefault().postSticky(BusinessCardSelectEvent(it)) }
        } else if (pageType == 2) {
            BusinessCardSwitchFragment.show(this@InMeetingActivity)
        }
    }

    /**
     * Checked when PiP is left while the app is in the foreground. It is true by default, so that
     * case requests exit unless the flag is set false elsewhere.
     */
    var isNeedShowBottomExitMeetingDialog = true

    /**
     * Back does not call the base implementation, so it never pops the activity directly. It hides
     * the input, brings back the toolbar and the animated bars if the toolbar is hidden, and hands
     * over to the toolbar's exit flow.
     */
    override fun onBackPressed() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        mInMeetingRootView.binding.layoutInput.visibility = View.GONE
        if (!mInMeetingRootView.binding.rlInMeetingToolBar.visible) {
            mInMeetingRootView.binding.rlInMeetingToolBar.leaveImmersiveMode()
            animationManager.setShown(true)
        }
        requestExitMeeting()
    }

    /**
     * The single exit path shared by back, the top panel and leaving PiP.
     */
    override fun requestExitMeeting() {
        mInMeetingRootView.binding.rlInMeetingToolBar.exitMeeting()
    }

    /**
     * Confirm and cancel do the same thing: both close the member sheet for switching and reopen
     * the bullet input.
     */
    override fun onSelectChatTargetConfirm() {
        mInMeetingRootView.dismissSelectMemberBottomSheetForSwitch()
        // 发送飘屏开启 隐藏底部
        beginSendBullet()
    }

    override fun onSelectChatTargetCancel() {
        mInMeetingRootView.dismissSelectMemberBottomSheetForSwitch()
        // 发送飘屏开启 隐藏底部
        beginSendBullet()
    }

    /**
     * The input is hidden before endSendBullet runs, so this non-user call gets past the
     * visible-input check and restores the toolbar and the animations.
     */
    override fun onSelectChatForbiden() {
        dismissSelectMember()
        mInMeetingRootView.binding.layoutInput.visibility = View.GONE
        // 发送飘屏结束 显示底部
        endSendBullet()
    }

    /**
     * After a detach, every fragment in the manager is scanned, since the departing one may have
     * been the last bottom sheet; a newly attached fragment decides by its own type alone.
     */
    override fun onBottomSheetFragmentDetach() {
        updateToolbarImmersiveState()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        updateToolbarImmersiveState(fragment)
    }

    /**
     * The toolbar enters immersive mode while a bottom sheet is found and leaves it otherwise.
     * supportFragmentManager.fragments lists only fragments added directly to this activity's
     * manager, not nested children.
     */
    private fun updateToolbarImmersiveState(newFragment: Fragment? = null) {
        val hasDialogVisible = if (newFragment != null) {
            newFragment is BottomSheetFragment
        } else {
            supportFragmentManager.fragments.any { it is BottomSheetFragment }
        }
        findViewById<InMeetingView?>(R.id.inMeetingRootView)?.let {
            if (hasDialogVisible) {
                it.binding.rlInMeetingToolBar.takeIfAttached()?.enterImmersiveMode()
            } else {
                it.binding.rlInMeetingToolBar.takeIfAttached()?.leaveImmersiveMode()
            }
        }
    }

    /**
     * Always ends the resource and traffic scenes first. With dispose, it stops the foreground
     * service and the floating window; then in PiP on API 26 and above it finishes only this
     * activity, and otherwise it finishes it and clears the activities above it through
     * ActivityStackManager.
     */
    fun disposeInMeeting(dispose: Boolean) {
        LoggerHolder.i(LogTag.DEFAULT, "dispose = $dispose")
        QAPMController.endResourceScene("in_meeting")
        TrafficManager.endScene("meeting")
        if (dispose) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "finishAndClearTop", null, "unknown_file", "unknown_method", 0)
            InMeetingForegroundService.stop()
            InMeetingForegroundService.stopFloatingWindow()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && pipController.isInPictureInPictureMode) {
                LoggerHolder.i(LogTag.DEFAULT, "dispose when in pip")
                finish()
            } else {
                LoggerHolder.i(LogTag.DEFAULT, "InMeeting: the top activity is : ${ActivityStackManager.top()}")
                with(ActivityStackManager) { this@InMeetingActivity.finishAndClearTop() }
            }
        } else {
            // Without dispose, only a child activity started with request code 10003 is finished.
            finishActivity(10003)
        }
    }

    /*********************************private chat*****************************************/

    override fun showSelectMember() {
        SelectMemberFragment.show(this)
    }

    override fun dismissSelectMember() {
        SelectMemberFragment.dismiss(this)
    }

    override fun showUserChat() {
        UserListChattingFragment.show(this)
    }

    override fun dismissUserChat() {
        UserListChattingFragment.dismiss(this)
    }

    /**
     * User lists are shown and dismissed through EventBus posts. The boolean selects the
     * waiting-room list when showing and the webinar list when dismissing.
     */
    override fun showUserListInMeeting() {
        EventBus.getDefault().post(ShowUserList(false))
    }

    override fun jump2ChattingPanel() {
        showUserChat()
    }

    override fun showUserListWaitingRoom() {
        EventBus.getDefault().post(ShowUserList(true))
    }

    override fun dismissUserList() {
        EventBus.getDefault().post(DismissUserList(false))
    }

    override fun dismissWebinarUsers() {
        EventBus.getDefault().post(DismissUserList(true))
    }

    override fun showMeetingInfo() {
        MeetingInfoFragment.show(this)
    }

    override fun dismissMeetingInfo() {
        MeetingInfoFragment.dismiss(this)
    }

    /**
     * Installs the whiteboard module view into its stub by class name and records it for the
     * animation-end check. Its edit button joins the animation group at index 1 with a lambda that
     * returns the toolbar's height each time it is called.
     */
    override fun createWhiteBoardView(): View {
        return ModuleViewFactoryImpl.install(this, mInMeetingRootView.binding.rlInMeetingWhiteBoardStub, "com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingWhiteBoardView").also {
            // Throws ClassCastException if the installed view is not a ViewGroup.
            mWhiteBoardView = it as ViewGroup
            animationManager.addAnimation(
                AnimationElement(
                    it.findViewById<View>(R.id.btnWhiteBoardEdit),
                    1
                ) {
                    mInMeetingRootView.binding.rlInMeetingToolBar.height
                }
            )
        }
    }

    /**
     * Unlike the whiteboard, the cooperation view is neither recorded nor added to the animation
     * group.
     */
    override fun createCooperationView(): View {
        return ModuleViewFactoryImpl.install(
                this,
                mInMeetingRootView.binding.rlInmeetingCooperationStub,
                "com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingCooperationView"
        )
    }

    /**
     * Null until createWhiteBoardView runs; while it is shown, the full-screen animation end only
     * clears the light-status flag.
     */
    var mWhiteBoardView: ViewGroup? = null

    /**
     * Must be assigned before any send; it receives the input view and a map holding msg_text.
     */
    lateinit var msgSenderClickListener: (View, Variant.Map) -> Unit

    /**
     * The keyboard listener's height argument is ignored, because setMarginForEditText measures
     * the hidden content height itself.
     */
    override fun invoke(height: Int) {
        setMarginForEditText(resources.configuration.orientation)
    }

}
