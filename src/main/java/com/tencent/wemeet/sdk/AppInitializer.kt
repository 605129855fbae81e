/*
 * Holds app-wide startup state and drives the application view model through its lifecycle by
 * sending it numbered requests. createApplicationVm builds applicationVm and sends it the startup
 * and SDK info. After that, start, resume, pause, stop and destroy forward each lifecycle step as
 * a code; applicationVm is lateinit, so this order is required. The object also subscribes to
 * EventBus for pause and login events. It runs the root/emulator check in lazily started
 * coroutines and copies bundled assets into app storage.
 */
package com.tencent.wemeet.sdk

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.app.ApplicationPausedEvent
import com.tencent.wemeet.sdk.appcommon.InteractiveHandler
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.auth.AuthService
import com.tencent.wemeet.sdk.auth.impl.WWLoginProcessor
import com.tencent.wemeet.sdk.base.ActivityStackManager
import com.tencent.wemeet.sdk.base.widget.dialog.WmNativeDialog
import com.tencent.wemeet.sdk.dialog.LoadingDialog
import com.tencent.wemeet.sdk.event.AuthorizedEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.MoveInMeetingActivityToFrontEvent
import com.tencent.wemeet.sdk.push.PushController
import com.tencent.wemeet.sdk.push.PushMessageReceiveHandler
import com.tencent.wemeet.sdk.rdm.RdmSDK
import com.tencent.wemeet.sdk.security.EnvironmentChecker
import com.tencent.wemeet.sdk.splash.AllowSplashChecker
import com.tencent.wemeet.sdk.turing.WmTuringServiceWrapper
import com.tencent.wemeet.sdk.util.FileUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmp.PlatformExt
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.TimeZone
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object AppInitializer {
    const val APP_VERSION = "app_version"
    const val ENABLE_GLIDE = "enable_glide"

    private val sharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(AppGlobals.application)

    /**
     * Set only by createApplicationVm; timezoneInit, resume, start, stop and destroy read it and
     * throw UninitializedPropertyAccessException if it is read first.
     */
    lateinit var applicationVm: StatefulViewModel
    /**
     * Must be assigned before createApplicationVm, because getChannelAndSdkInfo reads its channel
     * and SDK fields there.
     */
    lateinit var initParams: WeMeetInitParams

    /**
     * Combined with the Turing service state in initTuring; both must be true.
     */
    var isGrantedPermission = false

    /**
     * app应用是否已经进行过初始化
     */
    var mInitialized = false

    /**
     * 是否已经检测过Root了
     */
    var mIsRootChecked = false

    /**
     * Lazy, so nothing runs until startCheckIsRootOrEmulator calls start. GlobalScope.async uses
     * Dispatchers.Default, so the environment scan runs off the main thread. A Deferred runs at
     * most once, and later start calls on a finished or cancelled one do nothing.
     */
    private val rootCheckDeferred = GlobalScope.async(start = CoroutineStart.LAZY) {
        val startTime = System.currentTimeMillis()
        log(6, "check root or emulator or app start")
        EnvironmentChecker.checkEnvironment()
        val isRootDevice = EnvironmentChecker.isRootDevice
        val isEmulator = EnvironmentChecker.isEmulator
        val isUsingRiskApp = EnvironmentChecker.isUsingRiskApp
        val usingAntiFraudAppNumber = EnvironmentChecker.usingAntiFraudAppNumber
        val costTime = System.currentTimeMillis() - startTime
        log(6, "isRoot? $isRootDevice isEmulator $isEmulator cost time $costTime")
        log(6, "isUsingRiskApp? $isUsingRiskApp usingAntiFraudAppNumber: $usingAntiFraudAppNumber")
        // Only the check's result crosses to the main thread; the slow scan stays on the
        // background dispatcher.
        withContext(Dispatchers.Main) {
            checkRootDeferred(isRootDevice)
        }
        log(6, "send root and emulator event")
    }

    /**
     * Also lazy: started from onApplicationPaused and cancelled in destroy, and its body runs
     * entirely on the main thread.
     */
    private val sendRootCheckMsgDeferred = GlobalScope.async(start = CoroutineStart.LAZY) {
        withContext(Dispatchers.Main) {
            com.tencent.wemeet.sdk.sendRootCheckMsgDeferred()
        }
    }

    /**
     * 禁用message push
     */
    var mDisablePush = true

    var dialog: LoadingDialog? = LoadingDialog.newInstance()

    var launchDialogActivityName = ""

    var isPushEnableForApp = true

    /**
     * appendStartUpInfo writes to it under its own monitor; getChannelAndSdkInfo snapshots it into
     * the startup payload.
     */
    private var mStartupInfo = HashMap<String, Any>()

    private fun log(level: Int, message: String) {
        LoggerHolder.log(level, LogTag.DEFAULT.name, message, null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Walks an asset tree recursively and copies it. An entry whose own listing is null or empty
     * is copied as a file; any other entry becomes a directory and is recursed into. One failed
     * copy makes the result false, but the remaining entries are still copied. Example: "router"
     * holding a.json and sub/b.json yields toDir/a.json, creates toDir/sub, then copies
     * sub/b.json.
     */
    private fun copyAssets(assetManager: AssetManager, fromDir: String, toDir: String): Boolean {
        var success = true
        assetManager.list(fromDir)?.let { files ->
            for (file in files) {
                val from = "$fromDir/${file}"
                val toFile = File(toDir, file)
                val sub = assetManager.list(from)
                val copied: Boolean
                if (sub.isNullOrEmpty()) {
                    log(7, "copy: toFile = $toFile")
                    val inputStream = assetManager.open(from)
                    copied = FileUtil.copyQuietly(inputStream, FileOutputStream(toFile))
                } else {
                    val toDir1 = File(toDir + "/" + file)
                    if (!toDir1.exists()) toDir1.mkdirs()
                    copied = copyAssets(assetManager, from, toDir + "/" + file)
                }
                // Logged for every entry whether or not the copy worked; only the flag below
                // records failure.
                log(7, "copy success: toFile = $from")
                if (!copied) {
                    success = false
                }
            }
        }
        return success
    }

    private fun getChannelAndSdkInfo(): Variant.Map {
        // The startup info is copied first, so these four keys override any same-named keys added
        // through appendStartUpInfo.
        val info = HashMap<String, Any>(mStartupInfo)
        info["app_channel"] = initParams.appChannel
        info["sdk_id"] = initParams.sdkId
        info["sdk_secret"] = initParams.sdkSecret
        info["sdk_token"] = initParams.sdkToken
        return Variant.ofMap(info)
    }

    private fun registerSessionKeyUpdateCallback() {
        val loginProcessor =
            AuthService.getLoginMethod("WW") as WWLoginProcessor
        loginProcessor.setSessionKeyUpdateCallback(SessionKeyUpdateCallback())
    }

    internal fun reportTuringTickets() {
        // Each call creates a new main-thread scope, and the launched job is not tracked or
        // cancelled here.
        MainScope().launch {
            com.tencent.wemeet.sdk.reportTuringTickets()
        }
    }

    internal fun timezoneInit() {
        TimeZone.getDefault().apply {
            // Passing false picks the standard-time names even while daylight saving is in effect.
            val timezoneLongName = getDisplayName(false, TimeZone.LONG)
            val timezoneShortName = getDisplayName(false, TimeZone.SHORT)
            val timezoneName = AppGlobals.application.getString(R.string.wm_big_brackets, timezoneShortName)
            val timezoneId = id
            // rawOffset is in milliseconds, so dividing by 60000 gives minutes; 28800000 becomes
            // "480".
            val timezoneRawOffset = ("${rawOffset / 60000}")
            log(6, "setTimezone $timezoneLongName | $timezoneName | $timezoneId | $timezoneRawOffset")
            applicationVm.handle(
                43,
                Variant.ofMap(
                    "time_zone" to timezoneName,
                    "time_zone_id" to timezoneId,
                    "time_zone_offset" to "$timezoneRawOffset",
                )
            )
        }
    }

    fun appendStartUpInfo(params: Map<String, Any>) {
        // Same key wins last. Values only reach the view model if added before createApplicationVm
        // builds the payload.
        synchronized(mStartupInfo) {
            mStartupInfo.putAll(params)
        }
    }

    fun buildAlert(handler: InteractiveHandler, param: Variant.Map): Dialog {
        // Falls back from the foreground activity to the top of the activity stack, then to the
        // application's base context.
        val context = AppGlobals.foregroundActivity ?: ActivityStackManager.top() ?: AppGlobals.application.baseContext
        log(6, "buildAlert -> ${AppGlobals.foregroundActivity} , ${ActivityStackManager.top()}")
        return WmNativeDialog(context).makeNativeDialog(param, context, handler)
    }

    /**
     * Copies wemeet.res into path, then the files under the "strings" and "colors" asset folders
     * into matching subfolders. Only those folders' top level is copied, with no recursion.
     * Existing files are overwritten, and copy results are ignored.
     */
    fun copyAppCommonStringResource(context: Context, path: String) {
        val toDirs = mapOf("strings" to File(path, "strings"), "colors" to File(path, "colors"))

        val isNotExist = { file: File -> !file.exists() }

        // Only missing folders are created; existing ones are left as they are.
        if (toDirs.values.any(isNotExist)) {
            toDirs.values.filter(isNotExist).forEach { it.mkdirs() }
        }

        val assetManager = context.assets

        val toResourcesFile = File(path, "wemeet.res")
        val inputStream = assetManager.open("wemeet.res")
        FileUtil.copyQuietly(inputStream, FileOutputStream(toResourcesFile))

        val stringsFileNames = assetManager.list("strings")
        stringsFileNames?.forEach {
            val toFile = File(toDirs["strings"], it)
            log(7, "copy: toFile = $toFile")
            FileUtil.copyQuietly(
                BufferedInputStream(context.assets.open("strings/$it")),
                BufferedOutputStream(FileOutputStream(toFile))
            )
            log(7, "copy success: toFile = $toFile")
        }

        val colorsFileNames = assetManager.list("colors")
        colorsFileNames?.forEach {
            val toFile = File(toDirs["colors"], it)
            log(7, "copy: toFile = $toFile")
            FileUtil.copyQuietly(
                BufferedInputStream(context.assets.open("colors/$it")),
                BufferedOutputStream(FileOutputStream(toFile))
            )
            log(7, "copy success: toFile = $toFile")
        }
    }

    fun copyRouter(context: Context, resourcesRouterDir: File): Boolean {
        // Returns false if any file in the router asset tree failed to copy; see copyAssets.
        return copyAssets(context.assets, "router", resourcesRouterDir.path)
    }

    fun createApplicationVm() {
        // Makes repeat calls no-ops while mInitialized is true.
        if (mInitialized) {
            log(4, "already initialized")
            return
        }
        WemeetSession.initSession()
        RuntimeMonitor.init()
        // EventBus throws on a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val application = AppGlobals.application
        PlatformExt.setNativeAssetManager(application.assets)
        log(7, "call view model startup")
        applicationVm = StatefulViewModel.Companion
            .createApplicationViewModel(ApplicationViewModelConfigurer(application))
        // Request 1 carries the merged startup info and channel/SDK credentials.
        applicationVm.handle(1, getChannelAndSdkInfo())
    }

    /**
     * Application destroy
     */
    fun destroy() {
        // The view model receives request 2 before the subscriptions are dropped. Cancelled
        // deferreds can never be restarted, so the root check will not run again in this process.
        log(6, "Application destroy")
        mInitialized = false
        applicationVm.handle(2)
        EventBus.getDefault().unregister(this)
        rootCheckDeferred.cancel()
        sendRootCheckMsgDeferred.cancel()
    }

    fun isInitialized(): Boolean {
        return mInitialized
    }

    /**
     * 初始化TPNS Service
     */
    fun initTPNS() {
        // Runs on every resume, but only when mDisablePush has been cleared; it defaults to true.
        if (!mDisablePush) {
            PushController.pushImpl.init(AppGlobals.application, PushMessageReceiveHandler)
        }
    }

    fun initTuring(): Boolean {
        return isGrantedPermission && WmTuringServiceWrapper.initialized
    }

    fun isNeedMoveInMeetingActivityToFront(activityName: String) {
        log(6, "isNeedMoveInMeetingToFront : $activityName")
        // Posts only between createApplicationVm and destroy, while this object is registered;
        // otherwise the event is dropped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().post(MoveInMeetingActivityToFrontEvent(activityName))
        }
    }

    /**
     * Only the first pause starts the message coroutine before the root check is done. After that
     * coroutine finishes, isActive is false again, but a second start on a completed Deferred has
     * no effect.
     */
    @Subscribe
    fun onApplicationPaused(event: ApplicationPausedEvent) {
        if (!mIsRootChecked) {
            if (!sendRootCheckMsgDeferred.isActive) {
                log(6, "receive onApplicationPaused, activity: ${event.activity} onPaused")
                sendRootCheckMsgDeferred.start()
            }
        }
    }

    /**
     * Sticky, so an AuthorizedEvent posted before registration is still delivered at registration.
     * Example: appId 1 and appUid 42 store user_id "1_42".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAuthorizedEvent(event: AuthorizedEvent) {
        val userId = "${event.appId}_${event.appUid}"
        log(6, "userId = $userId")
        AppGlobals.application.getAppSettings().edit().putString("user_id", userId).apply()
        RdmSDK.setCrashReportId(AppGlobals.application, event.appId, event.appUid)
    }

    /**
     * Application paused
     */
    fun pause() {
        log(6, "Application paused")
        // Unlike resume, pause sends nothing to the view model, so it is safe to call before
        // createApplicationVm.
        PlatformExt.onAppPause()
    }

    /**
     * Application resumed (foreground)
     */
    fun resume() {
        log(6, "Application resumed ${WemeetSession.appCommonLoaded}")
        // The network state is requested and the platform resumed before push setup and before
        // request 32 is sent to the view model.
        PlatformExt.requestNetworkState()
        PlatformExt.onAppResume()
        initTPNS()
        applicationVm.handle(32)
    }

    /**
     * Application start
     */
    fun start() {
        log(6, "Application start")
        // Skipped unless mInitialized is true, so nothing is sent to the view model before
        // initialization.
        if (!isInitialized()) {
            return
        }
        applicationVm.handle(37)

        // Request 41 is sent only when the splash checker allows a splash; requests 37 and 49 are
        // always sent.
        if (AllowSplashChecker.allowShowSplash()) {
            applicationVm.handle(
                41
            )
        }

        // The system notification permission state is reported on every start as request 49.
        val isOpenNotification = NotificationManagerCompat.from(AppGlobals.application).areNotificationsEnabled()
        applicationVm.handle(49, Variant.ofMap("enable" to isOpenNotification))
    }

    fun startCheckIsRootOrEmulator() {
        // Guards against restarting while the check is running; see rootCheckDeferred for repeat
        // calls.
        if (!rootCheckDeferred.isActive) {
            rootCheckDeferred.start()
        }
    }

    /**
     * Application stop
     */
    fun stop() {
        log(6, "Application stop")
        // Like start, this is a no-op until mInitialized is true; otherwise it sends request 38.
        if (!isInitialized()) {
            return
        }
        applicationVm.handle(38)
    }
}
