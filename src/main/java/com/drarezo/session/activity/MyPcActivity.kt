package com.drarezo.session.activity

import android.os.Bundle
import android.widget.TextView
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.OnlineStatusListener
import com.drarezo.im.api.manager.UserManager
import com.drarezo.util.AppUtils
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R

/**
 * The file-transfer chat's settings ("my computer"): whether the user's desktop client is online,
 * kept current while the screen is open. Opened with the chat's own intent.
 */
class MyPcActivity : McBaseActivity(), OnlineStatusListener {
    override fun hasActionbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_session_activity_my_pc)
        MIMClient.listener(this).lifecycle(lifecycle).register()
        pcChange(UserManager.get().isPcOnline)
    }

    override fun pcChange(isOnline: Boolean) {
        val appName = AppUtils.getAppName(context)
        findViewById<TextView>(R.id.my_pc_state).text = if (isOnline) {
            context.getString(R.string.p_session_pc_is_online, appName)
        } else {
            context.getString(R.string.p_session_pc_is_offline, appName)
        }
    }
}
