/*
 * Builds a one-button welcome screen in code. Its button and the back key both run next. next
 * leaves only through finish, and when the screen was opened with from set to the splash value it
 * first opens the next screen. MucSdk.canLogin chooses between starting an automatic login in the
 * background and opening the main screen, or opening the login screen. The IntentBuilder sets the
 * from extra.
 */
package com.drarezo.start.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.drarezo.base.BaseActivity
import com.drarezo.log.MLog
import com.drarezo.main.activity.MainActivity
import com.drarezo.muc.api.MucSdk
import com.branoro.ConnectApplication
import com.branoro.connect.R
import com.branoro.type.MainFromType
import io.reactivex.schedulers.Schedulers

/**
 * 引导页: shown once after an install or upgrade (from the splash) or from About. Leaving it from
 * the splash goes on to the main screen when stored credentials allow an automatic login, else to
 * the login screen; from elsewhere it just closes.
 */
class GuidePageActivity : BaseActivity<ConnectApplication>() {

    override fun hasActionbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        layout.addView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = getString(R.string.p_start_guide_welcome, getString(R.string.app_name))
        })
        layout.addView(Button(this).apply {
            id = R.id.guide_start
            setText(R.string.p_start_guide_start)
            setOnClickListener { next() }
        })
        setContentView(layout)
    }

    private fun next() {
        // Any other from value, or none, only closes the screen.
        if (FROM_SPLASH == intent.getStringExtra(EXTRA_FROM)) {
            if (MucSdk.canLogin()) {
                // The login runs on the io scheduler and is not waited for: the main screen opens
                // at once, and the login result is only logged.
                MucSdk.getInstance().autoLogin()
                    .subscribeOn(Schedulers.io())
                    .subscribe({ MLog.i("Guide autoLogin onSuccess") }, { MLog.e("Guide autoLogin " + it.message) })
                MainActivity.intent(this).from(MainFromType.GUIDE).start()
            } else {
                LoginActivity.intent(this).start()
            }
        }
        // Runs on every path, so the guide never stays under the screen it opens.
        finish()
    }

    /**
     * Back takes the same path as the button instead of just closing, so leaving from the splash
     * still moves on.
     */
    override fun onBackPressed() {
        next()
    }

    class IntentBuilder(private val context: Context) {
        val intent = Intent(context, GuidePageActivity::class.java)

        fun from(from: String) = apply { intent.putExtra(EXTRA_FROM, from) }

        fun start() {
            context.startActivity(intent)
        }
    }

    companion object {
        const val EXTRA_FROM = "from"
        const val FROM_SPLASH = "splash"

        @JvmStatic
        fun intent(context: Context): IntentBuilder = IntentBuilder(context)
    }
}
