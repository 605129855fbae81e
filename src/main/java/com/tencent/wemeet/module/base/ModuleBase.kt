/*
 * Central registry of dependencies that the host app must supply: resource ids, activity classes,
 * intent builders, controllers and hooks, plus a few helpers that act on them. The lateinit
 * properties throw UninitializedPropertyAccessException if read before being assigned, and appName
 * and appLogoRes throw IllegalStateException while still 0. The helpers addStartTimeForLog,
 * processExternalLink and installApkAndFinishAllActivities send requests through the view model
 * returned by appVm, so appVm must be assigned first. observePermission links the shared
 * permissionObserver to PlatformExt so that microphone and camera grant changes are forwarded.
 */
package com.tencent.wemeet.module.base

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingForegroundServiceController
import com.tencent.wemeet.sdk.meeting.inmeeting.UIWebViewActivity
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteUserController
import com.tencent.wemeet.sdk.util.AppUtil
import com.tencent.wemeet.sdk.util.PermissionListener
import com.tencent.wemeet.sdk.util.PermissionObserver
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmp.PlatformExt
import com.tencent.wemeet.sdk.webview.SharingToolKit

/**
 * Ue - Android 梁板的依赖中心.
 *
 * 包含所有梁板依赖的外部能力实现.
 */
object ModuleBase {

    /**
     * Set by addStartTimeForLog, so its report is sent at most once for the life of this object.
     */
    private var mHasAddLog: Boolean = false

    /**
     * This is a function rather than a stored view model, so each helper gets the view model at
     * the moment it is called.
     */
    lateinit var appVm: () -> StatefulViewModel

    /**
     * 应用名称
     */
    @get:StringRes
    var appName: Int = 0
        get() {
            // Zero means unset, since a valid resource id is never 0, so a read before the host
            // assigns a real id fails immediately.
            return if (field == 0) {
                throw IllegalStateException("Res app name not setup")
            } else field
        }

    /**
     * 应用logo
     */
    @get:DrawableRes
    var appLogoRes: Int = 0
        get() {
            // This follows the same rule as appName: the getter throws until a nonzero drawable id
            // has been assigned.
            return if (field == 0) {
                throw IllegalStateException("Res app logo not setup")
            } else field
        }

    /**
     * 会中页面的 Activity 类
     */
    lateinit var inMeetingActivityClass: Class<out Activity>

    /**
     * 会中前台服务控制器
     */
    lateinit var inMeetingForegroundServiceCtrl: InMeetingForegroundServiceController

    /**
     * 在 CrashReport 内增加数据.
     */
    lateinit var appendCrashReportData: (context: Context, key: String, value: String) -> Unit

    /**
     * 跳转到选择国家活动页面
     */
    lateinit var chooseCountryIntentBuilder: (Context) -> Intent

    /**
     * 版本检查页面的 Intent 提供方式
     * */
    lateinit var versionCheckIntentBuilder: (Context) -> Intent

    /**
     * PSTN 搜索联系人界面提供方式
     */
    lateinit var pSTNSearchContactsIntentBuilder: (Context) -> Intent

    /**
     * 为 UIWebViewActivity 创建分享工具
     */
    lateinit var shareTookKitCreator: (UIWebViewActivity) -> SharingToolKit

    /**
     * 处理 AudioManager 泄漏问题
     */
    lateinit var audioManagerLeakFixProvider: (context: Context) -> Unit

    /**
     * 文档列表网页的 Intent 提供方式
     * */
    lateinit var docsListWebIntentBuilder: (Context) -> Intent

    /**
     * 跳转到会议议程详情页面
     */
    lateinit var meetingSubjectDetailIntentBuilder: (Context) -> Intent

    /**
     * 跳转到举报违规行为提交的页面
     */
    lateinit var reportViolationIntentBuilder: (Context) -> Intent


    /**
     * 跳转举手列表页面
     */
    lateinit var handsupListIntentBuilder: (Context) -> Intent

    /**
     * 跳转图片预览页面
     */
    lateinit var imagePreviewIntentBuilder: (Context) -> Intent

    /**
     * 邀请用户的控制器
     */
    lateinit var inviteUserController: InviteUserController

    /**
     * push 需要的参数
     */
    val pushParams: MutableMap<String, String> = mutableMapOf()

    /**
     * Only the first call sends a report, and later flavors are dropped; for example, calls with 2
     * and then 5 send only {"scene_type": 2}.
     */
    fun addStartTimeForLog(flavor: Int) {
        if (!mHasAddLog) {
            // The flag is set before the request is built and sent, so it stays set even if the
            // handle call throws.
            mHasAddLog = true
            // 上报数据
            val requestData = Variant.ofMap(
                "scene_type" to flavor
            )
            appVm().handle(51, requestData)
        }
    }

    /**
     * 外部链接处理
     */
    fun processExternalLink(scheme: String) {
        // The scheme is not checked here; it is passed unchanged to the view model as
        // "scheme_url".
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        // 跳转外链
        appVm().handle(
            6,
            Variant.ofMap("scheme_url" to scheme)
        )
    }

    /**
     * 拉起 apk 安装, 成功后结束所有页面
     */
    fun installApkAndFinishAllActivities(apkPath: String) {
        // The boolean from installApk picks the branch: true closes the foreground task, and false
        // records a sticky statistic that includes the path.
        if (AppUtil.installApk(apkPath)) {
            // 成功拉起安装, 结束所有页面
            val currentActivity = AppGlobals.foregroundActivity
            // If no activity is in the foreground, nothing is finished and handle(9) is not sent
            // either.
            currentActivity?.let {
                // finishAffinity finishes this activity and the activities below it in the task
                // that share its affinity.
                ActivityCompat.finishAffinity(it)
                appVm().handle(9)
            }
        } else {
            // The apkPath is recorded under install_apk_failure, so failed installs can be traced
            // to the file.
            Statistics.statSticky("install_apk_failure", mapOf("apkPath" to apkPath))
        }
    }

    // 监听麦克风、摄像头授权变化
    val permissionObserver: PermissionObserver = PermissionObserver(
        arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
        )
    )

    /**
     * Each call registers another listener, so calling this twice forwards every change twice.
     */
    fun observePermission(application: Application) {
        permissionObserver.setEnabled(application, true)
        permissionObserver.addPermissionListener(object : PermissionListener {
            override fun onPermissionStateChanged(permission: String, granted: Boolean) {
                // 麦克风授权
                if (permission == Manifest.permission.RECORD_AUDIO) {
                    PlatformExt.onMicAvailableStateChangeChanged(granted)
                    // The early return stops a microphone event from being tested against CAMERA,
                    // and any other permission falls through without effect.
                    return
                }
                // 摄像头授权
                if (permission == Manifest.permission.CAMERA) {
                    PlatformExt.onCameraAvailableStateChanged(granted)
                }
            }
        })
    }
}
