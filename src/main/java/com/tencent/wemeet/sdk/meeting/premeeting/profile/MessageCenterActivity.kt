/*
 * Hosts a web page with a settings button in its header and routes actions from the page to native
 * screens. Header taps and returns from MessageSettingActivity become handleExternalAction calls
 * on MESSAGE_CENTER_MODULE. bindPropHandler reads each callback_action and does one of three
 * things: opens settings for a result, opens MessageDetailActivity, or runs a JavaScript method in
 * the page. Request code 10004 links the settings launch to onActivityResult.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.profile

import android.content.Intent
import android.os.Bundle
import com.tencent.wemeet.ktextensions.OnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.webview.JavaCallJSMgr

class MessageCenterActivity : GestureUIWebViewActivity() {

    /**
     * These overrides show the header's right button with the settings icon and description, and
     * initialHeaderView attaches its click handler.
     */
    override var rightBtnVisible: Boolean = true
    override var rightBtnImgRes: Int = R.drawable.wm_meeting_setting
    override var rightBtnContentDescRes: Int = R.string.wm_abt_common_settings
    override var hiddenHeaderViewDivider: Boolean = true

    companion object {
        const val TAG = "MessageCenterActivity"
        const val MESSAGE_CENTER_MODULE = "MessageCenterWebViewPlugin"
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        setBottomBarStatus("2")
    }

    override fun initialHeaderView() {
        super.initialHeaderView()
        webViewHeaderView?.let {
            it.setRefreshBtnVisible(false)
            it.setCloseBtnImageRes(R.drawable.wm_back_normal, R.string.wm_abt_common_back)
            it.setCloseBtnClickListener {
                onBackPressed()
            }
            // Taps go through OnThrottleClickListener with 300 as its interval, and they are
            // dropped once the view model is no longer alive.
            it.setRightBtnClickLister(
                OnThrottleClickListener({
                    if (isViewModelAlive()) {
                        handleExternalAction(MESSAGE_CENTER_MODULE, 5)
                    }
                }, 300)
            )
            // This runs inside let, so it is skipped when webViewHeaderView is null.
            updateHeaderView() // 更新HeaderView
        }
    }

    override fun bindPropHandler(newValue: Map<String, Any>) {
        super.bindPropHandler(newValue)
        // A missing callback_action, or a value that is not a Long, throws here. Codes other than
        // 191, 192 and 193 are only logged.
        val callBackAction: Int = (newValue["callback_action"] as Long).toInt()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "callback_action:$callBackAction", null, "unknown_file", "unknown_method", 0)
        when (callBackAction) {
            191 -> {
                // param must be a map with String url and web_view_title entries, or the casts
                // throw.
                val params = newValue["param"] as Map<*, *>
                val intent = Intent(this@MessageCenterActivity, MessageSettingActivity::class.java)
                intent.putExtra("url", params["url"] as String)
                intent.putExtra("web_view_title", params["web_view_title"] as String)
                this@MessageCenterActivity.startActivityForResult(intent, 10004)
            }
            192 -> {
                val intent2 = Intent(this@MessageCenterActivity, MessageDetailActivity::class.java)
                val param2 = newValue["param"] as Map<*, *>
                intent2.putExtra("url", param2["url"] as String)
                this@MessageCenterActivity.startActivity(intent2)
            }
            193 -> {
                val params = newValue["param"] as Map<*, *>
                // The script result is only logged, and nothing is called when webView is null.
                val jsMethod = params["js_method"] as String
                webView?.callJS(JavaCallJSMgr.wrapJCallJS(jsMethod)) { value: String? ->
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "valueCallback:$value", null, "unknown_file", "unknown_method", 0
                    )
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 重新加载链接
        handleIntent()
        // handleIntent runs first, so loadingUrl is read only after the new intent is handled.
        webView?.reloadUrl(loadingUrl)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10004: returning from MessageSettingActivity
        if (requestCode == 10004 && isViewModelAlive()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "back from setting", null, "unknown_file", "unknown_method", 0)
            handleExternalAction(MESSAGE_CENTER_MODULE, 6)
        }
    }
}
