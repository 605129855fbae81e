package com.drarezo.start.fragment

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.core.view.isVisible
import app.chat.util.WebNavigator
import app.events.start.StartEvent
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.drarezo.SdpBaseFragment
import com.drarezo.SdpHelper
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.main.activity.MainActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.start.activity.GuidePageActivity
import com.drarezo.start.activity.LoginActivity
import com.drarezo.start.activity.LoginSelectActivity
import com.drarezo.sysconfig.SysConfigClient
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.ConnectApplication
import com.branoro.bean.ConfigBean
import com.branoro.bean.SettingBean
import com.branoro.bean.SplashAdBean
import com.branoro.common.sdk.util.URL
import com.branoro.connect.R
import com.branoro.fragment.McDialogFragment
import com.branoro.glide.GlideApp
import com.branoro.map.sdk.event.LogoutEvent
import com.branoro.type.MainFromType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Splash screen that may show a timed ad, then picks the guide, login or main screen. Each path it
 * takes finishes the hosting activity.
 */
class SplashFragment: SdpBaseFragment() {
    /**
     * Set to true only by checkGuidePage when the stored version code is below the build.
     * startNext and onSdpLoginResult read it to send the user to the guide page instead of login
     * or main.
     */
    var showGuidePage: Boolean = false
    /**
     * Ad countdown length in seconds, taken from SplashAdBean. A value of 0 lets the fade-in end
     * start the flow. Clicking the ad sets it to -1, so that check no longer matches.
     */
    var duration: Int = 0
    /**
     * Guard flag for startOnce. It is never reset, so start() runs at most once for this fragment
     * instance.
     */
    private var adStarted = false

    override fun getTipsDialogDelegate(): TipsDialogDelegate = McTipsDialogDelegate(requireActivity())

    /**
     * Several paths can end the ad: countdown end, skip click, fade-in end and image load failure.
     * Only the first of them gets through to start(); the later ones return here.
     */
    private fun startOnce() {
        if (adStarted) return
        adStarted = true
        start()
    }


    companion object {
        @JvmStatic
        fun newInstance(): SplashFragment {
            return SplashFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Writes the "V5" identifier into ConfigBean each time the fragment is created.
        ConfigBean.getInstance()
            .config("sys_app_version_identify", "V5")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    /**
     * Delivered on the main thread. Within this class, startNext is called directly only when SDP
     * is not supported, so in the SDP case this handler is the path that continues the flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StartEvent) {
        startNext()
    }

    /**
     * The isAdded and not-detached check keeps requireActivity() and childFragmentManager from
     * running once the fragment has left its activity. Code 0 continues to the guide or main page.
     * Codes -1 and -2 offer a re-login. Any other code shows the error and closes the activity.
     */
    override fun onSdpLoginResult(code: Int, error: String?) {
        MLog.i("isAdd:" + isAdded + " isDetached:" + isDetached + " isRemoving:" + isRemoving)
        if (isAdded && !(isDetached)) {
            if (code == 0) {
                if (showGuidePage) {
                    toGuidePage()
                } else {
                    // autoLogin only subscribes on the io scheduler. toMainPage runs right away
                    // and does not wait for the result.
                    autoLogin()
                    toMainPage()
                }
            } else if (code == -1 || code == -2) {
                // Codes -1 and -2 ask the user to log in again. Cancel just closes the activity.
                val dialog =AlertDialog.Builder(requireActivity())
                        .setMessage(error)
                        .setCancelable(false)
                        .setPositiveButton(R.string.face_verify_relogin) { _: DialogInterface?, _: Int ->
                            ConnectApplication.getInstance().logout().doFinally { EventBus.getDefault().post(LogoutEvent()) }.subscribe({}, { MLog.e(it) })
                            toLoginPage()
                            requireActivity().finish()
                        }.setNegativeButton(com.branoro.wrap.R.string.cancel) { _: DialogInterface?, _: Int ->
                            requireActivity().finish()
                        }.create()
                // The dialog is wrapped in a non-cancelable McDialogFragment, so the user must
                // press one of its buttons.
                McDialogFragment.newInstance(dialog)
                    .apply {
                        setCancelable(false)
                    }
                    .show(childFragmentManager)
            } else {
                // For every other failure code, the only choice is OK, which closes the activity.
                val dialog = AlertDialog.Builder(requireActivity())
                    .setMessage(error)
                    .setCancelable(false)
                    .setPositiveButton(com.branoro.wrap.R.string.ok) { _: DialogInterface?, _: Int ->
                        requireActivity().finish()
                    }
                    .create()
                McDialogFragment.newInstance(dialog).apply {
                    setCancelable(false)
                }
                    .show(childFragmentManager)

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager =
            requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Clears all notifications this app has posted before the splash starts.
        manager.cancelAll()
        showAd()

    }

    /**
     *    是否显示启动页广告
     */
    private fun showAd() {
        // The ad is only tried inside its valid time window and with a non-empty URL. Otherwise
        // control falls through to start() at the end of this method.
        if(SplashAdBean.inExpriedTime()){
            duration = SplashAdBean.duration()
            val url = SplashAdBean.url()
            if(!TextUtils.isEmpty(url)){
                GlideApp.with(requireActivity())
                        .asDrawable()
                        .load(url)
                        .into(object : CustomTarget<Drawable>() {
                            // Records that the ad was shown today and puts the image on the window
                            // background. It then wires the skip and click handlers and starts the
                            // countdown. onLoadCleared calls it with null, which clears the
                            // background.
                            private fun refreshAdUI(drawable: Drawable?) {
                                SplashAdBean.setCurrentAdShowEveryday()
                                activity?.run {
                                    // If the activity is already finishing, no UI is touched and
                                    // no countdown is started.
                                    if (isFinishing) return

                                    window.decorView.background = drawable
                                    val canSkip = SplashAdBean.canSkip()
                                    // The skip area is always made visible. It only reacts to
                                    // clicks when SplashAdBean.canSkip() is true.
                                    requireView().findViewById<RelativeLayout?>(R.id.skip_layout)?.isVisible = true
                                    if(canSkip){
                                        requireView().findViewById<RelativeLayout?>(R.id.skip_layout)?.setOnClickListener {
                                            startOnce()
                                        }
                                    }
                                  if(!TextUtils.isEmpty(SplashAdBean.link())){
                                      requireView().findViewById<FrameLayout?>(R.id.splash_layout)?.setOnClickListener {
                                          try {
                                              requireView().findViewById<TextView?>(R.id.skip_tips)?.isVisible = false
                                              // Setting duration to -1 stops the fade-in end check
                                              // from calling startOnce. The activity is then
                                              // finished after the ad link opens, with request
                                              // code 2021.
                                              duration = -1
                                              WebNavigator.openWithRequestCode(SplashAdBean.link()!!, requireContext(), SplashAdBean.title(), 2021)
                                              this@run.finish()
                                          } catch (e: Exception) {
                                              e.printStackTrace()
                                          }

                                      }
                                  }
                                    // Counts down one step per second. With duration 3, take(4)
                                    // emits 0 to 3, and map turns that into 3, 2, 1, 0. When the
                                    // stream completes, startOnce runs. With duration 0, take(0)
                                    // completes at once.
                                    Observable.interval(0, 1, TimeUnit.SECONDS)
                                            .take(if(duration > 0) duration  + 1L else 0)
                                            .map {
                                                // duration is read at each tick, so a change to the
                                                // field during the countdown changes the numbers
                                                // shown.
                                                duration - it
                                            }
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnTerminate {
                                                startOnce()
                                            }
                                            .compose(bindToLifecycle())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnError {
                                                MLog.e(it)
                                            }
                                            .subscribe {
                                                // Skippable ads show the count through the
                                                // mc_skip_tips_format string. Other ads show the
                                                // bare number.
                                                if (canSkip) {
                                                    requireView().findViewById<TextView?>(R.id.skip_tips)
                                                            ?.text =
                                                            getString(R.string.mc_skip_tips_format, it)
                                                } else {
                                                    requireView().findViewById<TextView?>(R.id.skip_tips)?.text =
                                                            it.toString()
                                                }
                                                requireView().findViewById<TextView?>(R.id.skip_tips)?.isVisible = true
                                            }
                                }
                            }

                            // If the ad image fails to load, the normal flow starts without an ad.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                startOnce()
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                refreshAdUI(null)
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                refreshAdUI(resource)
                            }

                        })
                // Fades the info layout to full opacity over 10 ms. When duration is 0, both this
                // callback and the empty countdown call startOnce, and the adStarted guard lets
                // only one through.
                requireView().findViewById<RelativeLayout?>(R.id.splash_info_layout)?.run {
                    ViewCompat.animate(this)
                            .setDuration(10)
                            .alpha(1f)
                            .setListener(object : ViewPropertyAnimatorListener {
                                override fun onAnimationStart(view: View) {}

                                override fun onAnimationEnd(view: View) {
                                    if (duration == 0) {
                                        startOnce()
                                    }
                                }

                                override fun onAnimationCancel(view: View) {}

                            })
                            .start()
                }
                // Skips the fallback start(). From here the flow goes on only through the
                // countdown, the skip button, the fade-in end or a failed image load.
                return;
            }
        }
        // Reached when no ad is shown, either because it is outside its time window or its URL is
        // empty.
        start()
    }

    /**
     * Logs the last uid, then requests the server scope. With SDP support it passes true and does
     * not call startNext here. Without it, startNext runs first and the request passes false.
     */
    fun start() {
        MLog.i("LastLoginUid: " + MucSdk.getLastUid(requireContext()))
        if (SdpHelper.isSdpSupported()) {
            SysConfigClient.requestServersScope(requireContext().applicationContext, true)
        } else {
            startNext()
            SysConfigClient.requestServersScope(
                requireContext().applicationContext,
                false
            )
        }
    }


    /**
     * checkGuidePage runs first so showGuidePage is current before any branch reads it. If MucSdk
     * can log in, the saved uid and last password fill username and password before
     * requestSdpLogin. Otherwise the user goes to the guide page or the login page.
     */
    private fun startNext() {
        checkGuidePage()
        if (MucSdk.canLogin()) {
            username = MucSdk.uid()
            password = MucSdk.getInstance().lastPassword()
            requestSdpLogin()
        } else {
            if (showGuidePage) {
                toGuidePage()
            } else {
                toLoginPage()
            }
        }
    }

    /**
     * Each navigation helper finishes the hosting activity after starting the next screen, so the
     * splash is not left on the back stack.
     */
    private fun toGuidePage() {
        GuidePageActivity.intent(requireActivity())
            .from("splash")
            .start()
        requireActivity().finish()
    }

    private fun toLoginPage() {
        // With face lock enabled, the user goes to LoginSelectActivity through a plain Intent.
        // Otherwise LoginActivity opens through its builder.
        if (SettingBean.getInstance().isLockFaceEnable) {
            startActivity(Intent(requireActivity(), LoginSelectActivity::class.java))
        } else {
            LoginActivity.intent(requireActivity())
                .start()
        }
        requireActivity().finish()
    }

    private fun toMainPage() {
        MainActivity.intent(requireActivity())
            .from(MainFromType.SPLASH)
            .start()
        requireActivity().finish()
    }

    /**
     * Shows the guide once per new build. For example, with 119 stored and APP_BUILD 120, it
     * stores 120, marks sys_after_install, and sets showGuidePage. On the next launch 120 is not
     * below 120, so the guide is skipped.
     */
    private fun checkGuidePage() {
        val versionCode = ConfigBean.getInstance().getInt("sys_version_code")
        if (versionCode < URL.APP_BUILD) {
            ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
            ConfigBean.getInstance().config("sys_after_install", true)
            showGuidePage = true
        }
    }

    /**
     * Runs on the io scheduler. Success and failure are only logged and do not change navigation.
     * The report override logs the same message as onFailed.
     */
    private fun autoLogin() {
        MucSdk.getInstance().autoLogin().subscribeOn(Schedulers.io())
            .subscribe(object : McObserver<Result<LoginInfo>>(requireContext()) {
                override fun onSuccess(result: Result<LoginInfo>?) {
                    MLog.i("Splash autoLogin onSuccess")
                }

                override fun onFailed(e: Throwable) {
                    MLog.e("Splash autoLogin report " + e.message)
                }

                override fun report(context: Context, e: Throwable) {
                    MLog.e("Splash autoLogin report " + e.message)
                }
            })
    }
}
