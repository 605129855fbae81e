/*
 * Bootstraps the SDK inside a host Application and routes external links once the app-common layer
 * reports it has loaded. The public init stores the Application, sets up globals and registers
 * this object on the default EventBus; the sticky AppCommonLoadedEvent then attaches the activity
 * and process lifecycle callbacks. Those callbacks run the shake detector while an activity is
 * resumed, report hot start-ups and forward process start, resume, pause and stop to
 * AppInitializer. A parsed external-link event has its back path rewritten in place and is then
 * dispatched through either the local router or the global router.
 */
package com.tencent.wemeet.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.app.ProcessLifecycleOwner
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.toBundle
import com.tencent.wemeet.sdk.appcommon.event.AppCommonLoadedEvent
import com.tencent.wemeet.sdk.base.ActivityStackManager
import com.tencent.wemeet.sdk.event.ExternalLinkSchemeParseSuccessfulEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.premeeting.home.HomeActivity
import com.tencent.wemeet.sdk.modules.AppModuleConfig
import com.tencent.wemeet.sdk.modules.AppRouterMapping
import com.tencent.wemeet.sdk.modules.navigate
import com.tencent.wemeet.sdk.modules.navigateGlobally
import com.tencent.wemeet.sdk.os.LooperMessageLogging
import com.tencent.wemeet.sdk.os.isWemeetMainProcess
import com.tencent.wemeet.sdk.strictmode.StrictModeHelper
import com.tencent.wemeet.sdk.util.CalendarUtil
import com.tencent.wemeet.sdk.util.ShakeDetector
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The same instance is registered three times: as an EventBus subscriber, as activity lifecycle
 * callbacks and as a process lifecycle observer; mApplication is the state that nearly every
 * method reads.
 */
object WeMeet : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private val TAG = "WeMeet"

    /**
     * 热启动上报类型
     */
    private const val HOT_START_UP_TYPE = "1"

    /**
     * Assigned only by init(application, params); any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mApplication: Application

    /**
     * 处理返回路径，组装为指定格式返回。
     *
     * @param correctExternalParams 参数
     * @return Map
     */
    private fun handleBackPath(correctExternalParams: Variant.Map): Variant.Map {
        // Only reached after needSchemeBackPath has confirmed that back_path is present and
        // non-empty.
        val backPath: String = correctExternalParams.getString("back_path")
        val result: Variant.Map
        // A profile back path is opened right away, from the foreground activity when there is one
        // and otherwise from the Application context; the returned map then empties
        // destination_path and back_path.
        if (backPath.startsWith("wemeet://page/profile")) {

            val topActivity: Activity? = AppGlobals.foregroundActivity
            if (topActivity != null) {
                topActivity.navigate(backPath)
            } else {
                mApplication.navigate(backPath)
            }
            result = Variant.CREATOR.ofMap(
                "destination_path" to "",
                "url" to correctExternalParams.getString("url"),
                "back_path" to ""
            )
        } else {
            // Otherwise nothing is opened here, and the two paths swap roles: url=A with
            // back_path=B gives destination_path=A, url=B and an empty back_path.
            result = Variant.CREATOR.ofMap(
                "destination_path" to correctExternalParams.getString("url"),
                "url" to backPath,
                "back_path" to ""
            )
        }
        return result
    }

    /**
     * Started in onActivityResumed and stopped in onActivityPaused, so it listens to the sensor
     * only while some activity is resumed.
     */
    private val mShakeDetector: ShakeDetector = ShakeDetector(object : ShakeDetector.ShakeListener {
        override fun onShake() {
            super.onShake()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "PACKAGE_TYPE=publish_release", null, "unknown_file", "unknown_method", 0)
            // The debug page opens only when VersionInfo.isDebugToolsEnabled() is true; otherwise
            // a shake just logs.
            if (VersionInfo.isDebugToolsEnabled()) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "wemeet://page/debug", null, "unknown_file", "unknown_method", 0)
                mApplication.navigate("wemeet://page/debug")
            }
        }
    })

    private fun hasTarget(scheme: String): Boolean {
        val uri = Uri.parse(scheme)
        val value: String = uri.scheme?.let { it } ?: ""
        val value1: String = uri.host?.let { it } ?: ""
        val value2: String = uri.path?.let { it } ?: ""
        val key = value.plus("://").plus(value1).plus(value2)
        // A true result makes the event handler use the local navigate; a false one sends the link
        // to navigateGlobally.
        return AppModuleConfig.routerMapping.getTargetClass(key) != null
    }

    private fun init() {
        StrictModeHelper.enableStrictMode(false)
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        AppGlobals.init(mApplication)
        // Registration can deliver an already-posted sticky event immediately, and those handlers
        // read mApplication, so the public init has to assign it before this runs.
        EventBus.getDefault().register(this)
        Looper.getMainLooper().setMessageLogging(LooperMessageLogging)

        // The hot start-up baseline is recorded only in the main process.
        if (isWemeetMainProcess(mApplication)) {
            CalendarUtil.updateHotStartUpTime()
        }
    }

    /**
     * 跳转到目标页面。
     *
     * @param correctExternalParams 校验结果
     */
    private fun navigate(correctExternalParams: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        // Uses the foreground activity as the navigation context and falls back to the Application
        // when no activity is in front.
        val context: ContextWrapper = AppGlobals.foregroundActivity ?: mApplication
        // The external-link page receives the whole parameter map as a Bundle and skips the
        // meeting-specific extras built below.
        if (correctExternalParams.has("scheme_url") && "wemeet://page/external_link" == correctExternalParams.getString("scheme_url")) {
            context.navigate(correctExternalParams.getString("scheme_url"), correctExternalParams.toBundle())
            return
        }
        val bundle = Bundle()
        // The full parameter map travels as the meetingItem parcelable, alongside optional copies
        // of sso_auth_code and need_check_lawful.
        bundle.putParcelable("meetingItem", correctExternalParams.variant)
        if (correctExternalParams.has("sso_auth_code")) {
            bundle.putString("sso_auth_code", correctExternalParams.getString("sso_auth_code"))
        }
        if (correctExternalParams.has("need_check_lawful")) {
            bundle.putString("need_check_lawful", correctExternalParams.getString("need_check_lawful"))
        }
        bundle.putString("fromWhere", InMeetingActivity.Companion.FromWhere.EXTERNAL_LINK.type)
        // For an SSO auth link, FLAG_ACTIVITY_CLEAR_TOP is used only when an instance of its
        // routed activity is already tracked by ActivityStackManager, so the activities above that
        // instance are cleared. In every other case the flags end up as 0, because a null value
        // falls back to 0 at the call.
        var flags: Int? = null
        val isSsoAuth = "wemeet://auth/sso" == correctExternalParams.getString("scheme_url")
        if (isSsoAuth) {
            val targetClass = AppRouterMapping.getTargetClass("wemeet://auth/sso")
            if (targetClass != null) {
                val instance = ActivityStackManager.get(targetClass)
                if (instance != null) {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            }
        } else {
            flags = 0
        }
        context.navigate(correctExternalParams.getString("scheme_url"), bundle, flags ?: 0)
    }

    /**
     * 通过全局路由跳转到目标页面。
     *
     * @param correctExternalParams 外链参数，包含需要跳转到的scheme字段
     */
    private fun navigateGlobally(correctExternalParams: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        val context: ContextWrapper = AppGlobals.foregroundActivity ?: mApplication
        if (correctExternalParams.has("scheme_url") && "wemeet://page/external_link" == correctExternalParams.getString("scheme_url")) {
            context.navigateGlobally(correctExternalParams.getString("scheme_url"), correctExternalParams)
            return
        }
        // Unlike navigate, the extras go into a Variant.Map rather than a Bundle, and
        // need_check_lawful is not copied.
        val extraData: Variant.Map = Variant.CREATOR.ofMap()
        extraData.set("meetingItem", correctExternalParams.variant)
        if (correctExternalParams.has("sso_auth_code")) {
            extraData.set("sso_auth_code", correctExternalParams.getString("sso_auth_code"))
        }
        extraData.set("fromWhere", InMeetingActivity.Companion.FromWhere.EXTERNAL_LINK.type)
        context.navigateGlobally(correctExternalParams.getString("scheme_url"), extraData)
    }

    /**
     * 是否需要回退到回落页。
     *
     * @param correctExternalParams 处理过后的外链参数
     * @return Boolean
     */
    private fun needSchemeBackPath(correctExternalParams: Variant.Map): Boolean {
        // Returns false for a missing or empty back_path. It also returns false for a profile back
        // path unless HomeActivity is on top, so a profile back_path with an in-meeting screen on
        // top gives false.
        var result = true
        if (!correctExternalParams.has("back_path") || TextUtils.isEmpty(correctExternalParams.getString("back_path"))) {
            result = false
            LoggerHolder.log(6, LogTag.DEFAULT.name, "invalid back_path", null, "unknown_file", "unknown_method", 0)
        }
        if (result) {
            val backPath: String = correctExternalParams.getString("back_path")
            if (backPath.startsWith("wemeet://page/profile")
                && ActivityStackManager.top() !is HomeActivity) {
                result = false
                LoggerHolder.log(6, LogTag.DEFAULT.name, " back_path , top Activity=" + ActivityStackManager.top()?.localClassName, null, "unknown_file", "unknown_method", 0)
            }
        }
        return result
    }

    /**
     * 上报热启动事件
     */
    private fun reportHotStartUp() {
        // The start_up statistic of type "1" is sent only when CalendarUtil.hasDateChanged() is
        // true, and the hot start-up time is recorded again right after the report.
        if (CalendarUtil.hasDateChanged()) {
            val parameter = linkedMapOf<String, String>()
            parameter["type"] = HOT_START_UP_TYPE
            Statistics.stat("start_up", parameter)
            CalendarUtil.updateHotStartUpTime()
        }
    }

    /**
     * 日志输出用的副本，隐藏 sso_auth_code。
     */
    private fun maskForLog(value: Variant.Map): Variant.Map {
        // Works on a copy, so the event's own map keeps the real code for navigation and only the
        // logged text shows "***".
        val masked: Variant.Map = value.copy()
        if (masked.has("sso_auth_code")) {
            masked.set("sso_auth_code", "***")
        }
        return masked
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityCreated: ".plus(activity), null, "unknown_file", "unknown_method", 0)
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityPaused: ".plus(activity), null, "unknown_file", "unknown_method", 0)
        mShakeDetector.stop()
    }

    override fun onActivityResumed(activity: Activity) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityResumed ".plus(activity), null, "unknown_file", "unknown_method", 0)
        // Runs on every activity resume, including switches between the app's own activities.
        val sm = mApplication.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mShakeDetector.start(sm)
        reportHotStartUp()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityStarted: activity , ".plus(activity), null, "unknown_file", "unknown_method", 0)
    }

    override fun onActivityStopped(activity: Activity) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityStopped: activity , ".plus(activity), null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Because the subscription is sticky, it also fires when the event was posted before init
     * registered this object. The lifecycle callbacks and the process observer are attached only
     * here, so none of them run before app-common has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAppCommonLoadedEvent(event: AppCommonLoadedEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, event.toString(), null, "unknown_file", "unknown_method", 0)
        ModuleBase.observePermission(mApplication)
        mApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Receives every process lifecycle event, but only start, resume, pause and stop reach
     * AppInitializer; ON_CREATE and ON_DESTROY are ignored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onApplicationLifecycleEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "owner = $owner, event = $event", null, "unknown_file", "unknown_method", 0)
        when (event) {
            Lifecycle.Event.ON_START -> {
                AppInitializer.start()
            }
            Lifecycle.Event.ON_RESUME -> {
                AppInitializer.resume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                AppInitializer.pause()
            }
            Lifecycle.Event.ON_STOP -> {
                AppInitializer.stop()
            }
            else -> {
            }
        }
    }

    /**
     * Also sticky, so a link parsed before registration is still handled once this object
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onExternalLinkSchemeParseSuccessfulEvent(event: ExternalLinkSchemeParseSuccessfulEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "event = ${maskForLog(event.value)}", null, "unknown_file", "unknown_method", 0)

        // Without scheme_url there is no destination, so the event is dropped after logging.
        if (!event.value.has("scheme_url")) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "Has not scheme_url", null, "unknown_file", "unknown_method", 0)
            return
        }

        // needSchemeBackPath receives a copy, but handleBackPath and the steps after it mutate
        // event.value itself. The keys it returns overwrite destination_path, url and back_path.
        if (needSchemeBackPath(event.value.copy())) {
            val handleBackPathResult: Variant.Map = handleBackPath(event.value)
            for (entry in handleBackPathResult) {
                event.value.set(entry.key, entry.value)
            }
        } else {
            // A rejected back path is blanked rather than removed, so back_path is always present
            // on the map passed onward.
            event.value.set("back_path", "")
        }

        if (hasTarget(event.value.getString("scheme_url"))) {
            navigate(event.value)
        } else {
            navigateGlobally(event.value)
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "event result = ${maskForLog(event.value)}", null, "unknown_file", "unknown_method", 0)
    }

    @Synchronized
    fun init(application: Application, params: WeMeetInitParams) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "application = $application", null, "unknown_file", "unknown_method", 0)
        check(!this::mApplication.isInitialized)
        mApplication = application
        AppInitializer.initParams = params
        init()
    }
}
