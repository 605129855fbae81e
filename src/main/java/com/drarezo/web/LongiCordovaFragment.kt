/*
 * Hosts a Cordova web view in a fragment and opens either a downloaded H5 module, chosen by
 * identifier, or a plain url. onCreateView reads config.xml, builds and configures the engine and
 * installs the web and chrome clients; onViewCreated registers for EventBus and reads the
 * arguments. Loading starts in beginLoadModule only once the view exists and login has been
 * reported, in whichever order these happen. Module mode fetches the module record, then either
 * opens it through ModuleOpenRunnable or starts an update whose progress arrives as
 * RefreshModuleProgressEvent. Navigations pass through setCookies, which gives own hosts token
 * cookies, and through overrideUrlLoading, which turns special URLs into intents or actions.
 */
package com.drarezo.web

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ActivityNotFoundException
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
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.drarezo.appbrand.AppBrandNavigation
import com.drarezo.base.BaseActivity
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.main.activity.MainActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.model.IdmInfo
import com.drarezo.start.activity.LoginActivity
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.LocaleHelper
import com.drarezo.util.RxBus
import com.drarezo.util.ToastUtils
import com.drarezo.util.URLParser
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

import app.common.webview.evaluateJs
import app.util.IntentExtras

import java.net.MalformedURLException
import java.net.URLEncoder
import java.sql.SQLException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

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
 * A no-argument constructor lets the framework re-create the fragment; newInstance supplies state
 * through arguments, which parseArguments copies into the public fields below.
 */
@Deprecated("")
open class LongiCordovaFragment @SuppressLint("ValidFragment") constructor() : Fragment() {

    /**
     * When true, a loaded module that is not yet a favorite is added through addFavorite.
     */
    var autoAdd: Boolean = false

    var title: String? = null
    var url: String? = null
    var identifier: String? = null
    var h5File: String? = null
    /**
     * Read from the arguments and cleared once an update reaches state 3.
     */
    @Deprecated("所有模块均需要检测更新")
    var updateCheck: Boolean = false

    /**
     * Title-bar callback supplied by the host; every call on it uses ?., so each is skipped while
     * it is null.
     */
    var cordovaListener: McCordovaBase.Companion.TitleBarCallback? = null

    /**
     * Together with hasViewCreate, makes beginLoadModule load only after both the view exists and
     * login was reported, whichever comes first.
     */
    private var hasLoginSuccess: Boolean = false
    private var hasViewCreate: Boolean = false
    /**
     * Start page named in config.xml, used by loadDefaultUrl.
     */
    private var launchUrl: String? = null
    private var webView: CordovaWebView? = null
    private var systemWebView: SystemWebView? = null
    private var preferences: CordovaPreferences? = null
    private var cordovaInterface: CordovaInterfaceImpl? = null
    /**
     * Plugin list parsed from config.xml and handed to the web view's init.
     */
    private var pluginEntries: ArrayList<PluginEntry>? = null

    /**
     * Set from whether an identifier is present; it decides between loadModule and loadUrl and is
     * passed to the overflow menu action.
     */
    private var isModuleMode = true
    private var module: ModuleInfo? = null
    /**
     * Hosts that already received token cookies; a concurrent set, because setCookies is also
     * reached from shouldInterceptRequest, which the WebView calls off the main thread.
     */
    private val cookieHost = CopyOnWriteArraySet<String>()

    val cordovaWebView: CordovaWebView?
        get() = webView

    /**
     * One name serves both as the query parameter and as the cookie carrying the access token.
     */
    private fun tokenKey(): String {
        return "accessToken"
    }

    /**
     * Called by LongiChromeClient when progress reaches 100; empty here so subclasses can react.
     */
    open fun onPageLoadFinish() {}

    private fun finishPage() {
        // Posts the finish to the UI thread, so callers on other threads can use it; nothing
        // happens when detached.
        activity?.runOnUiThread { activity?.finish() }
    }

    /**
     * Must run before the engine is created in onCreateView, because createEngine and init read
     * preferences and pluginEntries; with no activity, all three stay null.
     */
    private fun loadConfig() {
        val configXmlParser = ConfigXmlParser()
        if (activity == null) return
        configXmlParser.parse(activity)
        preferences = configXmlParser.preferences
        // Intent extras are laid over the preferences from config.xml.
        preferences?.setPreferencesBundle(activity!!.intent.extras)
        launchUrl = configXmlParser.launchUrl
        pluginEntries = configXmlParser.pluginEntries
    }

    private fun loadDefaultUrl() {
        setCookies(launchUrl)
        webView?.loadUrl(launchUrl)
    }

    private fun showNoPermissionDialog() {
        activity?.runOnUiThread(NoPermissionDialogRunnable(activity!!))
    }

    /**
     * The panel is always shown, but the icon and step text are only set when module is already
     * known.
     */
    private fun showUpdateModulePanel(resId: Int) {
        activity?.runOnUiThread {
            requireView().findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.VISIBLE
            module?.let {
                GlideUtil.loadModuleIcon(requireView().findViewById(R.id.icon_iv), it.icon)
                requireView().findViewById<TextView>(R.id.process_tv)?.setText(resId)
            }
        }
    }

    /**
     * Shows the loading panel, fetches the module record for identifier, then decides whether to
     * update or open it.
     */
    private fun loadModule() {
        requireView().findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.process_tv)?.setText(com.branoro.wrap.R.string.loading)

        val data = Result<ModuleInfo>()
        // The fallback is the JSON that openExitsModule cached from the last opened module;
        // without it, the fallback Result keeps its default code.
        val existModuleInfo = ConfigBean.getInstance().get("longi_attendance_module")
        MLog.d("existModuleInfo:$existModuleInfo")
        if (!TextUtils.isEmpty(existModuleInfo)) {
            data.code = 200
            data.data = Gson().fromJson(existModuleInfo, ModuleInfo::class.java)
        }

        // If getWidget emits nothing within 2 seconds, the stream switches to the cached fallback,
        // so a slow network still opens the last known module. Binding to the lifecycle requires
        // the host activity to be a BaseActivity.
        ModuleBean.getInstance(requireContext()).getWidget(identifier)
                .timeout(2, TimeUnit.SECONDS, Observable.just(data))
                .compose((activity as BaseActivity<*>).bindToLifecycle<Result<ModuleInfo>>())
                .subscribeOn(AppUtil.appPool())
                .doFinally {
                    // Runs on success, failure and disposal alike, reporting that this identifier
                    // was entered.
                    val bundle = Bundle()
                    bundle.putString("identifier", identifier)
                    IntentExtras.navigate("workplace_enter_h5_name", bundle)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { moduleInfoResult ->
                            if (moduleInfoResult.isSuccess) {
                                // A successful result may still carry null data; the else branch
                                // below treats that as missing access rights.
                                module = moduleInfoResult.data

                                if (activity != null && activity is McCordovaActivity) {
                                    (activity as McCordovaActivity).setModuleInfo(moduleInfoResult.data)
                                }

                                if (module != null) {
                                    addFavorite(module!!)
                                    GlideUtil.loadModuleIcon(requireView().findViewById(R.id.icon_iv), module!!.icon)
                                    // Starts an update instead of opening; the module is opened
                                    // later, when RefreshModuleProgressEvent reports state 3 for
                                    // it.
                                    if (needUpdateModule(module)) {
                                        showUpdateModulePanel(R.string.waiting)
                                        ModuleBean.getInstance(context).update(module)
                                    } else {
                                        openExitsModule(module)
                                    }
                                    // Only standalone hosts get the module name as their
                                    // recent-tasks label.
                                    if (activity !is MainActivity) {
                                        //Set task title
                                        activity?.setTaskDescription(ActivityManager.TaskDescription(module!!.name))
                                    }
                                } else {
                                    toast(this@LongiCordovaFragment.getString(R.string.module_no_right))
                                    requireView().findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.GONE
                                    cordovaListener?.goBack()
                                }
                            } else {
                                // ErrorTipBean turns the result code into a user message; the
                                // panel is hidden, but the page stays open.
                                toast(ErrorTipBean.getErrorMsg(
                                        this@LongiCordovaFragment.context, moduleInfoResult.code.toString(), ""))
                                requireView().findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.GONE
                            }
                        },
                        { throwable ->
                            toast(ErrorTipBean.getErrorMsg(this@LongiCordovaFragment.context, throwable))
                            requireView().findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.GONE
                            MLog.e(throwable)
                        }
                )
    }

    /**
     * Adds only when the caller asked for it and the module is not already a favorite, so repeated
     * opens do not add it twice.
     */
    private fun addFavorite(module: ModuleInfo) {
        if (autoAdd && !module.isFavorite) {
            ModuleBean.getInstance(context).addFavorite2(module)
        }
    }

    /**
     * True when the module is null, not installed, or installed but updatable; for example, an
     * installed module with isUpdatable false returns false and is opened directly.
     */
    private fun needUpdateModule(module: ModuleInfo?): Boolean {
        return !(module != null && ModuleBean.getInstance(context).isExits(module)) ||
                module != null && module.isUpdatable
    }

    /**
     * Besides opening the module, records the open and caches the module JSON that loadModule
     * reads back as its timeout fallback; a null module does nothing.
     */
    private fun openExitsModule(module: ModuleInfo?) {
        module?.let {
            monitor(it)
            ConfigBean.getInstance().config("longi_attendance_module", Gson().toJson(it), true)
            // The same module is passed as both info and module; the runnable touches views, so it
            // is posted to the UI thread.
            activity?.runOnUiThread(ModuleOpenRunnable(it, this, it))
        }
    }

    // Counts the module open and reports it
    private fun monitor(moduleInfo: ModuleInfo) {
        // Runs on the app pool; the DAO and ModuleClickEvent read the fragment's module field,
        // while the consumer receives the parameter.
        Observable.fromCallable {
            try {
                ModuleHistoryDao.getInstance(ConnectApplication.getInstance()).increaseCount(module)
            } catch (e: SQLException) {
                // Wrapping the SQLException sends it down the stream to ErrorLogConsumer; the
                // finally block posts the click event in both cases.
                throw RemoteException(e.message)
            } finally {
                EventBus.getDefault().post(ModuleClickEvent(module))
            }
        }
                .subscribeOn(AppUtil.appPool())
                .subscribe(LoginReportConsumer(moduleInfo), ErrorLogConsumer)
    }

    /**
     * Normalises url, sets cookies for its host and loads it, possibly wrapped by packageUrl.
     */
    internal fun loadUrl() {
        cordovaListener?.showTitle()
        if (url == null || url?.isEmpty() == true) {
            toast("请求URL地址为空")
            return
        } else if ((url?.contains("http") != true && url?.contains("https") != true
                        && url?.contains("ftp") != true)
                && (url?.startsWith("file://") != true)) {
            url = "http://$url"
        }
        setCookies(url)
        webView?.loadUrl(packageUrl(url))
    }

    internal fun getSDFile2(identifier: String?, h5File: String): String {
        return if (TextUtils.isEmpty(h5File)) {
            getSDFile(identifier)
        } else "file://" + URL.getModulePath(identifier) + h5File
    }

    private fun getSDFile(identifier: String?): String {
        return URL.getSDFile(identifier)
    }

    private fun sendLifeCycleEvent(event: String) {
        // Events fire only once the fragment is attached and the Cordova web view has finished
        // init, so earlier lifecycle calls are dropped.
        if (isAdded && webView != null && webView!!.isInitialized) {
            val coreAndroid = cordovaWebView?.pluginManager?.getPlugin("CoreAndroid") as CoreAndroid
            val obj = JSONObject()
            try {
                obj.put("action", event)
            } catch (e: JSONException) {
                MLog.e(e)
            }
            // The event name itself, pause or resume, is fired to page JavaScript through the
            // CoreAndroid plugin.
            coreAndroid.fireJavascriptEvent(event)
        }
    }

    private fun initModule() {
        IPluginImpl.initModule(identifier)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        MLog.d("CordovaFragment requestCode: $requestCode resultCode: $resultCode")
        // Delivers the result to the plugin registered in the overridden startActivityForResult
        // below.
        cordovaInterface?.onActivityResult(requestCode, resultCode, intent)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_cordova, container, false) as RelativeLayout
        // Subclasses opt in; the system status bar height is looked up by name and used as top
        // padding only if the resource is found.
        if (showStatusBarPadding()) {
            val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resId > 0) {
                view.setPadding(0, resources.getDimensionPixelSize(resId), 0, 0)
            }
        }
        // Routes plugin activity launches through the fragment, so their results arrive in this
        // fragment's onActivityResult.
        cordovaInterface = object : CordovaInterfaceImpl(requireActivity() as AppCompatActivity) {
            override fun startActivityForResult(command: CordovaPlugin?, intent: Intent?, requestCode: Int) {
                setActivityResultCallback(command)
                try {
                    this@LongiCordovaFragment.startActivityForResult(intent, requestCode)
                } catch (e: RuntimeException) {
                    // Clearing the callback keeps a failed launch from leaving the plugin waiting
                    // for a result that never comes.
                    activityResultCallback = null
                    MLog.e(e)
                }

            }
        }
        // Restores which plugin was waiting for an activity result before the fragment was
        // recreated.
        if (savedInstanceState != null) {
            cordovaInterface!!.restoreInstanceState(savedInstanceState)
        }

        loadConfig()
        ModuleBean.getInstance(activity)

        // The engine is built from the preferences loaded just above; its view must be a
        // SystemWebView for the settings and clients below.
        webView = CordovaWebViewImpl(CordovaWebViewImpl.createEngine(activity, preferences))
        systemWebView = webView!!.engine?.view as SystemWebView?
        systemWebView!!.settings?.userAgentString = (systemWebView!!.settings?.userAgentString
                + " AppCordova MissonWebKit")

        //启用javascript
        systemWebView!!.settings?.javaScriptEnabled = true
        // Geolocation relies on LongiChromeClient's permission prompt and on the database path set
        // below.
        systemWebView!!.settings?.setGeolocationEnabled(true)
        systemWebView!!.settings?.domStorageEnabled = true
        // Enable JavaScript
        systemWebView!!.settings?.javaScriptEnabled = true
        systemWebView!!.settings?.javaScriptCanOpenWindowsAutomatically = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            systemWebView!!.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        systemWebView!!.settings?.userAgentString = systemWebView!!.settings?.userAgentString +
                "/AppConnect zh appConnect"
        // A fixed text zoom of 100 percent ignores the system font scale; pinch zoom stays on,
        // with the on-screen buttons hidden.
        systemWebView!!.settings?.textZoom = 100
        systemWebView!!.settings?.setSupportZoom(true)
        systemWebView!!.settings?.builtInZoomControls = true
        systemWebView!!.settings?.displayZoomControls = false
        systemWebView!!.settings?.setGeolocationDatabasePath(context?.filesDir?.path)
        systemWebView!!.settings?.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

        // Offline, cached copies are used even when stale, falling back to the network.
        if (NetWorkUtil.isNetworkAvailable(context))
            systemWebView!!.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        else
            systemWebView!!.settings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        systemWebView!!.settings?.setAppCacheEnabled(true)
        systemWebView!!.settings?.databaseEnabled = true
        val cacheDirPath = context?.getDir("cache", Context.MODE_PRIVATE)?.path
        //设置Application Caches缓存目录
        systemWebView!!.settings?.setAppCachePath(cacheDirPath)
        systemWebView!!.settings?.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            systemWebView!!.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webView?.let {
            it.view?.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            // Init is skipped for an already initialized web view; onCordovaInit must follow so
            // that plugins waiting for an activity result get the plugin manager.
            if (!it.isInitialized) {
                it.init(cordovaInterface, pluginEntries, preferences)
            }

            cordovaInterface?.onCordovaInit(it.pluginManager)
            view.findViewById<RelativeLayout>(com.longi.meixin.product.R.id.module_layout).addView(it.view)
        }

        if (systemWebView != null) {
            // Each hook below calls setCookies first, so an own host has token cookies before its
            // request leaves.
            systemWebView!!.webViewClient = object : SystemWebViewClient(webView?.engine as SystemWebViewEngine) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    setCookies(url)
                    super.onPageFinished(view, url)
                    // The title is read 2 seconds after the page finishes and forwarded only if
                    // the activity is still alive and not finishing.
                    Handler().postDelayed({
                        if (activity != null && !activity!!.isFinishing) {
                            cordovaListener?.onReceivedTitle(view?.title)
                        }
                    }, 2000)
                    RxBus.getDefault().post(ModuleWebLoadEvent(ModuleWebLoadEvent.ACTION.PAGE_FINISH))
                }

                // Sub-resource requests pass through here too, so every own host the page contacts
                // gets cookies; returning super keeps normal loading.
                override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val url = request?.url?.toString()
                        setCookies(url)
                    }
                    return super.shouldInterceptRequest(view, request)
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    // The load is cancelled on any certificate error; super is not called, so no
                    // prompt appears.
                    handler?.cancel()
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val url = request?.url.toString()
                        setCookies(url)
                        // Payment schemes are tried first, then the special URL rules; returning
                        // true stops the WebView from loading the URL itself.
                        if (wxPay(url) || overrideUrlLoading(url)) {
                            return true
                        }
                        return super.shouldOverrideUrlLoading(view, request)
                    } else {
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }

                // Pre-Lollipop path; unlike the request overload, it also passes the URL through
                // fillInUrl before the base class sees it.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    setCookies(url)
                    if (wxPay(url) || overrideUrlLoading(url ?: "")) {
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, fillInUrl(url))
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    setCookies(url)
                    super.onPageStarted(view, url, favicon)
                    RxBus.getDefault().post(ModuleWebLoadEvent(ModuleWebLoadEvent.ACTION.PAGE_START))
                }
            }
        }

        if (systemWebView != null) {
            systemWebView!!.webChromeClient = LongiChromeClient(this, webView?.engine as SystemWebViewEngine)
        }
        // Downloads go to whatever app handles the URL; when there is no such app, a toast is
        // shown instead.
        systemWebView?.setDownloadListener { url, _, _, _, _ ->
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                toast(com.branoro.wrap.R.string.can_not_open_file)
            }
        }
        return view
    }

    open fun showStatusBarPadding(): Boolean {
        return false
    }

    fun showFloatBackBtn() {
        requireView().findViewById<ImageView>(R.id.float_back)?.visibility = View.VISIBLE
    }

    fun hideFloatBackBtn() {
        requireView().findViewById<ImageView>(R.id.float_back)?.visibility = View.GONE
    }

    /**
     * Returns true only after an external app was started for one of two payment-app URL schemes.
     * A failed start shows a toast and returns false, letting overrideUrlLoading try the URL next.
     */
    private fun wxPay(url: String?): Boolean {
        try {
            if (url != null && url.startsWith("weixin://wap/pay?")) {
                val ourl = Uri.parse(url)
                val intent1 = Intent()
                intent1.action = "android.intent.action.VIEW"
                intent1.data = ourl
                startActivity(intent1)
                return true
            } else if (url != null && url.startsWith("alipays://platformapi/startApp?")) {
                val ourl = Uri.parse(url)
                val intent1 = Intent()
                intent1.action = "android.intent.action.VIEW"
                intent1.data = ourl
                startActivity(intent1)
                return true
            }
        } catch (e: Exception) {
            if (context != null)
                ToastUtils.showShort(context!!, "支付失败")
        }

        return false
    }

    // Fills the login parameters and placeholders into the url
    private fun fillInUrl(url: String?): String? {
        // URLs that match either marker substring get the token and username parameters rewritten
        // unencoded, and a numeric sid is passed on. Other URLs have username or the token
        // parameter updated only if already present. Placeholder substitution then runs for both
        // paths.
        var mUrlTemp = url
        if (url != null && mUrlTemp != null) {
            if (mUrlTemp.contains("corp.example") || mUrlTemp.contains(
                            "articleDetail")
            ) {
                try {
                    val parser = URLParser(mUrlTemp)
                    // For example, a sid of 3 calls setProgress(3); a non-numeric sid is ignored.
                    if (!TextUtils.isEmpty(parser.getParam("sid"))){
                        parser.getParam("sid").toIntOrNull()?.let { cordovaListener?.setProgress(it) }
                    }
                    parser.updateParamsWithOutEncode(tokenKey(),
                            MucSdk.accessToken())
                    parser.updateParamsWithOutEncode("username", MucSdk.uid())
                    mUrlTemp = parser.toStringWithOutEncode()
                } catch (e: Exception) {
                    MLog.e(e)
                    e.printStackTrace()
                }

            } else {
                if (mUrlTemp.contains("username")) {
                    val parser: URLParser
                    try {
                        parser = URLParser(mUrlTemp)
                        parser.updateParams("username", MucSdk.uid())
                        mUrlTemp = parser.toStringWithOutEncode()
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                    }

                }

                // The tests read the original url while mUrlTemp is rewritten, so each test sees
                // the unmodified input.
                if (url.contains(tokenKey())) {
                    val parser: URLParser
                    try {
                        parser = URLParser(mUrlTemp)
                        parser.updateParams(tokenKey(), MucSdk.accessToken())
                        mUrlTemp = parser.toStringWithOutEncode()
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                    }

                }
            }
            // Placeholders are plain text replacements, so every occurrence anywhere in the URL is
            // replaced.
            if (url.contains(QUERY_PARAM_USERNAME)) {
                val cUid = MucSdk.uid()
                mUrlTemp = mUrlTemp?.replace(QUERY_PARAM_USERNAME, cUid)
            }

            if (url.contains(QUERY_PARAM_MAM_TOKEN)) {
                val mamToken = MucSdk.accessToken()
                mUrlTemp = mUrlTemp?.replace(QUERY_PARAM_MAM_TOKEN, mamToken)
            }
            if (url.contains(QUERY_PARAM_APPKEY)) {
                val appKey = MucSdk.appKey()
                mUrlTemp = mUrlTemp?.replace(QUERY_PARAM_APPKEY, appKey)
            }

            if (url.contains(QUERY_PARAM_LANGUAGE)) {
                try {
                    var preferencesLang = LocaleHelper.getLanguage(context)
                    // An empty locale defaults to zh, and the value is lowercased, so a locale of
                    // EN turns lang=$language into lang=en.
                    preferencesLang = if (TextUtils.isEmpty(preferencesLang)) "zh"
                    else preferencesLang
                    mUrlTemp = mUrlTemp?.replace(QUERY_PARAM_LANGUAGE, preferencesLang.toLowerCase())
                } catch (e: Exception) {
                    MLog.e(e)
                }

            }
        }
        return mUrlTemp
    }

    /**
     * Rules are tried in order and the first match wins; a URL containing both mc_exit and
     * mc_close is handled as mc_exit. Any exception, including a missing app for an intent, is
     * logged and returns false, so the WebView loads the URL normally.
     */
    private fun overrideUrlLoading(url: String): Boolean {
        try {
            if (!TextUtils.isEmpty(url)) {
                if (url.toLowerCase().contains("mc_exit")) {
                    finishPage()
                    return true
                }

                if (url.toLowerCase().contains("mc_open_file")) {

                    // 12 is the length of mc_open_file, and the extra 1 skips the separator after
                    // it; for mc_open_file=docs/a.pdf the path is docs/a.pdf. The index comes from
                    // the lowercased copy, which has the same length as url.
                    val filePath = url.substring(url.toLowerCase().indexOf("mc_open_file") + 12 + 1)
                    AttachmentBean.getInstance(context).downloadFile(filePath)
                    return true
                }

                if (url.toLowerCase().contains("mc_widget_identifier")) {
                    // The extras are turned into JSON only to read mc_widget_identifier, which
                    // then opens that module in a new page.
                    val params = PluginBean.getInstance(context).getUrlExtras(url)
                    val json = JSONObject(params.toString())
                    val identifier = json.optString("mc_widget_identifier")
                    WebHelper.intent(requireContext()).identifier(identifier).from(From.MAIN).start()
                    return true
                }

                if (url.toLowerCase().contains("com/map/mam/apps/download")) {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }

                if (url.startsWith("tel:", true)) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    startActivity(intent)
                    return true
                }

                if (url.startsWith("sms:", true)) {
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                    startActivity(intent)
                    return true
                }

                if (url.toLowerCase().startsWith("mcwidgetidentifier:")) {
                    // Splitting mcwidgetidentifier:abc on colons gives abc as the second part;
                    // with no value, false is returned and the WebView handles the URL.
                    val identifier = url.split(Regex(":")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val value = if (identifier.size >= 2) identifier[1] else null
                    if (TextUtils.isEmpty(value)) return false
                    WebHelper.intent(requireContext()).identifier(value).from(From.MAIN).start()
                    val webView = getWebView()
                    if (webView != null) {
                        // Tells the page that the module was opened; WidgetIdentifierCallback only
                        // logs the reply.
                        webView.evaluateJs("mcWidgetIdentifierSucceed('Succeed')",
                                WidgetIdentifierCallback.instance)
                    }
                    return true
                }

                // Office types are checked before generic downloads; a missing viewer only shows a
                // toast, but the URL is still consumed.
                val mineType = isOfficeFileType(url)
                if (!TextUtils.isEmpty(mineType)) {
                    try {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.setDataAndType(Uri.parse(url), mineType)
                        startActivity(intent)
                    } catch (e: Exception) {
                        toast(com.branoro.wrap.R.string.can_not_open_file)
                    }

                    return true
                }
                if (isDownloadType(url)) {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }

                if (url.toLowerCase().contains("mc_close")) {
                    finishPage()
                    return true
                }

                if (url.toLowerCase().contains("mc_logout")) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    finishPage()
                    return true
                }
            }
        } catch (e: Exception) {
            MLog.e(e)
        }

        return false
    }

    /**
     * The extension is taken from the URL and mapped to a MIME type; an apk extension maps to the
     * package-archive type and returns true, while unknown extensions map to null and return
     * false.
     */
    private fun isDownloadType(url: String?): Boolean {
        var result = false
        val mineTypes = arrayOf("application/vnd.android.package-archive", "application/vnd.android", "application/zip")
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        for (i in mineTypes.indices) {
            if (TextUtils.equals(mineTypes[i], mimeType)) {
                result = true
                break
            }
        }
        return result
    }

    /**
     * Returns the matched type, such as application/pdf for a pdf extension, or null for anything
     * but the four listed types, so the caller can set the intent type directly.
     */
    private fun isOfficeFileType(url: String?): String? {
        var mineTypeResult: String? = null
        val mineTypes = arrayOf("application/pdf", "application/msword", "application/vnd.ms-powerpoint", "application/vnd.ms-excel")
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        for (i in mineTypes.indices) {
            if (TextUtils.equals(mineTypes[i], mimeType)) {
                mineTypeResult = mimeType
                break
            }
        }
        return mineTypeResult
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated; the web view's cookies are cleared after
        // it is destroyed.
        EventBus.getDefault().unregister(this)
        webView?.handleDestroy()
        webView?.cookieManager?.clearCookies()
        ModuleBean.getInstance(context).getWidgetsWithCardInfo()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        MLog.d("onPause")
        // Mirrors the fragment lifecycle into page JavaScript; sendLifeCycleEvent drops the event
        // until the web view is ready.
        sendLifeCycleEvent("pause")
    }

    override fun onResume() {
        super.onResume()
        MLog.d("onResume")
        sendLifeCycleEvent("resume")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleChangeEvent) {
        // Reloads only when the changed module is the one this fragment shows.
        if (module != null && event.module != null && module?.identifier == event.module!!.identifier) {
            loadModule()
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleProgressEvent) {
        // Events for other modules are ignored. State 3 hides the panel and opens the module, and
        // state 5 shows the loading text plus the percentage, for example 42%. States 1, 6 and 2
        // set fixed texts, and any other state shows the installing text.
        if (module != null && module?.identifier == event.moduleId) {
            requireView().findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = if (event.state == 3)
                View.GONE
            else
                View.VISIBLE
            when (event.state) {
                5
                -> requireView().findViewById<TextView>(R.id.process_tv)?.text = this@LongiCordovaFragment.getString(R.string.p_web_loading_process) + event.progress + "%"
                1
                -> requireView().findViewById<TextView>(R.id.process_tv)?.setText(com.branoro.wrap.R.string.tips_load_fail)
                3
                -> {
                    // Finishes the update path started in loadModule by opening the now installed
                    // module.
                    updateCheck = false
                    openExitsModule(module)
                }
                6
                -> requireView().findViewById<TextView>(R.id.process_tv)?.setText(R.string.waiting)
                2
                -> requireView().findViewById<TextView>(R.id.process_tv)?.setText(R.string.app_installing)
                else
                -> requireView().findViewById<TextView>(R.id.process_tv)?.setText(R.string.app_installing)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleFailEvent) {
        // A failed update of this module closes the page.
        if (module != null && module?.identifier == event.module!!.identifier) {
            finishPage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdatingMapLocationEvent?) {
        MLog.d("locationing ModuleWebActivity" + " onEvent UpdatingMapLocationEvent " + AppUtil.getProcessName())
        // Passes the event's JSON into the page as the argument of a page-side location update
        // function.
        webView?.sendJavascript("javascript:mideaUpdateLocation(" + event?.jsonObject + ")")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshWebEvent?) {
        systemWebView?.reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IdmInfo.RefreshEvent) {
        // Sends the token cookies again to every host seen so far, since setCookies only sets them
        // the first time a host appears.
        for (host in cookieHost) {
            refreshCookis(host)
        }
    }

    /**
     * Each cookie is set for the host with path / and Max-Age 3600, so it expires after one hour;
     * flush writes them to storage. Exceptions, such as a failing token lookup, are only logged.
     */
    private fun refreshCookis(host: String) {
        try {
            val idmToken = MucSdk.getInstance().idmToken()
            val accessToken = MucSdk.accessToken()
            webView?.cookieManager?.setCookie(host, "SIAMTGT=" + idmToken
                    + ";Path=/;Max-Age=3600;")
            webView?.cookieManager?.setCookie(host, tokenKey() + "=" + accessToken + ";Path=/;Max-Age=3600;")
            webView?.cookieManager?.setCookie(host, "token=" + accessToken + ";Path=/;Max-Age=3600;")
            webView?.cookieManager?.flush()
        } catch (e: Exception) {
            MLog.e(e)
        }

    }

    /**
     * Returns protocol, host and an explicit port, or null. A host without a dot, an empty host as
     * in file URLs, or a malformed URL gives null; the port is appended only when the URL names
     * one, since getPort returns -1 otherwise.
     */
    private fun httpHost(url: String?): String? {
        var result: String? = null
        if (url != null) {
            try {
                val urlObject = java.net.URL(url)
                if (urlObject.host != null && urlObject.host.isNotEmpty() && urlObject.host.contains(".")) {
                    result = urlObject.protocol + "://" + urlObject.host
                    if (urlObject.port > -1) {
                        result += ":" + urlObject.port
                    }
                    MLog.d("httpHost: $result")
                }
            } catch (e: Exception) {
                MLog.e(e)
            }

        }
        return result
    }

    private fun setCookies(url: String?) {
        val host = httpHost(url)
        // add returns false for a host already in the set, so cookies are set only the first time
        // a host is seen; later refreshes come from the IdmInfo refresh event.
        if (host != null && BuildConfigHelper.isOwnHost(url) && cookieHost.add(host)) {
            refreshCookis(host)
        }
    }

    /**
     * Toasts are dropped silently while the fragment is detached.
     */
    private fun toast(msg: String) {
        if (context != null) {
            ToastUtils.showShort(context!!, msg)
        }
    }

    private fun toast(resId: Int) {
        if (context != null) {
            ToastUtils.showShort(context!!, resId)
        }
    }

    /**
     * May be called before the view exists; it then only records the login, and onViewCreated
     * calls back in.
     */
    open fun beginLoadModule() {
        MLog.d("beginLoadModule hasViewCreate:" + hasViewCreate)
        hasLoginSuccess = true
        if (!hasViewCreate) return
        if (!url.isNullOrBlank()) {
            // fillInUrl runs before the module check, so placeholders are resolved before the
            // identifier and extras are read from the URL.
            url = fillInUrl(url)
            if (WebHelper.isH5Module(url)) {
                try {
                    if (TextUtils.isEmpty(identifier)) {
                        identifier = WebHelper.getIdentifierByUrl(url)
                    }
                    val params = WebHelper.getExtraByUrl(url)
                    if (params != null) {
                        PluginBean.getInstance(context).setExtras(identifier, params)
                    }
                } catch (e: Exception) {
                    MLog.e(e)
                }

            }
        }

        // Identifiers from the arguments default to the empty string, which selects plain URL
        // mode.
        isModuleMode = identifier != null && identifier!!.isNotEmpty()
        if (isModuleMode) {
            MLog.d("Open H5 identifier: $identifier")
            // Standalone hosts hide their action bar; MainActivity keeps its own.
            if (activity != null && activity !is MainActivity && activity is AppCompatActivity) {
                (activity as AppCompatActivity).supportActionBar?.hide()
            }
            initModule()
            loadModule()
        } else {
            loadUrl()
        }
        // With neither a url nor an identifier, an empty-state view reporting missing rights is
        // shown.
        if (url.isNullOrEmpty() && identifier.isNullOrEmpty()) {
            val mcEmptyLayout = McEmptyLayout.bindTarget(requireView().findViewById<RelativeLayout>(R.id.container))
            mcEmptyLayout.setStateAppearance(3, R.string.module_no_right,
                    R.drawable.mc_ic_empty_layout_no_notice)
        }
    }

    /**
     * Returns the platform WebView rather than the Cordova wrapper.
     */
    fun getWebView(): WebView? {
        return systemWebView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // Cookies are enabled before any load, and the earliest load starts at the end of this
        // method.
        webView?.cookieManager?.setCookiesEnabled(true)
        // Overwrites url, title, identifier and the flags from the arguments each time the view is
        // created.
        parseArguments()
        val actionOverflow = view.findViewById<ImageView>(com.longi.meixin.product.R.id.action_overflow)
        actionOverflow?.setOnClickListener {
            AppBrandNavigation.actionOverflow(activity!!, systemWebView!!, "", isModuleMode, true)
        }
        val actionClose = view.findViewById<ImageView>(R.id.action_close)
        actionClose?.setOnClickListener {
            AppBrandNavigation.actionClose(activity!!)
        }
        // The flag is set before the check so that beginLoadModule does not return early.
        hasViewCreate = true
        if (hasLoginSuccess) {
            beginLoadModule()
        }
    }

    open fun parseArguments() {
        // Bundle.getString with a default also returns an empty string when newInstance stored
        // null, so these fields are non-null whenever arguments exist.
        url = arguments?.getString(EXTRA_URL, "")
        title = arguments?.getString(EXTRA_TITLE, "")
        identifier = arguments?.getString(EXTRA_IDENTIFIER, "")
        h5File = arguments?.getString(EXTRA_H5FILE, "")
        updateCheck = arguments?.getBoolean(EXTRA_UPDATE_CHECK, false) ?: false
        autoAdd = arguments?.getBoolean(EXTRA_AUTO_ADD, false) ?: false
    }

    internal fun packageUrl(url: String?): String {
        if (url == null) return ""
        val info = MucSdk.getInstance().loginInfo
        return if (info.oauthSuccess == null) {
            url
        } else if (url.startsWith("http") || url.startsWith("https")) {
            "https://sso.example:8862/mucext/v5/app/portal/jumpSsoUrl2?jumpUrl=${URLEncoder.encode(url, "utf-8")}&accessToken=${MucSdk.accessToken()}"
        } else {
            url
        }
    }

    companion object {
        /**
         * Literal placeholders replaced in fillInUrl; the backslash keeps the dollar sign from
         * starting a string template.
         */
        const val QUERY_PARAM_USERNAME = "\$username"
        const val QUERY_PARAM_MAM_TOKEN = "\$mam_token"
        const val QUERY_PARAM_APPKEY = "\$base_appkey"
        const val QUERY_PARAM_LANGUAGE = "\$language"

        /**
         * Argument keys shared by newInstance and parseArguments.
         */
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_IDENTIFIER = "identifier"
        const val EXTRA_H5FILE = "h5File"
        const val EXTRA_UPDATE_CHECK = "updateCheck"
        const val EXTRA_AUTO_ADD = "autoAdd"

        @JvmStatic
        fun newInstance(title: String?, url: String?, identifier: String?, h5File: String?, updateCheck: Boolean, autoAdd: Boolean): LongiCordovaFragment {
            val fragment = LongiCordovaFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_TITLE, title)
            bundle.putString(EXTRA_URL, url)
            bundle.putString(EXTRA_IDENTIFIER, identifier)
            bundle.putString(EXTRA_H5FILE, h5File)
            bundle.putBoolean(EXTRA_UPDATE_CHECK, updateCheck)
            bundle.putBoolean(EXTRA_AUTO_ADD, autoAdd)
            fragment.arguments = bundle
            return fragment
        }

    }
}
