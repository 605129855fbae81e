package com.tencent.wemeet.sdk.base

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.wemeet.sdk.appcommon.remote.RemoteManager
import com.tencent.wemeet.sdk.appcommon.remote.RemoteViewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.webview.CookieUtil
import com.tencent.wemeet.sdk.webview.WebViewBase
import kotlinx.coroutines.launch

/**
 * A page of the web process: its view model lives in the main process (a [RemoteViewModel] of
 * this page's viewModelType, made once the main process answers); the page's events, the calls of
 * its JS plugins and its statistics go to that view model, and the web view's events come here.
 */
abstract class JsWebViewActivity : BaseActivity(), WebViewBase.Listener {

    companion object {
        /** Actions of the web page's view model. */
        const val ACTION_EXTERNAL = 1
        const val ACTION_WEBVIEW_EVENT = 2
        const val ACTION_STATISTICS = 3
        const val ACTION_LOAD_TAG = 5
    }

    /** The type of the page's view model in the main process. */
    abstract val viewModelType: Int

    lateinit var viewModel: RemoteViewModel
        private set

    private var viewModelDestroyed = false

    fun isViewModelAlive(): Boolean = ::viewModel.isInitialized && !viewModelDestroyed

    /** Called once the page's view model exists in the main process. */
    open fun onRemoteViewModelCreated(viewModel: RemoteViewModel) {}

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        lifecycleScope.launch {
            val vmService = RemoteManager.getViewModelClient() ?: run {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "no view model service for the web page", null, "unknown_file", "unknown_method", 0)
                return@launch
            }
            RemoteViewModel.create(vmService, viewModelType) { vm ->
                vm ?: return@create
                runOnUiThread {
                    if (isFinishing || isDestroyed) return@runOnUiThread
                    viewModel = vm
                    onRemoteViewModelCreated(vm)
                }
            }
        }
    }

    override fun onDestroy() {
        if (isViewModelAlive()) {
            viewModelDestroyed = true
        }
        super.onDestroy()
    }

    /** The session cookies the page was opened with ("k=v; k2=v2"). */
    fun setCookie(cookieData: String) {
        if (cookieData.isNotEmpty()) CookieUtil.saveCookies(cookieData)
    }

    /** A call of the page's JS plugin [module] ([action] with its [params]) for the core. */
    @JvmOverloads
    fun handleExternalAction(module: String, action: Int, params: Any? = null) {
        handleSafely(ACTION_EXTERNAL, mapOf("module" to module, "action" to action, "params" to (params ?: emptyMap<String, Any>())))
    }

    /** A line of the web page's log. */
    fun printLog(msg: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)
    }

    fun handleWebViewEvent(event: Int, params: Map<String, Any>) {
        handleSafely(ACTION_WEBVIEW_EVENT, mapOf("event" to event, "params" to params))
    }

    fun handleWebViewStatisticsEvent(statistics: Map<String, Any>) {
        handleSafely(ACTION_STATISTICS, statistics)
    }

    fun handleSetLoadTag(tag: String) {
        handleSafely(ACTION_LOAD_TAG, mapOf("tag" to tag))
    }

    private fun handleSafely(action: Int, params: Map<String, Any>) {
        if (isViewModelAlive()) {
            viewModel.handle(action, params)
        } else {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "web view model not ready, action $action dropped", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onPageStart(view: WebView?, url: String?, favicon: Bitmap?) {}

    override fun onPageFinish(view: WebView?) {}

    override fun onReceiveError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "load error ${error.errorCode} ${error.description} for ${request.url}", null, "unknown_file", "unknown_method", 0)
    }

    override fun onLoadUrlStart(url: String) {}

    override fun onUrlOverrideLoading() {}

    override fun onProgressChanged(curProgress: Int) {}

    override fun onReceivedTitle(title: String) {}

    override fun onShowCustomView(xView: View?, cb: IX5WebChromeClient.CustomViewCallback?) {}

    override fun onHideCustomView() {}
}
