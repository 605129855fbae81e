/*
 * Hosts the web page that the splash opens for a URL, taking the URL and a follow-up scheme from
 * the launching intent. The header's close button becomes a back button that walks web history,
 * and any finish, including one reached when there is no history left, first navigates to the
 * scheme if one is set. It also supplies the sharing targets and sharing configuration for the
 * page.
 */
package com.tencent.wemeet.sdk.splash

import android.text.TextUtils

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.remote.webNavigateGloballySync
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.impl.QQWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WechatTimelineWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WechatWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WeworkWebpageSharing
import com.tencent.wemeet.sdk.webview.SharingToolKit

class SplashWebActivity : GestureUIWebViewActivity() {
    companion object {
        const val TAG = "SplashWebActivity"
    }
    var scheme = ""

    /**
     * Probes back steps -1, -2, and so on while the web view can move that far, and jumps back at
     * the first step that isSkipBlankHtml accepts. previousUrl stays null only when no step was
     * taken, and in that case the activity finishes.
     */
    private fun goBackInWebView() {

        mContentView?.webView?.apply {
            val webHistoryItem = this.copyBackForwardList()
            var previousUrl: String? = null
            var historyIndex = -1
            while (canGoBackOrForward(historyIndex)) {
                if (isSkipBlankHtml(webHistoryItem, historyIndex)) {
                    goBackOrForward(historyIndex)
                    previousUrl = webHistoryItem.getItemAtIndex(-historyIndex).url
                    break
                }
                historyIndex--
            }
            if (previousUrl == null) {
                finish()
            }
        }
    }

    /**
     * Every close path goes through here, so the scheme is navigated to exactly when it is
     * non-empty, just before the activity closes.
     */
    override fun finish() {
        if (!TextUtils.isEmpty(scheme)) {
            webNavigateGloballySync(scheme)
        }
        super.finish()
    }

    /**
     * Missing extras become empty strings; SplashView never sets "title", so the title is empty
     * when the page is launched from the splash.
     */
    override fun handleIntent() {
        webViewLoadTag = "splash"
        loadingUrl = intent.getStringExtra("url") ?: ""
        webViewTitle = intent.getStringExtra("title") ?: ""
        scheme = intent.getStringExtra("scheme") ?: ""
    }

    override fun initialHeaderView() {
        super.initialHeaderView()
        webViewHeaderView?.let {
            it.setRefreshBtnVisible(false)
            // The close button is reused with a back icon and calls goBackInWebView, so it leaves
            // the page only once the history scan finds nothing to go back to.
            it.setCloseBtnImageRes(R.drawable.wm_back_normal, R.string.wm_abt_common_back)
            it.setCloseBtnClickListener { goBackInWebView() }
            updateHeaderView()
        }
    }

    override fun onDestroy() {
        printLog("SplashWebActivity:onDestroy")
        super.onDestroy()
    }

    /**
     * Maps sharing action codes to webpage sharing implementations; any other code returns null.
     */
    override fun onRequireSharingImpl(action: Int, params: SharingParams): Sharing? {
        return when (action) {
            3 -> WechatWebpageSharing(params)
            7 -> WechatTimelineWebpageSharing(params)
            1 -> QQWebpageSharing(params)
            4 -> WeworkWebpageSharing(params)
            else -> null
        }
    }

    /**
     * Enables sharing with the default sheet title and default apps, in scene 1.
     */
    override fun onWebSharingConfigRequired(): SharingToolKit.WebSharingConfig {
        return SharingToolKit.WebSharingConfig()
                .enableSharing()
                .useDefaultSharingSheetTitle()
                .setSharingScene(1)
                .useDefaultSharingApps()
    }
}
