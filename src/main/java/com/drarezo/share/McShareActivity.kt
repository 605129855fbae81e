package com.drarezo.share

import android.os.Bundle
import app.share.ShareResultListener
import com.branoro.activity.McBaseActivity

/**
 * The share sheet as a screen (action "<package>.share"): a web page or light app opens it with
 * the sheet's arguments as extras; the sheet's choice comes back as this screen's result, and the
 * screen closes with the sheet.
 */
class McShareActivity : McBaseActivity() {

    override fun hasActionbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sheet = if (savedInstanceState == null) {
            McShareFragment.newInstance(intent.extras ?: Bundle()).also { it.show(supportFragmentManager) }
        } else {
            supportFragmentManager.findFragmentByTag(McShareFragment.TAG) as? McShareFragment
        }
        sheet?.setUMShareListener(ShareResultListener(this))
        sheet?.setOnDismissListener { finishHost -> if (finishHost) finish() }
    }
}
