/*
 * Checks for an app update and, when warranted, shows an update prompt as a dialog fragment or by
 * starting an activity through an implicit intent. The companion functions build a Bundle of flags
 * (showDialog, forceRequest, alwaysShow, onlyShow, versionInfo) and call run() directly on the
 * caller's thread. run() either fetches the latest version through MamSdk's REST client or reuses
 * the cached MamSdk.appVersion(). That version then goes through checkIfShow, which throttles by a
 * stored timestamp, to showDownloadDialog, and an optional AppCheckUpdateCallback is told whether
 * the cached version reports a newer release.
 */
package com.drarezo.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.drarezo.base.LifecycleActivity
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.mam.MamSdk
import com.drarezo.util.McPreferences
import com.drarezo.util.ResUtils
import com.drarezo.util.SDCardUtils
import com.drarezo.util.TimeUtil
import com.branoro.map.sdk.model.VersionInfo
import com.branoro.map.sdk.rest.result.CheckUpdate
import com.branoro.map.sdk.rest.result.MapObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadList
import com.liulishuo.filedownloader.util.FileDownloadUtils
import app.rx.auth.retry.AuthRetry
import java.io.File

/**
 *  app升级的更新检查工具
 */
class AppUpdateTask(context: Context, val arguments: Bundle?) : Runnable{
    /**
     * 检查结果回调
     */
    private var mAppCheckUpdateCallback: AppCheckUpdateCallback?=null
    /**
     * Only a LifecycleActivity is kept as is; any other context, even a plain Activity, becomes
     * the application context, so the fragment and lifecycle-binding branches below apply only
     * when a LifecycleActivity was passed.
     */
    private var mContext:Context = if(context is LifecycleActivity) context else context.applicationContext

    /**
     * 检查是否显示更新
     */
    private fun checkIfShow(versionInfo: VersionInfo) {
        // A forced update or the alwaysShow flag skips the time throttle, but showDownloadDialog
        // still requires a new version unless onlyShow is set.
        val alwaysShow = arguments?.getBoolean("alwaysShow")?: false
        if (versionInfo.isForceUpdate || alwaysShow) {
            showDownloadDialog(versionInfo)
            return
        }
        val now = TimeUtil.getTimeInMillis()
        val then = McPreferences.getDefault().getLong("updateDialogTimestamp", 0)
        val updatePeriod = ResUtils.getIntegerByName(mContext, "app_update_period", 86400).toLong()//默认是24小时
        // app_update_period is in seconds and the timestamps are in milliseconds. With the default
        // 86400, the prompt appears only once more than 86,400,000 ms have passed since
        // updateDialogTimestamp, and a period of zero or less shows it every time.
        if (updatePeriod <= 0 || updatePeriod > 0 && now - then - updatePeriod * 1000 > 0) {
            showDownloadDialog(versionInfo)
        }
    }

    /**
     * Show download dialog.
     */
    private fun showDownloadDialog(versionInfo: VersionInfo) {
        var onlyShow = arguments?.getBoolean("onlyShow")?:false
        if (versionInfo.hasNewVersion() || onlyShow) {
            if (mContext is FragmentActivity) {
                val fManager = (mContext as FragmentActivity).supportFragmentManager
                AppUpdateFragment.show(fManager, versionInfo,onlyShow)
            } else {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK; the target is whichever activity handles the action
                // built from the package name.
                val intent = Intent(mContext.packageName + ".app.update")
                if (mContext !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra("versionInfo", versionInfo)
                mContext.startActivity(intent)
            }
        }
    }

    fun setAppCheckUpdateCallback(callback: AppCheckUpdateCallback?) {
        mAppCheckUpdateCallback = callback
    }

    override fun run() {
        val versionInfo: VersionInfo? = arguments?.getParcelable("versionInfo")
        val forceRequest = (arguments?.getBoolean("forceRequest") ?: false)
        // The Bundle's versionInfo only decides which branch runs; the cached branch reads
        // MamSdk.appVersion() again instead of using it.
        if (forceRequest || versionInfo == null) {
            MamSdk.restClient().checkUpdate()
                    .subscribeOn(Schedulers.io())
                    .compose(AuthRetry())
                    .compose { upstream: Observable<Result<CheckUpdate>> ->
                        //LifecycleActivity compose 到 onDestroy生命周期
                      var newUpstream = upstream
                        // For a LifecycleActivity the request is bound until ON_DESTROY through
                        // bindUntilEvent, tying delivery to that activity's lifetime.
                        if (mContext is LifecycleActivity)
                            newUpstream = upstream.compose((mContext as LifecycleActivity).bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                        newUpstream
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : MapObserver<Result<CheckUpdate>>() {
                        override fun onFailed(throwable: Throwable?) {
                            MLog.e(throwable)
                        }

                        override fun onSuccess(result: Result<CheckUpdate>) {
                            // The cached version is refreshed first so that the callback below,
                            // which reads MamSdk.appVersion(), sees the newly fetched data.
                            result.data?.let { MamSdk.refreshAppVersion(it.latestVersion) }
                            val show = arguments?.getBoolean("showDialog",true)?:true
                            if (show) {
                                result.data?.latestVersion?.apply {
                                    checkIfShow(this)
                                }
                            }
                            if (mAppCheckUpdateCallback != null) {
                                // Reports true only when a cached version exists and it reports a
                                // newer version.
                                mAppCheckUpdateCallback?.onSuccess(MamSdk.appVersion() != null && MamSdk.appVersion().hasNewVersion())
                            }
                        }
                    })
        } else {
            // Delivers the cached version on the main thread without any network request.
            Observable.just(MamSdk.appVersion())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : McObserver<VersionInfo>(mContext) {
                        override fun onFailed(throwable: Throwable?) {
                            MLog.e(throwable)
                        }

                        override fun onSuccess(result: VersionInfo) {
                            val show = arguments?.getBoolean("showDialog",true)?:true
                            if (show) {
                                checkIfShow(result)
                            }
                            if (mAppCheckUpdateCallback != null) {
                                mAppCheckUpdateCallback?.onSuccess(MamSdk.appVersion() != null && MamSdk.appVersion().hasNewVersion())
                            }
                        }

                        // 不上报错误
                        override fun report(context: Context?, e: Throwable?) {}
                    })
        }
    }

    companion object {

        /**
         * 检查是否需要更新,没有回调
         *
         * @param context
         * @param forceRequest
         */
        @JvmStatic
        fun checkUpdate(context: Context, forceRequest: Boolean) {
            checkUpdate(context, true, forceRequest, null)
        }

        @JvmStatic
        fun checkUpdate(context: Context, showDialog: Boolean, forceRequest: Boolean, callback: AppCheckUpdateCallback?) {
            val bundle = Bundle()
            bundle.putBoolean("showDialog",showDialog)
            bundle.putBoolean("forceRequest",forceRequest)
            // Storing the current cached version means run() takes the cached path unless
            // forceRequest is true or nothing is cached yet.
            bundle.putParcelable("versionInfo", MamSdk.appVersion())
            val appUpdateTask = AppUpdateTask(context, bundle)
                    .also {
                        it.mAppCheckUpdateCallback = callback
                    }
            // run() only starts the work here; the result arrives later on the main thread.
            appUpdateTask.run()
        }

        /**
         * 强制显示更新日志
         * @param context
         */
        @JvmStatic
        fun showUpdateDialog(context: Context) {
            val bundle = Bundle()
            bundle.putParcelable("versionInfo", MamSdk.appVersion())
            bundle.putBoolean("showDialog", true)
            // alwaysShow bypasses the throttle, but the prompt still needs hasNewVersion();
            // without forceRequest a cached version is used when one exists.
            bundle.putBoolean("alwaysShow", true)
            val appUpdateTask = AppUpdateTask(context, bundle)
            appUpdateTask.run()
        }
        /**
         * 强制显示更新日志
         * @param context
         */
        @JvmStatic
        fun onlyShowUpdateDialog(context: Context) {
            val bundle = Bundle()
            bundle.putParcelable("versionInfo", MamSdk.appVersion())
            bundle.putBoolean("showDialog", true)
            bundle.putBoolean("alwaysShow", true)
            bundle.putBoolean("alwaysShow", true)
            // onlyShow lets the prompt appear even without a new version and is forwarded to
            // AppUpdateFragment.show.
            bundle.putBoolean("onlyShow", true)
            val appUpdateTask = AppUpdateTask(context, bundle)
            appUpdateTask.run()
        }

        @JvmStatic
        fun isTaskRunning(context: Context, versionInfo: VersionInfo): Boolean {
            var apkName = "com_example_chat_product_v" + versionInfo.version + ".apk"
            // The APK path goes in the external cache when SDCardUtils reports the card usable,
            // otherwise in the internal cache. The download id only matches a task created with
            // the same versionInfo.bundle and path.
            var path: String = if (SDCardUtils.isSDCardEnable(context)) {
                File(context.externalCacheDir, apkName).path
            } else {
                File(context.cacheDir, apkName).path
            }
            val key = FileDownloadUtils.generateId(versionInfo.bundle, path)
            val task: BaseDownloadTask.IRunningTask? = FileDownloadList.getImpl().get(key)
            // Running only when the download list holds a task for that id whose origin exists and
            // reports isRunning.
            return task != null && task.origin != null && task.origin.isRunning
        }

    }


}
