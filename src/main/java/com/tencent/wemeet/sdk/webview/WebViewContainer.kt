package com.tencent.wemeet.sdk.webview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.wemeet.module.base.databinding.WmWebviewContainerBinding

/**
 * A web page's frame: header, progress bar, load-failed view and bottom toolbar
 * (wm_webview_container), with the page's [webView] in its parent container.
 */
class WebViewContainer(context: Context) : FrameLayout(context) {

    val binding: WmWebviewContainerBinding = WmWebviewContainerBinding.inflate(LayoutInflater.from(context), this)

    var webView: WebViewBase? = null
        set(value) {
            field?.let { binding.webParentContainer.removeView(it) }
            field = value
            value?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                binding.webParentContainer.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }

    /** Empties the frame when its page closes. */
    fun removeAllChilds() {
        webView = null
        removeAllViews()
    }
}
