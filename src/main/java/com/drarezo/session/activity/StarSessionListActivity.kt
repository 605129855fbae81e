package com.drarezo.session.activity

import android.os.Bundle
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R

/**
 * Starred conversations, opened from the conversation tab's entrances. Nothing in the app stars a
 * conversation (the session list's star action does nothing), so the screen shows that there are none.
 */
class StarSessionListActivity : McBaseActivity() {

    override fun getActionBarTitle(): Int = R.string.p_session_star_session

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_session_activity_star_list)
    }
}
