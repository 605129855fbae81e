/*
 * Sets up the SDK when the application starts and gives apps one object to call into it. At start
 * it sets up shared globals, the locale, the default EventBus and work chosen by process type:
 * crash reporting, module wiring, launch setup or web-process setup. The service getters look up
 * objects from ServiceFactory by integer key and cast them to the expected interface. Every
 * CommonService method here is forwarded to the object getCommonService returns, so those calls
 * work only once ServiceFactory can supply that service.
 */
package com.tencent.wemeet.tmsdk

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.WebView

import com.tencent.bugly.CrashModule
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.docs.activity.DocsListWebViewActivity
import com.tencent.wemeet.app.qapm.QAPMController
import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.app.ProcessLifecycleOwner
import com.tencent.wemeet.sdk.base.ActivityStackLifecycle
import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.channel.AppChannelInfo
import com.tencent.wemeet.sdk.launch.LaunchManager
import com.tencent.wemeet.sdk.launch.WebLaunchManager
import com.tencent.wemeet.sdk.meeting.inmeeting.ChooseCountryActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.HandsupListActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingForegroundService
import com.tencent.wemeet.sdk.meeting.inmeeting.PSTNSearchContactsActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.ReportViolationActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.UIWebViewActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.view.photoview.ImagePreviewActivity
import com.tencent.wemeet.sdk.meeting.premeeting.home.HomeActivity
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteUserActivity
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.MeetingSubjectDetailActivity
import com.tencent.wemeet.sdk.module.ModuleServiceProvider
import com.tencent.wemeet.sdk.os.getCurrentProcessName
import com.tencent.wemeet.sdk.os.isSDKMainProcess
import com.tencent.wemeet.sdk.os.isWebProcess
import com.tencent.wemeet.sdk.os.isWemeetProcess
import com.tencent.wemeet.sdk.rdm.RdmSDK
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.webview.WebUrlSharingToolKit
import com.tencent.wemeet.sdk.wmp.PlatformExt
import com.tencent.wemeet.tmsdk.api.AccountService
import com.tencent.wemeet.tmsdk.api.CommonService
import com.tencent.wemeet.tmsdk.api.InMeetingService
import com.tencent.wemeet.tmsdk.api.PreMeetingService
import com.tencent.wemeet.tmsdk.callback.IApplicationLifeCycle
import com.tencent.wemeet.tmsdk.callback.SDKCallback
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.data.NotificationConfig
import com.tencent.wemeet.tmsdk.impl.ApplicationLifeCycleManager
import com.tencent.wemeet.tmsdk.impl.ServiceFactory
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils

import org.greenrobot.eventbus.EventBus

/**
 * A singleton that implements CommonService only by forwarding to another CommonService, so
 * callers can use TMSDK itself as that service.
 */
@Suppress("unused")
object TMSDK : CommonService{

    /**
     * The safe cast yields null if the lookup returns null or an object of another type, and the
     * elvis operator then throws. No failure is returned as null. The lookup runs again on every
     * call, so nothing is cached here.
     */
    @JvmStatic
    internal fun getCommonService(): CommonService {
        return ServiceFactory.getService(1) as? CommonService ?: throw IllegalStateException("Get CommonService Error!")
    }

    /**
     * Uses the same lookup, cast and throw pattern as getCommonService, but is public so apps can
     * reach account features.
     */
    @JvmStatic
    fun getAccountService(): AccountService {
        return ServiceFactory.getService(2) as? AccountService ?: throw IllegalStateException("Get AccountService Error!")
    }

    @JvmStatic
    fun getPreMeetingService(): PreMeetingService {
        return ServiceFactory.getService(3) as? PreMeetingService ?: throw IllegalStateException("Get PreMeetingService Error!")
    }

    @JvmStatic
    fun getInMeetingService(): InMeetingService {
        return ServiceFactory.getService(4) as? InMeetingService ?: throw IllegalStateException("Get InMeetingService Error!")
    }


    /**
     * The CrashModule check skips setup when crash reporting is already running, so a second call
     * does not initialize it again. The strategy passes PlatformExt.appVersion so reports carry
     * the app version.
     */
    private fun initCrashReport(context: Context) {
        if (!isCrashModuleInitialized()) {
            val userStrategy = CrashReport.UserStrategy(context).apply {
                appVersion = PlatformExt.appVersion
            }

            CrashReport.initCrashReport(context, "BUGLY_APP_ID", true, userStrategy)
        }
    }


    /**
     * Fills ModuleBase with resources, class references and factory lambdas, so code that reads
     * ModuleBase can build these Intents and controllers without naming the activity classes. The
     * lambdas run only when invoked.
     */
    private fun initModuleBase() {


        ModuleBase.run {
            appLogoRes = R.mipmap.ic_logo
            appName = R.string.wm_wemeet_app_name
            // A lambda rather than a value, so AppInitializer.applicationVm is read each time it
            // is called and not at setup time.
            appVm = { AppInitializer.applicationVm }
            inMeetingForegroundServiceCtrl = InMeetingForegroundService.Companion
            inviteUserController = InviteUserActivity.Companion
            inMeetingActivityClass = InMeetingActivity::class.java
            shareTookKitCreator = { web: UIWebViewActivity -> WebUrlSharingToolKit(web) }
            versionCheckIntentBuilder = { context: Context -> Intent(context, HomeActivity::class.java) }
            imagePreviewIntentBuilder = { context: Context -> Intent(context, ImagePreviewActivity::class.java) }
            pSTNSearchContactsIntentBuilder = { context: Context -> Intent(context, PSTNSearchContactsActivity::class.java) }
            chooseCountryIntentBuilder = { context: Context -> Intent(context, ChooseCountryActivity::class.java) }
            reportViolationIntentBuilder = { context: Context -> Intent(context, ReportViolationActivity::class.java) }
            handsupListIntentBuilder = { context: Context -> Intent(context, HandsupListActivity::class.java) }
            meetingSubjectDetailIntentBuilder = { context: Context -> Intent(context, MeetingSubjectDetailActivity::class.java) }
            docsListWebIntentBuilder = { context: Context -> Intent(context, DocsListWebViewActivity::class.java) }
            audioManagerLeakFixProvider = { context: Context -> QAPMController.fixAudioManagerLeak(context) }
            appendCrashReportData =  { app: Context, key: String, value: String ->
                RdmSDK.appendReportData(app, key, value)
            }
        }
    }



    /**
     * Runs setup in a fixed order: AppGlobals first, then the locale, then the provider hooks and
     * EventBus. Only after that does it do the work chosen by process type.
     */
    @JvmStatic
    fun initOnApplicationCreate(application: Application) {
        AppGlobals.init(application)

        LocaleManager.initLocale(application)

        ModuleServiceProvider.run {
            // Asks LocaleManager for the system locale each time the hook is invoked.
            queryCurrentLocale = {
                LocaleManager.querySystemLocale()
            }
            // Always reports false, whatever the build.
            debug = {
                false
            }
        }

        // installDefaultEventBus throws if a default EventBus already exists, for example after a
        // repeat call or an earlier EventBus.getDefault(). The catch logs that case so startup
        // goes on. throwSubscriberException(true) makes exceptions thrown inside subscribers
        // propagate instead of only being logged.
        try {
            EventBus.builder().throwSubscriberException(true).installDefaultEventBus()
        }catch (e: RuntimeException) {
            SDKLogUtils.logError { "Default instance already exists.It may be only set once before it's used the first time to ensure consistent behavior." }
        }

        // This setup runs only in processes that isWemeetProcess accepts. Crash reporting starts
        // after ModuleBase is filled.
        if (application.isWemeetProcess()) {
            ActivityStackLifecycle.init(application)
            initModuleBase()
            initCrashReport(application)
        }

        when {
            // Branches are tested in order, so a process matching more than one check takes only
            // the first match: main process, then web process, then the rest.
            application.isSDKMainProcess() -> {
                LaunchManager.initMainProcessOnAppCreate()
                ProcessLifecycleOwner.init(application)
                LoggerHolder.log(6, LogTag.DEFAULT.name, "app channel = ${AppChannelInfo.channel}", null, "unknown_file", "unknown_method", 0)
                // instance is nullable, and when it is null this step is skipped silently.
                ApplicationLifeCycleManager.instance?.initChildProcessLifeCycleManager(application)
            }
            application.isWebProcess() -> {
                // setDataDirectorySuffix exists only from API 28. It must be called before any
                // WebView is used in the process, which is why it runs here at application create.
                // Using the process name gives each process its own WebView data directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val processName = application.getCurrentProcessName()
                    WebView.setDataDirectorySuffix(processName)
                }
                WebLaunchManager.initWebProcess()
            }
            else -> {
                // Any process that is neither the main nor the web process attaches the
                // application and then preloads through the forwarded CommonService. That preload
                // throws if the service cannot be obtained.
                ApplicationLifeCycleManager.instance?.attachMainApplication(application)
                preLoadTMSDK()
            }
        }

    }


    private fun isCrashModuleInitialized(): Boolean {
        return CrashModule.getInstance().hasInitialized()
    }

    /**
     * Like every override below, this resolves the CommonService again and returns its result
     * unchanged.
     */
    override fun getCurrentSDKToken(): String {
        return getCommonService().getCurrentSDKToken()
    }


    override fun getSDKVersion(): String {
        return getCommonService().getSDKVersion()
    }

    override fun setMeetingNotificationConfig(notificationConfig: NotificationConfig) {
        return getCommonService().setMeetingNotificationConfig(notificationConfig)
    }

    override fun initialize(initParam: InitParams, callback: SDKCallback): Unit {
        return getCommonService().initialize(initParam, callback)
    }

    override fun isInitialized(): Boolean {
        return getCommonService().isInitialized()
    }

    override fun isInitializing(): Boolean {
        return getCommonService().isInitializing()
    }


    override fun preLoadTMSDK() {
        getCommonService().preLoadTMSDK()
    }


    /**
     * Returns the Int result of the underlying service as is. This code gives no meaning to its
     * values.
     */
    override fun refreshSDKToken(newSdkToken: String): Int {
        return getCommonService().refreshSDKToken(newSdkToken)
    }


    override fun removeListener() {
        getCommonService().removeListener()
    }

    /**
     * A null callback is passed through unchanged, and the underlying service decides what it
     * means.
     */
    override fun setListener(callback: IApplicationLifeCycle?) {
        getCommonService().setListener(callback)
    }

    override fun showLogs() {
        getCommonService().showLogs()
    }

}
