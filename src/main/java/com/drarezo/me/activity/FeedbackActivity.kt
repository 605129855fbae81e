package com.drarezo.me.activity

import android.os.Bundle
import com.branoro.activity.McBaseActivity
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.drarezo.sysconfig.SysConfigClient

/**
 * App feedback from the settings: opens the feedback page that the server-scope config names
 * ("pc_feedback", "url"), as the me tab's feedback entry does.
 */
class FeedbackActivity : McBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SysConfigClient.liveData.getConfigValue("pc_feedback", "url")?.let {
            WebHelper.intent(this).url(it).from(From.WEB).start()
        }
        finish()
    }
}
