/*
 * Routes crash, ANR and hot-patch reporting calls through one object to an RdmSDKImpl. Every call
 * on RdmSDK forwards to rdmSDKImpl, which is fixed to NoImpl, whose methods do nothing.
 * DefaultImpl holds the working calls into CrashReport, ANRReport, SdkCrashReport and HotPatch.
 * Its init derives a uid and a tag from 0 to 100, sets the channel, user id, version and user
 * data, then starts native crash and ANR monitoring and installs its handlers. Its other methods
 * each forward one value to a reporting library, and enableHotFixIfNeeded reads
 * AppGlobals.application, so that must be set first.
 */
package com.tencent.wemeet.sdk.rdm

import android.app.Application
import android.content.Context
import com.tencent.feedback.anr.ANRReport
import com.tencent.feedback.eup.CrashReport
import com.tencent.wemeet.app.rdm.HotPatch
import com.tencent.wemeet.app.rdm.HotPatchUncaughtExceptionHandler
import com.tencent.wemeet.sdk.SdkCrashReport
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.module.LibLoader
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.constant.FileConstants
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmp.BuildInfo
import com.tencent.wemeet.sdk.wmp.PlatformExt
import kotlin.math.abs

object RdmSDK : RdmSDKImpl {
    @JvmField
    val rdmSDKImpl: RdmSDKImpl = NoImpl()

    override fun init(channelName: String, application: Application) =
        rdmSDKImpl.init(channelName, application)

    override fun setCrashReportId(app: Application, appId: String, appUid: String) =
        rdmSDKImpl.setCrashReportId(app, appId, appUid)

    override fun setDeviceModel(context: Context, deviceModel: String) =
        rdmSDKImpl.setDeviceModel(context, deviceModel)

    override fun setDeviceId(context: Context, deviceId: String) =
        rdmSDKImpl.setDeviceId(context, deviceId)

    override fun appendReportData(app: Context, key: String, value: String) =
        rdmSDKImpl.appendReportData(app, key, value)

    override fun enableHotFixIfNeeded(hotPatchRestartActivityAllowlist: Set<Class<out BaseActivity>>) =
        rdmSDKImpl.enableHotFixIfNeeded(hotPatchRestartActivityAllowlist)

    override fun disableHotFix() = rdmSDKImpl.disableHotFix()

    /**
     * This value lies outside 0..99, the range that hashed uids map to in DefaultImpl.init, so
     * visitors without a uid fall into a bucket of their own.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    const val TAG_FOR_NO_DEVICE_ID_VISITOR = 100

    /**
     * Once init has run, this instance also acts as LibLoader's handler for native library load
     * failures.
     */
    class DefaultImpl : RdmSDKImpl, LibLoader.LibraryLoadFailureHandler {

        /**
         * 设置用户数据,用户数据要是push的用户数据，只能是英文字母跟数字，不然会截断发送
         */
        private fun filterPushUserDataStr(str: String): String {
            try {
                // The pattern removes every run of characters other than ASCII letters, digits and
                // underscore, so "SM-G9730 Pro" becomes "SMG9730Pro".
                val tmpStr = str.replace("[^a-zA-Z[0-9]_]+".toRegex(), "")
                return tmpStr.trim()
            } catch (e: Exception) {
                // If filtering throws, the error is logged and the unfiltered input is returned,
                // so callers always get a string back.
                LoggerHolder.log(
                    3,
                    LogTag.DEFAULT.name,
                    "filter push user data string name str error: ${e.message}",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            }

            return str
        }

        /**
         * 为 RDM 上报设置用户信息
         * 优先使用设置中保存的 user_id，否则为 device_{deviceId}，设备 ID 为空时返回 null
         */
        private fun getUid(context: Context): String? {
            val deviceID = DeviceUtil.getDeviceId(context)
            val deviceIDValue = if (deviceID.isEmpty()) {
                null
            } else {
                "device_$deviceID"
            }
            // A saved user_id takes priority. Otherwise the uid is "device_" plus the device ID,
            // so device ID abc gives "device_abc". With an empty device ID and no saved user_id,
            // the result is null.
            return context.getAppSettings().getString("user_id", deviceIDValue)
        }

        /**
         *  初始化 native crash 上报
         */
        private fun initNativeCrashReport(context: Context) {
            CrashReport.initNativeCrashReport(
                context,
                FileConstants.getRdmNativeCrashLogDir(context).absolutePath,
                true
            )
        }

        override fun setDeviceModel(context: Context, deviceModel: String) =
            CrashReport.setDeviceModel(context, deviceModel)

        override fun setDeviceId(context: Context, deviceId: String) =
            CrashReport.setDeviceId(context, deviceId)

        override fun init(channelName: String, application: Application) {
            // 没有 uid 时 tag 为 100，否则按 uid 的哈希值分为 100 份
            val uid = getUid(application)
            // For example, a uid whose hashCode is -12345 gives 12345 % 100 = 45. A null uid gives
            // 100.
            val tag = uid?.run { abs(hashCode()) % 100 } ?: TAG_FOR_NO_DEVICE_ID_VISITOR

            LoggerHolder.log(6, LogTag.DEFAULT.name, "uid = $uid, tag = $tag", null, "unknown_file", "unknown_method", 0)

            // 设置 App channel
            CrashReport.setAppChannel(application, channelName)     // 设置渠道

            // 设置 RDM 后台中可以根据 uid 进行搜索的用户信息
            CrashReport.setUserId(application, uid)

            // 设置产品版本号时，添加 _private_release 后缀
            CrashReport.setProductVersion(
                application,
                "${PlatformExt.appVersion}_private_release_3.0.1_saas-sdk"
            )

            // Each pair is attached to crash reports as custom user data. The tag is stored as
            // text, the git entry joins the commit_id and build_id build props, and the device
            // model and manufacturer pass through the character filter first.
            mapOf(
                "tag" to tag.toString(), // 分配编号
                "deviceName" to DeviceUtil.getDeviceName(),
                "git" to "private_release_3.0.1_saas-sdk" +
                        "_${BuildInfo.getBuildProp(application, "commit_id")}_${BuildInfo.getBuildProp(application, "build_id")}",
                "channel" to channelName,
                "qci" to BuildInfo.getBuildProp(application, "qci_build_id"),
                "deviceModel" to filterPushUserDataStr(DeviceUtil.getDeviceModel()),
                "manufacturer" to filterPushUserDataStr(DeviceUtil.getManufacture())
            ).forEach {
                CrashReport.putUserData(application, it.key, it.value)
            }

            LoggerHolder.log(
                7,
                LogTag.DEFAULT.name,
                "init Hot and CrashSDK tag=$tag , uid=$uid",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            SdkCrashReport.initRqdHotfix(application)

            // 初始化 native 上报
            initNativeCrashReport(application)
            // Native crash logs go to the RDM native crash directory. After ANR monitoring starts,
            // the next line replaces the process-wide default uncaught exception handler for every
            // thread that has no handler of its own.
            ANRReport.startANRMonitor(application)

            // 设置热修复 exception handler
            Thread.setDefaultUncaughtExceptionHandler(HotPatchUncaughtExceptionHandler())
            // Registering here sends later native library load failures to onLibraryLoadFailure
            // below.
            LibLoader.libraryLoadFailureHandler = this
        }

        override fun onLibraryLoadFailure(e: Throwable) {
            CrashExtras.LibraryNotFoundCrashHandler.handleAndPutAllExtras(
                CrashExtras.Crash.of(e)
            )
            // Rethrowing after the extras are recorded means the load failure still reaches the
            // caller and is not swallowed.
            throw e
        }

        /**
         * Unlike the device setters, which call CrashReport, the report ID and extra data go
         * through SdkCrashReport.
         */
        override fun setCrashReportId(app: Application, appId: String, appUid: String) =
            SdkCrashReport.setCrashReportId(app, appId, appUid)

        override fun appendReportData(app: Context, key: String, value: String) =
            SdkCrashReport.appendReportData(app, key, value)

        override fun enableHotFixIfNeeded(hotPatchRestartActivityAllowlist: Set<Class<out BaseActivity>>) {
            // This does nothing unless HotPatch.enabled is true. The application comes from
            // AppGlobals rather than a parameter, and the allowlist is passed unchanged to
            // HotPatch.init.
            if (HotPatch.enabled) {
                HotPatch.init(AppGlobals.application, hotPatchRestartActivityAllowlist)
            }
        }

        override fun disableHotFix() {
            SdkCrashReport.disableHotFix()
        }
    }

    /**
     * Every method has an empty body, so reporting and hot fixing stay inert while RdmSDK
     * delegates here.
     */
    class NoImpl : RdmSDKImpl {
        override fun init(channelName: String, application: Application) {
        }

        override fun setCrashReportId(app: Application, appId: String, appUid: String) {
        }

        override fun setDeviceModel(context: Context, deviceModel: String) {
        }

        override fun setDeviceId(context: Context, deviceId: String) {
        }

        override fun appendReportData(app: Context, key: String, value: String) {
        }

        override fun enableHotFixIfNeeded(hotPatchRestartActivityAllowlist: Set<Class<out BaseActivity>>) {
        }

        override fun disableHotFix() {
        }
    }
}
