package com.tencent.wemeet.sdk.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tencent.wemeet.sdk.meeting.inmeeting.UIWebViewActivity

/**
 * The web page of a privacy or service document, opened from the privacy dialogs before the user
 * has agreed to anything: it shows the page at "url" and nothing else.
 */
class OnlyPrivacyBrowserActivity : UIWebViewActivity() {

    companion object {
        fun openUrl(context: Context, url: String) {
            val intent = Intent(context, OnlyPrivacyBrowserActivity::class.java).putExtra("url", url)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
