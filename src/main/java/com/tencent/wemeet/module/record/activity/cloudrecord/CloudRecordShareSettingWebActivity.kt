/*
 * Hosts a router-opened web-view screen. Once the remote view model exists, it forwards the
 * launching intent's id, url and from extras to the CloudRecordSettingPlugin module. It also trims
 * the nav bar down to a back-style close button.
 */
package com.tencent.wemeet.module.record.activity.cloudrecord

import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.sdk.appcommon.remote.RemoteViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.webview.WebViewNavBar

class CloudRecordShareSettingWebActivity : GestureUIWebViewActivity() {

    companion object {
        const val RECORD_SETTING_MODULE = "CloudRecordSettingPlugin"
    }

    /**
     * Looks up the nav bar, lets super set up the header, and then hides the refresh button and
     * makes the close button call onBackPressed.
     */
    override fun initialHeaderView() {
        val headerView = mContentView?.findViewById<WebViewNavBar>(R.id.webHeaderView)
        super.initialHeaderView()
        headerView?.apply {
            headerView.setRefreshBtnVisible(false)
            headerView.setCloseBtnImageRes(R.drawable.wm_back_normal)
            headerView.setCloseBtnClickListener { onBackPressed() }
        }
    }

    override fun onRemoteViewModelCreated(viewModel: RemoteViewModel) {
        super.onRemoteViewModelCreated(viewModel)
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "murphy_cloud, " + intent.extras,
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // A missing extra, or a missing extras bundle, becomes an empty string, so the map below
        // always carries all three keys.
        val id = intent.extras?.getString("id") ?: ""
        val url = intent.extras?.getString("url") ?: ""
        val from = intent.extras?.getString("from") ?: ""
        // Called from onRemoteViewModelCreated because the external action needs the view model
        // that super has just received.
        handleExternalAction(
            RECORD_SETTING_MODULE,
            19,
            mapOf(
                "id" to id,
                "url" to url,
                "from" to from
            )
        )
    }
}
