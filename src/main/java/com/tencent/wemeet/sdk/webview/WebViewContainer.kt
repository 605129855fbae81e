package com.tencent.wemeet.sdk.webview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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

    /** The view shown in place of the page when it fails to load (or may not be opened). */
    fun getLoadFailedView(): View = binding.wvLoadFailed.root

    /** The reload button on the load-failed view. */
    fun getReloadingBtn(): Button = binding.wvLoadFailed.btnReloading

    /** Empties the frame when its page closes. */
    fun removeAllChilds() {
        webView = null
        removeAllViews()
    }
}
