/*
 * Runs the steps after a successful login as a fragment with no view of its own. onLoginSuccess
 * sets up EventHub, then either continues at once or shows a device-bind consent dialog that
 * cannot be dismissed. Accepting sends a bind request; success continues, while failure shows an
 * error dialog and logs out. next() passes the login result to MucSdk when the flow came from
 * login, then opens lock-pattern setup or the main screen. A login that arrives before the
 * fragment is added is parked and replayed from onActivityCreated, and hasShowDialog stops the
 * dialog from being stacked.
 */
package com.drarezo.start.fragment

import android.content.Context
import android.content.DialogInterface
import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.drarezo.MdmHelper
import com.drarezo.base.BaseFragment
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.main.activity.MainActivity
import com.drarezo.mop.api.MopFetcher
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.start.activity.LockActivity
import com.drarezo.start.activity.LoginActivity
import com.drarezo.util.DeviceHelper
import com.branoro.ConnectApplication
import com.branoro.bean.ErrorTipBean
import com.branoro.bean.SettingBean
import com.branoro.fragment.McDialogFragment
import com.branoro.type.MainFromType
import com.branoro.wrap.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.events.mop.hub.EventHub

class DeviceBindFragment : BaseFragment() {
    /**
     * Set only when onLoginSuccess runs before the fragment is added; onActivityCreated replays
     * it.
     */
    private var mLoginInfo: LoginInfo? = null;

    /**
     * True from showing the bind dialog until cancel, next or the request's doFinally clears it; a
     * second onLoginSuccess in that window returns early.
     */
    private var hasShowDialog = false

    /**
     * FROM_LOGIN or FROM_MAIN; next() notifies MucSdk's result listener only for FROM_LOGIN.
     */
    private var fromWhere = FROM_MAIN

    fun onLoginSuccess(loginInfo: LoginInfo, from: Int) {
        // Stored before the isAdded check so a deferred replay keeps the same origin.
        this.fromWhere = from
        if (!isAdded) {
            mLoginInfo = loginInfo
            return
        }
        // The fetcher reads the employee and device ids lazily and is registered before onLogin.
        EventHub.getInstance().setup(object : MopFetcher {
            override fun fetchEmpId(): String? {
                return MucSdk.empId()
            }

            override fun fetchDeviceId(context: Context): String? {
                return DeviceHelper.deviceId(context)
            }
        })

        EventHub.getInstance().onLogin()
        // No bind required, so go straight on without a dialog.
        if(!loginInfo.isDoDeviceBind){
            next(loginInfo)
            return
        }
        if (hasShowDialog) return
        val dialogFragment = BindDialogFragment()
        // The dialog also calls setCancelable(false) in its own onCreate, so it stays modal after
        // recreation.
        dialogFragment.setCancelable(false)
        // Rejecting goes back to the login screen through cancel().
        dialogFragment.setNegativeClickListener { dialogInterface, i ->
            cancel()
        }

        // The bind request runs on the io scheduler and delivers on the main thread.
        // bindToLifecycle ties it to this fragment. doFinally hides the loading indicator and
        // clears the flag on both success and error.
        dialogFragment.setPositiveClickListener { _, _ ->
            MdmHelper.bindDevice()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { showLoading() }
                .compose(bindToLifecycle<Result<Any>>())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideTipsDialog()
                    hasShowDialog = false
                }.subscribe(

                    { t: Result<Any>? ->
                        t?.run {
                            if (isSuccess) {
                                next(loginInfo)
                            } else {
                                // The server's code, msg and data are shown, and then the session
                                // is logged out. The error dialog's OK button leads to the login
                                // screen.
                                showErrorDialog(code, msg, data)

                                logout()
                            }
                        }
                    }, { t: Throwable? ->
                        showErrorDialog(
                            Int.MAX_VALUE,
                            requireContext().getString(com.branoro.connect.R.string.p_app_card_net_work_error),
                            null
                        )

                        // Network errors pass Int.MAX_VALUE as the code, so showErrorDialog never
                        // takes its 60010 branch for them.
                        logout()
                    }
                )


        }
        // commitAllowingStateLoss still commits after state is saved. The flag is set right after
        // so that reentry returns early.
        childFragmentManager.beginTransaction()
            .add(dialogFragment, "DeviceBindFragment")
            .commitAllowingStateLoss()
        hasShowDialog = true
    }

    fun onLoginFail(throwable: Throwable) {

    }

    fun onLogout() {

    }

    /**
     * Clears the flag and, unless already on LoginActivity, starts it and finishes the current
     * activity. If there is no activity, nothing else happens.
     */
    private fun cancel() {
        hasShowDialog = false
        val context = this.activity
        if (context != null && context !is LoginActivity) {
            LoginActivity.intent(context).start()
            context.finish()
        }
    }

    fun logout() {

        // The logout is fire-and-forget: its result and any error are not handled here.
        ConnectApplication.getInstance()
            .logout()
            .doFinally { }
            .subscribe()
    }

    /**
     * Success, report and failure are no-ops; subclasses supply next.
     */
    abstract class Observer(context: Context?) : McObserver<Result<*>>(context) {
        override fun onSuccess(value: Result<*>?) {

        }

        override fun report(context: Context, e: Throwable) {
        }

        override fun onFailed(e: Throwable) {
        }

        abstract fun next(loginInfo: LoginInfo)
    }

    fun next(loginInfo: LoginInfo) {
        hasShowDialog = false
        // The login is handed to MucSdk as a Result with code 0 and an empty msg.
        if (fromWhere == FROM_LOGIN) {
            val result = Result<LoginInfo>()
            result.data = loginInfo
            result.code = 0
            result.msg = ""
            MucSdk.getInstance()
                .handlerResultListener(result);
        }
        // once the lock screen is opened it takes over the navigation
        var lockScreenStarted = false
        // The lock step is skipped only when sign unlock is off and the settings say to skip it.
        // Otherwise setup opens if no pattern is set, and it is forced when sign unlock is on. For
        // example, sign unlock off, skip off and no pattern opens LockActivity unforced.
        if (!loginInfo.isSignUnlockEnabled && SettingBean.getInstance().isSkipLockPattern()) {//不验证解锁

        } else {
            if (!SettingBean.getInstance().isLockPatternSet()) {
                LockActivity
                    .intent(context)
                    .mode(1)
                    .force(loginInfo.isSignUnlockEnabled)
                    .start()
                lockScreenStarted = true
            }
        }
        // The main screen opens only if no lock screen was started and the host is not already
        // MainActivity.
        if (!lockScreenStarted && activity !is MainActivity) {
            MainActivity
                .intent(activity)
                .from(MainFromType.LOGIN)
                .start()
        }
        // LoginActivity is finished in every branch, including after starting the lock screen.
        if (activity is LoginActivity) {
            activity?.finish()
        }

    }

    /**
     * The listeners are plain fields and are lost when the dialog is recreated; onCreateDialog
     * then falls back to restoredClickListener.
     */
    @Deprecated("")
    class BindDialogFragment : DialogFragment() {
        private var mPositiveClickListener: DialogInterface.OnClickListener? = null

        fun setPositiveClickListener(positiveClickListener: DialogInterface.OnClickListener?) {
            mPositiveClickListener = positiveClickListener
        }

        private var mNegativeClickListener: DialogInterface.OnClickListener? = null

        fun setNegativeClickListener(negativeClickListener: DialogInterface.OnClickListener?) {
            mNegativeClickListener = negativeClickListener
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setCancelable(false)
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // The context!! throws if the dialog is built while it is not attached.
            return AlertDialog.Builder(context!!)
                .setTitle(com.branoro.connect.R.string.p_start_bind_alert_title)
                .setMessage(com.branoro.connect.R.string.p_start_bind_alert_msg)
                .setPositiveButton(com.branoro.connect.R.string.p_start_bind_agree, mPositiveClickListener ?: restoredClickListener())
                .setNegativeButton(com.branoro.connect.R.string.p_start_bind_reject, mNegativeClickListener ?: restoredClickListener()).create()
        }

        // After recreation the login info is gone, so either button returns to the login screen.
        private fun restoredClickListener(): DialogInterface.OnClickListener {
            // If the parent is not a DeviceBindFragment, the click does nothing.
            return DialogInterface.OnClickListener { _, _ ->
                (parentFragment as? DeviceBindFragment)?.cancel()
            }
        }

    }

    companion object {
        @JvmStatic
        fun attach(activity: FragmentActivity): DeviceBindFragment {
            // The instance is returned before the commit runs, so isAdded is still false and an
            // immediate onLoginSuccess is deferred.
            val fragment = DeviceBindFragment()
            activity.supportFragmentManager
                .beginTransaction()
                .add(fragment, DeviceBindFragment::class.java.simpleName)
                .commitAllowingStateLoss()
            return fragment
        }

        val TAG = DeviceBindFragment::class.java.simpleName
        const val FROM_LOGIN = 1
        const val FROM_MAIN = 2
    }

   private fun showErrorDialog(code: Int?, msg: String?, data: Any?) {
        // A null code becomes the text "null" before lookup.
        val format = ErrorTipBean.getErrorMsg(requireContext(),code.toString(),msg)
        // For code 60010 the message is used as a format string, filled with data as a whole
        // number. Data 5.7 gives 5 (toInt truncates), while null or non-numeric data gives "0".
        val msgContent = if (code==60010){
            String.format(format, when {
                data == null ||
                        data.toString()?.matches(Regex("-?[0-9]+(\\.[0-9]+)?")) == false -> "0"
                else -> (data as Double).toInt()
            })
        }else{
            format
        }
        val alertDialog =
            AlertDialog.Builder(requireActivity())
                .setMessage(msgContent)
                .setPositiveButton(R.string.ok,object:DialogInterface.OnClickListener{
                    // OK returns to the login screen through cancel().
                    override fun onClick(di: DialogInterface?, i: Int) {
                        cancel()
                    }
                })
                .create()
        val mcDialogFragment = McDialogFragment.newInstance(alertDialog)
        mcDialogFragment.show(childFragmentManager)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Replays a login that arrived before attach, using the stored origin.
        mLoginInfo?.run {
            onLoginSuccess(this, fromWhere)
        }
    }

    /**
     * An alert that cannot be cancelled, showing the error text for key "60101". Confirming starts
     * LoginActivity without finishing the current activity.
     */
    class RejectTipsFragment : DialogFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setCancelable(false)

        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val errorTipBean =  ErrorTipBean.getErrorMsg(requireContext(),"60101",null)
            return AlertDialog.Builder(requireContext())
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(errorTipBean)
                .setPositiveButton(com.branoro.connect.R.string.p_start_bind_reject_ensure,object:DialogInterface.OnClickListener{
                    override fun onClick(di: DialogInterface?, i: Int) {
                        LoginActivity.intent(requireContext()).start()
                    }
                }).create()
        }
    }

}
