/*
 * Routes two intent actions, each prefixed with the package name: "app.update" shows
 * AppUpdateFragment for the VersionInfo extra, and "app.install" installs the APK at the "path"
 * extra. Any other action, or a missing extra, closes the activity at once. The activity is also
 * the install cancel listener. On a forced update it shows a blocking dialog whose only button
 * exits the whole app; otherwise it just finishes. Every finish fades out without an enter
 * animation.
 */
package com.drarezo.main

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.activity.ActivityStack
import com.drarezo.base.LifecycleFragmentActivity
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.main.utils.CustomAppUtils
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.map.sdk.model.VersionInfo
import com.branoro.wrap.R

class AppUpdateActivity : LifecycleFragmentActivity(), CustomAppUtils.OnCancelListener {
    /**
     * Set only on the update action; on the install action it stays false, so cancelling an
     * install launched by path alone simply finishes.
     */
    private var mForceUpdate = false
    override fun getTipsDialogDelegate(): TipsDialogDelegate = McTipsDialogDelegate(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (intent.action) {
            "$packageName.app.update" -> {
                // Without VersionInfo there is nothing to show, so the activity closes.
                intent.getParcelableExtra<VersionInfo>("versionInfo")?.let {
                    mForceUpdate = it.isForceUpdate
                    AppUpdateFragment.show(supportFragmentManager, it, false)
                } ?: kotlin.run {
                    finish()
                }
            }
            "$packageName.app.install" -> {
                intent.getStringExtra("path")?.let {
                    if (it.isNotEmpty()) {
                        installApk(it)
                        // Returning skips the finish() below, so the activity stays alive while
                        // the install runs; an empty or absent path closes it instead.
                        return
                    }
                    finish()
                } ?: finish()
            }
            else -> finish()
        }
    }

    private fun installApk(path: String) {
        val appName = CustomAppUtils.getAppName(this)
        CustomAppUtils.installApk(this, path, getString(R.string.need_install_permission, appName, appName), getString(R.string.install_setting), getString(android.R.string.cancel), this)
    }

    /**
     * Reached through the listener this activity passes to CustomAppUtils.installApk.
     */
    override fun onRequestInstallCancel() {
        if (mForceUpdate) {
            showErrorAndExit()
        } else finish()
    }

    private fun showErrorAndExit(msg: String? = null) {
        // The dialog cannot be cancelled, so OK, which exits the app through ActivityStack, is the
        // only way out; a message is joined to the failure text with a comma.
        AlertDialog.Builder(this).setMessage(if (msg.isNullOrEmpty()) getString(com.branoro.connect.R.string.p_main_force_update_failed) else msg + "," + getString(com.branoro.connect.R.string.p_main_force_update_failed)).setCancelable(false).setPositiveButton(android.R.string.ok) { _, _ ->
            ActivityStack.exitApp()
        }.show()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, android.R.anim.fade_out)
    }
}
