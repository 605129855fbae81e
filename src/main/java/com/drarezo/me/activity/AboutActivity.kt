/*
 * Builds the settings About screen, which shows the app name, the version, the update status,
 * optional policy links and a hidden SDP section. onCreate inflates the nullable binding, fills
 * the labels, sets the update subtitle and wires the click listeners. The SDP switch and the
 * signal row stay in their layout state until the secret click on the icon runs
 * refreshSdpSwitchLayout and refreshSdpSignalView. The signal is fetched on the io scheduler and
 * drawn on the main thread by renderNetworkSignalView. mSignalClicks keeps the signal-row click
 * stream so that repeated refreshes reuse one subscription.
 */
package com.drarezo.me.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import app.events.FeatureSwitch

import com.drarezo.SdpHelper
import com.drarezo.base.annotation.McAspect
import com.drarezo.dev.uikit.bean.DevFeedbackHelper
import com.drarezo.log.MLog
import com.drarezo.main.AppCheckUpdateCallback
import com.drarezo.main.AppUpdateTask
import com.drarezo.mam.MamSdk
import com.drarezo.start.activity.GuidePageActivity
import com.drarezo.util.AppUtils
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity
import com.branoro.common.sdk.util.URL
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.branoro.connect.databinding.ActivitySettingAboutBinding
import com.branoro.fragment.McDialogFragment
import com.branoro.glide.GlideUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import com.jakewharton.rxbinding2.view.RxView

import java.util.Locale
import java.util.concurrent.TimeUnit

class AboutActivity : McBaseActivity() {
    /**
     * Every access goes through a safe call, so a view reference made before inflate in onCreate
     * does nothing instead of throwing.
     */
    private var mBinding: ActivitySettingAboutBinding? = null
    /**
     * Null until the SDP signal row is first refreshed while SDP is enabled. After that it is
     * replaced only once it has been disposed.
     */
    private var mSignalClicks: Disposable? = null
    override fun getActionBarTitle(): Int {
        return R.string.p_me_about_title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySettingAboutBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
        mBinding?.nameText?.text = AppUtils.getAppName(this)
        mBinding?.versionText?.text = getString(R.string.p_me_about_version, "2.1.2")

        // The toast uses the default-locale formatter, so `%d` needs URL.APP_BUILD to be an
        // integer type or the format call throws.
        mBinding?.versionText?.setOnClickListener { v ->
            ToastUtils.showShort(
                v.context,
                String.format(
                    Locale.getDefault(),
                    "Version: %s, build: %d",
                    URL.APP_VERSION,
                    URL.APP_BUILD
                )
            )
        }
        mBinding?.icon?.let { GlideUtil.loadFromResId(it, R.drawable.ic_launcher) }
        // The subtitle is resolved before the update row gets its listener, so it reflects the
        // known version state when the screen first appears.
        checkForUpgrade()
        DevFeedbackHelper.newInstance().bindListener(this, toolbar?.findViewById<View>(android.R.id.text1))
        mBinding?.update?.setOnClickListener { v: View? -> clickVersionUpdate() }
        mBinding?.introduce?.setOnClickListener { v: View? ->
            GuidePageActivity.intent(
                activity
            ).start()
        }
        // Each secret trigger re-reads the SDP state, so repeated triggers also pick up changes
        // made since the last one.
        mBinding?.icon?.let {
            SdpHelper.setSecretClickListener(it) {
                refreshSdpSwitchLayout()
                refreshSdpSignalView()
            }
        }
        initPolicies()
    }



    /**
     * With version info cached in MamSdk, the subtitle and its color are set at once: a new
     * version gives the update tip in blue, otherwise the "newest" text in M08. Without cached
     * info, an asynchronous check runs, and its callback changes only the subtitle text, so the
     * color stays as the layout defines it.
     */
    private fun checkForUpgrade() {
        if (MamSdk.appVersion() != null) {
            if (MamSdk.appVersion().hasNewVersion()) {
                mBinding?.update?.setSubtitle(R.string.tips_version_update_top)
                mBinding?.update?.setSubtitleTextColor(Color.parseColor("#FF04A0EE"))
            } else {
                mBinding?.update?.setSubtitle(R.string.p_me_about_version_newest)
                mBinding?.update?.setSubtitleTextColor(ContextCompat.getColor(this, com.branoro.wrap.R.color.M08))
            }
        } else {
            AppUpdateTask.checkUpdate(this, false, true, object : AppCheckUpdateCallback {
                override fun onSuccess(hasNewVersion: Boolean) {
                    if (hasNewVersion) {
                        mBinding?.update?.setSubtitle(R.string.tips_version_update_top)
                    } else {
                        // The cast to String? selects the text overload of setSubtitle rather than
                        // the resource-id overload used above, which clears the subtitle.
                        mBinding?.update?.setSubtitle(null as String?)
                    }
                }
            })
        }
    }

    /**
     * There are four outcomes. With no cached version info, a "getting version" toast appears.
     * With a new version whose task is running, a toast names the app. With a new version and no
     * running task, the update dialog opens. With no new version, only the dialog is shown.
     */
    private fun clickVersionUpdate() {
        if (MamSdk.appVersion() != null) {
            if (MamSdk.appVersion().hasNewVersion()) {
                if (AppUpdateTask.isTaskRunning(context, MamSdk.appVersion())) {
                    ToastUtils.showShort(
                        context,
                        String.format(
                            getString(R.string.p_main_background_update_tips),
                            AppUtils.getAppName(this)
                        )
                    )
                } else {
                    AppUpdateTask.showUpdateDialog(this)
                }
            } else {
                AppUpdateTask.onlyShowUpdateDialog(this)
            }
        } else {
            ToastUtils.showShort(context, R.string.setting_about_getting_new_version_tips)
        }
    }

    /**
     * The feature switch shows or hides both policy rows together. When hidden, they get no click
     * listeners.
     */
    @McAspect
    private fun initPolicies() {
        if (FeatureSwitch.isEnabled()) {
            mBinding?.userPolicy?.visibility = View.VISIBLE
            mBinding?.privacyPolicy?.visibility = View.VISIBLE
            mBinding?.userPolicy?.setOnClickListener {
                // Each link opens the web page with its own title string, marked From.WEB, with
                // the same shareRange value for both rows.
                WebHelper.intent(this@AboutActivity)
                    .url("https://portal.example:8862/html/SubscriberAgreement.html")
                    .title(getString(R.string.user_policy_text))
                    .from(From.WEB)
                    .shareRange(-100)
                    .start()
            }

            mBinding?.privacyPolicy?.setOnClickListener {
                WebHelper.intent(this@AboutActivity)
                    .url("https://portal.example:8862/html/PrivacyPolicy.html")
                    .title(getString(R.string.privacy_policy_text))
                    .from(From.WEB)
                    .shareRange(-100)
                    .start()
            }
        } else {
            mBinding?.userPolicy?.visibility = View.GONE
            mBinding?.privacyPolicy?.visibility = View.GONE
        }
    }

    /**
     * The switch appears only when SDP is visible. Its checked state is read once into
     * isSdpChecked, and both dialog buttons work from that captured value.
     */
    private fun refreshSdpSwitchLayout() {
        if (SdpHelper.isSdpVisible()) {
            mBinding?.sdpSwitch?.visibility = View.VISIBLE
            val isSdpChecked = SdpHelper.isLocalSdpSwitchOn()
            mBinding?.sdpSwitch?.setChecked(isSdpChecked)
            mBinding?.sdpSwitch?.setSwitchOnClickListener(View.OnClickListener {
                val dialog: AlertDialog = AlertDialog.Builder(this)
                    .setTitle(R.string.ne_meeting_warn_tip)
                    .setMessage(
                        getString(
                            R.string.p_me_sdp_switch_should_restart_meixin,
                            getString(R.string.connect)
                        )
                    )
                    .setPositiveButton(com.branoro.wrap.R.string.ok,
                        DialogInterface.OnClickListener { dialog, which ->
                            showLoading(false)
                            // The stored value is the inverse of the state captured at refresh
                            // time. For example, a captured true stores false.
                            var isPositive: Boolean = !isSdpChecked
                            SdpHelper.setLocalSdpSwitch(isPositive)
                            // Turning SDP off first runs the status check and restarts only in its
                            // callback, after the loading dialog is hidden. Turning it on restarts
                            // straight away.
                            if (!isPositive) {
                                SdpHelper.checkSdpStatus(this, true) {
                                    hideTipsDialog()
                                    SdpHelper.restartToSplash(this)
                                }
                            } else {
                                SdpHelper.restartToSplash(this)
                            }
                        })
                    .setNegativeButton(com.branoro.wrap.R.string.cancel,
                        DialogInterface.OnClickListener { dialog, which ->
                            mBinding?.sdpSwitch?.setChecked(isSdpChecked)
                        }).create()
                // The dialog is shown through a fragment wrapper on this activity's fragment
                // manager.
                McDialogFragment.newInstance(dialog).show(supportFragmentManager)
            })
        } else {
            mBinding?.sdpSwitch?.visibility = View.GONE
        }
    }

    /**
     * Shows the signal row only while SDP is enabled. Each call shows the loading dialog, fetches
     * the signal and draws it. A tap on the row calls this method again, which gives a manual
     * refresh.
     */
    private fun refreshSdpSignalView() {
        mBinding?.sdpNetworkLayout?.let { networkLayout ->
            if (SdpHelper.isSdpEnabled()) {
                // This is true both when mSignalClicks is null (null != false) and when it is
                // disposed (true != false). A live subscription gives false and is kept, so taps
                // never stack listeners.
                if (mSignalClicks?.isDisposed != false) {
                    // throttleFirst lets through only the first tap in each 500 ms window. Taps at
                    // 0, 200 and 600 ms trigger refreshes at 0 and 600 only.
                    mSignalClicks = RxView.clicks(networkLayout)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { refreshSdpSignalView() }
                        .subscribe()
                }

                networkLayout.visibility = View.VISIBLE
                // doFinally hides this loading dialog after success, after an error, or when the
                // lifecycle binding disposes the request.
                showLoading()
                SdpHelper.getNetworkSignal(this)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { hideTipsDialog() }
                    .subscribe({ signal -> renderNetworkSignalView(signal) },
                        { throwable ->
                            MLog.e(throwable)
                            // A failed fetch is logged and drawn as NORMAL, so the row never stays
                            // blank after an error.
                            renderNetworkSignalView(SdpHelper.NetworkSignal.NORMAL)
                        })
            } else {
                networkLayout.visibility = View.GONE
            }
        }
    }

    /**
     * The constants are matched by identity. GOOD, NORMAL and WEAK each set the strength text, the
     * matching color and start icon, and the ping label in that color. Any other value falls
     * through to the "no signal" state.
     */
    @SuppressLint("SetTextI18n")
    private fun renderNetworkSignalView(signal: SdpHelper.NetworkSignal) {
        if (signal === SdpHelper.NetworkSignal.GOOD) {
            // Render "GOOD"
            mBinding?.sdpSignalStrength?.setText(R.string.p_custom_longi_low)
            mBinding?.sdpSignalStrength?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.p_sdp_signal_good
                )
            )
            // The relative variant places the icon at the start side: left in left-to-right
            // layouts and right in right-to-left ones.
            mBinding?.sdpSignalPing?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.p_sdp_signal_good
                ), null, null, null
            )
            // The ping label is the number with a fixed "ms" suffix. For example, a ping of 35
            // gives "35ms", and it is built by concatenation, hence the lint suppression above.
            mBinding?.sdpSignalPing?.text = signal.ping.toString() + "ms"
            mBinding?.sdpSignalPing?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.p_sdp_signal_good
                )
            )
        } else if (signal === SdpHelper.NetworkSignal.NORMAL) {
            // Render "NORMAL"
            mBinding?.sdpSignalStrength?.setText(R.string.p_custom_longi_middle)
            mBinding?.sdpSignalStrength?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.p_sdp_signal_normal
                )
            )
            mBinding?.sdpSignalPing?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.p_sdp_signal_normal
                ), null, null, null
            )
            mBinding?.sdpSignalPing?.text = signal.ping.toString() + "ms"
            mBinding?.sdpSignalPing?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.p_sdp_signal_normal
                )
            )
        } else if (signal === SdpHelper.NetworkSignal.WEAK) {
            // Render "WEAK"
            mBinding?.sdpSignalStrength?.setText(R.string.p_custom_longi_high)
            mBinding?.sdpSignalStrength?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.p_sdp_signal_weak
                )
            )
            mBinding?.sdpSignalPing?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.p_sdp_signal_weak
                ), null, null, null
            )
            mBinding?.sdpSignalPing?.text = signal.ping.toString() + "ms"
            mBinding?.sdpSignalPing?.setTextColor(ContextCompat.getColor(this, R.color.p_sdp_signal_weak))
        } else {
            // Render "NO"
            mBinding?.sdpSignalStrength?.setText(R.string.p_custom_longi_interrupt)
            mBinding?.sdpSignalStrength?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.p_sdp_signal_no
                )
            )
            mBinding?.sdpSignalPing?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.p_sdp_signal_no
                ), null, null, null
            )
            // In the no-signal state the ping label is cleared, so no stale value remains from an
            // earlier render.
            mBinding?.sdpSignalPing?.text = ""
            mBinding?.sdpSignalPing?.setTextColor(ContextCompat.getColor(this, R.color.p_sdp_signal_no))
        }
    }
}
