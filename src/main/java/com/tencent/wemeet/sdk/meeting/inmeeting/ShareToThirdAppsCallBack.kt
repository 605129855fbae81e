/*
 * Sends the outcome of a share to third-party apps back to JavaScript. Each JsShareTool callback
 * goes through jsCallBack, which wraps the stored callId, the callback name, a success flag and a
 * JSON body of bizCode and bizMessage, then runs the result in the activity's web view.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.webview.JavaCallJSMgr
import com.tencent.wemeet.sdk.webview.JsShareTool

import org.json.JSONObject

class ShareToThirdAppsCallBack(
    private val callId: String,
    private val callback: String,
    private val activity: UIWebViewActivity) : JsShareTool.CallBack {
    private fun jsCallBack(
        callId: String,
        callback: String,
        isSuccess: Boolean,
        code: Int = 0,
        message: String = ""
    ) {
        // If the content view or its web view is null, the result is dropped without any log.
        activity.mContentView?.webView?.let {
            val json = JSONObject().apply {
                put("bizCode", code)
                put("bizMessage", message)
            }
            it.callJS(
                JavaCallJSMgr.wrapBaseJCallJS(callId, callback, isSuccess, json)
            ) { value ->
                LoggerHolder.log(6, LogTag.DEFAULT.name, "valueCallback from share to third app:$value", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    override fun onCancel() {
        // A cancel reports failure with bizCode 2 and an empty message, while completion reports
        // success with bizCode 0.
        jsCallBack(callId, callback, false, 2)
    }

    override fun onComplete() {
        jsCallBack(callId, callback, true)
    }

    override fun onError(code: Int, msg: String) {
        jsCallBack(callId, callback, false, code, msg)
    }
}
