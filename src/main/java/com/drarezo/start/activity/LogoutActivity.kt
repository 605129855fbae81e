/*
 * Shows a loading indicator, ends the session through MainHelper.logout, and then always sends the
 * user to LoginActivity in a fresh task. Whether logout succeeds or fails, onFinal hides the
 * dialog, starts login and finishes this screen; failures are only logged.
 */
package com.drarezo.start.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.drarezo.base.LifecycleFragmentActivity
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.main.MainHelper

/**
 * 注销后回到登录页
 */
class LogoutActivity: LifecycleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity exists only to run logout; it sets no content view.
        MainHelper.logout()
                .doOnSubscribe {
                    showLoading()
                }
                .subscribe(object : McObserver<String>(context) {
                    override fun onFailed(e: Throwable?) {
                        MLog.e("logout error:${e?.message}")
                    }

                    override fun onSuccess(result: String?) {

                    }

                    override fun report(context: Context?, e: Throwable?) {

                    }

                    // CLEAR_TASK together with NEW_TASK removes every existing activity, so Back
                    // cannot return to the signed-in screens.
                    override fun onFinal() {
                        hideTipsDialog()
                        LoginActivity.intent(this@LogoutActivity)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                .start()
                        finish()
                    }
                })
    }

    override fun showLoading() {
        showLoading(false)
    }
}
