/*
 * Hosts the home screen header, the no-meeting tips and related entries, and drives them from
 * view-model properties delivered to @VMProperty methods by numeric id. Each handler reads keys
 * from a Variant map or a boolean, then updates child views through the generated binding or
 * passes the request to the activity, the app settings or the cleanup helper. User actions and
 * results go back through viewModel.handle with numeric codes, sometimes with a result map. The
 * binding is created in onFinishInflate, so handlers that touch it need inflation to have
 * finished. Authorization is checked, and may be posted on the event bus, when the view model
 * attaches and again on every state change.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.databinding.WmActivityHomeBinding
import com.tencent.wemeet.sdk.event.AuthorizedEvent
import com.tencent.wemeet.sdk.uikit.util.WmSpan
import com.tencent.wemeet.sdk.util.CleanupGuideUtil
import com.tencent.wemeet.sdk.util.GlideLoader
import com.tencent.wemeet.sdk.util.ImageTarget
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logDebug
import com.tencent.wemeet.sdk.getAppSettings
import org.greenrobot.eventbus.EventBus

@WemeetModule(name = "app")
class HomeMainView : ConstraintLayout,
    MVVMView<StatefulViewModel> {

    /**
     * The three constructors let the view be created from code or inflated from XML, with or
     * without a default style attribute.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Assigned in onFinishInflate; any handler that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WmActivityHomeBinding

    override val viewModelType: Int get() = 8

    /**
     * Passes a new empty map with action 3 and returns that same map, so callers read keys such as
     * auth_state that the view model fills in place; each call gives a fresh snapshot.
     */
    private fun getSelf(): Variant.Map {
        val output = Variant.newMap()
        viewModel.handle(3, output)
        return output
    }

    /**
     * Logs auth_state and auth_type, then posts AuthorizedEvent with app_uid and app_id only when
     * auth_state is 2. Both callers run it unconditionally, so an authorized state posts the event
     * again on every state change.
     */
    private fun sendAuthorizedEventIfNeeded() {
        val self = getSelf()
        val authState = self.getInt("auth_state")
        val authType = self.getInt("auth_type")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "auth state = $authState, auth type = $authType", null, "unknown_file", "unknown_method", 0)
        if (self.getInt("auth_state") == 2) {
            // once authorized, broadcast the app uid and app id
            EventBus.getDefault().post(
                AuthorizedEvent(
                    self.getString("app_uid"),
                    self.getString("app_id"),
                )
            )
        }
    }

    /**
     * Copies nickname, phone and text colour into the menu bar. nick_name_can_click controls
     * whether the username click listener from onFinishInflate can fire, because a disabled view
     * does not deliver clicks.
     */
    @VMProperty(name = 480202)
    fun bindNickname(newValue: Variant.Map) {
        binding.menuBar.tvHomeUsername.text = newValue.getString("nick_name")
        binding.menuBar.tvHomeUsername.setTextColor(newValue.getString("nick_name_color").toColorOrDefault())
        binding.menuBar.tvHomeUsername.isEnabled = newValue.getBoolean("nick_name_can_click")
        binding.menuBar.tvHomeUserphone.text = newValue.getString("phone")

    }

    /**
     * Does nothing when false. When true, sends action 10 with true if CleanupGuideUtil reports
     * the secure app installed, otherwise action 9.
     */
    @VMProperty(name = 480210)
    fun guideDiskCleanup(enable: Boolean) {
        if (enable) {
            if (CleanupGuideUtil.isSecureAppInstall(activity)) {
                this.viewModel.handle(10, Variant.ofBoolean(true))
            } else {
                this.viewModel.handle(9)
            }
        }
    }

    /**
     * Starts the download, then registers the install receiver only when the host activity is a
     * HomeActivity; other hosts get the download without the receiver.
     */
    @VMProperty(name = 480212)
    fun downloadSecure(enable: Boolean) {
        if (enable) {
            CleanupGuideUtil.downloadSecureApp(activity)
            if (activity is HomeActivity) {
                (activity as HomeActivity).registerSecureInstallReceiver()
            }
        }
    }

    @VMProperty(name = 480211)
    fun jumpToDiskCleanup(enable: Boolean) {
        if (enable) {
            CleanupGuideUtil.jumpToDiskCleanup(activity)
        }
    }

    /**
     * Persists the flag under enable_glide; apply writes asynchronously, so a read right after may
     * still see the old value on disk.
     */
    @VMProperty(name = 480215)
    fun onGlideEnableChanged(enableGlide: Boolean) {
        context.getAppSettings().edit().putBoolean("enable_glide", enableGlide).apply()
    }

    /**
     * A missing key counts as false. For example, a map holding only can_go_back=true shows the
     * back button and hides both the avatar and the name layout.
     */
    @VMProperty(name = 480221)
    fun bindHeaderStyle(style: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$style", null, "unknown_file", "unknown_method", 0)
        val isHomeIconVisible = style.has("enable_profile") && style.getBoolean("enable_profile")
        val canGoBack = style.has("can_go_back") && style.getBoolean("can_go_back")


        binding.menuBar.ivHomeAvatar.visibility = if (isHomeIconVisible) View.VISIBLE else View.GONE
        binding.menuBar.llNameLayout.visibility = if (isHomeIconVisible) View.VISIBLE else View.GONE
        binding.menuBar.ivBack.visibility = if (canGoBack) View.VISIBLE else View.GONE
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
    }

    /**
     * Binds the already inflated children; tapping the username sends action 6.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmActivityHomeBinding.bind(this)
        binding.menuBar.tvHomeUsername.setOnClickListener {
            viewModel.handle(6)
        }
        binding.upgradeView.setNotificationClickable(true)
    }

    override fun onStateChange(data: StatefulData) {
        super.onStateChange(data)
    }

    /**
     * Logs state, data and a self snapshot, then re-runs the authorization check, which reads its
     * own fresh snapshot.
     */
    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        val state = value.getInt("state")
        val map = value.getMap("data")
        val self = getSelf()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "stateful: state = $state, data = $map, self = $self", null, "unknown_file", "unknown_method", 0)
        sendAuthorizedEventIfNeeded()
    }

    override fun onStatelessInit(map: Variant.Map) {
        super.onStatelessInit(map)
    }

    /**
     * Checks authorization before anything else. The from extra equal to 1 only sets the logged
     * fromLoading flag; action 12 is sent whatever it is.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        sendAuthorizedEventIfNeeded()
        val fromLoading = activity.intent.getIntExtra("from", 0) == 1
        LoggerHolder.log(6, LogTag.DEFAULT.name, "fromLoading = $fromLoading", null, "unknown_file", "unknown_method", 0)
        viewModel.handle(12)
        isAttach = true
    }

    /**
     * Writes 0L under router_params in the activity's navigator context before marking the view
     * model visible.
     */
    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        baseActivity.navigatorContext.asMap().set("router_params", 0L)
        vm.setVisible(true)
    }

    /**
     * Becomes true once onViewModelAttached has run.
     */
    var isAttach = false
    override fun onViewModelDetached() {
        super.onViewModelDetached()
    }

    override fun onViewModelVisibilityChanged(visible: Boolean) {
        super.onViewModelVisibilityChanged(visible)
    }

    override fun onViewTreeInflated() {
        super.onViewTreeInflated()
    }

    /**
     * Hidden views use GONE, so the scan button takes no space when absent.
     */
    @VMProperty(name = 480213)
    fun showScanQrEntry(show: Boolean) {
        binding.menuBar.btnScan.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Both visibility and title come from the same map, read from the visible and title keys.
     */
    @VMProperty(name = 480209)
    fun bindHistoricalMeetingsSwitch(state: Variant.Map) {
        binding.tvHistoryMeeting.visibility = if (state.getBoolean("visible")) View.VISIBLE else View.GONE
        binding.tvHistoryMeeting.text = state.getString("title")
    }

    /**
     * Chooses the empty-state image and builds the tip text. The built-in drawable is used when
     * type equals onlyText or the URL is empty, so type 1 with an empty URL still gets the
     * drawable. Otherwise Glide loads the URL with that drawable as placeholder.
     */
    @VMProperty(name = 480220)
    fun showNoMeetingTips(newValue: Variant.Map) {
        val rawText = newValue.getString("raw_text")
        val startPosition = newValue.getInt("start_position")
        val endPosition = newValue.getInt("end_position")
        val highLightText = newValue.getString("high_light_text")
        val type = newValue.getInt("type")
        val emptyImageUrl = newValue.getString("emptyImageUrl")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[no_meeting_tips]: type : $type  ,emptyImageUrl : $emptyImageUrl", null, "unknown_file", "unknown_method", 0)
        if (type == onlyText || TextUtils.isEmpty(emptyImageUrl)) {
            binding.noMeetingTips.ivNoMeetingIcon.setImageResource(R.drawable.wm_home_empty_list_pic)
        } else {
            GlideLoader.loadImageWhitPlaceHolder(
                context,
                emptyImageUrl,
                ImageTarget(
                    binding.noMeetingTips.ivNoMeetingIcon,
                    R.drawable.wm_home_empty_list_pic
                )
            )
        }
        // The highlight text only gates this branch; the styled range comes from start_position
        // and end_position. For example, a non-empty highlight with positions 5 and 9 styles that
        // range in the colour "#" plus color. A tap on the span or the icon sends action 20,
        // throttled to 500 ms.
        if (highLightText.isNotEmpty() && startPosition >= 0 && endPosition >= 0) {
            binding.noMeetingTips.tvNoMeetingTip.text = WmSpan.clickableSpan(
                context,
                rawText, startPosition,
                endPosition,
                "#${newValue.getString("color")}".toColorOrDefault(), 500
            ) {
                viewModel.handle(20)
            }
            // ClickableSpan only receives taps with LinkMovementMethod installed; the transparent
            // highlight removes the press background.
            binding.noMeetingTips.tvNoMeetingTip.movementMethod = LinkMovementMethod()
            binding.noMeetingTips.tvNoMeetingTip.highlightColor = Color.TRANSPARENT;
            binding.noMeetingTips.ivNoMeetingIcon.setOnThrottleClickListener({
                viewModel.handle(20)
            }, 500)
        } else {
            // Plain text with no span and no click handling on the text.
            binding.noMeetingTips.tvNoMeetingTip.text = rawText
        }
        // The whole tips container follows show_tips, and the arrow follows show_arrow_icon on its
        // own.
        findViewById<View>(R.id.noMeetingTips).visibility =
            if (newValue.getBoolean("show_tips")) View.VISIBLE else View.GONE
        binding.noMeetingTips.ivNoMeetingArrow.visibility =
            if (newValue.getBoolean("show_arrow_icon")) View.VISIBLE else View.GONE
    }

    /**
     * Replies with action 17 and result true right away if READ_CALENDAR is already granted, with
     * no dialog. Otherwise it asks for the calendar group through BaseActivity, using the dialog
     * texts from param. The cast throws if the host activity is not a BaseActivity.
     */
    @VMProperty(name = 480218)
    fun tryGrantCalendarPermission(param: Variant.Map) {
        if (AppGlobals.application.packageManager.checkPermission(
                "android.permission.READ_CALENDAR",
                AppGlobals.application.packageName
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.handle(
                17,
                Variant.ofMap("result" to true)
            )
        } else {
            val title = param.getString("title")
            val msg = param.getString("msg")
            val positive = param.getString("positive")
            val negative = param.getString("negative")
            val setting = param.getString("setting")
            val forceShowDialog = param.getBoolean("forceShowDialog")
            val dataForReport = mapOf("source" to "1")
            // Set only in onShowRationale, so the yes and no click statistics are reported only
            // when the rationale appeared before the outcome.
            var hasShownRationale = false

            (activity as BaseActivity).requestPermission(
                "android.permission-group.CALENDAR",
                title,
                msg,
                setting,
                positive,
                negative,
                forceShowDialog,
                object : BaseActivity.PermissionCallback {

                    // Only a positive click is reported; a negative click is just logged.
                    override fun onRationaleDialogClicked(positive: Boolean) {
                        logDebug("onRationaleDialogClicked: $positive")
                        if (positive) {
                            Statistics.stat("mainpage_calendarpermdescrpop_calendarpermpop_null_null_null_explore", dataForReport)
                        }
                    }

                    override fun onShowRationale() {
                        hasShownRationale = true
                        Statistics.stat("mainpage_calendarpermdescrpop_null_null_null_null_explore", dataForReport)
                    }

                    // Always answers the view model with action 17 and true, whether or not a
                    // rationale was shown.
                    override fun onGranted(permission: String) {
                        if (hasShownRationale) {
                            Statistics.stat("mainpage_calendarpermdescrpop_null_yes_null_null_click", dataForReport)
                        }
                        viewModel.handle(
                            17,
                            Variant.ofMap("result" to true)
                        )
                    }

                    // Answers with action 17 and false on every denial, whatever the value of
                    // ifAskAgain.
                    override fun onDenied(
                        permission: String,
                        ifAskAgain: Boolean
                    ) {
                        if (hasShownRationale) {
                            Statistics.stat("mainpage_calendarpermdescrpop_null_no_null_null_click", dataForReport)
                        }
                        viewModel.handle(
                            17,
                            Variant.ofMap("result" to false)
                        )
                    }

                }
            )
        }
    }

    /**
     * Compared with the type key in showNoMeetingTips; at its default of 0, a type of 0 always
     * shows the built-in drawable.
     */
    var onlyText = 0

}
