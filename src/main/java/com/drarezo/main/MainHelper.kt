/*
 * Turns IM and login status changes into app-wide reactions. A singleton instance subscribes to
 * EventBus when it is built, so its handlers run only after getInstance has been called once.
 * Those handlers react to login results and connectivity changes. The companion's static functions
 * take an IM status code and choose among push registration, silent auto-login, a toast, a system
 * notification or launching MainActivity with an extra, then post a sticky StatusCodeEvent. The
 * kicked, login-failed and bind-error dialog helpers first run logout(), which tears down session
 * state on an io thread. When it finishes, they show a non-cancellable dialog on the main thread.
 */
package com.drarezo.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import app.activity.ActivityStack
import app.activity.LifecycleHost
import com.drarezo.SdpHelper
import com.drarezo.UserHelper
import com.drarezo.CoreMailHelper
import com.drarezo.MxCallHelper
import com.drarezo.UserPluginHelper
import com.drarezo.aop.AOPPoint
import com.drarezo.attendance.utils.AttendanceHelper
import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseApplication
import com.drarezo.base.annotation.McAspect
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.UserManager
import com.drarezo.im.api.type.StatusCode
import com.drarezo.log.MLog
import com.drarezo.main.activity.MainActivity
import com.drarezo.main.event.MucFailedEvent
import com.drarezo.main.event.StatusCodeEvent
import com.drarezo.muc.api.MucSdk
import com.drarezo.notification.V5NotificationHelper
import com.drarezo.plugin.ImagePluginImpl
import com.drarezo.session.bean.GroupMarkHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.PushUtil
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.bean.ChatBean
import com.branoro.bean.ConfigBean
import com.branoro.bean.ErrorTipBean
import com.branoro.bean.SettingBean
import com.branoro.bean.UserAppAccess
import com.branoro.bean.SplashAdBean
import com.branoro.connect.R
import com.branoro.events.AidlKickedEvent
import com.branoro.events.AidlLoginFailedEvent
import com.branoro.events.ConnectionChangeEvent
import com.branoro.events.McLoginEvent
import com.branoro.fragment.McDialogFragment
import com.branoro.map.sdk.event.LogoutEvent
import com.branoro.type.MainFromType
import com.branoro.utils.AvChatUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainHelper (context1:Context) {
    /**
     * When built through getInstance this holds the application context, not the caller's
     * Activity.
     */
    var context:Context = context1;

    init {

        // Because the McLoginEvent subscriber is sticky, registering here delivers at once any
        // McLoginEvent that was posted before this instance existed.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. Activity-dependent work happens only when MainActivity is on top;
     * the network check and token fetch run only on successful login.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: McLoginEvent) {
        val activity = ActivityStack.getTopActivity()
        if (activity != null && activity is MainActivity) {
            SplashAdBean.refreshStartAdvertisement(activity as LifecycleHost)
            // Group type caching is gated by a build flag, and its result is not consumed; only
            // the caching side effect matters here.
            if (BuildConfigHelper.fGroupType()) {
                GroupMarkHelper.cacheGroupTypeList(activity)
                        .subscribe()
            }
        }
        if (event.isSuccess) {

            // The network check runs before the token fetch, and both are skipped when the login
            // failed; the log line below runs in either case.
            checkLongiNetwork(context)
            getLongiLtpaToken(context)
        }
        MLog.d("MainHelper McLoginEvent success: ${event.isSuccess}")
    }

    // 由切面织入实现
    @McAspect
    private fun getLongiLtpaToken(context: Context) {

    }

    // 由切面织入实现
    @McAspect
    private fun checkLongiNetwork(context: Context) {

    }

    /**
     * Not sticky, so only connection changes posted after this instance registered reach it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConnectionChangeEvent) {
        // Only non-negative connection types trigger a new network check.
        if (event.type >= 0) {
            checkLongiNetwork(context)
        }
    }

    companion object {

        /**
         * A static field holding a Context normally triggers the lint warning; getInstance stores
         * the application context here.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: MainHelper? = null

        @JvmStatic
        fun getInstance(context: Context):MainHelper {
            // Double-checked locking: the volatile read avoids locking once an instance exists,
            // and the second check under the lock keeps two first callers from each building one.
            // Any context passed after the first call is ignored.
            return instance ?: synchronized(MainHelper::class) {
                instance ?: MainHelper(context.applicationContext).also {
                    instance = it
                }
            }
        }

        @JvmStatic
        fun onImResult(application: ConnectApplication, statusCode: StatusCode) {
            val context = application.baseContext
            when (statusCode) {
                StatusCode.LOGIN_SUCCESS -> {
                    // On login success it reloads settings, initializes chat and registers push
                    // before the feature request below.
                    SettingBean.getInstance().reloadClientCache()
                    ChatBean.init()
                    PushUtil.register(context)
                    // the features the server grants the signed-in user (the chat's call menu, watermarks, net disk tab)
                    UserManager.get().getUserAppAccessByUid(MucSdk.appKey(), MucSdk.uid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ codes -> UserAppAccess.update(codes.asJsonObject.entrySet().filter { it.value.asString == "1" }.map { it.key }) }, { MLog.e(it) })
                }
                // A disconnect only unregisters push; any other code without a branch is just
                // logged.
                StatusCode.DISCONNECT -> PushUtil.unregister(context)
                // An invalid token triggers a background auto-login with no message to the user;
                // every other login failure produces a message.
                StatusCode.LOGIN_FAILED -> if (statusCode.isInvalidToken) {
                    MucSdk.getInstance().autoLogin().subscribeOn(Schedulers.io()).subscribe()
                } else {
                    val errMsg = ErrorTipBean.getErrMsg(application, statusCode)
                    // For bind errors, an app in the foreground opens MainActivity with the code,
                    // and one in the background gets a system notification instead. Other failures
                    // are only toasted.
                    if (statusCode.isBindError) {
                        if (!application.isAppBackground) {
                            bindErrorToMainActivity(context, statusCode)
                        } else {
                            V5NotificationHelper.getInstance(context).notify(context.getString(android.R.string.dialog_alert_title), errMsg)
                        }
                    } else {
                        ToastUtils.showShort(application, errMsg)
                    }
                }
                StatusCode.KICKED -> {
                    MLog.d("onImResult kicked")
                    // The kicked event and the AV chat logout happen before, and regardless of,
                    // the foreground/background choice below.
                    EventBus.getDefault().post(AidlKickedEvent())
                    AvChatUtil.logout()
                    if (!application.isAppBackground) {
                        kickToMainActivity(context, statusCode)
                    } else {
                        val errMsg = ErrorTipBean.getErrMsg(context, statusCode)
                        V5NotificationHelper.getInstance(context).notify(context.getString(android.R.string.dialog_alert_title), errMsg)
                    }
                }
                else -> MLog.d("onImResult {" + statusCode.code + "}")
            }
            EventBus.getDefault().postSticky(StatusCodeEvent(statusCode))
        }

        /**
         * 绑定出错时跳转到 MainActivity，并带上状态码
         */
        @JvmStatic
        fun bindErrorToMainActivity(context: Context, statusCode: StatusCode) {
            val intent = Intent(context, MainActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context, such as the base context that onImResult passes in.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The status code travels under the "bind_error" key.
            intent.putExtra("bind_error", statusCode)
            context.startActivity(intent)
        }

        /**
         * 清空任务栈并重新打开 MainActivity
         */
        @JvmStatic
        fun restartMainActivity(activity: BaseActivity<*>) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("from", MainFromType.MAIN)
            // NEW_TASK together with CLEAR_TASK discards the whole existing task, so MainActivity
            // becomes its only activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        }

        @JvmStatic
        fun goToMainActivity(activity: BaseActivity<*>) {
            // No flags are set, so MainActivity is pushed onto the caller's existing stack.
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("from", MainFromType.MAIN)
            activity.startActivity(intent)
        }

        /**
         * 被踢下线时跳转到 MainActivity，并带上状态码
         */
        @JvmStatic
        fun kickToMainActivity(context: Context, statusCode: StatusCode) {
            val intent = Intent(context, MainActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The status code travels under the "kicked" key.
            intent.putExtra("kicked", statusCode)
            context.startActivity(intent)
        }

        /**
         * IM 连接失败时弹一个对话框
         * @param baseActivity
         * @param statusCode
         */
        @JvmStatic
        fun showFailedDialog(baseActivity: BaseActivity<ConnectApplication>, statusCode: StatusCode) {
            // Unlike the kicked and bind-error dialogs, this one does not log out first. Its
            // reconnect button starts auto-login on io and hands the result to
            // FailedDialogResultConsumer.
            baseActivity.hideTipsDialog()
            var errMsg = ErrorTipBean.getErrMsg(baseActivity, statusCode)
            ActivityStack.finishActivitiesAbove(MainActivity::class.java)
            val dialog = AlertDialog.Builder(baseActivity)
                    .setMessage(errMsg)
                    .setPositiveButton(R.string.reconnect) { dialog, which ->
                        MucSdk.getInstance().autoLogin().subscribeOn(Schedulers.io()).subscribe(FailedDialogResultConsumer)
                    }
                    .setNegativeButton(android.R.string.cancel) { dialog, which -> dialog.dismiss() }
                    .setCancelable(false)
                    .create()
            if (dialog != null) {
                // Both the dialog and its fragment are non-cancellable, so back presses and
                // outside taps cannot close it; only the buttons can.
                val fragment = McDialogFragment.newInstance(dialog)
                fragment.setCancelable(false)
                fragment.show(baseActivity.supportFragmentManager)
            }
        }

        @JvmStatic
        fun mucLoginFailed(baseActivity: BaseActivity<ConnectApplication>, event: MucFailedEvent) {
            // The sticky event is removed so that it is not delivered again to subscribers that
            // register later.
            EventBus.getDefault().removeStickyEvent(event)
            EventBus.getDefault().post(AidlLoginFailedEvent())
            // doFinally runs after logout completes or fails, and after observeOn, so the dialog
            // code always runs on the main thread.
            logout().doFinally {
                baseActivity.hideTipsDialog()
                // The message is built from the event's own code and text rather than from a
                // StatusCode.
                var errMsg = ErrorTipBean.getErrorMsg(BaseApplication.getInstance(), event.code, event.msg)
                // In the background a notification is posted, and the dialog is still built and
                // shown as well.
                if (BaseApplication.getInstance().isAppBackground) {
                    V5NotificationHelper.getInstance(baseActivity).notify(baseActivity.getString(android.R.string.dialog_alert_title), errMsg)
                }
                ActivityStack.finishActivitiesAbove(MainActivity::class.java)
                val dialog = AlertDialog.Builder(baseActivity)
                        .setMessage(errMsg)
                        .setPositiveButton(android.R.string.ok) { dialog, which -> dialog.dismiss() }
                        .setCancelable(false)
                        .create()
                if (dialog != null) {
                    val fragment = McDialogFragment.newInstance(dialog)
                    fragment.setCancelable(false)
                    fragment.show(baseActivity.supportFragmentManager)
                }
            }.subscribe()
        }

        /**
         * IM 被踢出时弹一个对话框
         * @param baseActivity
         * @param statusCode
         */
        @JvmStatic
        fun showKickedDialog(baseActivity: BaseActivity<ConnectApplication>, statusCode: StatusCode) {
            baseActivity.showLoading(false)
            logout().doFinally {
                baseActivity.hideTipsDialog()
                val errMsg = ErrorTipBean.getErrMsg(baseActivity, statusCode)
                ActivityStack.finishActivitiesAbove(MainActivity::class.java)
                val dialog = AlertDialog.Builder(baseActivity)
                        .setMessage(errMsg)
                        .setPositiveButton(android.R.string.ok) { dialog, which -> dialog.dismiss() }
                        .setCancelable(false)
                        .create()
                if (dialog != null) {
                    val fragment = McDialogFragment.newInstance(dialog)
                    fragment.setCancelable(false)
                    fragment.show(baseActivity.supportFragmentManager)
                }
            }.subscribe()
        }

        /**
         * IM 等绑定出错弹一个对话框
         * @param baseActivity
         * @param statusCode
         */
        @JvmStatic
        fun showBindErrorDialog(baseActivity: BaseActivity<ConnectApplication>, statusCode: StatusCode) {
            baseActivity.showLoading(false)
            logout().doFinally {
                baseActivity.hideTipsDialog()
                val errMsg = ErrorTipBean.getErrMsg(baseActivity, statusCode)
                // Unlike the other dialogs, this path does not finish the activities above
                // MainActivity.
                val dialog = AlertDialog.Builder(baseActivity)
                        .setMessage(errMsg)
                        .setPositiveButton(android.R.string.ok) { dialog, which -> dialog.dismiss() }
                        .setCancelable(false)
                        .create()
                if (dialog != null) {
                    // LogoutEvent is posted only when the dialog is dismissed, that is, after the
                    // user presses OK.
                    val fragment = McDialogFragment.newInstance(dialog, DialogInterface.OnDismissListener {
                        EventBus.getDefault().post(LogoutEvent())
                    })
                    fragment.setCancelable(false)
                    fragment.show(baseActivity.supportFragmentManager)
                }
            }.subscribe()
        }

        @JvmStatic
        fun logout(): Observable<String> {
            // The callable runs on io and emits the single value "UserLogout" on the main thread;
            // any error is logged and still passed on to the subscriber.
            return Observable.fromCallable {
                // Only the disconnect and the SDK logout are wrapped, so a failure in them is
                // swallowed and the local cleanup below still runs. Exceptions from the cleanup
                // steps reach onError instead.
                runCatching {
                    MIMClient.disconnect()
                    // The SDK logout and loginOut run only when canLogin reports true.
                    if (MucSdk.canLogin()) {
                        MucSdk.getInstance().logout()
                        AOPPoint.loginOut()
                    }
                }
                MainActivity.startInMainPage = false
                CoreMailHelper.release()
                GroupMarkHelper.release()
                UserPluginHelper.release()
                UserHelper.clearNameCache()
                MxCallHelper.clearUserAccess()
                // The outcome of the SDP status check is only logged.
                SdpHelper.checkSdpStatus(ConnectApplication.getInstance(), false) { isSuccess: Boolean -> MLog.i("SdpHelper logout isSuccess: $isSuccess") }
                AttendanceHelper.stop(ConnectApplication.getInstance())
                ImagePluginImpl.resetPictureDir(ConnectApplication.getInstance())
                "UserLogout"
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { error -> MLog.e(error) }
        }

        /**
         * A single-method callback that receives a boolean.
         */
        interface UpdateCheckListener {
            fun onSuccess(hasNew: Boolean)
        }
    }

    /**
     * Shows the notifications-disabled tip at most once. The flag is stored before the dialog
     * appears, so the tip is not shown again even if the user cancels it.
     */
    private fun checkSettingFirstTime(activity: Activity) {
        val manager = NotificationManagerCompat.from(activity)
        val isNotificationEnable = manager.areNotificationsEnabled()
        if (!isNotificationEnable && !ConfigBean.getInstance().getBoolean("user_show_notification_disable_tips")) {
            ConfigBean.getInstance().config("user_show_notification_disable_tips", true)
            AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.mc_show_notification_disable_tips)
                    .setPositiveButton(R.string.go_setting) { dialog, which ->
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // A "package" URI with this app's package name makes the details-settings
                        // intent open this app's own settings page.
                        intent.data = Uri.fromParts("package", activity.packageName, null)
                        activity.startActivity(intent)
                    }
                    .setNegativeButton(android.R.string.cancel) { dialog, which -> dialog.dismiss() }
                    .show()
        }
    }

}
