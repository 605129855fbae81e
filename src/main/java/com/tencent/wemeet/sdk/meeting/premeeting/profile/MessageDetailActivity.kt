/*
 * Shows a message page, reports its loading progress and sets up sharing for it. The header's
 * close button walks back through the web view history with goBackInWebView and closes the screen
 * when no entry qualifies. It then tells the view model which url was loaded. onRequireSharingImpl
 * picks the share target for an action, and onWebSharingConfigRequired sets which url is shared.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.profile

import android.os.Bundle
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.impl.QQWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WechatTimelineWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WechatWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WeworkWebpageSharing
import com.tencent.wemeet.sdk.webview.SharingToolKit

open class MessageDetailActivity : GestureUIWebViewActivity(){

    override var useWebTitle: Boolean = false
    override var hiddenHeaderViewDivider: Boolean = true

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        setBottomBarStatus("2")
    }

    override fun initView() {
        super.initView()
        handleIntent()
    }

    override fun initialHeaderView() {
        super.initialHeaderView()
        webViewHeaderView?.let {
            it.setRefreshBtnVisible(false)
            it.setCloseBtnImageRes(R.drawable.wm_back_normal, R.string.wm_abt_common_back)
            // goBackInWebView runs before the view model call, so action 10 is sent even after it
            // has called finish().
            it.setCloseBtnClickListener {
                goBackInWebView()
                if (isViewModelAlive()) {
                    viewModel.handle(10, mapOf("view_id" to 2, "url" to getNotNullLoadingUrl()))
                }
            }
            updateHeaderView() // 更新HeaderView
        }
    }

    /**
     * Tries offsets -1, -2, and so on while the web view can move that far, and goes to the first
     * one isSkipBlankHtml accepts. For example, with currentIndex 3, if -1 is rejected and -2
     * accepted, it moves to item 1. When no offset qualifies, including when there is no history,
     * it calls finish(). With no webView it does nothing.
     */
    private fun goBackInWebView() {
        webView?.let {
            // 判断无图白屏并跳过
            val mWebBackForwardList = it.copyBackForwardList()
            var index = -1
            var backUrl: String? = null
            while (it.canGoBackOrForward(index)) {
                if (isSkipBlankHtml(mWebBackForwardList, index)) {
                    it.goBackOrForward(index)
                    // The list was copied before navigating, so currentIndex is still the old
                    // position and currentIndex + index names the target entry.
                    backUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.currentIndex + index).url
                    break
                } else {
                    index--
                }
            }
            if (backUrl == null) {
                finish()
            }
        }

    }

    override fun onProgressChanged(curProgress: Int) {
        super.onProgressChanged(curProgress)
        reportProcessData(curProgress, 2, getNotNullLoadingUrl())
    }

    override fun onRequireSharingImpl(action: Int, params: SharingParams): Sharing? {
        // Action codes without a match get null.
        return when (action) {
            3 -> WechatWebpageSharing(params) // 分享给微信朋友
            1 -> QQWebpageSharing(params) // 分享给qq用户
            7 -> WechatTimelineWebpageSharing(params)// 分享到微信朋友圈
            4 -> WeworkWebpageSharing(params) // 分享到WeChat Work
            else -> null
        }
    }

    override fun onWebSharingConfigRequired(): SharingToolKit.WebSharingConfig {
        return SharingToolKit.WebSharingConfig()
            .enableSharing()
            .showShareByDefault(true)
            .useDefaultSharingSheetTitle()// 使用默认配置
            .setSharingScene(1)//场景
            .setSharingSceneSource(1)//场景来源
            .setUrl(getNotNullLoadingUrl())// 分享的url
            .useDefaultSharingApps()// 使用默认配置
    }

}
