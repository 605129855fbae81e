/*
 * Builds the account and security settings screen, rebuilding its option rows each time the
 * activity resumes. onResume clears the container, then appends a lock settings row, a
 * change-password row, an account-deletion row when FeatureSwitch is enabled, and finally calls
 * addCustomOption. Both row builders create a SettingOptionView with a right arrow, attach the
 * click listener and add it to the container at full width with a top margin. Because the lock row
 * reads SettingBean when it is built, rebuilding on resume lets its subtitle reflect changes made
 * on the lock settings screen.
 */
package com.branoro.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.events.FeatureSwitch
import com.drarezo.base.annotation.McAspect
import com.drarezo.start.activity.ChangePasswordActivity
import com.drarezo.util.ToastUtils
import com.drarezo.widget.SettingOptionView
import com.branoro.bean.SettingBean
import com.branoro.connect.R

/**
 *  desc   : 账号和安全
 */
class AccountAndSafeActivity : McBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_safe)
    }

    @McAspect
    fun addCustomOption() {
    }

    override fun onResume() {
        super.onResume()
        // Clearing first keeps rows from piling up, since onResume runs again every time the user
        // returns to this screen.
        findViewById<LinearLayout>(R.id.container)?.removeAllViews()
        addOption(getString(R.string.setting_lock_all)) {
            Intent(context, SettingLockActivity::class.java).apply {
                // Passes lockType 101 to SettingLockActivity; with FLAG_ACTIVITY_CLEAR_TOP, an
                // instance already in the task is brought forward and the activities above it are
                // closed.
                putExtra("lockType", 101)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(this)
            }
        }
        addCommonOption(getString(R.string.change_password_title)) {
            val intent = Intent(context, ChangePasswordActivity::class.java)
            startActivity(intent)
        }
        if (FeatureSwitch.isEnabled()) {
            addCommonOption(getString(R.string.p_custom_delete_account)) {
                // Sends no request here: it shows loading, then posts on the clicked view so that
                // after 2000 ms the tips dialog is hidden and a short toast appears; when the view
                // is null, nothing is posted.
                showLoading(false)
                it?.postDelayed(object : Runnable {
                    override fun run() {
                        hideTipsDialog()
                        ToastUtils.showShort(context, R.string.p_custom_delete_account_msg)
                    }
                }, 2000)
            }
        }

        addCustomOption()
    }

    /**
     * Plain row with no subtitle, used for the password and deletion entries; returns the added
     * view.
     */
    private fun addCommonOption(label: String, listener: View.OnClickListener): View {
        val option = SettingOptionView(this).apply {
            setName(label)
            setOnClickListener(listener)
            setDrawableRight(R.drawable.mc_ic_right_arrow_new)
        }
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Each row gets a top margin equal to the mc_px_10 dimension, converted to pixels from the
        // container's resources.
        params.topMargin = findViewById<LinearLayout>(R.id.container)!!.resources.getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_10)
        findViewById<LinearLayout>(R.id.container)?.addView(option, params)
        return option
    }

    private fun addOption(label: String, listener: View.OnClickListener): View {
        val option = SettingOptionView(this).apply {
            setName(label)
            setOnClickListener(listener)
            setDrawableRight(R.drawable.mc_ic_right_arrow_new)
            // Subtitle shows the open string when any one of pattern, fingerprint or face lock is
            // enabled, and the close string only when all three are off.
            var mode = R.string.safe_setting_close
            if (SettingBean.getInstance().isLockPatternEnable() || SettingBean.getInstance().isLockFingerprintEnable() || SettingBean.getInstance().isLockFaceEnable()) {
                mode = R.string.safe_setting_open
            }
            setSubtitle(mode)
        }
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = findViewById<LinearLayout>(R.id.container)!!.resources.getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_10)
        findViewById<LinearLayout>(R.id.container)?.addView(option, params)
        return option
    }

    override fun getActionBarTitle(): Int {
        return R.string.account_and_safe
    }
}
