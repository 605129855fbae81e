/*
 * Shows a web page opened from an external link. handleIntent reads the toolbar and back-path
 * extras, then handleBackPath clears the activity stack and forwards to a destination page through
 * webNavigateGlobally. The page stays hidden until the remote view model returns a URL check. When
 * can_open is true, the web view is shown and reloaded. Otherwise loading stops and the
 * load-failed view is shown. An empty backPath makes the header show a close button; a non-empty
 * one makes it show a back button.
 */
package com.tencent.wemeet.sdk.activityguide

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.remote.RemoteViewModel
import com.tencent.wemeet.sdk.appcommon.remote.webNavigateGlobally
import com.tencent.wemeet.sdk.base.ActivityStackManager
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ExternalLinkWebViewActivity : GestureUIWebViewActivity() {
    /**
     * Starts false, so onReceiveUAResult does not reload the page until a check result has set
     * this to true.
     */
    var isLegalURL = false  // 外部访问的WebUrl是否合规
    var bottomToolbarEnable = true
    var backPath = ""

    private fun clearWebStack() {
        // With no back path, every other activity is finished and this one is left alone. With a
        // back path, the stack is kept.
        if (TextUtils.isEmpty(backPath)) {
            ActivityStackManager.finishAllExceptThis(this)
        }
    }

    private fun handleBackPath(intent: Intent) {
        clearWebStack()
        navigateDestination(intent)
    }

    private fun navigateDestination(intent: Intent) {
        val destinationPath = intent.getStringExtra("destination_path") ?: ""
        // A missing or empty destination_path means nothing is forwarded, and only the stack
        // clearing applies.
        if (TextUtils.isEmpty(destinationPath)) {
            return
        }
        val oriUrl = intent.getStringExtra("url") ?: ""
        val schemeUrl = intent.getStringExtra("scheme_url") ?: ""
        // This page's own url is passed on as back_path. The toolbar flag is passed on again as
        // "1" or "0".
        webNavigateGlobally(
            schemeUrl,
            mapOf(
                "bottom_toolbar" to if (bottomToolbarEnable) "1" else "0",
                "back_path" to oriUrl,
                "url" to destinationPath,
                "scheme_url" to schemeUrl
            )
        )
        LoggerHolder.log(
            7, LogTag.DEFAULT.name, "ExternalLinkScheme , webNavigateGlobally  url=$destinationPath",
            null, "unknown_file", "unknown_method", 0
        )
    }

    private fun setCloseBtnImageRes() {
        // Empty backPath gives the close icon and label; any other value gives the back icon and
        // label.
        val closeImgRes =
            if (TextUtils.isEmpty(backPath)) R.drawable.wm_webview_close_normal else R.drawable.wm_back_normal
        val closeContentDesc =
            if (TextUtils.isEmpty(backPath)) R.string.wm_abt_common_close else R.string.wm_abt_common_back
        webViewHeaderView?.setCloseBtnImageRes(closeImgRes, closeContentDesc)
    }

    override fun handleIntent() {
        super.handleIntent()
        // When the extra is absent it defaults to "1", so the toolbar is shown. Any other integer,
        // such as "0", turns it off.
        bottomToolbarEnable = (intent.getStringExtra("bottom_toolbar") ?: "1").toInt() == 1
        if (!bottomToolbarEnable) {
            setBottomBarStatus("2")
        }
        backPath = intent.getStringExtra("back_path") ?: ""

        LoggerHolder.log(
            7, LogTag.DEFAULT.name, "ExternalLinkScheme , data=${intent.extras}",
            null, "unknown_file", "unknown_method", 0
        )

        // Runs last, because clearWebStack and navigateDestination read backPath and
        // bottomToolbarEnable, which are set above.
        handleBackPath(intent)
    }

    override fun initialHeaderView() {
        super.initialHeaderView()
        mContentView ?: return
        webViewHeaderView?.setRefreshBtnVisible(false)
        setCloseBtnImageRes()
        // The activity is finished first, then the view model is told which URL was closed.
        webViewHeaderView?.setCloseBtnClickListener {
            finish()
            viewModel.handle(
                10,
                mapOf(
                    "view_id" to 3,
                    "url" to getNotNullLoadingUrl()
                )
            )
        }
    }

    override fun onProgressChanged(curProgress: Int) {
        super.onProgressChanged(curProgress)
        reportProcessData(curProgress, 3, getNotNullLoadingUrl())
    }

    override fun onReceiveExternalUrlCheckResult(value: Map<String, Any>) {
        super.onReceiveExternalUrlCheckResult(value)
        // This is stored before the mContentView check, so onReceiveUAResult still sees the result
        // when there is no content view.
        isLegalURL = value["can_open"] as Boolean
        mContentView ?: return
        if (isLegalURL) {
            webView?.visibility = View.VISIBLE
            webView?.reloadUrl(loadingUrl)
            mContentView?.getLoadFailedView()?.visibility = View.GONE
        } else {
            webView?.visibility = View.GONE
            webView?.stopLoading()
            mContentView?.getLoadFailedView()?.visibility = View.VISIBLE
        }
    }

    override fun onReceiveUAResult() {
        if (isLegalURL) {
            webView?.reloadUrl(loadingUrl)
        }
    }

    override fun onRemoteViewModelCreated(viewModel: RemoteViewModel) {
        super.onRemoteViewModelCreated(viewModel)
        // The URL check is requested once here. The reload button below sends the same request
        // again.
        viewModel.handle(
            12,
            mapOf("url" to getNotNullLoadingUrl())
        )
        mContentView?.getReloadingBtn()?.setOnClickListener {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "btn_reloading", null, "unknown_file", "unknown_method", 0)
            viewModel.handle(
                12,
                mapOf("url" to getNotNullLoadingUrl())
            )
        }
    }
}
