/*
 * Shows the page named by the intent's "vote_url" extra, copies the page title into the header,
 * and reacts to numbered callback actions from bindPropHandler. Action 161 sets a flag that makes
 * back presses leave the activity instead of walking the web history.
 */
package com.tencent.wemeet.module.vote.activity

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.tencent.wemeet.sdk.appcommon.remote.RemoteViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity

class VoteWebViewActivity : GestureUIWebViewActivity() {

    companion object {

        const val TAG = "VoteWebViewActivity"

    }

    /**
     * Starts false, so back walks web history until action 161 sends param 1.
     */
    private var mCloseWhenBack: Boolean = false

    override fun handleIntent() {
        // A missing extra leaves loadingUrl empty rather than null.
        val vote_url = intent.getStringExtra("vote_url")
        loadingUrl = vote_url ?: ""
    }

    private var mVoteInfo: HashMap<String, Any>? = null

    override fun onReceivedTitle(title: String) {
        super.onReceivedTitle(title)
        val headerView = webViewHeaderView
        headerView?.setTitleText(title)
    }

    override fun bindPropHandler(newValue: Map<String, Any>) {
        super.bindPropHandler(newValue)
        // Expects callback_action to be a Long; a missing key or another type makes this cast
        // throw.
        val callbackAction = (newValue.get("callback_action") as Long).toInt()
        Log.i(TAG, "callback_action:" + callbackAction)
        when (callbackAction) {
            // close the page instead of navigating back when "param" is 1
            161 -> {
                val enable = (newValue.get("param") as Long)
                mCloseWhenBack = enable == 1L;
            }
            305 -> {
                finish()
            }
            306 -> {
                finish()
            }
            else -> {

            }
        }

    }

    override fun finish() {
        val intent = Intent()
        // With mVoteInfo set, the caller gets RESULT_OK and the map under "mVoteInfo"; otherwise
        // it gets RESULT_CANCELED with an empty intent.
        if (mVoteInfo != null) {
            intent.putExtra("mVoteInfo", mVoteInfo)
            setResult(Activity.RESULT_OK, intent)
        } else {
            setResult(Activity.RESULT_CANCELED, intent)
        }
        super.finish()
    }

    override fun goBack(): Boolean {
        // The flag wins over history: even with pages to go back to, the activity exits and
        // reports false.
        return if (mCloseWhenBack) {
            exit()
            false
        } else if (canGoBack()) {
            super.goBack()
        } else {
            exit()
            false
        }
    }

    override fun initialHeaderView() {
        printLog("VoteWebViewActivity:initialHeaderView")

        val headerView = webViewHeaderView
        headerView?.apply {
            // Routed through goBack, so the close button steps back in history unless
            // mCloseWhenBack is set.
            setCloseBtnClickListener {
                    goBack()
            }
            setRefreshBtnVisible(false)
            setRightBtnVisible(false)
            setCloseBtnImageRes(com.tencent.wemeet.module.base.R.drawable.wm_webview_back_normal, com.tencent.wemeet.module.base.R.string.wm_abt_common_back)
            updateHeaderView()
        }
    }

    override fun onDestroy() {
        printLog("VoteWebViewActivity:onDestroy")
        super.onDestroy()
    }

    override fun onRemoteViewModelCreated(viewModel: RemoteViewModel) {
        super.onRemoteViewModelCreated(viewModel)
    }

}
