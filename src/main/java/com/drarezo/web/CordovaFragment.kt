/*
 * Hosts a Cordova web view inside a fragment and shows either an installed H5 module, chosen by
 * identifier, or a plain URL. onCreateView builds the engine, its settings and a custom web
 * client; the client adds auth cookies the first time it meets each own host and sends special
 * URLs (payment schemes, mc_* commands, tel/sms) to native actions. onViewCreated reads the
 * arguments, rewrites the URL through prepareLoad and fillInUrl, then picks module mode or URL
 * mode. In module mode, loadModule fetches module info and either starts an update, whose progress
 * arrives back as EventBus events, or opens the local copy. The shared state includes cookieHost
 * (origins that already got cookies) and handlers (delayed callbacks that onDestroyView cancels),
 * and EventBus registration lasts from onViewCreated until onDestroyView.
 */
package com.drarezo.web

import com.drarezo.util.BuildConfigHelper
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.drarezo.CoreMailHelper
import com.drarezo.appbrand.AppBrandNavigation
import com.drarezo.appbrand.FloatCorner
import com.drarezo.base.BaseActivity
import com.drarezo.base.swipebackhelper.SwipeBackLayout
import com.drarezo.http.result.Result
import com.drarezo.lenovo.utils.LenovoHelper
import com.drarezo.log.MLog
import com.drarezo.main.activity.MainActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.model.IdmInfo
import com.drarezo.plugin.ImagePluginImpl
import com.drarezo.start.activity.LoginActivity
import com.drarezo.util.LocaleHelper
import com.drarezo.util.RxBus
import com.drarezo.util.ToastUtils
import com.drarezo.util.URLParser
import com.drarezo.util.WebFileHelper
import com.drarezo.widget.McEmptyLayout
import com.branoro.bean.ConfigBean
import com.branoro.bean.ErrorTipBean
import com.branoro.common.sdk.util.URL
import com.branoro.ConnectApplication
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.branoro.events.ModuleClickEvent
import com.branoro.events.RefreshWebEvent
import com.branoro.glide.GlideUtil
import com.branoro.map.sdk.bean.AttachmentBean
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.bean.PluginBean
import com.branoro.map.sdk.database.dao.ModuleHistoryDao
import com.branoro.map.sdk.event.RefreshModuleChangeEvent
import com.branoro.map.sdk.event.RefreshModuleFailEvent
import com.branoro.map.sdk.event.RefreshModuleProgressEvent
import com.branoro.map.sdk.event.UpdatingMapLocationEvent
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.utils.AppUtil
import com.branoro.utils.NetWorkUtil
import com.branoro.web.ModuleWebLoadEvent
import com.branoro.web.impl.IPluginImpl

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import app.common.webview.evaluateJs
import app.common.swipeback.helper.SwipeBackHelper
import app.util.IntentExtras

import java.net.MalformedURLException
import java.net.URLEncoder
import java.sql.SQLException
import java.util.Locale
import java.util.concurrent.Callable

import org.apache.cordova.ConfigXmlParser
import org.apache.cordova.CordovaInterfaceImpl
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.CordovaPreferences
import org.apache.cordova.CordovaWebView
import org.apache.cordova.CordovaWebViewImpl
import org.apache.cordova.CoreAndroid
import org.apache.cordova.PluginEntry
import org.apache.cordova.PluginResult
import org.apache.cordova.engine.SystemWebView
import org.apache.cordova.engine.SystemWebViewClient
import org.apache.cordova.engine.SystemWebViewEngine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Has only a no-argument constructor. Its state comes from the bundle that newInstance builds, and
 * parseArguments overwrites the public fields with that bundle when the view is created, so values
 * assigned before that point are replaced.
 */
open class CordovaFragment @SuppressLint("ValidFragment") constructor() : Fragment() {
    var title: String? = null
    /**
     * After parseArguments this already has the language parameter appended, and prepareLoad later
     * replaces it with the fillInUrl result.
     */
    var url: String? = null
    var identifier: String? = null
    var h5File: String? = null
    private var module: ModuleInfo? = null
    var cordovaListener: McCordovaBase.Companion.TitleBarCallback? = null
    /**
     * Recomputed in prepareLoad from whether identifier is non-empty, so the default only matters
     * before that call.
     */
    internal var isModuleMode = true
    /**
     * Read from the arguments and cleared only when a progress event with state 3 arrives.
     */
    @Deprecated("所有模块均需要检测更新")
    var updateCheck = false

    /**
     * When true, a module opened through loadModule is added to favourites if it is not one
     * already.
     */
    var autoAdd = false
    /**
     * Makes loadNetDiskUrl load the preview only once; a second trigger finishes the activity
     * instead.
     */
    private var hasLoadLenovobox = false
    /**
     * A non-empty value switches onPageFinished to script injection and lets the request overload
     * of shouldOverrideUrlLoading redirect to this URL.
     */
    private var netdiskPreviewUrl: String? = null
    /**
     * When set, it is sent as an extra cookie and also stops packageUrl from wrapping URLs in the
     * SSO jump.
     */
    private var coreMailSid: String? = null

    private var swipeBackLayout: SwipeBackLayout? = null
    /**
     * Set to true after the first call to attachFloatCorner, so the corner is attached at most
     * once per fragment.
     */
    private var attachFloatCorner = false //添加移动的悬浮返回键

    internal var webView: CordovaWebView? = null
    val cordovaWebView: CordovaWebView? get() = webView
    private var systemWebView: SystemWebView? = null
    private var cordovaInterface: CordovaInterfaceImpl? = null
    private var pluginEntries: ArrayList<PluginEntry>? = null
    private var preferences: CordovaPreferences? = null
    private var launchUrl: String? = null
    private var cookieHost = HashSet<String>()
    /**
     * Each delayed Handler created in onPageFinished goes here, so onDestroyView can drop its
     * pending runnables.
     */
    private var handlers = arrayListOf<Handler>()

    /**
     * Subclasses return true to pad the layout top by the status bar height.
     */
    open fun showStatusBarPadding() = false

    fun showFloatBackBtn() {
        // view!! throws if this is called before onCreateView or after onDestroyView.
        view!!.findViewById<ImageView>(R.id.float_back)?.visibility = View.VISIBLE
    }

    fun hideFloatBackBtn() {
        view!!.findViewById<ImageView>(R.id.float_back)?.visibility = View.GONE
    }

    internal fun isPreviewNetDiskUrl(): Boolean {
        return !netdiskPreviewUrl.isNullOrEmpty()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_cordova, container, false) as RelativeLayout
        if (showStatusBarPadding()){
            // Looks up the system status bar dimension by name; an id of 0 means it was not found,
            // and then no padding is applied.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                view.setPadding(0,resources.getDimensionPixelSize(resourceId),0,0)
            }
        }

        val swipeBackPage = SwipeBackHelper.getCurrentPage(requireActivity())
        swipeBackLayout = swipeBackPage.swipeBackLayout
        // Routes plugin startActivityForResult through the fragment so results reach
        // onActivityResult below. The plugin callback is registered before the launch and cleared
        // if the launch throws, so a stale plugin is not called later.
        cordovaInterface = object : CordovaInterfaceImpl(requireActivity() as AppCompatActivity) {
            override fun startActivityForResult(command: CordovaPlugin?, intent: Intent?, requestCode: Int) {
                setActivityResultCallback(command)
                try {
                    this@CordovaFragment.startActivityForResult(intent, requestCode)
                } catch (e: RuntimeException) {
                    activityResultCallback = null
                    MLog.e(e)
                }
            }
        }
        // Restores any pending plugin result callback that was saved with the instance state.
        savedInstanceState?.let {
            cordovaInterface?.restoreInstanceState(it)
        }
        // Must run before createEngine because it fills preferences, pluginEntries and launchUrl,
        // which the engine and init use.
        loadConfig()
        ModuleBean.getInstance(activity)
        webView = CordovaWebViewImpl(CordovaWebViewImpl.createEngine(activity, preferences))
        // The cast assumes the engine created from preferences is the system engine.
        systemWebView = (webView?.engine?.view as SystemWebView)
        val userAgentString = systemWebView?.settings?.userAgentString
        systemWebView?.settings?.setUserAgentString("$userAgentString DrarezoCordova MissonWebKit")
        systemWebView?.settings?.javaScriptEnabled = true
        systemWebView?.settings?.setGeolocationEnabled(true)
        systemWebView?.settings?.domStorageEnabled = true
        systemWebView?.settings?.javaScriptEnabled = true
        systemWebView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http subresources on https pages.
            systemWebView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        val oldUserAgent = systemWebView?.settings?.userAgentString
        systemWebView?.settings?.setUserAgentString("$oldUserAgent/DrarezoConnect zh mideaConnect")
        // A fixed text zoom of 100 makes page text ignore the system font scale.
        systemWebView?.settings?.setTextZoom(100)
        systemWebView?.settings?.setSupportZoom(true)
        systemWebView?.settings?.setBuiltInZoomControls(true)
        systemWebView?.settings?.setDisplayZoomControls(false)
        systemWebView?.settings?.setGeolocationDatabasePath(requireContext().filesDir?.path)
        systemWebView?.settings?.loadsImagesAutomatically = Build.VERSION
            .SDK_INT >= Build.VERSION_CODES.KITKAT
        // The cache mode is chosen once, when the view is created. Offline it serves cached
        // content even when that content is stale.
        if (NetWorkUtil.isNetworkAvailable(requireContext())) {
            systemWebView?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            systemWebView?.settings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        systemWebView?.settings?.setAppCacheEnabled(true)
        systemWebView?.settings?.databaseEnabled = true
        // getDir creates the app-private directory, which Android names with an "app_" prefix.
        systemWebView?.settings?.setAppCachePath(requireContext().getDir("cache", Context.MODE_PRIVATE)?.path)
        systemWebView?.settings?.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            systemWebView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        webView?.let {
            it.view?.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // init runs only once per web view; after it, pluginManager is available to
            // onCordovaInit.
            if (!it.isInitialized) {
                it.init(cordovaInterface, pluginEntries, preferences)
            }
            cordovaInterface?.onCordovaInit(it.pluginManager)
            // The Cordova view fills module_layout through the MATCH_PARENT params set above.
            val viewGroup = view.findViewById<RelativeLayout>(com.longi.meixin.product.R.id.module_layout)
            viewGroup.addView(it.view)
        }
        // Subclasses SystemWebViewClient so that Cordova's own handling still runs through the
        // super calls.
        systemWebView?.webViewClient = object : SystemWebViewClient(webView?.engine as SystemWebViewEngine) {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Registers cookies for the page's origin on first sight, so later requests and
                // navigations to that origin carry them.
                setCookies(url)
                super.onPageStarted(view, url, favicon)
                RxBus.getDefault().post(ModuleWebLoadEvent(ModuleWebLoadEvent.ACTION.PAGE_START))
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                setCookies(url)
                super.onPageFinished(view, url)
                // In preview mode the net-disk script is injected after 500 ms, and its result is
                // only logged.
                if (isPreviewNetDiskUrl()) {
                    val handler = Handler()
                    handlers.add(handler)
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            try {
                                // Skips the work once the host activity is gone or finishing.
                                if (activity == null || (activity != null && activity!!.isFinishing)) {
                                    return
                                }
                                getWebView()?.evaluateJs(LenovoHelper.getNetDiskJs(requireContext()),
                                    object : ValueCallback<String> {
                                        override fun onReceiveValue(result: String) {
                                            MLog.i("$url hideNetDiskDownloadBtn：$result")
                                        }
                                    })
                                // Removes the handler once it has run, so onDestroyView only
                                // cancels handlers that are still pending.
                                handlers.remove(handler)
                            } catch (e: Throwable) {
                            }
                        }
                    }, 500)
                } else {
                    // Outside preview mode, the page title is reported to cordovaListener 2000 ms
                    // after the page finishes.
                    val handler = Handler()
                    handlers.add(handler)
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            try {
                                if (activity == null || activity!!.isFinishing) {
                                    return
                                }
                                cordovaListener?.onReceivedTitle(view?.title)
                                handlers.remove(handler)
                            } catch (e: Throwable) {
                            }
                        }
                    }, 2000)
                }
                // PAGE_FINISH is posted at once and does not wait for the delayed work above.
                RxBus.getDefault().post(ModuleWebLoadEvent(ModuleWebLoadEvent.ACTION.PAGE_FINISH))
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Every SSL error cancels the load; the load never proceeds on a bad certificate.
                handler?.cancel()
            }

            // Checks run in this order: payment scheme, then the mc_* and native handlers, then
            // the default. Only the default path passes the URL through fillInUrl, so placeholders
            // are filled in for ordinary links. A null URL becomes "" for overrideUrlLoading.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                setCookies(url)
                return if (wxPay(url)) {
                    true
                } else if (overrideUrlLoading(url ?: "")) {
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, fillInUrl(url))
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val url = request?.url.toString()
                    MLog.i("shouldOverrideUrlLoading $url")
                    if (isPreviewNetDiskUrl() && (url == "lenovobox://" || url.endsWith("/v/list/ent"))) {
                        loadNetDiskUrl()
                        true
                    } else {
                        setCookies(url)
                        if (wxPay(url)) {
                            true
                        } else if (overrideUrlLoading(url)) {
                            true
                        } else {
                            super.shouldOverrideUrlLoading(view, request)
                        }
                    }
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }

            // Called for every resource, so cookies are in place for the origin of each
            // subresource as well; the response returned is super's unchanged.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    setCookies(request?.url?.toString())
                }
                return super.shouldInterceptRequest(view, request)
            }
        }
        systemWebView?.webChromeClient = CordovaChromeClient(this, webView?.engine as SystemWebViewEngine)
        // Downloads are handed to WebFileHelper only when the host is a BaseActivity; otherwise
        // they are ignored.
        systemWebView?.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val activity = requireActivity()
            if (activity is BaseActivity<*>) {
                WebFileHelper.downloadFile(activity, url ?: "", userAgent ?: "", contentDisposition, mimetype)
            }
        }
        return view
    }

    /**
     * Returns the raw SystemWebView, which the evaluateJs extension calls need.
     */
    fun getWebView(): WebView? {
        return systemWebView
    }

    open fun onPageLoadFinish() {
    }

    /**
     * The first call shows the web layout, hides the loading dialog, clears the history so that
     * Back does not return to the list, and loads the preview URL. Any later call finishes the
     * activity.
     */
    private fun loadNetDiskUrl() {
        if (hasLoadLenovobox) {
            finishPage()
            return
        }
        view!!.findViewById<RelativeLayout>(R.id.module_layout)?.visibility = View.VISIBLE
        hideLoading()
        MLog.i("start to preview $netdiskPreviewUrl $url")
        cordovaWebView?.clearHistory()
        cordovaWebView?.loadUrl(netdiskPreviewUrl)
        hasLoadLenovobox = true
    }

    private fun loadDefaultUrl() {
        setCookies(launchUrl)
        webView?.loadUrl(launchUrl)
    }

    private fun setCookies(url: String?) {
        val domain = httpHost(url)
        if (domain != null && BuildConfigHelper.isOwnHost(url) && synchronized(cookieHost) { cookieHost.add(domain) }) {
            refreshCookies(domain)
        }
    }

    /**
     * Writes each cookie for the origin string with a Max-Age of 3600 seconds. Optional cookies
     * are written only when a value exists, and flush persists them. Exceptions, including
     * failures while fetching tokens, are logged so that navigation continues.
     */
    private fun refreshCookies(domain: String) {
        try {
            val idmToken = MucSdk.getInstance().idmToken()
            val accessToken = MucSdk.accessToken()
            val ltpaToken = ConfigBean.getInstance().get("longi_ltpa_token")
            val cookieManager = webView?.cookieManager
            if (cookieManager != null) {
                cookieManager.setCookie(
                    domain,
                    "SIAMTGT=$idmToken" + ";Path=/;Max-Age=3600;"
                )
                cookieManager.setCookie(
                    domain,
                    tokenKey() + "=" + accessToken + ";Path=/;Max-Age=3600;"
                )
                coreMailSid?.let {
                    cookieManager.setCookie(
                        domain,
                        "Coremail.sid=$it;Path=/;Max-Age=3600;"
                    )
                }
                // This cookie string gets only the Max-Age attribute appended, with no Path.
                CoreMailHelper.Companion.getCookie()?.let {
                    cookieManager.setCookie(
                        domain,
                        "$it;Max-Age=3600;"
                    )
                }
                if (!TextUtils.isEmpty(ltpaToken)) {
                    cookieManager.setCookie(
                        domain,
                        "LtpaToken=$ltpaToken;Path=/;Max-Age=3600;"
                    )
                }
                val language = LocaleHelper.getLanguage(requireContext())
                if (!language.isNullOrBlank()) {
                    cookieManager.setCookie(
                        domain,
                        "mx-language=$language;Path=/;Max-Age=3600;"
                    )
                }
                cookieManager.flush()
            }
        } catch (e: Exception) {
            MLog.e(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering first means module events that arrive during loading reach this fragment.
        // parseArguments has to run before prepareLoad, and prepareLoad has to run before the
        // branch, because it decides isModuleMode.
        EventBus.getDefault().register(this)
        webView?.cookieManager?.setCookiesEnabled(true)
        parseArguments()
        prepareLoad()
        if (isModuleMode) {
            MLog.d("Open H5 identifier: $identifier")
            hideActionBarInMainPage()
            initModule()
            loadModule()
        } else {
            loadUrl()
        }
        // When neither a URL nor an identifier was supplied, the container shows an empty-state
        // layout after the load attempt.
        if (url.isNullOrEmpty() && identifier.isNullOrEmpty()) {
            McEmptyLayout.bindTarget((view.findViewById<View>(R.id.container) as RelativeLayout))
                .setStateAppearance(3,
                    R.string.module_no_right,
                    R.drawable.mc_ic_empty_layout_no_notice)
        }
        val actionOverflow = view.findViewById<ImageView>(com.longi.meixin.product.R.id.action_overflow)
        actionOverflow?.setOnClickListener {
            val activity = requireActivity()
            // systemWebView is set in onCreateView, which runs before this click can happen.
            AppBrandNavigation.actionOverflow(activity, this.systemWebView!!,
                "",
                this.isModuleMode,
                this.swipeBackLayout?.tag == true)
        }
        val actionClose = view.findViewById<ImageView>(R.id.action_close)
        actionClose?.setOnClickListener {
            val activity = requireActivity()
            AppBrandNavigation.actionClose(activity)
        }
        // In preview mode the web content stays hidden behind a loading dialog until
        // loadNetDiskUrl reveals it.
        if (isPreviewNetDiskUrl()) {
            view.findViewById<RelativeLayout>(R.id.module_layout)?.visibility = View.GONE
            showLoading()
        }
    }

    /**
     * If arguments is null, every string becomes null and both booleans become false. Missing keys
     * give "" where a default is passed and null for the two keys read without one.
     */
    open fun parseArguments() {
        url = appendLanguage(arguments?.getString(EXTRA_URL, ""))
        title = arguments?.getString(EXTRA_TITLE, "")
        identifier = arguments?.getString(EXTRA_IDENTIFIER, "")
        h5File = arguments?.getString(EXTRA_H5FILE, "")
        updateCheck = arguments?.getBoolean(EXTRA_UPDATE_CHECK, false) ?: false
        autoAdd = arguments?.getBoolean(EXTRA_AUTO_ADD, false) ?: false
        netdiskPreviewUrl = arguments?.getString("netDiskPreview")
        coreMailSid = arguments?.getString("EXTRA_COREMAIL_SID")
    }

    override fun onDestroyView() {
        // Unregistering first stops events from reaching a view that is being torn down.
        // Afterwards the cookies are cleared and pending delayed runnables are dropped, so they
        // cannot touch the destroyed view.
        EventBus.getDefault().unregister(this)
        webView?.handleDestroy()
        webView?.cookieManager?.clearCookies()
        ModuleBean.getInstance(requireContext()).getWidgetsWithCardInfo()
        for (item in handlers) {
            try {
                item.removeCallbacksAndMessages(null)
            } catch (e: Throwable) {
            }
        }
        ImagePluginImpl.resetPictureDir(requireContext())
        super.onDestroyView()
    }

    internal fun prepareLoad() {
        val urlValue = url
        // Only a non-blank URL is rewritten. For an H5 module URL, the identifier is derived from
        // the URL when it was not given, and any extras are stored under that identifier.
        if (!urlValue.isNullOrBlank()) {
            url = fillInUrl(url)
            if (WebHelper.isH5Module(url)) {
                try {
                    if (TextUtils.isEmpty(identifier)) {
                        identifier = WebHelper.getIdentifierByUrl(url)
                    }
                    val extra = WebHelper.getExtraByUrl(url)
                    if (extra != null) {
                        PluginBean.getInstance(requireContext()).setExtras(identifier, extra)
                    }
                } catch (e: Exception) {
                    MLog.e(e)
                }
            }
        }
        // Mode depends only on the identifier, so a URL that maps to a module is opened in module
        // mode.
        isModuleMode = !identifier.isNullOrEmpty()
    }

    internal fun initModule() {
        IPluginImpl.initModule(identifier)
    }

    internal fun hideActionBarInMainPage() {
        val activity = requireActivity()
        // MainActivity keeps its action bar; any other AppCompat host hides it.
        if (activity is MainActivity) {
            return
        }
        if (activity is AppCompatActivity) {
            activity.supportActionBar?.hide()
        }
    }

    internal fun loadModule() {
        view!!.findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.process_tv)?.setText(com.branoro.wrap.R.string.loading)
        // The fetch runs on the app pool, is bound to the activity lifecycle, and delivers results
        // on the main thread. The cast throws if the host is not a BaseActivity. doFinally
        // navigates with the identifier after success, error or disposal alike.
        ModuleBean.getInstance(requireContext()).getWidget(identifier)
            .compose((activity as BaseActivity<*>).bindToLifecycle())
            .subscribeOn(AppUtil.appPool())
            .doFinally(object : Action {
                override fun run() {
                    val extras = Bundle()
                    extras.putString(EXTRA_IDENTIFIER, identifier)
                    IntentExtras.navigate("workplace_enter_h5_name", extras)
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Result<ModuleInfo?>> {
                override fun accept(result: Result<ModuleInfo?>) {
                    if (result.isSuccess) {
                        // A successful result with no module means no access: the user sees a
                        // toast, the panel is hidden and the page goes back.
                        module = result.data
                        if (activity != null && activity is McCordovaActivity) {
                            (activity as McCordovaActivity).setModuleInfo(result.data)
                        }
                        if (module != null) {
                            addFavorite(module!!)
                            if (view!!.findViewById<ImageView>(R.id.icon_iv) != null) {
                                GlideUtil.loadModuleIcon(
                                    view!!.findViewById<ImageView>(R.id.icon_iv),
                                    module!!.icon)
                            }
                            // A module that needs an update shows the waiting panel and starts the
                            // update. Completion arrives as a progress event with state 3, which
                            // then calls openExitsModule.
                            if (needUpdateModule(module)) {
                                showUpdateModulePanel(R.string.waiting)
                                ModuleBean.getInstance(requireContext()).update(module)
                            } else {
                                openExitsModule(module)
                            }
                            if (activity !is MainActivity) {
                                // Puts the module name in the recent-tasks entry, except when the
                                // host is MainActivity.
                                activity?.setTaskDescription(
                                    ActivityManager.TaskDescription(module!!.name))
                            }
                        } else {
                            toast(requireContext().getString(R.string.module_no_right))
                            view!!.findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility =
                                View.GONE
                            cordovaListener?.goBack()
                        }
                    } else {
                        // Failed results are turned into a message through the result code; thrown
                        // errors get their message from the exception.
                        toast(
                            ErrorTipBean.getErrorMsg(
                                requireContext(),
                                result.code.toString(),
                                "")
                        )
                        view!!.findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility =
                            View.GONE
                    }
                }

            },
                object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        toast(ErrorTipBean.getErrorMsg(requireContext(), e))
                        view!!.findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.GONE
                        MLog.e(e)
                    }
                })
    }

    private fun addFavorite(module: ModuleInfo) {
        if (autoAdd && !module.isFavorite()) {
            ModuleBean.getInstance(requireContext()).addFavorite2(module)
        }
    }

    /**
     * Posts to the UI thread because this is called from web client callbacks.
     */
    private fun finishPage() {
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                activity?.finish()
            }
        })
    }

    /**
     * Records the click through monitor, then runs ModuleLoadRunnable on the UI thread. A null
     * module does nothing.
     */
    private fun openExitsModule(module: ModuleInfo?) {
        if (module != null) {
            monitor(module)
            activity?.runOnUiThread(ModuleLoadRunnable(module, this, module))
        }
    }

    private fun showUpdateModulePanel(resId: Int) {
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                view!!.findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.VISIBLE
                // The icon and status text are set only when a module has been loaded; otherwise
                // only the panel becomes visible.
                module?.let {
                    GlideUtil.loadModuleIcon(view!!.findViewById<ImageView>(R.id.icon_iv), it.icon)
                    view!!.findViewById<TextView>(R.id.process_tv)?.setText(resId)
                }
            }
        })
    }

    private fun showNoPermissionDialog() {
        activity?.let {
            it.runOnUiThread(NoPermissionDialogRunnable(it))
        }
    }

    private fun getSDFile(identifier: String?): String? {
        return URL.getSDFile(identifier)
    }

    internal fun getSDFile2(identifier: String?, h5File: String?): String? {
        return if (TextUtils.isEmpty(h5File)) {
            getSDFile(identifier)
        } else {
            "file://" + URL.getModulePath(identifier) + h5File
        }
    }

    /**
     * Maps the URL extension to a MIME type. For example, a/b.zip gives zip, then application/zip,
     * then true. An unknown extension yields a null MIME type and false.
     */
    private fun isDownloadType(url: String?): Boolean {
        val types = arrayOf("application/vnd.android.package-archive", "application/vnd.android", "application/zip")
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        for (type in types) {
            if (TextUtils.equals(type, mimeType)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the matched MIME type, or null when the type is not in WebFileHelper.fileType().
     */
    private fun isOfficeFileType(url: String?): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        for (type in WebFileHelper.fileType()) {
            if (TextUtils.equals(type, mimeType)) {
                return mimeType
            }
        }
        return null
    }

    //解决微信支付的问题
    private fun wxPay(url: String?): Boolean {
        // Only these two scheme prefixes are handed to external apps. If no app can handle one,
        // startActivity throws, a toast is shown and false lets the WebView go on with the URL.
        return try {
            if (url?.startsWith("weixin://wap/pay?") == true) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                startActivity(intent)
                return true
            } else if (url?.startsWith("alipays://platformapi/startApp?") == true) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                startActivity(intent)
                return true
            }
            false
        } catch (e: Exception) {
            ToastUtils.showShort(requireContext(), "支付失败")
            false
        }
    }

    private fun overrideUrlLoading(url: String): Boolean {
        try {
            if (!url.isNullOrEmpty()) {
                val lowerUrl = url.lowercase(Locale.getDefault())
                if (lowerUrl.contains("mc_exit")) {//框架退出
                    finishPage()
                    return true
                }
                if (lowerUrl.contains("mc_open_file")) {
                    // The attachment id is everything after the marker and one separator
                    // character, for example .../mc_open_file/123 giving 123. The substring is
                    // taken from the original URL, so the id keeps its case.
                    val pos = lowerUrl.indexOf("mc_open_file") + "mc_open_file".length + 1
                    val attachmentId = url.substring(pos)
                    AttachmentBean.getInstance(requireContext()).downloadFile(attachmentId)
                    return true
                }
                // The widget extras parsed from the URL supply the identifier of the module to
                // open.
                if (lowerUrl.contains(MC_WIDGET_IDENTIFIER)) {
                    val jsonObject =
                        JSONObject(PluginBean.getInstance(requireContext()).getUrlExtras(url).toString())
                    WebHelper.intent(requireContext())
                        .identifier(jsonObject.optString(MC_WIDGET_IDENTIFIER))
                        .from(From.MAIN)
                        .start()
                    return true
                }
                if (lowerUrl.contains("com/map/mam/apps/download")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }
                // ACTION_DIAL only opens the dialer with the number, and sms: opens a composer
                // through ACTION_SENDTO.
                if (url.startsWith("tel:", true)) {
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                    return true
                }
                if (url.startsWith("sms:", true)) {
                    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                    return true
                }
                if (lowerUrl.startsWith("mcwidgetidentifier:")) {
                    // For example, mcwidgetidentifier:abc splits into two parts and gives abc. A
                    // missing or empty id returns false so the WebView loads the URL normally. On
                    // success the page's mcWidgetIdentifierSucceed function is called.
                    val identifierUri = url.split(":")
                    var identifier: String? = null
                    if (identifierUri.size >= 2) {
                        identifier = identifierUri[1]
                    }
                    if (TextUtils.isEmpty(identifier)) {
                        return false
                    }
                    WebHelper.intent(requireContext())
                        .identifier(identifier)
                        .from(From.MAIN)
                        .start()
                    getWebView()?.evaluateJs("mcWidgetIdentifierSucceed('Succeed')",
                        object : ValueCallback<String?> {
                            override fun onReceiveValue(value: String?) {
                            }
                        })
                    return true
                }

                if (url.lowercase(Locale.getDefault()).contains("mc_close")) {
                    finishPage()
                    return true
                }

                if (url.lowercase(Locale.getDefault()).contains("mc_logout")) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    finishPage()
                    return true
                }

                // Copies the query parameters into a JSON object on PluginBean, for example
                // ?a=1&b=2 giving {"a":"1","b":"2"}. Nothing is navigated here, and true is
                // returned even if parsing fails.
                if (url.lowercase(Locale.getDefault())
                        .contains("mc_open_url")
                ) {
                    try {
                        val uri = Uri.parse(url)
                        val jsonObject = JSONObject()
                        for (key in uri.queryParameterNames) {
                            jsonObject.put(key, uri.getQueryParameter(key))
                        }
                        PluginBean.getInstance(requireContext()).openUrlObj = jsonObject
                    } catch (e: Throwable) {
                    }
                    return true
                }
            }
        } catch (e: Exception) {
            MLog.e(e)
        }
        return false
    }

    /**
     * 网页在外层包装单点登录跳转并加入token
     */
    internal fun packageUrl(url: String?): String {
        if (url == null) return ""
        var jumpUrl: String = url
        try {
            if (url.contains("mxdev.acme.example")) return jumpUrl
            if (MucSdk.canLogin()) {
                if (!TextUtils.isEmpty(MucSdk.accessToken())) {
                    if (!url.contains(getString(R.string.file_center_path)) && !url.contains(
                            getString(
                                R.string.group_bulletin_path))
                    ) {
                        if (activity != null && activity!!.intent != null && activity!!.intent.extras != null) {
                            if (activity!!.intent.extras!!.containsKey("request_ad_key")) {
                                return jumpUrl
                            }
                        }
                        if (url.startsWith("http") || url.startsWith("https")) {
                            var needSsoJump = this.coreMailSid.isNullOrBlank()
                            needSsoJump = needSsoJump && url != "https://e.initech.example:8862/html/SubscriberAgreement.html"
                            needSsoJump = needSsoJump && url != "https://e.initech.example:8862/html/PrivacyPolicy.html"
                            if (needSsoJump) {
                                jumpUrl =
                                    BuildConfigHelper.string("sso_host", "https://e.initech.example:8862") + "/mucext/v5/app/initech/jumpSsoUrl2?" + "jumpUrl=" +
                                            URLEncoder.encode(url, "utf-8") + "&accessToken=" +
                                            MucSdk.accessToken()
                                return jumpUrl
                            }
                            return jumpUrl
                        }
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(e)
        }
        return jumpUrl
    }

    /**
     * Parses the Cordova config.xml and lets the activity's intent extras override its
     * preferences. With no activity, preferences, launchUrl and pluginEntries all stay null.
     */
    private fun loadConfig() {
        val configXmlParser = ConfigXmlParser()
        if (activity != null) {
            configXmlParser.parse(activity!!)
            preferences = configXmlParser.preferences
            preferences?.setPreferencesBundle(activity!!.intent.extras)
            launchUrl = configXmlParser.launchUrl
            pluginEntries = configXmlParser.pluginEntries
        }
    }

    private fun monitor(moduleInfo: ModuleInfo) {
        // Increments the history count on the app pool. SQLException is rethrown as
        // RemoteException so ErrorLogConsumer receives it. The finally block posts
        // ModuleClickEvent even when the increment fails.
        Observable.fromCallable(object : Callable<Int?> {
            @Throws(java.lang.Exception::class)
            override fun call(): Int? {
                try {
                    return ModuleHistoryDao.getInstance(ConnectApplication.getInstance()).increaseCount(module)
                } catch (ex: SQLException) {
                    throw RemoteException(ex.message)
                } finally {
                    EventBus.getDefault().post(ModuleClickEvent(module))
                }
            }
        }).subscribeOn(AppUtil.appPool()).subscribe(
            LoginReportConsumer(moduleInfo),
            ErrorLogConsumer
        )
    }

    private fun needUpdateModule(module: ModuleInfo?): Boolean {
        // A null module, or one that is not installed, always needs an update; otherwise the
        // module's isUpdatable flag decides.
        return if (module == null || !ModuleBean.getInstance(requireContext()).isExits(module)) {
            true
        } else module.isUpdatable
    }

    /**
     * 拼接域名
     */
    private fun httpHost(url: String?): String? {
        var hostUrl: String? = null
        if (url == null) return null
        try {
            val uri = java.net.URL(url)
            if (uri.host != null && uri.host.length > 0 && uri.host.contains(".")) {
                hostUrl = uri.protocol + "://" + uri.host
                if (uri.port > -1) {
                    hostUrl += ":" + uri.port
                }
                MLog.d("httpHost: $hostUrl")
                return hostUrl
            }
        } catch (e: Exception) {
            MLog.e(e)
        }
        return hostUrl
    }

    /**
     * Attaches the floating corner and shows the title first. An empty URL shows a toast and stops
     * there.
     */
    fun loadUrl() {
        attachFloatCorner()
        cordovaListener?.showTitle()
        if (url.isNullOrEmpty()) {
            toast("请求URL地址为空")
            return
        }
        if (url != null && !url!!.contains("http").and(!url!!.contains("https")) && !url!!.contains("ftp") && !url!!.startsWith(
                "file://")
        ) {
            url = "http://$url"
        }
        setCookies(url)
        webView?.loadUrl(packageUrl(url))
    }

    /**
     * The extras come from a copy of the intent's extras, which is why appBrandUrl is also put on
     * the intent itself. Icon and name are included only when a module is already loaded. The flag
     * is set even with no swipe layout, so the attach is never retried.
     */
    internal fun attachFloatCorner() {
        if (!attachFloatCorner) {
            swipeBackLayout?.let {
                val activity = requireActivity()
                val intent = activity.intent
                val extras = intent.extras ?: Bundle()
                if (module != null) {
                    extras.putString("appBrandIcon", module?.icon)
                    extras.putString("appBrandName", module?.name)
                }
                extras.putString("appBrandUrl", url)
                intent.putExtra("appBrandUrl", url)
                extras.putString("appBrandId", "${requireActivity().packageName}.${requireActivity().javaClass.simpleName}")
                FloatCorner.attach(it, extras)
            }
            attachFloatCorner = true
        }
    }

    private fun fillInUrl(url: String?): String? {
        var jumpUrl = url
        if (url != null) {
            // Ordinary URLs only have their existing username and accessToken parameters replaced.
            // URLs containing the fixed host or articleDetail always get both parameters set
            // without encoding, and a numeric sid is reported as progress.
            if (!url.contains("globex.example").and(!url.contains("articleDetail"))) {
                if (url.contains("username")) {
                    try {
                        val urlParser = URLParser(url)
                        urlParser.updateParams("username", MucSdk.uid())
                        jumpUrl = urlParser.toStringWithOutEncode()
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                    }
                }
                if (url.contains(tokenKey())) {
                    try {
                        val urlParser = URLParser(jumpUrl)
                        urlParser.updateParams(tokenKey(), MucSdk.accessToken())
                        jumpUrl = urlParser.toStringWithOutEncode()
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                    }
                }
            } else {
                try {
                    val urlParser = URLParser(url)
                    if (!TextUtils.isEmpty(urlParser.getParam("sid"))) {
                        urlParser.getParam("sid")!!.toIntOrNull()?.let { cordovaListener?.setProgress(it) }
                    }
                    urlParser.updateParamsWithOutEncode(tokenKey(), MucSdk.accessToken())
                    urlParser.updateParamsWithOutEncode("username", MucSdk.uid())
                    jumpUrl = urlParser.toStringWithOutEncode()
                } catch (e: Exception) {
                    MLog.e(e)
                    e.printStackTrace()
                }
            }
            // These checks test the original URL but replace text in jumpUrl. For example,
            // ?u=$username&l=$language with uid u1 and language EN becomes ?u=u1&l=en; an empty
            // language falls back to zh.
            if (url.contains("\$username")) {
                jumpUrl = jumpUrl?.replace("\$username", MucSdk.uid())
            }
            if (url.contains("\$mam_token")) {
                jumpUrl = jumpUrl?.replace("\$mam_token", MucSdk.accessToken())
            }
            if (url.contains("\$base_appkey")) {
                jumpUrl = jumpUrl?.replace("\$base_appkey", MucSdk.appKey())
            }
            if (url.contains("\$language")) {
                try {
                    var language = LocaleHelper.getLanguage(requireContext())
                    if (TextUtils.isEmpty(language)){
                        language = "zh"
                    }
                    jumpUrl = jumpUrl?.replace("\$language", language.lowercase(Locale.getDefault()))
                } catch (e: Exception) {
                    MLog.e(e)
                }
            }
        }
        return appendLanguage(jumpUrl)
    }

    internal fun appendLanguage(url: String?): String? {
        var jumpUrl = url
        if (!jumpUrl.isNullOrEmpty()){
            if (!jumpUrl.contains("languageCd")){
                if (languageConfigSet.contains(jumpUrl)){
                    val builder = Uri.parse(jumpUrl).buildUpon()
                    val language = LocaleHelper.getLanguage(requireContext())
                    builder.appendQueryParameter("languageCd",
                        if (!language.isNullOrEmpty() && language.contains("zh")) "ZHS" else "ENG")
                    jumpUrl = builder.toString()
                }
            }
        }
        return jumpUrl
    }

    private fun showLoading() {
        (requireActivity() as? McCordovaActivity)?.let {
            if (!it.isFinishing) {
                it.showLoading(it.getString(com.branoro.wrap.R.string.loading), true)
            }
        }
    }

    private fun hideLoading() {
        (requireActivity() as? McCordovaActivity)?.let {
            if (!it.isFinishing) {
                it.hideTipsDialog()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        MLog.d(String.format("CordovaFragment requestCode: %d resultCode: %d", requestCode, resultCode))
        // Delivers the result to the plugin callback registered in startActivityForResult above.
        cordovaInterface?.onActivityResult(requestCode, resultCode, intent)
    }

    private fun toast(msg: String) {
        ToastUtils.showShort(requireContext(), msg)
    }

    private fun toast(resId: Int) {
        ToastUtils.showShort(requireContext(), resId)
    }

    //刷新model的事件，比如模块更新刷新显示和点击之后的触发
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleChangeEvent) {
        // Ignored until a module has loaded; a matching identifier reloads the module through
        // loadModule.
        if (module == null || event.module == null) {
            return
        }
        val identifier = module!!.identifier
        val refreshIdentifier = event.module.identifier
        if (identifier == refreshIdentifier) {
            loadModule()
        }
    }

    /**
     * 更新模块进度条
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleProgressEvent) {
        // The panel is hidden only for state 3, which also clears updateCheck and opens the
        // module. State 5 shows the progress text, for example 42 becoming the label followed by
        // 42%.
        if (module != null && module!!.identifier == event.moduleId) {
            view!!.findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility =
                if (event.state == 3) View.GONE else View.VISIBLE
            when (event.state) {
                5 -> {
                    view!!.findViewById<TextView>(R.id.process_tv)?.text =
                        requireContext().getString(R.string.p_web_loading_process) + event.progress + "%"
                }

                3 -> {
                    updateCheck = false
                    openExitsModule(module)
                }

                1 -> {
                    view!!.findViewById<TextView>(R.id.process_tv)?.setText(com.branoro.wrap.R.string.tips_load_fail)
                }

                2 -> {
                    view!!.findViewById<TextView>(R.id.process_tv)?.setText(R.string.app_installing)
                }

                6 -> {
                    view!!.findViewById<TextView>(R.id.process_tv)?.setText(R.string.waiting)
                }

                else -> {
                    view!!.findViewById<TextView>(R.id.process_tv)?.setText(R.string.app_installing)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleFailEvent) {
        if (module != null) {
            val identifier = module!!.identifier
            val refreshIdentifier = event.module.identifier
            if (identifier == refreshIdentifier) {
                // A failed refresh of the current module finishes the page.
                finishPage()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdatingMapLocationEvent?) {
        MLog.d("locationing ModuleWebActivity onEvent UpdatingMapLocationEvent " + AppUtil.getProcessName())
        // Passes the event's JSON to a page JavaScript function; a null event passes the text
        // null.
        webView?.sendJavascript("javascript:mideaUpdateLocation(" + event?.jsonObject + ")")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshWebEvent?) {
        systemWebView?.reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IdmInfo.RefreshEvent) {
        // Copies the origins under the lock so that no cookie writes happen while it is held. Each
        // origin then gets its cookies rewritten with the current tokens.
        val domains = synchronized(cookieHost) { cookieHost.toList() }
        for (domain in domains) {
            refreshCookies(domain)
        }
    }

    private fun tokenKey(): String {
        // Used both as the cookie name and as the URL parameter name for the access token.
        return "accessToken"
    }

    private fun sendLifeCycleEvent(event: String?) {
        // Fires the JavaScript document event only while the fragment is attached and the web view
        // is initialized. The cast assumes the CoreAndroid plugin is registered.
        if (isAdded) {
            if (webView != null && webView!!.isInitialized) {
                val coreAndroid = webView!!.pluginManager.getPlugin("CoreAndroid") as CoreAndroid
                val obj = JSONObject()
                try {
                    obj.put("action", event)
                } catch (e: JSONException) {
                    MLog.e(e)
                }
                val pluginResult = PluginResult(PluginResult.Status.OK, obj)
                coreAndroid.fireJavascriptEvent(event)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        MLog.d("onResume")
        sendLifeCycleEvent("resume")
    }

    override fun onPause() {
        super.onPause()
        MLog.d("onPause")
        sendLifeCycleEvent("pause")
    }

    companion object {

        /**
         * Shared by all instances; appendLanguage matches whole URL strings against it.
         */
        @JvmStatic
        val languageConfigSet = HashSet<String>()

        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"
        @JvmField
        val EXTRA_IDENTIFIER = "identifier"
        const val EXTRA_H5FILE = "h5File"
        const val EXTRA_UPDATE_CHECK = "updateCheck"
        const val EXTRA_AUTO_ADD = "autoAdd"
        const val MC_WIDGET_IDENTIFIER = "mc_widget_identifier"
        /**
         * The $ placeholder strings that fillInUrl replaces with app key, language, token and user
         * id.
         */
        @JvmField
        val QUERY_PARAM_APPKEY = "\$base_appkey"
        @JvmField
        val QUERY_PARAM_LANGUAGE = "\$language"
        @JvmField
        val QUERY_PARAM_MAM_TOKEN = "\$mam_token"
        @JvmField
        val QUERY_PARAM_USERNAME = "\$username"

        /**
         * The literal keys netDiskPreview and EXTRA_COREMAIL_SID must match the ones
         * parseArguments reads.
         */
        @JvmStatic
        fun newInstance(title: String?, url: String?, identifier: String?, h5File: String?, updateCheck: Boolean,
                        autoAdd: Boolean, netDiskPreview: String?, coreMailSid: String?): CordovaFragment {
            val fragment = CordovaFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_TITLE, title)
            bundle.putString(EXTRA_URL, url)
            bundle.putString(EXTRA_IDENTIFIER, identifier)
            bundle.putString(EXTRA_H5FILE, h5File)
            bundle.putBoolean(EXTRA_UPDATE_CHECK, updateCheck)
            bundle.putBoolean(EXTRA_AUTO_ADD, autoAdd)
            bundle.putString("netDiskPreview", netDiskPreview)
            bundle.putString("EXTRA_COREMAIL_SID", coreMailSid)
            fragment.arguments = bundle
            return fragment
        }
    }


}
