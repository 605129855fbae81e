/*
 * Runs the home screen: it wires throttled clicks on the menu bar to view-model commands or screen
 * launches, and keeps an empty-list hint in step with the meeting list adapter. Lifecycle
 * callbacks forward integer command codes to the HomeMainView view model. The system push dialog
 * waits for three flags: push initialized and dialog requested, both set by sticky EventBus
 * events, and the activity resumed. Whichever of them comes last triggers it. onDestroy undoes the
 * EventBus registration and the package receiver.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.base.StartupTimeStatisticUtil
import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.VersionInfo
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.event.ApplySystemPushDialog
import com.tencent.wemeet.sdk.event.PushInitSuccess
import com.tencent.wemeet.sdk.event.SendWeChatMiniProgramInviteEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.HomeMeetingListView
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.MeetingRecyclerView
import com.tencent.wemeet.sdk.meeting.premeeting.profile.ProfileActivity
import com.tencent.wemeet.sdk.meeting.settings.calendar.CalendarManager
import com.tencent.wemeet.sdk.modules.navigate
import com.tencent.wemeet.sdk.push.PushController
import com.tencent.wemeet.sdk.traffic.TrafficManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every constructor parameter has a default, so the class still has the no-argument constructor
 * the platform needs to create activities; getLayoutId returns whichever id was passed.
 */
class HomeActivity(private val layoutId: Int = R.layout.wm_activity_home) : BaseActivity() {

    companion object {
        const val INTENT_ACTION_PACKAGE_ADDED = "android.intent.action.PACKAGE_ADDED"
        const val DATA_SCHEME = "package"
        const val FROM_LOADING = 1
        const val HALF_SECOND = 500
        const val REPORT_KEY_SOURCE = "source"
        const val REPORT_ID_RATIONALE_EXPOSED = "mainpage_calendarpermdescrpop_null_null_null_null_explore"
        const val REPORT_ID_RATIONALE_CLICK_OK = "mainpage_calendarpermdescrpop_calendarpermpop_null_null_null_explore"
        const val REPORT_ID_PERMISSION_GRANTED = "mainpage_calendarpermdescrpop_null_yes_null_null_click"
        const val REPORT_ID_PERMISSION_DENIED = "mainpage_calendarpermdescrpop_null_no_null_null_click"
        const val REPORT_SOURCE_COMPANY_USER = "1"
    }

    private val WEB_PROCESS_DELAY_TIME = 8000

    /**
     * One of the gates in showSystemPushDialog: set in onResume, cleared when the dialog is shown
     * and in onDestroy.
     */
    private var hasResume: Boolean = false
    private var pushInitSuccess: Boolean = false
    private var applySystemPushDialog: Boolean = false
    /**
     * Throttle interval passed to each setOnThrottleClickListener call in initNavigationView.
     */
    private val oneSecond: Int = 1000

    /**
     * Assigned at the start of initView; onDestroy checks isInitialized before using it, while the
     * other callbacks assume it is set.
     */
    lateinit var meetingContainer: HomeMainView
    /**
     * Non-null only between registerSecureInstallReceiver and unregisterSecureInstallReceiver, so
     * a repeated register call does nothing.
     */
    private var mSecureInstallReceiver: BroadcastReceiver? = null

    override fun getLayoutId(): Int = layoutId

    override fun initView() {
        super.initView()
        // Must come before initNavigationView and the EventBus registration, because both end up
        // reading meetingContainer.binding.
        meetingContainer = findViewById(R.id.meetingContainer)

        CalendarManager.initCalendarService()
        // Sticky subscribers receive events posted before this call, on the main thread, as soon
        // as it runs.
        EventBus.getDefault().register(this)

        initNavigationView()
        // Shows the hint until the adapter reports its first change.
        updateEmptyTipsVisibility(true)
        findViewById<MeetingRecyclerView>(R.id.rvMeetingList).apply {
            // Without an adapter no observer is added and the hint stays visible. Only onChanged
            // is overridden, so item-range notifications do not update the hint.
            adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    // For example, 3 items give false and the hint is hidden, and 0 items show it
                    // again; a null adapter counts as non-empty.
                    updateEmptyTipsVisibility(adapter?.itemCount?.let { it == 0 } ?: false)
                }
            })
        }

        TrafficManager.init(this@HomeActivity)
    }

    override fun initViewWithViewModel() {
        val data = Variant.newMap()
        // Command 10 fills data; only when it returns a non-null meeting_item map does the
        // in-meeting screen open, with EXTRA_NEED_JOIN false.
        AppInitializer.applicationVm.handle(10, data)
        if (data.has("meeting_item")) {
            val meetingItem = data.getMap("meeting_item")
            if (meetingItem != null) {
                val joinParam = data.getMap("join_param")
                startActivity(
                        Variant.putExtra(
                                Intent(this, InMeetingActivity::class.java).putExtra(InMeetingController.EXTRA_NEED_JOIN, false),
                                "meetingItem",
                                meetingItem
                        ).apply {
                            // Null when join_param is missing or has no nickname.
                            putExtra("nickname", joinParam?.getString("nickname"))
                        }
                )
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        // Clicks arrive through the throttled listeners set in initNavigationView; btnEnvState
        // exists only when debug tools are enabled.
        when (v.id) {
            R.id.ivHomeAvatar -> {
                val avatarView = meetingContainer.binding.meetingContainer
                // Sends command 8 to the avatar view model and marks the red dot before the
                // profile screen opens.
                avatarView.viewModel.handle(8)
                val homeRedDot = meetingContainer.binding.menuBar.homeRedDot
                homeRedDot.viewModel.handle(823888, Variant.ofBoolean(true))
                ContextCompat.startActivity(this, Intent(this, ProfileActivity::class.java), null)
            }
            R.id.tvHistoryMeeting -> {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "onClick tvHistoryMeeting", null, "unknown_file", "unknown_method", 0)
                val meetingListView = meetingContainer.binding.meetingListView
                meetingListView.viewModel.handle(4)
            }
            R.id.btnScan -> meetingContainer.viewModel.handle(21)
            R.id.btnEnvState -> {
                val schemeRouterUrl = "wemeet://page/debug"
                LoggerHolder.log(6, LogTag.DEFAULT.name, schemeRouterUrl, null, "unknown_file", "unknown_method", 0)
                navigate(schemeRouterUrl)
            }
            R.id.ivBack -> onBackPressed()
        }
    }

    override fun onDestroy() {
        // Unregisters only if a receiver was registered.
        if (mSecureInstallReceiver != null) {
            unregisterSecureInstallReceiver()
        }
        EventBus.getDefault().unregister(this)

        // Guarded because initView may not have reached the assignment before the activity is
        // destroyed.
        if (this::meetingContainer.isInitialized) {
            meetingContainer.viewModel.handle(22, Variant.EMPTY)
        }
        super.onDestroy()
        // Closes the hasResume gate, so a sticky event after destruction cannot pass the dialog
        // check.
        hasResume = false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Asks the upgrade view to check only when the new intent carries check_update set to
        // true.
        if (intent.getBooleanExtra("check_update", false)) {
            val upgradeView = meetingContainer.binding.upgradeView
            upgradeView.viewModel.handle(1)
        }
    }

    override fun onResume() {
        super.onResume()
        hasResume = true
        showSystemPushDialog()
        // -1 stands for a missing extra or a null intent.
        val timestamp = intent?.getLongExtra("time_stamp", -1L) ?: -1L
        val schemeRouterAction = intent?.getLongExtra("scheme_router_action", -1L) ?: -1L

        LoggerHolder.log(6, LogTag.DEFAULT.name, "timestamp $timestamp schemeRouterAction $schemeRouterAction", null, "unknown_file", "unknown_method", 0)
        // Only the timestamp gates the call, so schemeRouterAction may be forwarded as -1. Both
        // extras are then removed, so the next onResume on the same intent does not send them
        // again.
        if (timestamp != -1L) {
            meetingContainer.viewModel.handle(5, Variant.ofMap(
                    "time_stamp" to timestamp,
                    "scheme_router_action" to schemeRouterAction
            ))
            intent.removeExtra("time_stamp")
            intent.removeExtra("scheme_router_action")
        }
        // Calendar sync runs only while the container is attached.
        if (meetingContainer.isAttach) {
            CalendarManager.triggerSyncCalendarAction()
        }
    }

    private fun updateEmptyTipsVisibility(listEmpty: Boolean = true) {
        // Besides the visible hint, the list gets an accessibility description when empty, and it
        // is cleared otherwise.
        findViewById<View>(R.id.noMeetingTips).visibility = if (listEmpty) View.VISIBLE else View.GONE
        findViewById<HomeMeetingListView>(R.id.meetingListView).contentDescription =
                if (listEmpty) getString(R.string.wm_abt_home_empty_meeting_list) else null
    }

    private fun initNavigationView() {
        meetingContainer.binding.menuBar.ivHomeAvatar.setOnThrottleClickListener(this, oneSecond)
        meetingContainer.binding.menuBar.btnScan.setOnThrottleClickListener(this, oneSecond)
        meetingContainer.binding.tvHistoryMeeting.setOnThrottleClickListener(this, oneSecond)
        meetingContainer.binding.menuBar.ivBack.setOnThrottleClickListener(this, oneSecond)
        if (VersionInfo.isDebugToolsEnabled()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "show env state icon !!", null, "unknown_file", "unknown_method", 0)

            // The debug button is inflated from its stub once and reused on later calls.
            if (btnEnvState == null) {
                // Looks the layout up by name at run time; getIdentifier returns 0 if it does not
                // exist, and then no button or listener is set up.
                val stubId = resources.getIdentifier("home_menu_bar_debug_state_layout", "layout", packageName)
                if (stubId != 0) {
                    meetingContainer.binding.menuBar.envStateStub.layoutResource = stubId
                    btnEnvState = (meetingContainer.binding.menuBar.envStateStub.inflate() as ImageView)
                }
            }
            btnEnvState?.setOnThrottleClickListener(this, oneSecond)
        }
    }

    /**
     * Stays null unless debug tools are enabled and the stub layout resolved.
     */
    private var btnEnvState: ImageView? = null

    override fun onStart() {
        super.onStart()
        ModuleBase.addStartTimeForLog(2)
    }

    override fun onStop() {
        super.onStop()
        // Safe calls here, unlike in the other callbacks, tolerate a missing container view.
        findViewById<HomeMainView>(R.id.meetingContainer)?.viewModel
                ?.handle(18, Variant.EMPTY)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "HomeActivity onWindowFocusChanged, hasFocus: $hasFocus", null, "unknown_file", "unknown_method", 0)
        // Startup time is uploaded only when focus is gained.
        if (hasFocus) {
            StartupTimeStatisticUtil.uploadStartupTime(StartupTimeStatisticUtil.StartSceneType.SCENE_HOME_ACTIVITY_FCS_CHGE)
        }
        super.onWindowFocusChanged(hasFocus)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun applySystemPushDialog(param: ApplySystemPushDialog) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "[push dialog] apply ready: $param", null, "unknown_file", "unknown_method", 0)
        // The sticky event is not removed here, so any later registration gets it again.
        this.applySystemPushDialog = true
        showSystemPushDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun pushInitSuccess(param: PushInitSuccess) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "[push dialog] push ready : $param", null, "unknown_file", "unknown_method", 0)
        this.pushInitSuccess = true
        showSystemPushDialog()
    }

    private fun showSystemPushDialog() {
        // All four must hold. Example: push init arrives during initView with hasResume false, so
        // nothing shows; onResume sets hasResume; the dialog shows once the apply event arrives.
        // The two event flags are never reset, so each later onResume passes the gate again.
        if (pushInitSuccess && applySystemPushDialog && hasResume && !isFinishing) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "[push dialog] ready show", null, "unknown_file", "unknown_method", 0)
            hasResume = false
            // Gets the application object, not the activity, passed as its context.
            PushController.pushImpl.enableOppoNotification(application)
            findViewById<HomeMainView>(R.id.meetingContainer).viewModel.handle(19)
        }
    }

    /**
     * Listens for installed packages; the package data scheme is required because those broadcasts
     * carry a package: URI, and a filter without the scheme does not match them.
     */
    fun registerSecureInstallReceiver() {
        if (mSecureInstallReceiver == null) {
            mSecureInstallReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent != null && INTENT_ACTION_PACKAGE_ADDED == intent.action) {
                        // dataString is the full package: URI, so the name is matched with
                        // contains rather than equality.
                        val packageName = intent.dataString
                        LoggerHolder.log(7, LogTag.DEFAULT.name, "android.intent.action.PACKAGE_ADDED  packageName : $packageName", null, "unknown_file", "unknown_method", 0)
                        // Notify the home view model once the security app package has been installed
                        if (packageName != null && packageName.contains("com.tencent.qqpimsecure") && context != null) {
                            // Forwards command 10 only while the container's view model is
                            // attached.
                            if (meetingContainer.binding.meetingContainer.viewModel.attached) {
                                meetingContainer.binding.meetingContainer.viewModel
                                        .handle(10, Variant.ofBoolean(false))
                            }
                        }
                    }
                }
            }
            val filter = IntentFilter()
            filter.addAction(INTENT_ACTION_PACKAGE_ADDED)
            filter.addDataScheme(DATA_SCHEME)
            registerReceiver(mSecureInstallReceiver, filter)
        }
    }

    private fun unregisterSecureInstallReceiver() {
        // Inside run, this is the receiver; clearing the field makes a second call a no-op.
        mSecureInstallReceiver?.run {
            unregisterReceiver(this)
            mSecureInstallReceiver = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSendWeChatMiniProgramInviteEvent(event: SendWeChatMiniProgramInviteEvent) {
        LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "onSendWeChatMiniProgramInviteEvent：${event.value}",
                null,
                "unknown_file",
                "unknown_method",
                0
        )
        // Runs during EventBus registration in initView, after meetingContainer has been set.
        meetingContainer
                .binding
                .menuBar
                .weChatMiniProgramActivityIdView.setActivityIdByMeetingCode(event.value)
        // Removes the sticky event after use so that later registrations do not apply the same
        // meeting code again.
        if (EventBus.getDefault().hasSubscriberForEvent(SendWeChatMiniProgramInviteEvent::class.java)) {
            EventBus.getDefault().removeStickyEvent(event)
        }
    }
}
