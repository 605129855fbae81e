package com.tencent.wemeet.sdk.webview.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.tencent.wemeet.module.base.databinding.WmWebviewContainerMainBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.webview.WebViewBase

/**
 * A web page inside a screen of the main process (wm_webview_container_main): the page's web view,
 * its loading view and its load-failed view with the reload button. It binds the web page's view
 * model (type 49, whose property 130000 carries the page's callbacks, as UIWebViewActivity binds
 * them in the web process).
 */
open class WebViewMainContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 49

    private val binding = WmWebviewContainerMainBinding.inflate(LayoutInflater.from(context), this)

    val webView = WebViewBase(context).also { binding.webParentContainer.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    /** The reload button of the load-failed view. */
    val reloadingBtn: Button get() = binding.wvLoadFailed.btnReloading

    init {
        binding.wvLoadFailed.root.visibility = View.GONE
        binding.wvLoadProgress.root.visibility = View.GONE
    }

    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    /** Shows the loading view with [text]; [show] false leaves it as it is. */
    fun showCommonLoading(text: String, show: Boolean) {
        if (!show) return
        binding.wvLoadProgress.tvContent.text = text
        binding.wvLoadProgress.root.visibility = View.VISIBLE
    }

    fun dismissLoading() {
        binding.wvLoadProgress.root.visibility = View.GONE
    }

    /** The page when [visible], else the load-failed view in its place. */
    fun updateVisible(visible: Boolean) {
        webView.visibility = if (visible) View.VISIBLE else View.GONE
        binding.wvLoadFailed.root.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /** The page's callbacks; 151 is its load state (loading, load error). */
    @VMProperty(name = 130000)
    open fun bindPropHandler(value: Variant.Map) {
        if (value.getInt("callback_action") == 151) {
            val param = value.get("param").asMap()
            val loadError = param.getBoolean("load_error")
            if (loadError || !param.getBoolean("is_loading")) webView.visibility = if (loadError) View.GONE else View.VISIBLE
            binding.wvLoadFailed.root.visibility = if (loadError) View.VISIBLE else View.GONE
        }
    }
}
