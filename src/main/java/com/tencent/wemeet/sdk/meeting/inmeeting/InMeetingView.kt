/*
 * Hosts the in-meeting screen's root layout: it binds the inflated child views, reads the meeting
 * code from the launch intent or saved state, and drives joining through its view model. The view
 * model attach callback registers with EventBus and runs initView, then initViewWithViewModel,
 * which either leaves for the startup page when no code is found or starts or restores the join.
 * Later, onStateChange and the VMProperty methods react to view model output by switching between
 * waiting room, media room, dialogs and overlays. Shared state lives in the host activity's flags
 * (mMeetingCurrentState, mMediaStreamInited) and in three MutableStateFlows that the init block
 * publishes to the host through ProviderRegistry. updateLayoutType does nothing until
 * onMediaRoomJoined has set mMediaStreamInited, so layout types that arrive early are stored and
 * replayed.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.tencent.wemeet.app.qapm.QAPMController
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.startForegroundServiceSafely
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.base.widget.dialog.InMeetingInputParamsDialog
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.databinding.WmActivityInMeetingBinding
import com.tencent.wemeet.sdk.event.CloudRecordImmersiveModeEvent
import com.tencent.wemeet.sdk.event.CloudRecordTouchOutsideEvent
import com.tencent.wemeet.sdk.event.InMeetingEmptyAreaClickEvent
import com.tencent.wemeet.sdk.event.MeetingBulletTouchOutsideEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ToolBarTipsHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.CaptionEnabled
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.LayoutType
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.ScreenOrientationControllerEnabled
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.FloatingMicFrame
import com.tencent.wemeet.sdk.meeting.inmeeting.view.video.SensorOrientationController
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinPwdInputDialog
import com.tencent.wemeet.sdk.meeting.premeeting.login.viewmodel.AvatarViewModel
import com.tencent.wemeet.sdk.meeting.premeeting.wechat.view.BindWeChatView
import com.tencent.wemeet.sdk.modules.navigate
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.traffic.TrafficManager
import com.tencent.wemeet.sdk.traffic.TrafficScene
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.uikit.util.WmSpan
import com.tencent.wemeet.sdk.util.BarUtil
import com.tencent.wemeet.sdk.util.CleanupGuideUtil
import com.tencent.wemeet.uikit.util.ColorUtil
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.GaussianBlur
import com.tencent.wemeet.sdk.util.ImageUtil
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setMarginBottom
import com.tencent.wemeet.sdk.view.setVisible

import kotlin.math.roundToInt

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Root view of the in-meeting screen. It is a RelativeLayout that also acts as an MVVM view and as
 * a WindowCleanup target, so the host activity can ask it to close every overlay. Its work starts
 * only after inflation (binding) and after the view model attaches (initView, then
 * initViewWithViewModel). Most of its calls go back to the host, which is cast to
 * InMeetingActivity or InMeetingController.
 */
@WemeetModule(name = "app")
class InMeetingView : RelativeLayout, MVVMView<StatefulViewModel>, WindowCleanup {
    companion object {
        const val MESSAGE_CHAT_DEFAULT_LINE = 1;

        const val CAPTION_HEIGHT = 30
        const val FLOATING_MIC_FRAME_MARGIN_BOTTOM = 16
        const val BULLET_CONTROL_VIEW_MARGIN_BOTTOM = 78
    }

    /**
     * Set in onFinishInflate. Because it is lateinit, reading it earlier throws
     * UninitializedPropertyAccessException, so every method here assumes inflation has finished.
     */
    lateinit var binding: WmActivityInMeetingBinding
        private set

    private var mIsUseVirtualBG: Boolean = false
    /**
     * Orientation captured when initView runs; the layout helpers below read the current
     * configuration again instead of using this value.
     */
    private var mOrientation: Int = 0
    /**
     * The same params object read once in initView. changeSecurityTipsLayout changes its BELOW
     * rule in place and applies it again; addRule with the same verb replaces the old anchor, so
     * the rules do not pile up.
     */
    private var securityTipsLayoutParams: RelativeLayout.LayoutParams? = null
    /**
     * The join-parameters dialog currently open, if any. showJoinMeetingInputParamsDialog replaces
     * it, and state 2 or 15 in onStateChange dismisses it.
     */
    private var mInputDialog: InMeetingInputParamsDialog? = null
    /**
     * Cache for the blurred avatar background. After getBlurBitmap fills it once, later calls
     * reuse it without computing it again.
     */
    private var mBlurBackgroundBitmap: Bitmap? = null
    /**
     * Created in initViewWithViewModel and released in onViewModelDetached; it stays null if the
     * meeting code was empty and the activity finished early.
     */
    private var mSensorOrientationController: SensorOrientationController? = null
    /**
     * Last traffic scene applied. It starts at 0, so an onTrafficSceneChanged call with 0 before
     * any other value is ignored.
     */
    private var mSceneMode = 0
    /**
     * Last layout type sent by the view model. It is kept even while media is not ready, so
     * onMediaRoomJoined and recoverLayoutType can apply it again.
     */
    private var mLayoutType = 0
    /**
     * True only while the tip view shows the phone-call text, so that a calling=false update does
     * not hide the joining tip that initView put in the same view.
     */
    private var mCallingTipsShown = false

    /**
     * Standard view constructors, so the class can be inflated from XML with or without attributes
     * and a default style.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Binds the already inflated children to the generated binding and, when the host is an
     * InMeetingActivity, registers this view as its root. The as? cast makes any other host skip
     * that registration.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmActivityInMeetingBinding.bind(this)
        (activity as? InMeetingActivity)?.mInMeetingRootView = this
    }

    override val viewModelType: Int get() = 16

    /**
     * Must run before initViewWithViewModel, because that method checks meetingCode, which is
     * filled here. onViewModelAttached calls them in that order.
     */
    fun initView() {
        val intent = activity.intent
        meetingCode = getMeetingCodeFromIntent(intent)
        formattedMeetingCode = getFormattedMeetingCodeFromIntent(intent)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "meeting code = $meetingCode, state = ${(activity as InMeetingActivity).mMeetingCurrentState}", null, "unknown_file", "unknown_method", 0)

        mOrientation = resources.configuration.orientation

        // 显示正在进入会议的 Tips
        if (!intent.getBooleanExtra("is_join_with_rooms_code", false)) {
            // The joining tip is shown unless the intent says is_join_with_rooms_code; a missing
            // extra counts as false. onMediaRoomJoined hides it, and onCalling reuses the same
            // view.
            binding.rlInMeetingTip.apply {
                setTipText(R.string.wm_in_meeting_joining_meeting_tip)
                show(true)
            }
        }

        // When the waiting room notification asks for it, the user list opens on its waiting room
        // section through the controller.
        binding.waitingRoomNtfView.initView()
        binding.waitingRoomNtfView.observeShowWaitingRoom {
            getInMeetingController().showUserListWaitingRoom()
        }

        // The flags are assigned, not OR-ed in, so any system UI flags set earlier on the decor
        // view are replaced. Below API M they are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 内容延伸到状态栏下方
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        // Places the floating mic for the orientation at start-up; onConfigurationChanged repeats
        // this after each rotation.
        updateFloatingMicFrameLayoutParams()

        // A tap flips the mic mute state. The listener casts the clicked view, so it relies on
        // this listener staying on the FloatingMicFrame itself.
        binding.floatingMicFrame.setOnClickListener {
            (it as FloatingMicFrame).flipMicMuteState()
        }

        // Keeps the waiting room's meeting code label in step with the code shown in the top bar.
        binding.rlInMeetingTop.observeMeetingCode { code ->
            binding.waitingRoomView.binding.tvWaitingRoomMeetingCode.text = code
        }
        // After each layout of the top bar, the waiting room copies the bar's top padding, for
        // example the status bar inset, and takes its left, right and bottom padding from this
        // root view.
        binding.rlInMeetingTop.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            binding.waitingRoomView.setPadding(
                paddingLeft,
                binding.rlInMeetingTop.paddingTop,
                paddingRight,
                paddingBottom
            )
        }

        // Exit from the waiting room goes through the controller rather than finishing the
        // activity directly.
        binding.waitingRoomView.binding.btnWaitingRoomExit.setOnClickListener {
            getInMeetingController().requestExitMeeting()
        }

        // The bind result is only logged here and forwarded to the view model as action 34 with
        // is_success.
        binding.bindWeChatView.setOnBindWeChat(object : BindWeChatView.OnBindWeChat {
            override fun onWeChatBindResult(state: Boolean) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "onWeChatBindResult:$state", null, "unknown_file", "unknown_method", 0)
                viewModel.handle(34, Variant.ofMap(
                    "is_success" to state
                ))
            }
        })

        // Captured once, after inflation; changeSecurityTipsLayout does nothing while this is
        // still null.
        securityTipsLayoutParams =
            findViewById<View>(R.id.layoutSecurityTips).layoutParams as RelativeLayout.LayoutParams
        updateRedPacketFrameLayoutParams()
    }

    /**
     * If no meeting code could be recovered, it tells the view model (action 13), opens the
     * startup page, finishes the activity and returns, so no join, sensor controller or restore
     * follows. Otherwise it joins or restores, creates the orientation sensor controller and, if
     * the activity was in state 2, asks the view model to restore the waiting room.
     */
    private fun initViewWithViewModel() {
        if (meetingCode.isEmpty()) {
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "Restore InMeetingActivity: meeting code is empty, may the activity was killed, we cannot restore, exit meeting and go to home page",
                null, "unknown_file", "unknown_method", 0
            )
            viewModel.handle(13)
            activity.navigate("wemeet://page/startup")
            activity.finish()
            return
        }

        joinMeeting()
        // 创建横竖屏检测传感器
        mSensorOrientationController = SensorOrientationController(activity as BaseActivity)
        // State 2 is the value onWaitingRoomJoined stores, and 1 is stored by join success and by
        // media room joined. A recreated activity that was waiting therefore re-enters the waiting
        // room.
        if ((activity as InMeetingActivity).mMeetingCurrentState == 2) {
            // 恢复成等候室状态
            handleRestoreWaitingMeeting()
        }
    }

    /**
     * The foreground service starts first. A fresh launch (no saved state) with EXTRA_NEED_JOIN
     * true, which is also the default, sends a real join request. Otherwise the UI is rebuilt from
     * the intent without a request. For example, with saved state present and no waiting room
     * extra, it runs onMeetingJoinSuccess and then onMediaRoomJoined; with
     * EXTRA_IS_TO_WAITING_ROOM it goes straight to the waiting room.
     */
    private fun joinMeeting() {
        startInMeetingForegroundService()
        val intent = activity.intent
        val needJoin = intent.getBooleanExtra(InMeetingController.EXTRA_NEED_JOIN, true)
        if ((activity as InMeetingActivity).mSavedInstanceState == null && needJoin) {
            joinMeetingInternal()
            return
        }
        if (intent.getBooleanExtra(InMeetingController.EXTRA_IS_TO_WAITING_ROOM, false)) {
            onWaitingRoomJoined()
        } else {
            onMeetingJoinSuccess()
            onMediaRoomJoined()
        }
    }

    /**
     * Returns true when the touch falls outside the view's bounds on screen. In that case it first
     * drops the view's focus and leaves it focusable in touch mode again. The checks are strict,
     * so a touch exactly on an edge counts as outside. Example: a view at (0, 1000) sized 1080x200
     * and a touch at rawY 900 gives true. A null view gives false.
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        var isKeyboardVisible = false
        if (v != null) {
            val leftTop = intArrayOf(0, 0)
            // 获取输入框当前的location位置
            v.getLocationOnScreen(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            if (event.rawX > left && event.rawX < right
                && event.rawY > top && event.rawY < bottom
            ) {
                // 点击是输入框区域，保留点击事件
                isKeyboardVisible = false
            } else {
                // 使得EditText失去焦点
                v.isFocusable = false
                // 使得EditText重新获取焦点后是可点击的
                v.isFocusableInTouchMode = true
                isKeyboardVisible = true
            }
        }
        return isKeyboardVisible
    }

    /**
     * The host is cast on every call; all controller actions in this view go through here.
     */
    private fun getInMeetingController(): InMeetingController {
        return activity as InMeetingController
    }

    /**
     * Only shows the message as a toast and logs it; the activity stays open and the join is not
     * retried.
     */
    fun onMeetingJoinError(retCode: Int, errMsg: String) {
        (activity as InMeetingActivity).showToast(errMsg)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "retCode = $retCode, errMsg = $errMsg", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Lookup order: the meeting item from getMeetingItemSafety, then the intent's whole extras as
     * a Variant, then the saved instance state, then an empty string. Any extras at all win over
     * saved state. An empty result makes initViewWithViewModel leave the meeting.
     */
    private fun getMeetingCodeFromIntent(intent: Intent?): String {
        // Activity 被系统回收重建时 intent 可能没有会议信息，此时从 mSavedInstanceState 取回
        val meetingItem = getMeetingItemSafety(intent) ?: intent?.extras?.toVariant()

        if (meetingItem != null) {
            return meetingItem.getString("meeting_code")
        }
        val savedInstanceState = (activity as InMeetingActivity).mSavedInstanceState
        if (savedInstanceState == null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "empty meeting code: may be killed by system", null, "unknown_file", "unknown_method", 0)
            return ""
        }
        return savedInstanceState.getString("meeting_code") ?: ""
    }

    /**
     * Unlike getMeetingCodeFromIntent, it does not fall back to the raw extras. It uses the
     * meeting item only when that item has formatted_meeting_code, then tries saved state, and
     * otherwise returns an empty string.
     */
    private fun getFormattedMeetingCodeFromIntent(intent: Intent?): String {
        val meetingItem = getMeetingItemSafety(intent)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "meetingItem = ${meetingItem}, mSavedInstanceState = ${(activity as InMeetingActivity).mSavedInstanceState}", null, "unknown_file", "unknown_method", 0)
        if (meetingItem != null && meetingItem.has("formatted_meeting_code")) {
            return meetingItem.getString("formatted_meeting_code")
        }
        val savedInstanceState = (activity as InMeetingActivity).mSavedInstanceState
        if (savedInstanceState == null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "empty meeting code: may be killed by system", null, "unknown_file", "unknown_method", 0)
            return ""
        }
        Variant.newMap()
        return savedInstanceState.getString("formatted_meeting_code") ?: ""
    }

    /**
     * Filled by initView. It is sent in every join request, in the login request and to the
     * performance scene in onMeetingJoinSuccess.
     */
    var meetingCode: String = ""
    var formattedMeetingCode: String = ""

    /**
     * Built with the view's context when the view is constructed, and reused by each
     * switchPasswordDialog update instead of being recreated.
     */
    private val passwordDialog: JoinPwdInputDialog = JoinPwdInputDialog(context)

    /**
     * Returns the toolbar's measured height, which is 0 before its first layout pass.
     */
    fun getPageIndicatorDescentHeight(): Int {
        return binding.rlInMeetingToolBar.height
    }

    /**
     * Marks the host as joined (state 1), makes sure the foreground service runs, and starts the
     * resource and traffic scenes for the meeting. It is reached from view model state 2 and from
     * the restore path in joinMeeting.
     */
    private fun onMeetingJoinSuccess() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        (activity as InMeetingActivity).mMeetingCurrentState = 1

        startInMeetingForegroundService()
        QAPMController.beginResourceScene("in_meeting");
        QAPMController.setMeetingCode(meetingCode);
        TrafficManager.startScene("meeting")
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun onWaitingRoomJoined() {
        // 先锁定竖屏，再展示等待室布局
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        BarUtil.setStatusBarVisibility(activity, true)
        binding.waitingRoomView.show()
        // MutableStateFlow.emit does not suspend, so the new value is set as soon as the launched
        // coroutine runs; collectors of ScreenOrientationControllerEnabled then see it.
        viewModelScope.launch {
            screenOrientationControllerEnabledFlow.emit(false)
        }

        (activity as InMeetingActivity).mMeetingCurrentState = 2
        clearWindowsExceptInMeeting()
    }

    /**
     * Undoes the waiting room setup: it frees the orientation, hides the waiting room and the
     * joining tip, tells the toolbar, top bar and bullet view, and turns the orientation sensor
     * back on. The host flags must be set before updateLayoutType runs, because that method
     * returns early while mMediaStreamInited is false.
     */
    fun onMediaRoomJoined() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onMediaRoomJoined", null, "unknown_file", "unknown_method", 0)

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        binding.waitingRoomView.hide()

        binding.rlInMeetingTip.hide()

        binding.rlInMeetingToolBar.onMediaRoomJoined()
        binding.rlInMeetingTop.onMediaRoomJoined()
        viewModelScope.launch {
            screenOrientationControllerEnabledFlow.emit(true)
        }
        (activity as InMeetingActivity).mMeetingCurrentState = 1
        (activity as InMeetingActivity).mIsMediaRoomJoined = true
        // 标记媒体流已初始化，之后才能更新布局类型
        (activity as InMeetingActivity).mMediaStreamInited = true

        // Applies the layout type that may have arrived before media was ready and was only stored
        // by onLayoutTypeChange.
        updateLayoutType(mLayoutType)

        binding.inMeetingBulletControlView.onMediaRoomJoined()

        // 关闭「聊天」页面
        dismissChattingBottomSheetForSwitch()
    }

    /**
     * 加入会议
     */
    fun joinMeetingInternal() {
        // Reads the launch source from fromWhere and the meeting item from the intent. If there is
        // no item, it falls back to the from_where key and treats all extras as the item.
        // External-link and pending joins forward the item unchanged as action 6, or send nothing
        // when it is null. SDK joins go to joinMeetingFromSDK. All other joins build a map from
        // meetingCode plus item fields.
        val intent = activity.intent
        var fromWhere = ""
        var meetingItem: Variant.Map? = null
        if (intent != null) {
            // When the intent has no extras, the null from the ?. chain turns into the text "null"
            // through toString(), which matches none of the three sources and leads to the default
            // branch.
            fromWhere = intent.extras?.getString("fromWhere", "").toString()
            meetingItem = getMeetingItemSafety(intent)
        }
        if (meetingItem == null) {
            val extras = intent.extras
            if (extras != null) {
                fromWhere = extras.getString("from_where", "")
                meetingItem = extras.toVariant()
                LoggerHolder.log(7, LogTag.DEFAULT.name, "meetingItem keys = ${extras.keySet()}", null, "unknown_file", "unknown_method", 0)
            }
        }
        val value = meetingItem

        val isFromExternal = fromWhere == InMeetingActivity.Companion.FromWhere.EXTERNAL_LINK.type
        val isFromPending = fromWhere == InMeetingActivity.Companion.FromWhere.PENDING.type
        val isFromSDK = fromWhere == InMeetingActivity.Companion.FromWhere.SDK.type
        LoggerHolder.log(7, LogTag.DEFAULT.name, "from_where = $fromWhere", null, "unknown_file", "unknown_method", 0)

        if (isFromExternal || isFromPending) {
            value?.let {
                viewModel.handle(6, it)
            }
        } else if (isFromSDK) {
            joinMeetingFromSDK();
        } else {
            val nickname = activity.intent?.extras?.getString("nickname") ?: ""
            // This stays a nullable Boolean: it is false when the key is missing and null when the
            // intent has no extras; it is sent to the view model as it is.
            val isJoinFromJoinView = activity.intent?.extras?.getBoolean("join_from_join_view", false)
            // When there is no meeting item, join_from becomes 0 and subject stays empty.
            val joinFrom = value?.getInt("join_from") ?: 0
            var subject = ""
            var quietSwitch: Boolean? = null

            if (value != null) {
                subject = value.getString("subject") ?: ""
            }
            // quiet_switch is passed on only when the item has it; otherwise false is sent.
            if (value?.has("quiet_switch") == true) {
                quietSwitch = value.getBoolean("quiet_switch")
            } else {
                quietSwitch = false
            }

            viewModel.handle(
                6, Variant.ofMap(
                    "meeting_code" to meetingCode,
                    "subject" to subject,
                    "quiet_switch" to quietSwitch,
                    "nickname" to nickname,
                    "join_from_join_view" to isJoinFromJoinView,
                    "mic_adapt" to true,
                    "join_from" to joinFrom
                )
            )
        }
    }

    /**
     * Every value comes from the intent extras, with defaults for missing keys: speaker on, mic
     * and camera off, and empty nickname and password. The request is sent as action 6, the same
     * action the other join paths use.
     */
    private fun joinMeetingFromSDK() {
        var nickname: String = ""
        var micOn = false
        var cameraOn = false
        var joinFromJoinView = false
        var cameraAdapt = false
        var speakerOn = true
        var password = ""

        activity.intent?.extras?.also {
            nickname = it.getString("nickname", "")
            micOn = it.getBoolean("mic_on", false)
            cameraOn = it.getBoolean("camera_on", false)
            joinFromJoinView = it.getBoolean("join_from_join_view", false)
            cameraAdapt = it.getBoolean("camera_adapt", false)
            speakerOn = it.getBoolean("speaker_on", true)
            password = it.getString("password", "")
        }

        val variantMap = Variant.ofMap(
            "meeting_code" to meetingCode,
            "nickname" to nickname,
            "mic_on" to micOn,
            "camera_on" to cameraOn,
            "speaker_on" to speakerOn,
            "join_from_join_view" to joinFromJoinView,
            "camera_adapt" to cameraAdapt,
            "password" to password
        )

        viewModel.handle(
            6, variantMap
        )
    }

    // 点击登录按钮
    private fun jumpToLogin() {
        // Used as the visitor login click in the join dialog; it passes the current meeting code
        // so that login can return to this meeting.
        viewModel.handle(2, Variant.ofMap(
            "meeting_code" to meetingCode
        ))
    }

    /**
     * The meetingCode parameter shadows the property of the same name; the only caller passes the
     * property. An empty nickname from the dialog falls back to the intent's nickname, or stays
     * empty. The request is always sent as action 1, with join_from_join_view true and
     * camera_adapt false.
     */
    private fun joinMeetingAfterInputParam(
        nickname: String,
        meetingCode: String,
        password: String,
        cameraOn: Boolean,
        micOn: Boolean,
        speakerOn: Boolean
    ) {
        var nickname = nickname;
        if (nickname.isEmpty()) {
            nickname = activity.intent?.extras?.getString("nickname", nickname) ?: nickname
        }

        viewModel.handle(
            1, Variant.ofMap(
                "meeting_code" to meetingCode,
                "nickname" to nickname,
                "camera_on" to cameraOn,
                "camera_adapt" to false,
                "password" to password,
                "join_from_join_view" to true,
                "mic_on" to micOn,
                "speaker_on" to speakerOn
            )
        )
    }

    /**
     * Only SecurityException is caught and logged; any other failure while starting the service
     * reaches the caller. A restore can call this twice, from joinMeeting and from
     * onMeetingJoinSuccess.
     */
    private fun startInMeetingForegroundService() {
        try {
            activity.startForegroundServiceSafely(activity, Intent(activity, InMeetingForegroundService::class.java))
        } catch (se: SecurityException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, se, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * The URL is only logged. Any value disposes the meeting with true.
     */
    @VMProperty(name = 441500)
    fun bindSchemeUrl(url: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "scheme_url = $url", null, "unknown_file", "unknown_method", 0)
        (activity as InMeetingActivity).disposeInMeeting(true)
    }

    override fun getViewParams(): Variant {
        return super.getViewParams()
    }

    override fun onViewModelCreated(model: StatefulViewModel) {
        super.onViewModelCreated(model)
    }

    override fun onStatelessInit(params: Variant.Map) {
        super.onStatelessInit(params)
    }

    override fun onViewTreeInflated() {
        super.onViewTreeInflated()
    }

    /**
     * EventBus registration comes first. Registering the same object twice throws, so each attach
     * must be matched by the unregister in onViewModelDetached. Because
     * onInMeetingEmptyAreaClickEvent is sticky, registration can deliver the last posted event
     * right away.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        EventBus.getDefault().register(this)

        super.onViewModelAttached(vm)
        initView()
        initViewWithViewModel()
    }

    override fun onStateChange(newValue: StatefulData) {
        super.onStateChange(newValue)
    }

    /**
     * The view model's state field selects the step: 2 join success, 3 join failure, 8 media room
     * joined, 9 waiting room, and 15 only closes the input dialog. Any other value is logged and
     * ignored.
     */
    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        LoggerHolder.log(7, LogTag.DEFAULT.name, "stateful: newValue $value", null, "unknown_file", "unknown_method", 0)

        when (value.get("state").asInt()) {
            2 -> {// 进入加入成功状态
                onMeetingJoinSuccess()
                mInputDialog?.dismiss()
            }
            3 -> {// 进入加入失败状态
                // The failure state must carry a data map; without one, !! throws
                // NullPointerException.
                val retData = value.getMap("data")!!
                onMeetingJoinError(retData.getInt("result"), retData.getString("error_msg"))
            }
            8 -> {
                onMediaRoomJoined()
            }
            9 -> {
                // Posted to the waiting room view's queue, so the orientation lock and the waiting
                // room layout run after this state callback returns.
                binding.waitingRoomView.post {
                    onWaitingRoomJoined()
                }
            }
            15 -> {
                mInputDialog?.dismiss()
            }
        }
    }

    /**
     * Stops sensor updates and EventBus delivery. The EventBus unregister matches the register in
     * onViewModelAttached.
     */
    override fun onViewModelDetached() {
        super.onViewModelDetached()
        mSensorOrientationController?.unsubscribeAll()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewModelVisibilityChanged(isVisible: Boolean) {
        super.onViewModelVisibilityChanged(isVisible)
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
    }

    override fun onAttachedToWindow() {
        super<RelativeLayout>.onAttachedToWindow()
        LoggerHolder.log(7, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // The listener is set again on every attach and sends action 23; 500 is the throttle
        // argument given to the extension.
        binding.clRedPacketPersisentEnter.setOnThrottleClickListener(500) {
            viewModel.handle(23);
        }
    }

    /**
     * Closes popups, user list, chat, bullet input, emoji bubble, meeting info and the toolbar's
     * more sheet, leaving only the base meeting view. onWaitingRoomJoined calls it.
     */
    override fun clearWindowsExceptInMeeting() {
        ToolBarTipsHelper.dismissPopupWindows()
        getInMeetingController().dismissUserList()
        dismissChattingBottomSheetForSwitch()
        (activity as InMeetingActivity).endSendBullet()
        binding.inMeetingBulletControlView.dismissEmojiBubble()
        dismissMeetingInfoBottomSheetForSwitch()
        dismissToolbarMoreWindowForSwitch()
    }

    fun dismissChattingBottomSheetForSwitch() {
        getInMeetingController().dismissUserChat()
    }

    fun dismissMeetingMemberBottomSheetForSwitch() {
        getInMeetingController().dismissUserList()
    }

    /**
     * The one-shot listener removes itself on the first layout after the sheet closes. It shows
     * the keyboard again only if the input area is still visible then, so the keyboard does not
     * pop up over a closed input.
     */
    fun dismissSelectMemberBottomSheetForSwitch() {
        getInMeetingController().dismissSelectMember()
        binding.layoutMsgInput.etMeetingMessage.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.layoutMsgInput.etMeetingMessage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 输入区域仍在显示时重新弹出键盘
                if (binding.layoutInput.visibility == View.VISIBLE) {
                    KeyboardUtil.showSoftInput(binding.layoutMsgInput.etMeetingMessage)
                }
            }
        })
    }

    private fun dismissMeetingInfoBottomSheetForSwitch() {
        getInMeetingController().dismissMeetingInfo()
    }

    private fun dismissToolbarMoreWindowForSwitch() {
        binding.rlInMeetingToolBar.dismissSweetSheet()
    }

    @VMProperty(name = 260110)
    fun inMeetingTips(tips: String) {
        val view = binding.qualityTipsView
        view.setText(tips)
    }

    /**
     * Stores the type before applying it, so if media is not ready yet, onMediaRoomJoined can
     * replay it.
     */
    @VMProperty(name = 905158)
    fun onLayoutTypeChange(layoutType: Int) {
        mLayoutType = layoutType
        updateLayoutType(layoutType)
    }

    /**
     * Only layout type 0 is cleared; the flow goes back to null, the same value it holds before
     * media is ready.
     */
    fun hideAudioLayoutIfNeeded() {
        if (layoutTypeFlow.value == 0) {
            viewModelScope.launch {
                layoutTypeFlow.emit(null)
            }
        }
    }

    /**
     * Returns early until media is ready. After that it publishes the type to LayoutType
     * collectors and sets the background: type 0 gets the blurred avatar, any other type gets the
     * plain meeting color.
     */
    private fun updateLayoutType(layoutType: Int) {
        if (!(activity as InMeetingActivity).mMediaStreamInited) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "xcast not ready!", null, "unknown_file", "unknown_method", 0)
            return
        }

        LoggerHolder.log(6, LogTag.DEFAULT.name, "layoutType = $layoutType", null, "unknown_file", "unknown_method", 0)
        viewModelScope.launch {
            layoutTypeFlow.emit(layoutType)
        }

        if (layoutType == 0) {
            updateBlurBackground()
        } else {
            binding.inMeetingRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.wm_in_meeting_background))
        }
    }

    fun recoverLayoutType() {
        updateLayoutType(mLayoutType)
    }

    /**
     * Crops the cached blur bitmap to the screen's aspect ratio, centered. Example: screen
     * 1080x2400 and bitmap 1000x2000 give percentW 0.45, a width of 450, x = 275, made even as
     * 274, for a 450x2000 crop. In landscape the same numbers apply to height and y. With no
     * bitmap the root gets a dark solid color instead.
     */
    fun updateBlurBackground() {
        val bitmap = getBlurBitmap()
        if (bitmap == null) {
            binding.inMeetingRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.wm_bg_dark))
            return
        }

        val screenWidth = DeviceUtil.screenWidthPixel
        val screenHeight = DeviceUtil.screenHeightPixel

        // 模糊背景图裁剪坐标及大小
        var x: Int
        var y: Int
        var width: Int
        var height: Int
        // 屏幕高度大于屏幕宽度，以高度的比例裁剪，否则已宽度的比例裁剪
        if (screenHeight > screenWidth) {
            val percentW = screenWidth * 1.0f / screenHeight
            width = (bitmap.width * percentW).toInt()
            height = (bitmap.height).toInt()
            x = ((bitmap.width - width) / 2.0f).toInt()
            y = 0
            if (x % 2 != 0) {
                // 如果是奇数则减一
                x -= 1
            }
        } else {
            val percentH = screenHeight * 1.0f / screenWidth
            x = 0
            width = (bitmap.width).toInt()
            height = (bitmap.height * percentH).toInt()
            y = ((bitmap.height - height) / 2.0f).toInt()
            if (y % 2 != 0) {
                // 如果是奇数则减一
                y -= 1
            }
        }

        // The crop origin is at most half the spare width or height, so the rectangle stays inside
        // the source bitmap.
        val resultBitmap = Bitmap.createBitmap(bitmap, x, y, width, height)
        binding.inMeetingRootView.background = BitmapDrawable(resources, resultBitmap)
    }

    /**
     * Computes only when nothing is cached and a self avatar exists. It blurs the avatar and
     * merges it with a dark overlay sized to the screen. If the blur returns null, the cache stays
     * empty and the next call tries again.
     */
    private fun getBlurBitmap(): Bitmap? {
        if (mBlurBackgroundBitmap == null) {
            AvatarViewModel.selfAvatar?.let { avatar ->
                val blurredAvatar =
                    GaussianBlur.blurBitmap(
                        avatar,
                        resources.getInteger(R.integer.wm_dialog_custom_gaussian_blur_radius),
                        ColorUtil.getColorString(activity, R.color.wm_bg_dark)
                    )

                val overlayBitmap =
                    ImageUtil.createBitmapWithColor(
                        ContextCompat.getColor(activity, R.color.wm_bg_dark_alpha_85),
                        DeviceUtil.screenWidthPixel,
                        DeviceUtil.screenHeightPixel
                    )
                blurredAvatar?.let { blurredBitmap ->
                    mBlurBackgroundBitmap = ImageUtil.mergeBitmap(blurredBitmap, overlayBitmap)
                }
            }
        }
        return mBlurBackgroundBitmap
    }

    /**
     * Turns the join dialog's positive button back on (or off), since a tap on it disables it
     * until the view model answers.
     */
    @VMProperty(name = 260125)
    fun enableEditViewJoin(enable: Boolean) {
        mInputDialog?.enablePositiveButton(enable)
    }

    private fun handleCloseSecurityTips() {
        viewModel.handle(38)
    }

    private fun handleRestoreWaitingMeeting() {
        viewModel.handle(32)
    }

    /**
     * Repeated values are ignored. Otherwise the traffic manager switches from the old scene name
     * to the new one and the new mode is stored. Example: going from 0 to 3 switches from the name
     * of scene 0 to that of scene 3, and mSceneMode becomes 3.
     */
    @VMProperty(name = 260137)
    fun onTrafficSceneChanged(sceneMode: Int) {
        if (mSceneMode == sceneMode) return

        LoggerHolder.log(6, LogTag.DEFAULT.name, "traffic changed, old=${TrafficScene.getSceneName(mSceneMode)} new=${TrafficScene.getSceneName(sceneMode)}", null, "unknown_file", "unknown_method", 0)
        TrafficManager.switchScene(TrafficScene.getSceneName(mSceneMode), TrafficScene.getSceneName(sceneMode))
        mSceneMode = sceneMode
    }

    /**
     * Both placement rules are removed first, so after a rotation only one of CENTER_HORIZONTAL
     * and ALIGN_PARENT_END is active. The params are changed in place, so requestLayout is needed
     * for the change to take effect.
     */
    private fun updateFloatingMicFrameLayoutParams() {
        val dimen = resources::getDimensionPixelOffset
        val orientation = resources.configuration.orientation

        val floatingMicFrameLayoutParams = binding.floatingMicFrame.layoutParams as RelativeLayout.LayoutParams
        floatingMicFrameLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
        floatingMicFrameLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            floatingMicFrameLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            floatingMicFrameLayoutParams.marginEnd = dimen(R.dimen.wm_in_meeting_floating_mic_frame_margin_end_portrait)
        } else {
            floatingMicFrameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            floatingMicFrameLayoutParams.marginEnd = dimen(R.dimen.wm_in_meeting_floating_mic_frame_margin_end_landscape)
        }
        binding.floatingMicFrame.requestLayout()
    }

    /**
     * Both orientations align the red packet entry to the parent's left, with different margins
     * and drawables. An undefined orientation only logs and leaves the params as they were.
     * Assigning the params back triggers a new layout.
     */
    fun updateRedPacketFrameLayoutParams() {
        val dimen: (Int) -> Int = fun(resId: Int): Int {
            return resources.getDimensionPixelOffset(resId)
        }

        val floatingRedPacketFrameLayoutParams =
            binding.clRedPacketPersisentEnter.layoutParams as RelativeLayout.LayoutParams
        val floatingIvLayoutParas = binding.tvRedPacketNums.layoutParams as ConstraintLayout.LayoutParams
        val orientation = context.resources.configuration.orientation
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                floatingRedPacketFrameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                floatingRedPacketFrameLayoutParams.leftMargin =
                    dimen(R.dimen.wm_in_meeting_floating_red_packet_frame_margin_left_landscape)
                floatingRedPacketFrameLayoutParams.bottomMargin =
                    dimen(R.dimen.wm_in_meeting_floating_red_packet_frame_margin_bottom)
                floatingIvLayoutParas.topMargin = dimen(R.dimen.wm_drawable_padding)
                binding.ivRedPacketResidentEnter.setImageResource(R.drawable.wm_ic_rp_resident_enter_land)
                binding.tvRedPacketNums.setBackgroundResource(R.drawable.wm_ic_rp_resident_count_bg_land)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                floatingRedPacketFrameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                floatingRedPacketFrameLayoutParams.bottomMargin =
                    dimen(R.dimen.wm_redpacket_margin_bottom)
                floatingRedPacketFrameLayoutParams.leftMargin =
                    dimen(R.dimen.wm_in_meeting_floating_red_packet_frame_margin_left)
                floatingIvLayoutParas.topMargin = 0
                binding.ivRedPacketResidentEnter.setImageResource(R.drawable.wm_ic_rp_resident_enter)
                binding.tvRedPacketNums.setBackgroundResource(R.drawable.wm_ic_rp_resident_count_bg)
            }
            else -> {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "unknown orientation ${context.resources.configuration}", null, "unknown_file", "unknown_method", 0)
            }
        }
        binding.clRedPacketPersisentEnter.layoutParams = floatingRedPacketFrameLayoutParams
    }

    /**
     * A missing text key gives an empty label, which clears any earlier message. The waiting
     * room's loading state follows the same show flag.
     */
    @VMProperty(name = 260104)
    fun onLoadingStateChange(values: Variant.Map) {
        val show = values.getBoolean("show")
        var msg: String? = ""
        if (values.has("text")) {
            msg = values.getString("text")
        }
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "loading_state shown $show, text $msg", null, "unknown_file", "unknown_method", 0
        )
        binding.tvLoading.text = msg
        if (show) {
            binding.viewLoading.visibility = View.VISIBLE
        } else {
            binding.viewLoading.visibility = View.GONE
        }

        binding.waitingRoomView.setLoading(show)
    }

    /**
     * Any open dialog is dismissed and replaced, which also runs its dismiss listener (action 7).
     * The switches are filled only when switch_visible is true. The screen is locked to portrait
     * and the sensor turned off while it shows. Cancel or Back closes the dialog and finishes the
     * activity, and nickname or password edits go to the view model as action 22 with type 5 or
     * type 3.
     */
    @VMProperty(name = 260113)
    @SuppressLint("SourceLockedOrientationActivity")
    fun showJoinMeetingInputParamsDialog(value: Variant.Map) {
        val from = value.getInt("alert_type")
        val name = value.getString("nickname")
        val isVisitor = value.getBoolean("is_visitor")
        val visitorLoginDesc = value.getString("visitor_login_desc")
        mInputDialog?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
            mInputDialog = null;
        }
        val dialog = InMeetingInputParamsDialog(activity)
        dialog.setTitle(value.getString("join_meeting_title"));
        val switchVisible = value.getBoolean("switch_visible")
        if (switchVisible) {
            dialog.setCameraSwitch(value.getBoolean("camera_on"))
            dialog.setMicSwitch(value.getBoolean("mic_on"))
            dialog.setSpeakerSwitch(value.getBoolean("speaker_on"))
            dialog.setCameraTitle(value.getString("camera_switch_title"))
            dialog.setMicTitle(value.getString("mic_switch_title"))
            dialog.setSpeakerTitle(value.getString("speaker_switch_title"))
            dialog.setJoinMeetingParamsTitle(value.getString("join_meeting_params_title"))
        }
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT // 展示时锁定竖屏
        viewModelScope.launch {
            screenOrientationControllerEnabledFlow.emit(false)
        }
        dialog.setAllSwitchVisible(switchVisible)
        dialog.setPositiveButton(R.string.wm_join_meeting_dialog_join_meeting) {
            // Turned off at once so a second tap cannot send a second join; enableEditViewJoin or
            // a dismiss on state 2 or 15 ends this.
            dialog.enablePositiveButton(false)
            joinMeetingAfterInputParam(
                dialog.getNickname(),
                meetingCode,
                dialog.getPassword(),
                dialog.getCameraSwitch(),
                dialog.getMicSwitch(),
                dialog.getSpeakerSwitch())

        }
        dialog.setNegativeButton(R.string.wm_cancel) {
            dialog.dismiss()
            activity.finish()
        }
        dialog.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    dialog.dismiss()
                    activity.finish()
                    true
                }
                else -> {
                    false
                }

            }
        }
        dialog.addNicknameWatcher(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                viewModel.handle(
                    22,
                    Variant.ofMap("type" to 5,
                    "content" to s.toString())
                )
            }
        })
        dialog.addPasswordWatcher(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                viewModel.handle(
                    22,
                    Variant.ofMap("type" to 3,
                        "content" to s.toString())
                )
            }
        })
        dialog.setPasswordInputFilter(value.getString("match_regular"))
        dialog.setSupportLetter(value.getBoolean("en_letter_enable"))
        dialog.setInputParamsType(from)
        dialog.setVisitorLogin(visitorLoginDesc, if (isVisitor) View.OnClickListener { jumpToLogin() } else null)
        dialog.show()
        // Set after show(); it fires on every dismissal, whether from Cancel, Back, a view model
        // state or replacement by a newer dialog.
        dialog.setOnDismissListener(DialogInterface.OnDismissListener {
            viewModel.handle(7)
        })
        mInputDialog = dialog
        dialog.setNickname(name)
    }

    /**
     * After a rotation it places the mic, red packet entry and message input again for the new
     * orientation; the notch check is logged only, and only on API P and later.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super<RelativeLayout>.onConfigurationChanged(newConfig)

        updateFloatingMicFrameLayoutParams()
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            LoggerHolder.log(7, LogTag.DEFAULT.name, "isNotchScreen()：" + isNotchScreen(), null, "unknown_file", "unknown_method", 0)
        }else{
            LoggerHolder.log(7, LogTag.DEFAULT.name, "isNotchScreen(): false", null, "unknown_file", "unknown_method", 0)
        }
        updateRedPacketFrameLayoutParams()

        updateSendFrameLayout()

    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun isNotchScreen(): Boolean{
        // rootWindowInsets is null while the decor view is not attached, and then the result is
        // false.
        val windowInsets = activity.window.decorView.rootWindowInsets?:return false
        return windowInsets.displayCutout != null
    }

    /**
     * Builds new params for the edit text and its recipient label on each call, so rules from the
     * other orientation do not carry over. The send button's params are changed in place. Portrait
     * puts the edit text below the label, and landscape puts it to the label's right. The cursor
     * then moves to the end of the text.
     */
    fun updateSendFrameLayout() {
        val dimen: (Int) -> Int = fun(resId: Int): Int {
            return resources.getDimensionPixelOffset(resId)
        }
        val orientation = resources.configuration.orientation
        val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
        val layoutParams = binding.layoutMsgInput.llBtnSend.layoutParams as
                RelativeLayout.LayoutParams
        val editLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        editLayoutParams.topMargin =
            dimen(R.dimen.wm_inmeeting_quick_reply_input_margin_top)
        editLayoutParams.bottomMargin =
            dimen(R.dimen.wm_inmeeting_quick_reply_input_margin_bottom)
        if (isPortrait) {
            editLayoutParams.leftMargin =
                dimen(R.dimen.wm_inmeeting_quick_reply_input_margin_left)
            editLayoutParams.rightMargin =
                dimen(R.dimen.wm_inmeeting_chat_input_margin_right_portrait)
            editLayoutParams.addRule(RelativeLayout.BELOW, R.id.layoutMsgTo)
        } else {
            editLayoutParams.leftMargin = 0
            editLayoutParams.rightMargin =
                dimen(R.dimen.wm_inmeeting_chat_input_margin_right_landscape)
            editLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.layoutMsgTo)
        }
        val msgToParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            dimen(R.dimen.wm_inmeeting_quick_reply_input_height)
        )
        if (!isPortrait) {
            msgToParams.leftMargin =
                dimen(R.dimen.wm_inmeeting_quick_reply_input_margin_left)
            msgToParams.topMargin =
                dimen(R.dimen.wm_inmeeting_quick_reply_input_margin_top)
            msgToParams.bottomMargin =
                dimen(R.dimen.wm_inmeeting_quick_reply_input_margin_bottom)
        }
        layoutParams.rightMargin = if (!isPortrait) dimen(R.dimen.wm_inmeeting_chat_send_right_landscape) else 0
        binding.layoutMsgInput.layoutMsgTo.layoutParams = msgToParams
        binding.layoutMsgInput.etMeetingMessage.layoutParams = editLayoutParams
        if (!isPortrait) {
            adjustSelectUserViewHeight()
        }

        binding.layoutMsgInput.etMeetingMessage.setSelection(binding.layoutMsgInput.etMeetingMessage.text.toString().length)
    }

    /**
     * Never consumes events itself and always returns the normal dispatch result. On ACTION_DOWN
     * it reports touches outside the bullet area and closes the bullet input when the touch is
     * outside the input while the keyboard shows. On ACTION_UP it posts the raw position for cloud
     * record.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "freq_scroll InMeetingTouchDown", null, "unknown_file", "unknown_method", 0)
            // 消息区域
            var visibleRect = Rect()
            binding.inMeetingBulletControlView.getGlobalVisibleRect(visibleRect)
            if (!visibleRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                EventBus.getDefault().post(MeetingBulletTouchOutsideEvent())
            } else {
                // A touch inside the bullet area is passed to that view directly here, and also
                // through the normal dispatch at the end.
                binding.inMeetingBulletControlView.dispatchTouchEvent(ev)
            }

            // 输入框隐藏
            if (isShouldHideInput(binding.layoutInput, ev) && KeyboardUtil.isSoftInputVisible(activity)) {
                (activity as InMeetingActivity).endSendBullet(true)
            }


        } else if (ev.actionMasked == MotionEvent.ACTION_UP) {
            EventBus.getDefault().post(CloudRecordTouchOutsideEvent(ev.rawX.toInt(), ev.rawY.toInt()))
        }
        return super.dispatchTouchEvent(ev)
    }

    @VMProperty(name = 260112)
    fun onDisposeInMeetingView(dispose: Boolean) {
        (activity as InMeetingActivity).disposeInMeeting(dispose)
    }

    @VMProperty(name = 260103)
    fun onImmersiveModeChanged(immersiveMode: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onImmersiveModeChanged:$immersiveMode", null, "unknown_file", "unknown_method", 0)
        binding.rlInMeetingToolBar.onImmersiveModeChanged(immersiveMode)
        EventBus.getDefault().post(CloudRecordImmersiveModeEvent(immersiveMode))
    }

    // 点击空白区域：键盘显示时收起键盘，否则切换沉浸模式
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onInMeetingEmptyAreaClickEvent(event: InMeetingEmptyAreaClickEvent) {
        if (KeyboardUtil.isSoftInputVisible(activity)) {
            KeyboardUtil.hideSoftInput(this)
        } else {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "handle(ViewModelDefine.InMeeting_kActionSwitchImmersiveMode)", null, "unknown_file", "unknown_method", 0
            )
            viewModel.handle(11)
        }
    }

    @VMProperty(name = 260160)
    fun onNeedShowBottomExitMeetingDialog(needShow: Boolean) {
        (activity as InMeetingActivity).isNeedShowBottomExitMeetingDialog = needShow
    }

    /**
     * The entrance shows only when both the feature flag and the entrance flag are true; the
     * count's visibility is separate. Example: feature true and entrance false hides the entrance
     * even if the count flag is true. The layout update runs afterwards, so the entrance keeps the
     * margins of the current orientation.
     */
    @VMProperty(name = 260126)
    fun onPersistentChanged(data: Variant.Map) {
        val paCount = data.getString("available_red_packet_num");
        val showTestRP = data.getBoolean("enable_red_packet_feature")
        val showPa = data.getBoolean("red_packet_entrance_visible");
        val paCountShow = data.getBoolean("available_red_packet_num_visible");

        val show = showTestRP && showPa

        binding.clRedPacketPersisentEnter.visibility = if (show) View.VISIBLE else View.GONE
        binding.clRedPacketPersisentEnter.contentDescription = context.getString(R.string.wm_abt_in_meeting_received_red_packet, paCount)
        binding.tvRedPacketNums.text = paCount
        binding.tvRedPacketNums.visibility = if (paCountShow) View.VISIBLE else View.GONE

        updateRedPacketFrameLayoutParams()
    }

    /**
     * A false value does nothing. If the security app is installed, the view model gets action 31
     * with true; otherwise it gets action 30.
     */
    @VMProperty(name = 260131)
    fun guideDiskCleanup(enable: Boolean) {
        if (!enable) {
            return
        }
        if (CleanupGuideUtil.isSecureAppInstall(activity)) {
            viewModel.handle(
                31,
                Variant.ofBoolean(true)
            )
        } else {
            viewModel.handle(30)
        }
    }

    @VMProperty(name = 260132)
    fun jumpToDiskCleanup(enable: Boolean) {
        if (!enable) {
            return
        }
        CleanupGuideUtil.jumpToDiskCleanup(activity)
    }

    @VMProperty(name = 260133)
    fun downloadSecure(enable: Boolean) {
        if (!enable) {
            return
        }
        CleanupGuideUtil.downloadSecureApp(activity)
    }

    fun adjustRowsAndColumnsForSendInput() {
        // 2 is Configuration.ORIENTATION_LANDSCAPE; landscape allows at most 3 lines and any other
        // orientation 5.
        val isLand = 2 == resources.configuration.orientation
        binding.layoutMsgInput.etMeetingMessage.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        binding.layoutMsgInput.etMeetingMessage.setSingleLine(false)

        binding.layoutMsgInput.etMeetingMessage.setMaxLines(if (isLand) 3 else 5)

    }

    /**
     * Each true call adds the same watcher again, and each false call removes one registration.
     * Callers must keep these calls balanced, or line changes will be handled more than once.
     */
    fun adjustSendLayout(isLand: Boolean) {
        if (isLand) {
            binding.layoutMsgInput.etMeetingMessage.addTextChangedListener(textWatcher)
        } else {
            binding.layoutMsgInput.etMeetingMessage.removeTextChangedListener(textWatcher)
        }
    }

    /**
     * Line count last seen by textWatcher; height is recomputed only when this changes.
     */
    private var previousLines = 1

    /**
     * Initializers and init blocks run in source order, so these flows exist before the init block
     * below wraps them. Defaults: sensor control on, captions off, and no layout type (null) until
     * media is ready.
     */
    private val screenOrientationControllerEnabledFlow = MutableStateFlow(true)
    private val captionEnabled = MutableStateFlow(false)
    private val layoutTypeFlow = MutableStateFlow<Int?>(null)

    /**
     * Only afterTextChanged acts. When the line count differs from previousLines, the recipient
     * label height is recomputed and the new count stored.
     */
    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if(previousLines != binding.layoutMsgInput.etMeetingMessage.lineCount) {
                adjustSelectUserViewHeight()

                previousLines = binding.layoutMsgInput.etMeetingMessage.lineCount
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    /**
     * Runs during construction, so the host activity can read these values as soon as the view
     * exists. Each provider returns the same wrapper, which holds the flow this view emits to.
     */
    init {
        // 向宿主 Activity 提供布局类型、横竖屏控制开关和字幕开关的状态
        val layoutType = LayoutType(layoutTypeFlow)
        ProviderRegistry.Provide(LayoutType::class.java) { layoutType }.install(baseActivity)
        val screenOrientationControllerEnabled = ScreenOrientationControllerEnabled(screenOrientationControllerEnabledFlow)
        ProviderRegistry.Provide(ScreenOrientationControllerEnabled::class.java) { screenOrientationControllerEnabled }.install(baseActivity)
        val captionEnabledProvider = CaptionEnabled(captionEnabled)
        ProviderRegistry.Provide(CaptionEnabled::class.java) { captionEnabledProvider }.install(baseActivity)
    }

    fun adjustSelectUserViewHeight() {
        // Posted so lineCount reflects the layout after the text change. One line keeps the
        // default height. More lines use up to 3, plus line-spacing gaps: if dp2px(14f) is 42,
        // then 4 lines with a multiplier of 1.2 give maxLine 3, rowSpan 4+1 = 5, margin 0.2*42*5 =
        // 42 and rowHeight 126, so 168 unless the default is larger.
        binding.layoutMsgInput.etMeetingMessage.post(Runnable {
            val lineCount: Int = binding.layoutMsgInput.etMeetingMessage.getLineCount()
            val lineSpacingMultiplier: Float = binding.layoutMsgInput.etMeetingMessage.getLineSpacingMultiplier()
            val lp: ViewGroup.LayoutParams = binding.layoutMsgInput.layoutMsgTo.getLayoutParams()
            val defaultHeight = activity.resources.getDimensionPixelOffset(R.dimen.wm_inmeeting_quick_reply_input_height)
            val measureHeight = if (1 == lineCount) {
                defaultHeight
            } else {
                val maxLine = Math.min(lineCount, 3)
                val spanLineCount = maxLine - 1
                var rowSpan = spanLineCount * 2
                if (lineCount > maxLine) {
                    rowSpan += 1
                }
                val margin = (lineSpacingMultiplier - 1) * DimenUtil.dp2px(14f) * rowSpan
                val rowHeight = maxLine * DimenUtil.dp2px(14f)
                // A line count of 0, before text layout, gives a negative margin and a row height
                // of 0, so the default height wins here.
                Math.max(rowHeight + margin.roundToInt(), defaultHeight)
            }
            lp.height = measureHeight
            binding.layoutMsgInput.layoutMsgTo.setLayoutParams(lp)

        })

    }

    /**
     * When the dialog is hidden it is dismissed and nothing else changes. Otherwise every field
     * and button is set again from the new values on each update, and show() is called only when
     * the dialog is not already showing. The confirm button sends action 26 with the typed
     * password, cancel sends 24, and each edit sends 25.
     */
    @VMProperty(name = 260127)
    fun switchPasswordDialog(newValue: Variant.Map) {
        if (!newValue.getBoolean("dialog_visible")) {
            passwordDialog.dismiss()
            return
        }
        passwordDialog.apply {
            // Inside apply, names resolve against the dialog first; this local makes the lambdas
            // use the view's own view model.
            val viewModel = this@InMeetingView.viewModel
            setTitle(newValue.getString("dialog_title"))
            setHint(newValue.getString("dialog_edittext_hint"))
            positiveBtn(newValue.getString("dialog_positive_text"), false) { _,_ ->  viewModel.handle(26, Variant.ofString(passwordDialog.password)) }
            negativeBtn (newValue.getString("dialog_negative_text")) { _,_ ->
                viewModel.handle(24)
            }
            setErrorHint(newValue.getString("dialog_err_pwd"))
            setErrorHintVisibility(newValue.getBoolean("dialog_err_pwd_visible"))
            negativeBtnEnable(newValue.getBoolean("dialog_negative_enable"))
            positiveBtnEnable(newValue.getBoolean("dialog_positive_enable"))
            setLoading(newValue.getBoolean("dialog_loading_visible"))
            addTextChangedListener(object : JoinPwdInputDialog.AfterTextChanged {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.handle(25, Variant.ofMap("password" to s.toString()))
                }
            })
            setPasswordInputFilter(newValue.getString("match_regular"))
            setSupportLetter(newValue.getBoolean("en_letter_enable"))

            if (!passwordDialog.isShowing) {
                passwordDialog.show()
            }
        }
    }

    /**
     * Shows the call tip, passing whether the layout type is non-zero to show(). On calling=false
     * it hides the tip only if this method showed it.
     */
    @VMProperty(name = 260114)
    fun onCalling(calling: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "calling $calling", null, "unknown_file", "unknown_method", 0)
        val tip = binding.rlInMeetingTip

        if (calling) {
            mCallingTipsShown = true
            tip.setTipText(R.string.wm_in_meeting_phone_calling_tip)
            tip.show(mLayoutType != 0)
        } else {
            if (mCallingTipsShown) {
                mCallingTipsShown = false
                tip.hide()
            }
        }
    }

    @VMProperty(name = 460022)
    fun needBindWechat(data: Boolean) {
        // Only true starts the bind flow; false leaves any bind already in progress alone.
        if (data) {
            binding.bindWeChatView.bindWeChat()
        }
    }

    /**
     * Hidden tips anchor below the top bar's location view, and shown tips below the top bar
     * itself. Before initView has captured the params, this does nothing.
     */
    fun changeSecurityTipsLayout(isShow: Boolean) {
        securityTipsLayoutParams?.let {
            val view = findViewById<View>(R.id.layoutSecurityTips)
            if (!isShow) {
                it.addRule(BELOW, R.id.rlInMeetingTopLocationView)
                view.layoutParams = securityTipsLayoutParams
            } else {
                it.addRule(BELOW, R.id.rlInMeetingTop)
                view.layoutParams = securityTipsLayoutParams
            }
        }
    }

    /**
     * Text and close listener are set again on every update, whether or not the tips are shown;
     * close is reported as action 38.
     */
    @VMProperty(name = 260145)
    fun onSecurityTipsUiUpdate(data: Variant.Map) {
        val show = data.getBoolean("show")
        val content = data.getString("content")
        val view = findViewById<View>(R.id.layoutSecurityTips)
        if (show) {
            view.visibility = VISIBLE
        } else {
            view.visibility = GONE
        }
        binding.layoutSecurityTips.txtSecurityTips.text = content
        binding.layoutSecurityTips.btnSecurityTipsClose.setOnClickListener(OnClickListener {
            handleCloseSecurityTips()
        })

    }

    /**
     * Makes the first match of click_content clickable and passes the range ends to WmSpan.
     * Example: content "Read the policy" with click_content "policy" gives start 9 and last 15,
     * which is the content's length, so last marks the end right after the match.
     */
    internal fun generatePrivacyContent(context: Context, privacyMap: Variant.Map, invoke: () -> Unit): CharSequence {
        val content = privacyMap.getString("content")
        val clickContent = privacyMap.getString("click_content")
        val start = content.indexOf(clickContent)
        val range = start..(clickContent.length + start)
        return WmSpan.clickableSpan(context, content, range.first, range.last) { invoke() }
    }

    /**
     * Picks the content of the first white and the first blue button, or an empty string when no
     * button has that color, and hands them with the original params and a copy to the privacy
     * dialog setup.
     */
    @VMProperty(name = 260158)
    fun onShowPrivacyAlert(params: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, params.toString(), null, "unknown_file", "unknown_method", 0)
        val privacyMap = params.copy()
        val buttons = privacyMap.get("btn_list").asList()
        val whiteContent = buttons.firstOrNull { it.asMap().getString("color") == "white" }
            ?.asMap()?.getString("content") ?: ""
        val blueContent = buttons.firstOrNull { it.asMap().getString("color") == "blue" }
            ?.asMap()?.getString("content") ?: ""
        WmDialog(context).show(PrivacyAlertDialogSetup(params, this, privacyMap, whiteContent, blueContent))
    }

    @VMProperty(name = 585196)
    fun onStickEarModeChange(values: Variant.Map) {
        val isOpen = values.getBoolean("StickEarModeStickEarEnableFields_kBooleanStickEarDataIsOpenMode")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onEarModeData, $isOpen", null, "unknown_file", "unknown_method", 0)
        (activity as InMeetingActivity).onStickEarModeChange(isOpen)
    }

    @VMProperty(name = 260148)
    fun routerToChat() {
        (activity as InMeetingController).showUserChat()
    }

    @VMProperty(name = 260154)
    fun updateToastInPipMode(text: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "toastContent $text", null, "unknown_file", "unknown_method", 0)
        (activity as InMeetingController).pipController.setToastContent(text)
    }

    /**
     * Each sentence goes to the caption view under its speaker id field.
     */
    @VMProperty(name = 260150)
    fun onCaptionReceived(data: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "data:$data", null, "unknown_file", "unknown_method", 0)
        val text = data.getString("sentence")
        val speakerId = data.getString("seId")
        binding.captionView.onReceiveCaption(speakerId, text)
    }

    /**
     * Updates the caption bar, the caption view and the CaptionEnabled flow together. In portrait
     * the mic frame's bottom margin switches to the caption variant. Landscape leaves the margin
     * as it is, so a portrait value stays after rotating.
     */
    @VMProperty(name = 260151)
    fun captionShowStatusUpdate(isShow: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "caption show status update: $isShow", null, "unknown_file", "unknown_method", 0)

        binding.llCaptionView.setVisible(isShow)

        binding.captionView.onReceiveCaptionStatusChanged(isShow)

        viewModelScope.launch {
            captionEnabled.emit(isShow)
        }

        val resources = resources
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // 竖屏时根据字幕显隐调整 FloatingMicFrame 的 marginBottom
                binding.floatingMicFrame.setMarginBottom(
                    resources.getDimensionPixelOffset(
                        if (isShow) R.dimen.wm_in_meeting_floating_mic_frame_margin_bottom_with_caption
                        else R.dimen.wm_in_meeting_floating_mic_frame_margin_bottom
                    )
                )
            }
            Configuration.ORIENTATION_LANDSCAPE -> {}
        }
    }
}
