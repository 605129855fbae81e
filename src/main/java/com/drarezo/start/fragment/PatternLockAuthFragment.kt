/*
 * Shows a lock screen that unlocks either by a drawn pattern of at least three dots on a 3×3 grid
 * or, when the fingerprint setting is on, by a fingerprint dialog. Both paths end in unlock().
 * unlock() clears the stored failure count, returns RESULT_OK with an "unlock" extra to the host
 * activity and finishes it. Each wrong pattern takes a remaining-attempts value from LockBean.
 * When that value reaches zero, local auth is reset and the only way on is the logout action.
 * Forgot-password and change-account go through non-cancelable confirmation dialogs, and all click
 * and pattern streams are bound to the fragment lifecycle.
 */
package com.drarezo.start.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.andrognito.patternlockview.PatternLockView
import com.drarezo.base.BaseFragment
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.start.bean.FingerprintHelper
import com.drarezo.start.bean.LockBean
import com.drarezo.util.ToastUtils
import com.branoro.bean.SettingBean
import com.branoro.connect.R
import com.branoro.connect.databinding.FragmentPatternLoginBinding
import com.branoro.fragment.McDialogFragment
import com.branoro.glide.GlideUtil

import com.andrognito.patternlockview.utils.ResourceUtils
import com.andrognito.rxpatternlockview.RxPatternLockView
import com.andrognito.rxpatternlockview.events.PatternLockCompleteEvent
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

/**
 * 手势解锁
 */
class PatternLockAuthFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through ?. and silently
     * does nothing while no view exists.
     */
    private var binding: FragmentPatternLoginBinding? = null

    companion object {
        @JvmStatic
        fun newInstance(): PatternLockAuthFragment {
            return PatternLockAuthFragment()
        }
    }

    /**
     * Always reports the back press as handled by this fragment.
     */
    override fun onBackPressed(): Boolean {
        return true
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPatternLoginBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wires the pattern lock first; it reads the same binding, so it must run after
        // onCreateView has set it.
        initPatternLockView()
        // 点击头像
        binding?.let {
            it.avatar.apply {
                // throttleFirst passes the first tap and drops any further taps for one second, so
                // a double tap acts once; bindToLifecycle ends the stream with the fragment.
                RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS)
                        .compose(bindToLifecycle())
                        .subscribe {
                            MLog.d("Click head")
                        }
                // The avatar image is loaded only when MucSdk.canLogin() is true; otherwise the
                // view keeps whatever the layout gives it.
                if (MucSdk.canLogin()) {
                    GlideUtil.createContactHead(this, MucSdk.uid(), MucSdk.appKey())
                }
            }
            it.fingerprintLayout.apply {
                // 指纹开关打开时点击显示指纹验证
                if (SettingBean.getInstance().isLockFingerprintEnable) {
                    RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle())
                            .subscribe {
                                authFingerprint()
                            }
                    // The fingerprint prompt opens at once when the view is created, and each
                    // later tap on the layout reopens it.
                    authFingerprint()
                } else {
                    // INVISIBLE rather than GONE, so the layout keeps the space of the hidden
                    // fingerprint entry.
                    visibility = View.INVISIBLE
                }
            }
            it.forgetPasswordText.apply {
                //忘记密码
                RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle())
                        .subscribe {
                            forgotPatterLock()
                        }
            }

            it.changeAccountText.apply {
                // 切换账号
                RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle())
                        .subscribe {
                            changeAccount()
                        }
            }
        }
    }

    private fun authFingerprint() {
        // On success FingerprintHelper.open() runs before unlock(). onFailed is empty, so a failed
        // scan leaves the pattern lock as the way in.
        FingerprintDialogFragment.newInstance().listener(object : FingerprintDialogFragment.IdentifyListener {
            override fun onSuccess() {
                FingerprintHelper.open()
                unlock()
            }

            override fun onFailed() {

            }
        }).show(requireActivity())
    }

    /**
     * 确认后切换到其他账号登录
     */
    private fun changeAccount() {
        // Both the builder and the wrapping McDialogFragment are non-cancelable, so only the
        // buttons close it; OK hands the current activity to LockBean.clickOtherLogin.
        val builder = AlertDialog.Builder(requireContext())
                .setMessage(R.string.p_start_change_account_msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { dialog, which ->
                    LockBean.getInstance(requireContext()).clickOtherLogin(activity)
                }
        McDialogFragment.newInstance(builder.create()).apply {
            setCancelable(false)
            show(this@PatternLockAuthFragment.childFragmentManager)
        }
    }

    /**
     * 确认后重置本地验证并退出登录
     */
    private fun forgotPatterLock() {
        // On OK, local auth is reset first, then an activity is started by the implicit action
        // "<packageName>.logout".
        var builder = AlertDialog.Builder(requireContext())
                .setMessage(R.string.p_start_forget_password_msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok) { dialog, which ->
                    LockBean.getInstance(requireContext()).resetLocalAuth()
                    startActivity(Intent(requireContext().packageName + ".logout"))
                }
        McDialogFragment.newInstance(builder.create())
                .apply {
                    setCancelable(false)
                    show(this@PatternLockAuthFragment.childFragmentManager)
                }
    }

    /**
     * 初始化手势锁
     */
    private fun initPatternLockView() {
        binding?.let {
            val lock = it.lockView
            // Three dots per side gives a 3×3 grid of nine dots.
            lock.dotCount = 3
            lock.dotSelectedSize = ResourceUtils.getDimensionInPx(requireContext(), R.dimen.pattern_lock_dot_selected_size).toInt()
            lock.pathWidth = ResourceUtils.getDimensionInPx(requireContext(), R.dimen.pattern_lock_path_width).toInt()
            lock.isAspectRatioEnabled = true
            lock.aspectRatio = PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS
            lock.viewMode = PatternLockView.PatternViewMode.CORRECT
            lock.dotAnimationDuration = 150
            lock.pathEndAnimationDuration = 100
            lock.isInStealthMode = false
            lock.isTactileFeedbackEnabled = true
            lock.isInputEnabled = true
            // A pattern needs more than two dots, so at least three. A shorter or null pattern
            // (size taken as 0) only shows a toast and is cleared; it is not counted as a failed
            // attempt.
            RxPatternLockView.patternComplete(lock).compose<PatternLockCompleteEvent>(bindToLifecycle())
                    .subscribe { event ->
                        if ((event.pattern?.size ?: 0) > 2) {
                            // On a match the view is set back to CORRECT before unlocking, undoing
                            // any red state left by an earlier wrong try.
                            if (LockBean.getInstance(requireContext()).authPatternLock(event.pattern)) {
                                lock.viewMode = PatternLockView.PatternViewMode.CORRECT
                                unlock()
                            } else {
                                hintText?.setTextColor(ContextCompat.getColor(requireContext(), com.branoro.wrap.R.color.R06))
                                // The value read here is shown as the remaining attempts. A
                                // negative value is clamped to 0, so for example -1 displays 0 and
                                // leads to the error dialog rather than another try.
                                var times = LockBean.getInstance(requireContext()).andDecreasePatternFailedTimes
                                times = if (times < 0) 0 else times
                                hintText?.text = getString(R.string.p_start_pattern_login_failed, times)
                                lock.viewMode = PatternLockView.PatternViewMode.WRONG
                                if (times <= 0) {
                                    showPatternErrorDialog()
                                } else {
                                    // A 200 ms delay keeps the WRONG (red) drawing visible briefly
                                    // before the grid is cleared for the next attempt.
                                    Handler().postDelayed({ lock.clearPattern() }, 200)
                                }
                            }
                        } else {
                            ToastUtils.showShort(requireContext(), R.string.p_start_pattern_lock_set_3)
                            lock.clearPattern()
                        }
                    }
        }
    }

    /**
     * Null once the view is destroyed, so both writes to the hint are skipped then.
     */
    private val hintText: TextView?
        get() {
            return binding?.tipsText
        }

    fun showPatternErrorDialog() {
        // Local auth is reset before the dialog appears, so leaving without pressing OK does not
        // restore the lock; the dialog cannot be cancelled, and OK starts the logout action.
        LockBean.getInstance(requireContext()).resetLocalAuthWithoutSkip()
        val builder = AlertDialog.Builder(requireContext())
                .setTitle(com.branoro.wrap.R.string.lock_tip_error)
                .setMessage(com.branoro.wrap.R.string.lock_tip_pattern_error_msg)
                .setCancelable(false)
                .setPositiveButton(com.branoro.wrap.R.string.ok) { dialog, which ->
                    startActivity(Intent(requireContext().packageName + ".logout"))
                }
        builder.create().show()
    }

    fun unlock() {
        // runCatching swallows the exception requireActivity throws when the fragment is detached,
        // so a late fingerprint or pattern callback does nothing; the returned Result is
        // discarded.
        runCatching {
            val activity = requireActivity()
            LockBean.getInstance(activity).resetPatternFailedTimes()
            val data = Intent().apply {
                putExtra("unlock", true)
            }
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
            activity
        }
    }
}
