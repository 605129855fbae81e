/*
 * Shows a web page with its header hidden and a transparent content background. When a page
 * finishes loading, it reports progress 100 to the web view event handler.
 */
package com.tencent.wemeet.sdk.activityguide

import android.graphics.Color
import android.view.View

import com.tencent.smtt.sdk.WebView
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity

class TransparentWebViewActivity : GestureUIWebViewActivity() {
    override fun bindPropHandler(newValue: Map<String, Any>) {
        super.bindPropHandler(newValue)
        // Only callback action 151 brings the web view back and hides the load-failed view.
        if ((newValue["callback_action"] as Long).toInt() == 151) {
            mContentView?.also {
                webView?.visibility = View.VISIBLE
                it.getLoadFailedView().visibility = View.GONE
            }
        }
    }

    override fun initialHeaderView() {
        super.initialHeaderView()
        mContentView?.also { contentView ->
            webViewHeaderView?.visibility = View.GONE
            contentView.setBackgroundColor(Color.TRANSPARENT)
            // The software layer and transparent background are applied again in a task posted to
            // the web view, so they run after the current call has returned.
            webView?.post {
                contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                contentView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    override fun onPageFinish(view: WebView?) {
        super.onPageFinish(view)
        handleWebViewEvent(6, mapOf("process" to 100, "view_id" to 1))
    }
}
