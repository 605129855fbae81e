/*
 * Shows a screen with one switch for the muted-alerts setting and a label naming the app, for use
 * while a PC session is online. The activity registers itself as an online-status listener with
 * the activity lifecycle passed to the registration. It closes itself with a fade-out once
 * pcChange reports that the PC went offline.
 */
package com.drarezo.session.activity

import android.os.Bundle
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.OnlineStatusListener
import com.drarezo.im.api.manager.SettingManager
import com.drarezo.util.AppUtils
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import kotlinx.android.synthetic.main.p_session_activity_mute_alerts.*

/**
 * <p>
 * 描述：静默提示
 * </p>
 */
class MuteAlertsActivity : McBaseActivity(), OnlineStatusListener {
    override fun hasActionbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_session_activity_mute_alerts)
        // Registers for pcChange callbacks and passes this activity's lifecycle to the
        // registration.
        MIMClient.listener(this).lifecycle(lifecycle).register()
        // The switch shows "alerts on", the setting stores "muted"
        option_mute_alerts.isChecked = !SettingManager.get().isMuteAlerts
        // Each toggle writes the inverted value to the setting at once, so checking the switch
        // stores false and unchecking stores true.
        option_mute_alerts.setOnCheckedChangeListener { _, isChecked -> SettingManager.get().setMuteAlerts(!isChecked) }
        pc_login.text = context.getString(R.string.p_session_pc_is_online, AppUtils.getAppName(context))
    }

    override fun pcChange(isOnline: Boolean) {
        if (!isOnline) {
            // Only an offline report closes the screen; an online report leaves it open.
            finish()
        }
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun finish() {
        super.finish()
        // Runs after every close path, including the one from pcChange, so each exit uses no
        // replacement animation and fades out.
        overridePendingTransition(0, android.R.anim.fade_out)
    }
}
