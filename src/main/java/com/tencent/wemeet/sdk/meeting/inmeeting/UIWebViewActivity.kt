/*
 * Hosts a web page in an activity that builds its web container step by step through a small state
 * machine. It then styles the header, the bottom back/forward bar, the progress bar and the
 * fullscreen video view from what the page and a remote view model send. onCreateSafely starts the
 * create loop, which moves mCreateLoopNextStep through doubling step values from data setup to the
 * final step; page start, error and finish callbacks force any steps not yet run to run. Once the
 * remote view model exists, onRemoteViewModelCreated binds numbered props, settles cookies and
 * sends the user agent. Later prop changes drive loading the URL, header updates, sharing, saving
 * files and images, and permission queries, mostly through bindPropHandler. mContentView, the
 * bottom bar flags and the header fields are state shared by all these paths.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebBackForwardList
import com.tencent.smtt.sdk.WebView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmActivityWebviewBinding
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.navigate
import com.tencent.wemeet.sdk.appcommon.MainImmediateScope
import com.tencent.wemeet.sdk.appcommon.modularization.NavigatorContexts
import com.tencent.wemeet.sdk.appcommon.remote.RemoteManager
import com.tencent.wemeet.sdk.appcommon.remote.RemoteViewModel
import com.tencent.wemeet.sdk.appcommon.remote.webNavigateGlobally
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.JsWebViewActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.ExportUtil
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.AlbumSaver
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.impl.QQWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WechatTimelineWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WechatWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WeworkWebpageSharing
import com.tencent.wemeet.sdk.util.BarUtil
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.FileUtil
import com.tencent.wemeet.sdk.util.NotificationUtil
import com.tencent.wemeet.sdk.util.PackageUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.webview.BrowserIdleTaskHelper
import com.tencent.wemeet.sdk.webview.BrowserStateMachineScheduler
import com.tencent.wemeet.sdk.webview.CookieUtil
import com.tencent.wemeet.sdk.webview.JavaCallJSMgr
import com.tencent.wemeet.sdk.webview.JsShareTool
import com.tencent.wemeet.sdk.webview.PreloadIdleTask
import com.tencent.wemeet.sdk.webview.ReuseWebView
import com.tencent.wemeet.sdk.webview.SharingToolKit
import com.tencent.wemeet.sdk.webview.WebAccelerateHelper
import com.tencent.wemeet.sdk.webview.WebAccelerator
import com.tencent.wemeet.sdk.webview.WebViewBase
import com.tencent.wemeet.sdk.webview.WebViewContainer
import com.tencent.wemeet.sdk.webview.WebViewNavBar
import com.tencent.wemeet.sdk.webview.WebViewStatistics
import com.tencent.wemeet.sdk.webview.WebviewOOMDetector
import com.tencent.wemeet.sdk.webview.X5InitFinishEvent
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Web page activity whose layout id can be replaced through the constructor; it is also the click
 * listener for JS-bound header widgets and receives the QQWebpageSharing listener through
 * setIUListener.
 */
open class UIWebViewActivity @JvmOverloads constructor(private val layoutId: Int = R.layout.wm_activity_webview) :
    JsWebViewActivity(), WebViewNavBar.HeaderViewBtnClickedListener, QQWebpageSharing.QQShareActivityResultListener {
    override fun getLayoutId(): Int = layoutId

    companion object {

        const val TAG = "UIWebViewActivity"

        /**
         * Module names passed to handleExternalAction when a result is sent back to the page.
         */
        const val COMMON_MODULE = "CommonPlugin"
        const val UI_MODULE = "UIPlugin"

        /**
         * Right-icon codes a page may send as rightIcon in header settings; handleHeaderViewUpdate
         * maps each to a drawable and a content description.
         */
        const val SHARE_MENU = "1"
        const val MEETING_SETTING_MENU = "2"
        const val MORE_MENU = "3"

        /**
         * Extra key set to true on the version check intent for callback action 217.
         */
        const val CHECK_UPDATE = "check_update"
        const val DEVICE_MODULE = "DevicePlugin"
        /**
         * Values of the action field in the camera permission prop; only these two open a settings
         * page after the grant.
         */
        const val JUMP_FACE_BEAUTY = 1L
        const val JUMP_BLUR_BACKGROUND = 2L

        /**
         * Full-travel duration in milliseconds of the bottom bar slide; a partial slide gets a
         * share of it in proportion to the distance left.
         */
        const val ANIMATION_DURATION = 500
        /**
         * Threshold for the one-time report in reportProcessData; the value reported is this
         * constant, not the actual progress.
         */
        const val PROCESS_HALF = 50
        const val PROCESS_DONE = 100
    }

    /**
     * String statuses a page can send via callback action 301; AUTO lets page progress decide,
     * while SHOW and HIDE pin the bar and turn the opposite show or hide calls into no-ops.
     */
    object BottomNavBarStatus {
        const val AUTO = "0"
        const val SHOW = "1"
        const val HIDE = "2"
    }

    /**
     * Inflated in initViewBinding; its customWebViewRootView holds the web container and any
     * fullscreen custom view.
     */
    lateinit var binding: WmActivityWebviewBinding
        private set
    /**
     * Web container either taken from the preload slot or made fresh in checkPreLoadWebView;
     * onDestroy sets it to null, which is why most uses go through a safe call.
     */
    var mContentView: WebViewContainer? = null
    /**
     * Fullscreen view handed over by onShowCustomView; non-null exactly while fullscreen is shown,
     * which is what isCustomView reports.
     */
    private var mCustomView: View? = null
    private var mCustomViewCallback: IX5WebChromeClient.CustomViewCallback? = null
    /**
     * Set from header settings; when true and history exists, the close button navigates back
     * instead of finishing.
     */
    private var enableBackButton = false
    private var mUsePreloadBrowserView = false
    /**
     * Timing record for load statistics; the click time is stamped when the activity object is
     * constructed, and the whole map is sent once the view model is created.
     */
    private val mStatistics = WebViewStatistics().apply { mClickTime = System.currentTimeMillis() }
    /**
     * mCreateTime marks onCreateSafely and is the base for the open-Url and load-Url cost logs;
     * mStartTime is reset at each load start and measures the page start and finish costs.
     */
    private var mCreateTime = 0L
    private var mStartTime = 0L
    private var mUseWebviewCache = false

    private var isReported = false     // 上报标志，只上报一次

    /**
     * Registered in onCreateSafely and unregistered in onDestroy, so the lazy instance is created
     * at registration.
     */
    private val activityResultLazy:ActivityResultLazyCallback by lazy {
        ActivityResultLazyCallback(this)
    }
    /**
     * URL taken from the url extra in handleIntent; it is loaded once the user agent prop arrives,
     * and compared with the url in cookie update props.
     */
    open var loadingUrl: String? = ""
    /**
     * Set from the hide_progress URL parameter; while true, onProgressChanged does nothing at all,
     * including the bottom bar update at full progress.
     */
    private var mHideProgressBar = false
    /**
     * Once a share-params call carrying biz_type has been seen, this stays true, and later
     * share-params calls are merged with the stored map instead of going to webSharingToolKit.
     */
    private var isCloudRecordShare = false
    private var mCloudRecordSetShareParams: Map<*, *>? = null

    /**
     * When true, initialHeaderView clears the header background.
     */
    open var hiddenHeaderViewDivider = false

    override var useViewBindingInflate = true

    /**
     * Uses the preloaded container if one is waiting in WebAccelerateHelper and clears that static
     * slot, so no other activity picks up the same view; otherwise it builds a new
     * WebViewContainer. Either way the container is added to the root view at full size, and the
     * timing fields record which path was taken.
     */
    private fun checkPreLoadWebView() {
        if (WebAccelerateHelper.preloadBrowserView == null) {
            mStatistics.mInitWebViewTime = System.currentTimeMillis()
            mContentView = WebViewContainer(this)
        } else {
            mContentView = WebAccelerateHelper.preloadBrowserView
            mStatistics.mInitWebViewTime = WebAccelerator.mWebViewInitTime
            mStatistics.mGetWebViewTime = System.currentTimeMillis()
            WebAccelerateHelper.preloadBrowserView = null
            mUsePreloadBrowserView = true
        }
        binding.customWebViewRootView.addView(mContentView)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mContentView?.layoutParams = layoutParams
        mStatistics.mWebViewStartTime = System.currentTimeMillis()
        mStatistics.mIsPreloadWebProcess = WebAccelerator.mIsPreloadWebProcess
    }

    /**
     * Reads the launch extras right after the base view setup.
     */
    override fun initView() {
        super.initView()
        handleIntent()
    }

    /**
     * Inflates the binding used by every later step; customWebViewRootView must exist before
     * checkPreLoadWebView adds the container to it.
     */
    override fun initViewBinding() {
        super.initViewBinding()
        binding = WmActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Reads three launch extras: cookie, empty when absent, is applied through setCookie; url
     * becomes loadingUrl; and clear_cookies, when true, wipes all cookies after setCookie has run.
     */
    open fun handleIntent() {
        val cookieData = intent.getStringExtra("cookie") ?: ""
        setCookie(cookieData)

        val urlData = intent.getStringExtra("url") ?: ""
        loadingUrl = urlData

        if (intent.getBooleanExtra("clear_cookies", false)) {
            CookieUtil.clearAllCookie()
        }
    }

    /**
     * Registers for the X5InitFinishEvent bus, starts the offline resource request, then starts
     * the create loop at its data step. When ReuseWebView has pooled views, the async mode is
     * turned off before the first schedule.
     */
    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)

        EventBus.getDefault().register(this)

        mCreateTime = System.currentTimeMillis()

        loadOfflineRes()

        mCreateLoopNextStep = CREATE_LOOP_STEP_INIT_DATA

        if (ReuseWebView.sPoolSize > 0) {
            mCreateLoopScheduler.disableAsyncAction()
        }

        mCreateLoopScheduler.schedule(Bundle())

        this.registerActivityResultCallback(activityResultLazy)
    }

    /**
     * Step codes for the create loop, each double the last; NONE means no step is pending and is
     * what resetScheduler and the final step leave behind.
     */
    private val CREATE_LOOP_STEP_NONE = 1

    // init data
    private val CREATE_LOOP_STEP_INIT_DATA  = 2
    // init x5-environment
    private val CREATE_LOOP_STEP_INIT_X5_ENVIRONMENT = 4

    // init webView instance
    private val CREATE_LOOP_STEP_INIT_WEBVIEW = 8

    // init content-view
    private val CREATE_LOOP_STEP_INIT_UI_CONTENT = 16
    private val CREATE_LOOP_STEP_INIT_UI_FRAME = 32

    // mean page start load url
    private val CREATE_LOOP_STEP_LOAD_URL = 64

    // init titleBar
    private val CREATE_LOOP_STEP_INIT_TITLE_BAR = 128

    // init bottomBar
    private val CREATE_LOOP_STEP_INIT_BOTTOM = 256

    // final
    private val CREATE_LOOP_STEP_FINAL = 512

    /**
     * Step the state machine runs on its next call; each step function moves it forward, and
     * CREATE_LOOP_STEP_NONE marks the loop as done or stopped.
     */
    var mCreateLoopNextStep = CREATE_LOOP_STEP_NONE

    // 创建WebView的响应流程
    private val mCreateLoopScheduler = BrowserStateMachineScheduler(object :BrowserStateMachineScheduler.StateMachine {
        // Runs the one step named by mCreateLoopNextStep and hands its return value back to the
        // scheduler; an unknown step, including NONE, returns -1. The log shows the step before
        // and after, for example step[8]-> step[16] after the web view step.
        override fun next(extraData:Bundle): Int {
            val previousStep = mCreateLoopNextStep
            val startTime = System.currentTimeMillis()
            // Steps run in the order 2, 4, 8, 16, 32, 64, 128, 256, 512 and then NONE. Steps that
            // advance normally return 0, the data step returns 2 while the x5 environment is not
            // ready, and the final step or a failed web view acquire returns -1.
            var nextDelay = when(mCreateLoopNextStep) {
                CREATE_LOOP_STEP_INIT_DATA -> doCreateLoopStepInitData()
                CREATE_LOOP_STEP_INIT_X5_ENVIRONMENT -> doCreateLoopStepInitX5Environment()
                CREATE_LOOP_STEP_INIT_WEBVIEW -> doCreateLoopStepInitWebView()
                CREATE_LOOP_STEP_INIT_UI_CONTENT -> doCreateLoopStepInitUIContent()
                CREATE_LOOP_STEP_INIT_UI_FRAME -> doCreateLoopStepInitUIFrame()
                CREATE_LOOP_STEP_LOAD_URL -> doCreateLoopStepLoadUrl()
                CREATE_LOOP_STEP_INIT_TITLE_BAR -> doCreateLoopStepInitTitleBar()
                CREATE_LOOP_STEP_INIT_BOTTOM -> doCreateLoopStepInitBottomBar()
                CREATE_LOOP_STEP_FINAL -> doCreateLoopStepFinal()
                else -> -1
            }

            LoggerHolder.log(7, LogTag.DEFAULT.name, "CreateLoop:step[$previousStep]-> step[$mCreateLoopNextStep] cost ${System.currentTimeMillis() - startTime} ms.", null, "unknown_file", "unknown_method", 0)
            return nextDelay
        }
    })

    /**
     * Calls WebAccelerator.switch2RealWorld, then advances to the x5 step. If the x5 environment
     * is not ready yet, it turns on the async mode and returns 2. The loop then waits at the x5
     * step until notifyX5InitFinished reschedules it or a page callback forces it on.
     */
    private fun doCreateLoopStepInitData(): Int {
        WebAccelerator.switch2RealWorld()

        mCreateLoopNextStep = CREATE_LOOP_STEP_INIT_X5_ENVIRONMENT

        if (!WebAccelerator.mIsX5EnviromentInited) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "x5-environment not init", null, "unknown_file", "unknown_method", 0)
            mCreateLoopScheduler.enableAsyncAction()
            return 2
        }

        return 0
    }

    /**
     * Reached once x5 setup is over; turns the async mode back off and moves on to creating the
     * container.
     */
    private fun doCreateLoopStepInitX5Environment():Int {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "x5-environment init finished", null, "unknown_file", "unknown_method", 0)
        mCreateLoopScheduler.disableAsyncAction()
        mCreateLoopNextStep = CREATE_LOOP_STEP_INIT_WEBVIEW
        return 0
    }

    /**
     * Attaches the web container; this has to come before the content step, which places a web
     * view into mContentView.
     */
    private fun doCreateLoopStepInitWebView():Int {
        checkPreLoadWebView()
        mCreateLoopNextStep = CREATE_LOOP_STEP_INIT_UI_CONTENT
        return 0
    }

    /**
     * Takes a web view from ReuseWebView and puts it into the container; a null result finishes
     * the activity and returns -1, ending the loop. A view flagged FLAG_CACHE is recorded for
     * statistics, and that same flag is what canGoBack checks to pick its history test.
     */
    private fun doCreateLoopStepInitUIContent():Int {
        val webView = ReuseWebView.acquire(this)
        if (null == webView) {
            finish()
            return -1
        }
        mUseWebviewCache = (webView.flag == ReuseWebView.FLAG_CACHE)
        mContentView?.webView = webView
        mContentView?.webView?.initWebView()
        mStatistics.mUseWebviewCache = mUseWebviewCache
        mCreateLoopNextStep = CREATE_LOOP_STEP_INIT_UI_FRAME
        return 0
    }

    /**
     * Hooks up the refresh button; the header view lives inside the container, so this has to
     * follow the content step.
     */
    private fun doCreateLoopStepInitUIFrame():Int {
        initialRefreshBtn()
        mCreateLoopNextStep = CREATE_LOOP_STEP_LOAD_URL
        return 0
    }

    /**
     * Only advances; the page URL is loaded in onReceiveUAResult once the user agent prop arrives,
     * not here.
     */
    private fun doCreateLoopStepLoadUrl():Int {
        mCreateLoopNextStep = CREATE_LOOP_STEP_INIT_TITLE_BAR
        return 0
    }

    /**
     * Wires the close button and applies the stored header fields.
     */
    private fun doCreateLoopStepInitTitleBar():Int {
        initialHeaderView()
        mCreateLoopNextStep = CREATE_LOOP_STEP_INIT_BOTTOM
        return 0
    }

    /**
     * Wires the back and forward buttons and starts with the bar hidden, unless the status is
     * SHOW, in which case the hide call returns without a change.
     */
    private fun doCreateLoopStepInitBottomBar():Int {
        initialBottomView()
        hiddenBottomNavBarWithoutAnim()
        mCreateLoopNextStep = CREATE_LOOP_STEP_FINAL
        return 0
    }

    /**
     * Ends the loop: marks no step pending and returns -1.
     */
    private fun doCreateLoopStepFinal():Int {
        mCreateLoopNextStep = CREATE_LOOP_STEP_NONE
        return -1
    }

    /**
     * Called from page start, load error and page finish, so that steps not yet run, such as the
     * header and bottom bar setup, are carried out by then. It drops pending work, turns off the
     * async mode and schedules again from the current step; when the loop has already reached NONE
     * it does nothing.
     */
    open fun ensureCreateLoopFinished() {
        if (CREATE_LOOP_STEP_NONE != mCreateLoopNextStep) {
            mCreateLoopScheduler.cancel()
            mCreateLoopScheduler.disableAsyncAction()
            mCreateLoopScheduler.schedule(Bundle())
            LoggerHolder.log(7, LogTag.DEFAULT.name, "call ensureCreateLoopFinished: create loop next step:$mCreateLoopNextStep", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Unregisters from the bus first so no X5InitFinishEvent reaches a destroyed activity. It then
     * detaches and destroys the web view, stops the create loop, drops the preload idle task
     * queued by onPageFinish and removes the result callback.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // This let is not a safe call, so the block runs even without a web view; mContentView is
        // set to null before destroy, so later callbacks see no container.
        mContentView?.webView.let {
            val webView = mContentView
            mContentView = null
            webView?.webView?.destroy()
            webView?.removeAllChilds()
            binding.customWebViewRootView.removeAllViews()
        }
        resetScheduler()
        BrowserIdleTaskHelper.mCurrentTaskHelper.removeIdleTask(BrowserIdleTaskHelper.TASK_ID_PRELOAD)
        this.unregisterActivityResultCallback(activityResultLazy)
        super.onDestroy()
    }

    /**
     * Stops an unfinished create loop and marks it done; unlike ensureCreateLoopFinished, it does
     * not run the remaining steps.
     */
    private fun resetScheduler() {
        if (CREATE_LOOP_STEP_NONE != mCreateLoopNextStep) {
            mCreateLoopScheduler.cancel()
            mCreateLoopNextStep = CREATE_LOOP_STEP_NONE
        }
    }

    /**
     * Looks at the history entry index steps away from the current one, negative for back, and
     * returns true when that entry is not about:blank. Example: currentIndex 2 and index -1 check
     * entry 1.
     */
    fun isSkipBlankHtml(history: WebBackForwardList, index: Int): Boolean {
        val i = history.currentIndex
        val webItem = history.getItemAtIndex(i + index)
        return webItem.url != "about:blank"
    }

    /**
     * History check used by all back navigation. A view with FLAG_CACHE answers through its own
     * canGoBack; any other view needs currentIndex above 0 in a list of at least two entries. A
     * null history copy counts as able to go back, while a missing container or a
     * NullPointerException from the copy counts as not.
     */
    open fun canGoBack(): Boolean {
        try {
            val reuseWebView = mContentView?.webView
            if (reuseWebView != null) {
                if (reuseWebView.flag == ReuseWebView.FLAG_CACHE) {
                    return reuseWebView.canGoBack()
                }
                val webBackForwardList = webView?.copyBackForwardList() ?: return true
                return webBackForwardList.currentIndex > 0 && webBackForwardList.size > 1
            }
        } catch (e: NullPointerException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "copyBackForwardList NullPointerException", e, "unknown_file", "unknown_method", 0)
        }
        return false
    }

    /**
     * True when the current entry is not the last one: with 3 entries, currentIndex 1 gives true
     * and currentIndex 2 gives false. A missing web view, a null history or a NullPointerException
     * gives false.
     */
    open fun canGoForward(): Boolean {
        return try {
            val webBackForwardList = webView?.copyBackForwardList() ?: return false
            webBackForwardList.currentIndex < webBackForwardList.size - 1 && webBackForwardList.size > 1
        } catch (e: NullPointerException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "copyBackForwardList NullPointerException", e, "unknown_file", "unknown_method", 0)
            false
        }
    }

    /**
     * Steps one entry back and tells the view model through action 14 with menu_id 0x08; goForward
     * sends 0x10, and the close button sends 3. Returns false without touching the view when there
     * is no history.
     */
    open fun goBack(): Boolean {
        return if (canGoBack()) {
            mContentView?.webView?.goBackOrForward(-1)
            vmSafeHandle {
                viewModel.handle(14, mapOf("menu_id" to 0x08))
            }
            true
        } else {
            false
        }
    }

    open fun goForward(): Boolean {
        return if (canGoForward()) {
            mContentView?.webView?.goBackOrForward(+1)
            vmSafeHandle {
                viewModel.handle(14, mapOf("menu_id" to 0x10))
            }
            true
        } else {
            false
        }
    }

    /**
     * Runs the view model call only while isViewModelAlive reports true, so navigation still
     * happens before the view model exists or after it is gone, just without the notice.
     */
    private fun vmSafeHandle(func: () -> Unit) {
        if (isViewModelAlive()) {
            func()
        } else {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "web vm is not created or destoried.", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Stored by setIUListener.
     */
    private var qqShareListener:QQWebpageSharing?=null

    override fun setIUListener(listener:QQWebpageSharing) {
        qqShareListener = listener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int,  data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Relative path under the storage root used by both save paths, naming the app's folder inside
     * Download.
     */
    private val WEB_SAVE_DIR =  "Download" + File.separator + "WeMeet"

    /**
     * Android Q and later: registers the file in MediaStore Downloads under the app's Download
     * folder and copies the bytes through the returned content URI. Returns an empty string when
     * there is no storage directory, the insert or stream yields null, or the copy fails.
     * Otherwise the path returned is built from the storage directory, not read from the URI.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveShareFileToSdCardAndroidQ(shareFile: File): String {
        val directory = DeviceUtil.getStorageDirectoryFile() ?: return ""
        val uri:Uri?
        val targetDic = File(directory.absolutePath, WEB_SAVE_DIR)
        val targetFile = File(targetDic, shareFile.name)
        val values = ContentValues()
        values.put(MediaStore.Downloads.DISPLAY_NAME, shareFile.name)
        values.put(MediaStore.Downloads.MIME_TYPE, "*/*")
        values.put(
            MediaStore.Downloads.RELATIVE_PATH,
            Environment.DIRECTORY_DOWNLOADS + "/WeMeet"
        )
        uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
        var outputStream: OutputStream? = null
        if (uri != null) {
            outputStream = contentResolver.openOutputStream(uri)
        }

        if (outputStream != null) {
            if (!FileUtil.copyQuietly(
                    BufferedInputStream(FileInputStream(shareFile)),
                    BufferedOutputStream(outputStream)
                )
            ) {
                return ""
            }
        } else {
            return ""
        }

        // androidQ会创建同名文件名加（1）/(2)..，创建完之后重命名回来
        val documentFile =
            DocumentFile.fromFile(File(targetDic, shareFile.name + " (1)"))
        // Only the name with the " (1)" suffix is looked for and renamed.
        if (documentFile.exists()) {
            val renameRet = documentFile.renameTo(shareFile.name)
            Log.d(TAG, "saveShareFileToSdCardAndroidQ: $renameRet")
        }

        return targetFile.absolutePath
    }

    /**
     * Before Android Q: creates the app's Download folder under the storage directory if needed
     * and copies the file there, replacing a file of the same name. Returns the target path, or an
     * empty string when there is no storage directory or the copy fails.
     */
    private fun saveShareFileToSdCardDefault(shareFile: File): String {
        val directory = DeviceUtil.getStorageDirectoryFile() ?: return ""
        val targetDic = File(directory.absolutePath, WEB_SAVE_DIR)
        if (!targetDic.exists()) {
            targetDic.mkdirs()
        }

        val targetFile = File(targetDic, shareFile.name)
        return if (FileUtil.copyQuietly(
                BufferedInputStream(FileInputStream(shareFile)),
                BufferedOutputStream(FileOutputStream(targetFile))
            )
        ) {
            targetFile.absolutePath
        } else {
            ""
        }
    }

    /**
     * Asks for write storage permission with the app name in the rationale. When it is granted,
     * the file at path is saved on the IO dispatcher and the returned path is not used; a denial
     * is only logged.
     */
    fun saveFileToSdcardDownload(path: String) {
        val appName = PackageUtil.getAppName(this@UIWebViewActivity)
        val message = getString(R.string.wm_permission_storage_rationale, appName)
        val settingMsg = getString(R.string.wm_permission_storage_settings)
        requestPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            message,
            settingMsg,
            object : BaseActivity.PermissionCallback {
                @SuppressLint("SdCardPath")
                override fun onGranted(permission: String) {
                    MainImmediateScope().launch {
                        withContext(Dispatchers.IO) {
                            saveShareFileToSdCard(File(path))
                        }
                    }
                }

                override fun onDenied(permission: String, ifAskAgain: Boolean) {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "save file permission onDenied", null, "unknown_file", "unknown_method", 0)
                }
            })
    }

    /**
     * Same permission flow as saveFileToSdcardDownload, but the image is saved through AlbumSaver
     * inside the grant callback itself and a toast follows.
     */
    fun saveAlbum(path: String) {
        val appName: String = PackageUtil.getAppName(this@UIWebViewActivity)
        val message = getString(R.string.wm_permission_storage_rationale, appName)
        val settingMsg = getString(R.string.wm_permission_storage_settings)
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, message, settingMsg, object : BaseActivity.PermissionCallback {
            override fun onGranted(permission: String) {
                AlbumSaver().save(this@UIWebViewActivity.applicationContext, path)
                showToast(R.string.wm_image_save_to_album)
            }

            override fun onDenied(permission: String, ifAskAgain: Boolean) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "save album permission onDenied", null, "unknown_file", "unknown_method", 0)
            }
        })
    }

    override val viewModelType: Int
        get() = 49

    /**
     * Copies the stored header fields onto the header view: the title only when non-empty, and the
     * subtitle only when showSubTitle is set and it is non-empty. The right button image, mode and
     * visibility are always applied; before the container exists nothing happens.
     */
    fun updateHeaderView() {
        val webHeaderView = webViewHeaderView
        if (webHeaderView != null) {
            if (webViewTitle.isNotEmpty()) {
                Log.d(TAG, "webViewTitle:$webViewTitle")
                webHeaderView.setTitleText(webViewTitle)
            }
            if(showSubTitle) {
                if (webViewSubTitle.isNotEmpty()) {
                    Log.d(TAG, "webViewSubTitle:$webViewSubTitle")
                    webHeaderView.setSubTitleText(webViewSubTitle)
                }
            }
            webHeaderView.setRightBtnImageRes(rightBtnImgRes, rightBtnContentDescRes)
            webHeaderView.setRightBtnMode(rightBtnMode)
            webHeaderView.setRightBtnVisible(rightBtnVisible)
        }
    }

    /**
     * Header bar inside the web container; null until the container is created and after
     * onDestroy.
     */
    val webViewHeaderView: WebViewNavBar?
        get() = mContentView?.binding?.webHeaderView


    /**
     * Close button: notifies the view model with menu_id 3, then steps back when the page turned
     * enableBackButton on and history exists, otherwise finishes. The sharing tool kit gets its
     * config here, which creates the lazy kit on first use.
     */
    open fun initialHeaderView() {
        webViewHeaderView?.apply {

            setCloseBtnClickListener {
                vmSafeHandle {
                    viewModel.handle(14, mapOf("menu_id" to 3))
                }

                if (enableBackButton && this@UIWebViewActivity.canGoBack()) {
                    this@UIWebViewActivity.goBack()
                } else {
                    finish()
                }
            }

            if (hiddenHeaderViewDivider) {
                setBackground(null)
            }
        }

        webSharingToolKit.setUpConfig(onWebSharingConfigRequired())

        updateHeaderView()
    }

    /**
     * Refresh clicks go through the open onRefreshButtonClick, which by default reloads the
     * current page.
     */
    private fun initialRefreshBtn() {
        webViewHeaderView?.setRefreshBtnClickListener {
            onRefreshButtonClick()
        }
    }

    open fun onRefreshButtonClick() {
        mContentView?.webView?.reload()
    }

    /**
     * Bottom bar buttons reuse goBack and goForward, so they send the same view model notices as
     * other navigation.
     */
    private fun initialBottomView() {
        mContentView?.run {
            binding.btnGoBack.setOnClickListener {
                this@UIWebViewActivity.goBack()
            }

            binding.btnGoForward.setOnClickListener {
                this@UIWebViewActivity.goForward()
            }
        }
    }

    private var bottomNavBarStatus = "0"   // 0代表：自动 ，1代表：和以前一样，显示 ,2代表不显示

    /**
     * 不要随意modity改状态
     * @see BottomNavBarStatus
     */
    fun setBottomBarStatus(status: String) {
        // Any status other than the three constants is ignored and keeps the current status; AUTO
        // only records the status and leaves the bar where it is.
        when (status) {
            BottomNavBarStatus.AUTO -> {
                bottomNavBarStatus = BottomNavBarStatus.AUTO
            }
            BottomNavBarStatus.SHOW -> {
                bottomNavBarStatus = BottomNavBarStatus.SHOW
                showBottomNavBarWithoutAnim()
            }
            BottomNavBarStatus.HIDE -> {
                bottomNavBarStatus = BottomNavBarStatus.HIDE
                hiddenBottomNavBarWithoutAnim()
            }
        }
    }

    /**
     * isBottomNavBarShow turns true only when a show finishes or the no-animation show runs, and
     * false when a hide finishes or the no-animation hide runs. The two Doing flags are set for
     * the length of a running animation and cleared on end or cancel.
     */
    private var isBottomNavBarShow = false
    private var hiddenBottomNavBarDoing = false
    private var showBottomNavBarDoing = false
    /**
     * Only one slide runs at a time: each new show or hide cancels the animator stored here before
     * starting its own.
     */
    private var mWvToolbarAnimation: ValueAnimator? = null

    /**
     * Shows the bar at once unless the status is HIDE: both views become visible, the copy gets
     * the full bar height from the dimen resource, and the bar has no translation.
     */
    private fun showBottomNavBarWithoutAnim() {
        if (bottomNavBarStatus == BottomNavBarStatus.HIDE) {
            return
        }

        mContentView?.apply {
            binding.wvToolbar.visibility = View.VISIBLE
            binding.wvToolbarCopy.visibility = View.VISIBLE
            val bottomToolBarHeight = this.resources.getDimension(R.dimen.wm_webview_bottom_navbar_height).toInt()
            binding.wvToolbarCopy.layoutParams.height = bottomToolBarHeight
            binding.wvToolbarCopy.requestLayout()
            binding.wvToolbar.translationY = 0f
        }
        isBottomNavBarShow = true
    }

    /**
     * Hides the bar at once unless the status is SHOW: the copy collapses to height 0 and the bar
     * is moved down by its own height before both become GONE.
     */
    private fun hiddenBottomNavBarWithoutAnim() {
        if (bottomNavBarStatus == BottomNavBarStatus.SHOW) {
            return
        }

        mContentView?.apply {
            binding.wvToolbarCopy.layoutParams.height = 0
            binding.wvToolbarCopy.requestLayout()
            binding.wvToolbar.translationY = binding.wvToolbar.height.toFloat()
            binding.wvToolbar.visibility = View.GONE
            binding.wvToolbarCopy.visibility = View.GONE
        }

        isBottomNavBarShow = false
    }

    /**
     * Animated show. It runs only when the toolbar is already VISIBLE, not marked shown and not
     * already showing, so callers set visibility first, as switchBottomNavBar does. The duration
     * scales with how far the bar is hidden: with height 120 and translationY 60, the duration is
     * 250 ms and the value runs from 60 to 120. A translationY of 0 is taken as fully hidden,
     * giving 500 ms from 0.
     */
    fun showBottomNavBar() {
        mContentView?.apply {
            if (bottomNavBarStatus == BottomNavBarStatus.HIDE) {  // 用户已经配置隐藏
                return
            }

            if (binding.wvToolbar.visibility == View.VISIBLE && !isBottomNavBarShow && !showBottomNavBarDoing) {
                val bottomToolBarHeight = this.resources.getDimension(R.dimen.wm_webview_bottom_navbar_height).toInt()
                mWvToolbarAnimation?.cancel()
                var currentHeight = if (binding.wvToolbar.translationY == 0f) bottomToolBarHeight else binding.wvToolbar.translationY.toInt()
                val percent = currentHeight.toFloat() / bottomToolBarHeight
                val durationMs = (percent * ANIMATION_DURATION).toLong()

                val showAnim = ValueAnimator.ofInt(bottomToolBarHeight-currentHeight, bottomToolBarHeight)
                showAnim.duration = durationMs
                showAnim.interpolator = AccelerateDecelerateInterpolator()

                // Each frame sets the copy's height to the value and moves the bar up by the same
                // amount, so at 120 of 120 the translation is 0.
                showAnim.addUpdateListener { animation ->
                    val curHeight = maxOf(0, animation.animatedValue as Int)
                    binding.wvToolbarCopy.layoutParams.height = curHeight
                    binding.wvToolbarCopy.requestLayout()

                    binding.wvToolbar.translationY = (bottomToolBarHeight-(animation.animatedValue as Int)).toFloat()
                }
                showAnim.addListener(object : Animator.AnimatorListener{
                    override fun onAnimationStart(animation: Animator?) {
                        showBottomNavBarDoing = true
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        showBottomNavBarDoing = false
                        isBottomNavBarShow = true
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        showBottomNavBarDoing = false
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                    }
                })

                mWvToolbarAnimation = showAnim
                showAnim.start()
            }
        }
    }

    /**
     * Animated hide, skipped when the status is SHOW or the bar is not marked shown or is already
     * hiding. The duration is the visible share of the bar: height 120 with translationY 30 gives
     * 90/120, or 375 ms. The copy's height runs down to 0 while the bar's translation grows to its
     * full height.
     */
    fun hiddenBottomNavBar() {
        if (bottomNavBarStatus == BottomNavBarStatus.SHOW) {
            return
        }

        if (isBottomNavBarShow && !hiddenBottomNavBarDoing) {
            mWvToolbarAnimation?.cancel()
            mContentView?.apply {
                val percent = ((this.binding.wvToolbar.height - this.binding.wvToolbar.translationY))/  this.binding.wvToolbar.height.toFloat()
                val durationMs = (percent * ANIMATION_DURATION).toLong()
                val hideAnim = ValueAnimator.ofInt(binding.wvToolbarCopy.height, 0).setDuration(durationMs)

                hideAnim.interpolator = AccelerateDecelerateInterpolator()

                hideAnim.addUpdateListener { animation ->
                    binding.wvToolbarCopy.layoutParams.height = (animation.animatedValue as Int)
                    binding.wvToolbarCopy.requestLayout()

                    binding.wvToolbar.translationY = (binding.wvToolbar.height-(animation.animatedValue as Int)).toFloat()
                }
                hideAnim.addListener(object : Animator.AnimatorListener {

                    override fun onAnimationStart(animation: Animator?) {
                        hiddenBottomNavBarDoing = true
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        hiddenBottomNavBarDoing = false
                        isBottomNavBarShow = false
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        hiddenBottomNavBarDoing = false
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                })

                mWvToolbarAnimation = hideAnim
                hideAnim.start()
            }
        }
    }

    /**
     * Values sent back to the page for each permission in callback action 218.
     */
    enum class PermissionJSResult(val result: Int) {
        PermissionGranted(1),
        PermissionDenied(2),
        PermissionNotSure(0)
    }

    /**
     * Maps a ContextCompat.checkSelfPermission result to a page value: -1, denied, becomes 2, and
     * 0, granted, becomes 1; anything else is logged and reported as 0.
     */
    private fun convertToNative(result: Int): Int {
        return when (result) {
            -1 -> PermissionJSResult.PermissionDenied.result
            0 -> PermissionJSResult.PermissionGranted.result
            else -> {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "unknown PERMISSION_RESULT $result", null, "unknown_file", "unknown_method", 0)
                PermissionJSResult.PermissionNotSure.result
            }
        }
    }

    /**
     * Page permission names understood here; any other name maps to an empty permission string.
     */
    private fun convertToPermission(permissionString: String): String {
        return when (permissionString) {
            "photo" -> Manifest.permission.READ_EXTERNAL_STORAGE
            "calendar" -> Manifest.permission.WRITE_CALENDAR
            else -> ""
        }
    }

    /**
     * Receives the list from prop 130016; it is empty here, and subclasses can override it.
     */
    open fun bindMoreMenuList(list:List<Any>) {

    }

    /**
     * Delivered on the main thread. Only when the loop is waiting at the x5 step with work still
     * queued does it drop the queued work and schedule again, so the x5 step runs now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyX5InitFinished(x5InitFinishEvent: X5InitFinishEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "x5 init finished: $x5InitFinishEvent", null, "unknown_file", "unknown_method", 0)
        if (mCreateLoopNextStep == CREATE_LOOP_STEP_INIT_X5_ENVIRONMENT && mCreateLoopScheduler.isNotEmptyMessageQueue()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "create looper is not empty and this step is init x5", null, "unknown_file", "unknown_method", 0)
            mCreateLoopScheduler.removeAllMessages()

            mCreateLoopScheduler.schedule(Bundle())
        }
    }

    /**
     * An empty message shows the default loading view.
     */
    private fun showCommonLoading(message:String){
        if(message.isNotEmpty()){
            showLoading(message)
        }else{
            showLoading()
        }
    }

    /**
     * Uses the MediaStore path on Android Q and later and the direct file copy before; both return
     * an empty string on failure.
     */
    fun saveShareFileToSdCard(shareFile: File): String? { //向系统注册下载
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveShareFileToSdCardAndroidQ(shareFile)
        } else {
            saveShareFileToSdCardDefault(shareFile)
        }
    }

    /**
     * Calls remote service 16 with call 1 and the current loadingUrl; when no client is available,
     * the request is skipped.
     */
    private fun loadOfflineRes(){
        MainImmediateScope().launch {
            val serviceClient = RemoteManager.getServiceClient(16) ?: return@launch
            serviceClient.call(1, mapOf("url" to loadingUrl))
        }
    }

    /**
     * Reloads the page on prop 130008; the prop value itself is not used.
     */
    private fun refreshWebView(){
        LoggerHolder.log(6, LogTag.DEFAULT.name, "refreshWebView: ${mContentView?.webView?.url}", null, "unknown_file", "unknown_method", 0)
        mContentView?.webView?.reload()
    }

    /**
     * Applies the cookie extra again and, when loadingUrl is set, sets cookies for that URL
     * through CookieUtil. It is called from onRemoteViewModelCreated, either at once or after a
     * pending cookie clear.
     */
    private fun updateCookie() {
        val cookieData = intent.getStringExtra("cookie") ?: ""
        setCookie(cookieData)
        val url = loadingUrl
        if (!url.isNullOrEmpty()) {
            CookieUtil.setCookieByUrl(url)
        }
    }

    /**
     * Applies a header settings map from the page. Each key is optional, and a missing string key
     * counts as empty, which leaves that part of the header unchanged; the right and close
     * buttons, however, are recomputed on every call. webViewTitle, webViewSubTitle, showSubTitle
     * and rightBtnVisible are updated too, so a later updateHeaderView keeps those values.
     */
    private fun handleHeaderViewUpdate(headerSettings: Map<*, *>) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "handleHeaderViewUpdate from js： $headerSettings", null, "unknown_file", "unknown_method", 0)
        val webHeaderView = webViewHeaderView
        if (webHeaderView != null) {
            val title = if (headerSettings.containsKey("title")) headerSettings["title"] as String else ""
            val subTitle = if (headerSettings.containsKey("subTitle")) headerSettings["subTitle"] as String else ""
            val rightText = if (headerSettings.containsKey("rightText")) headerSettings["rightText"] as String else ""
            val rightTextSize = if (headerSettings.containsKey("rightTextFontSize")) headerSettings["rightTextFontSize"] as String else ""
            val rightTextColor = if (headerSettings.containsKey("rightTextColor")) headerSettings["rightTextColor"] as String else ""
            val rightIcon = if (headerSettings.containsKey("rightIcon")) headerSettings["rightIcon"] as String else ""
            val showRefresh = if (headerSettings.containsKey("showRefresh")) headerSettings["showRefresh"] as String else ""
            val widgetIdList: List<*>? = if (headerSettings.containsKey("widgetIdList")) headerSettings["widgetIdList"] as List<*> else null
            if (title.isNotEmpty()) {
                webViewTitle = title
                webHeaderView.setTitleText(webViewTitle)
            }
            if (subTitle.isNotEmpty()) {
                showSubTitle=true
                webViewSubTitle = subTitle
                webHeaderView.setSubTitleText(webViewSubTitle)
            }
            // Text wins over icon: when rightText is set, the icon is ignored, and font size and
            // color apply only with text. When both are empty, the right button is hidden.
            if (rightText.isNotEmpty() || rightIcon.isNotEmpty()) {
                rightBtnVisible = true
                webHeaderView.setRightBtnVisible(rightBtnVisible)
                if(rightText.isNotEmpty()){
                    webHeaderView.setRightBtnText(rightText)
                    if(rightTextSize.isNotEmpty()){
                        webHeaderView.setRightBtnTextFontSize(rightTextSize.toFloat())
                    }
                    if(rightTextColor.isNotEmpty()){
                        webHeaderView.setRightBtnTextColor(rightTextColor)
                    }
                }else{
                    // rightIcon codes 1, 2 and 3 pick share, settings and more; any other code
                    // leaves imgRes at -1, which is logged and leaves the current image in place.
                    var imgRes = -1
                    val contentDescRes: Int
                    when (rightIcon) {
                        SHARE_MENU -> {
                            imgRes = R.drawable.wm_share_normal
                            contentDescRes = R.string.wm_abt_common_share
                        }
                        MEETING_SETTING_MENU -> {
                            imgRes = R.drawable.wm_meeting_setting
                            contentDescRes = R.string.wm_abt_common_settings
                        }
                        MORE_MENU -> {
                            imgRes = R.drawable.wm_icon_more_normal
                            contentDescRes = R.string.wm_abt_common_more
                        }
                        else -> {
                            contentDescRes = 0
                        }
                    }
                    if(imgRes <=0){
                        LoggerHolder.log(1, LogTag.DEFAULT.name, "failed to parse rightBtn img", null, "unknown_file", "unknown_method", 0)
                    }else{
                        webHeaderView.setRightBtnImageRes(imgRes, contentDescRes)
                    }
                }
            }else{
                rightBtnVisible = false
                webHeaderView.setRightBtnVisible(rightBtnVisible)
            }
            // A missing enableBackButton resets it to false, so each header update must repeat it
            // to keep back navigation on the close button. With history, the close button is
            // styled as a back button from backText, otherwise from closeText; empty text falls
            // back to the matching icon.
            enableBackButton = if (headerSettings.containsKey("enableBackButton")) headerSettings["enableBackButton"] as Boolean else false
            if (enableBackButton && canGoBack()) {
                val backText = if (headerSettings.containsKey("backText")) headerSettings["backText"] as String else ""
                val backTextFontSize = if (headerSettings.containsKey("backTextFontSize")) headerSettings["backTextFontSize"] as String else ""
                val backTextColor = if (headerSettings.containsKey("backTextColor")) headerSettings["backTextColor"] as String else ""
                if(backText.isNotEmpty()){
                    webHeaderView.setCloseBtnText(backText)
                    if( backTextFontSize.isNotEmpty()){
                        webHeaderView.setCloseBtnTextFontSize(backTextFontSize.toFloat())
                    }
                    if(backTextColor.isNotEmpty()){
                        webHeaderView.setCloseBtnTextColor(backTextColor)
                    }
                } else{
                    webHeaderView.setCloseBtnImageRes(R.drawable.wm_btn_selector_webview_bottom_btn_back, R.string.wm_abt_common_back)
                }
            } else {
                val closeText = if (headerSettings.containsKey("closeText")) headerSettings["closeText"] as String else ""
                val closeTextFontSize = if (headerSettings.containsKey("closeTextFontSize")) headerSettings["closeTextFontSize"] as String else ""
                val closeTextColor = if (headerSettings.containsKey("closeTextColor")) headerSettings["closeTextColor"] as String else ""
                if(closeText.isNotEmpty()){
                    webHeaderView.setCloseBtnText(closeText)
                    if(closeTextFontSize.isNotEmpty()){
                        webHeaderView.setCloseBtnTextFontSize(closeTextFontSize.toFloat())
                    }
                    if(closeTextColor.isNotEmpty()){
                        webHeaderView.setCloseBtnTextColor(closeTextColor)
                    }
                }else{
                    webHeaderView.setCloseBtnImageRes(R.drawable.wm_webview_close_normal, R.string.wm_abt_common_close)
                }
            }
            // Only "1" shows the refresh button; any other non-empty value hides it, and an empty
            // or missing value leaves it as it is.
            if (showRefresh.isNotEmpty()) {
                webHeaderView.setRefreshBtnVisible(showRefresh != "0" && showRefresh == "1")
            }
            // All JS widget listeners are cleared first, so the list below replaces the previous
            // set; a missing widgetIdList leaves none bound.
            for(widgetId in WebViewNavBar.WIDGET_LIST){
                webHeaderView.clearListenerByJsWidgetId(widgetId)
            }

            if(widgetIdList!=null){
                for (item in widgetIdList){
                    if(item is Map<*, *>){
                        // Entries that are not maps are skipped; force is true only for "1", and
                        // this activity receives the clicks through onHeaderViewBtnClicked.
                        val widgetId = if (item.containsKey("widgetId")) item["widgetId"] as String else ""
                        val force = if (item.containsKey("force")) item["force"] as String else ""
                        webHeaderView.setClickListenerByJsWidgetId(widgetId, force.contentEquals("1"), this@UIWebViewActivity)
                    }
                }
            }
        }
    }

    /**
     * Applies scroll bar settings from the page only when both the container and its web view
     * exist. Each flag defaults to true when absent, and the vertical flag also sets scroll bar
     * fading on the x5 extension when that extension is present.
     */
    private fun handleUpdateWebViewConfig(setting: Map<*, *>){
        LoggerHolder.log(6, LogTag.DEFAULT.name, "handle update web view config from js", null, "unknown_file", "unknown_method", 0)
        val contentView = mContentView
        val webContentView = contentView?.webView
        if(contentView!=null && webContentView!=null){
            val vertical_scroll_bar_enabled = if (setting.containsKey("vertical_scroll_bar_enabled")) setting["vertical_scroll_bar_enabled"] as Boolean else true
            val horizontal_scroll_bar_enabled = if (setting.containsKey("horizontal_scroll_bar_enabled")) setting["horizontal_scroll_bar_enabled"] as Boolean else true
            LoggerHolder.log(6, LogTag.DEFAULT.name, "vertical_scroll_bar_enabled:${vertical_scroll_bar_enabled} horizontal_scroll_bar_enabled:${horizontal_scroll_bar_enabled}", null, "unknown_file", "unknown_method", 0)
            webContentView.x5WebViewExtension?.setScrollBarFadingEnabled(vertical_scroll_bar_enabled)
            webContentView.isVerticalScrollBarEnabled = vertical_scroll_bar_enabled
            webContentView.isHorizontalScrollBarEnabled = horizontal_scroll_bar_enabled
        }
    }

    /**
     * Shares straight to another app through JsShareTool, with a callback holding the page's
     * callId and callback name, each empty when absent.
     */
    private fun handleShareToThirdApps(params: Map<*, *>){
        val ccallId = if (params.containsKey("callId")) params["callId"] as String else ""
        val ccallBack = if (params.containsKey("callback")) params["callback"] as String else ""
        JsShareTool(this).setCallBack(ShareToThirdAppsCallBack(ccallId, ccallBack, this)).handleShareDirectly(params)// 分享到各类应用
    }

    /**
     * Opens a URL described by the page, then calls the page's jsCallBack whether or not doOpenUrl
     * navigated.
     */
    open fun handleOpenUrl(newValue: Map<String, Any>){
        val param = newValue["param"] as Map<*, *>
        if (newValue.isEmpty()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "handleOpenUrl no ret datas", null, "unknown_file", "unknown_method", 0)
            return
        }

        val url = param["url"] as String
        val jsCallBack = param["jsCallBack"] as String
        val target = param["target"] as Map<*, *>
        val paramData = param["paramData"] as Map<*, *>
        val paramChoice = param["paramChoice"] as String
        doOpenUrl(url, target, paramChoice, paramData)
        mContentView?.run {
            this.webView?.callJS(JavaCallJSMgr.wrapJCallJS(jsCallBack)) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "valueCallback:$it", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * Navigates only when target.destination is "1"; any other destination does nothing. The
     * scheme defaults to the built-in web view page. Unless paramChoice is "1", a non-empty
     * paramData is joined into a cookie string under the cookie key that handleIntent reads; for
     * example, a=1 and b=2 become "a=1;b=2" once the trailing semicolon is removed.
     */
    private fun doOpenUrl(url:String, target: Map<*, *>, paramChoice:String, paramData: Map<*, *>) { //跳转URL类型
        LoggerHolder.log(7, LogTag.DEFAULT.name, "start open Url cost time: ${(System.currentTimeMillis() - mCreateTime)}", null, "unknown_file", "unknown_method", 0)
        val destination = if (target.containsKey("destination")) target["destination"] as String else ""
        val schema = if (target.containsKey("schema")) target["schema"] as String else ""
        val hasParam = !paramChoice.equals("1")
        if(destination.equals("1")){ //内置
            val scheme = if(schema.isEmpty()) ("wemeet://page/webview") else (schema)
            val bundle = Bundle()
            bundle.putString("url", url)
            if(hasParam && paramData.isNotEmpty()) {
                val cookie = StringBuilder()
                paramData.forEach { (key, value) ->  cookie.append("${key}=${value};")  }
                bundle.putString("cookie", cookie.removeSuffix(";").toString())
            }
            navigate(scheme, bundle)
        }
    }

    /**
     * Needs both url and path to be non-empty, though only path is given to AlbumSaver. The save
     * runs on the IO dispatcher inside lifecycleScope, so it is cancelled with the activity.
     * Success reports result 0 to view model action 7 and calls the page back with true; failure
     * reports 1 and false.
     */
    private fun doSaveImgToAlbum(picInfo: Map<*, *>) { //保存照片
        val url = if (picInfo.containsKey("url")) picInfo["url"] as String else ""
        val path = if (picInfo.containsKey("path")) picInfo["path"] as String else ""
        val callId = if (picInfo.containsKey("callId")) picInfo["callId"] as String else ""
        val callback = if (picInfo.containsKey("callback")) picInfo["callback"] as String else ""
        if (url.isNotEmpty() && path.isNotEmpty()) {
            // Logs any throwable that escapes the coroutine instead of letting it crash the app.
            val saveImgExceptionHandler = CoroutineExceptionHandler { _, throwable ->
                LoggerHolder.log(1, LogTag.DEFAULT.name, "save img to album error: ${throwable.message}", null, "unknown_file", "unknown_method", 0)
            }
            lifecycleScope.launch(saveImgExceptionHandler) {
                val saved = withContext(Dispatchers.IO) {
                    try {
                        AlbumSaver().save(this@UIWebViewActivity.applicationContext, path)
                        true
                    } catch (e: Exception) {
                        false
                    }
                }
                if (saved) {
                    viewModel.handle(7, mapOf("result" to 0))
                    mContentView?.let {
                        it.webView?.callJS(JavaCallJSMgr.wrapBaseJCallJS(callId, callback, true)) { value ->
                            LoggerHolder.log(6, LogTag.DEFAULT.name, "valueCallback from save pic:$value", null, "unknown_file", "unknown_method", 0)
                        }
                    }
                } else {
                    viewModel.handle(7, mapOf("result" to 1))
                    mContentView?.let {
                        it.webView?.callJS(JavaCallJSMgr.wrapBaseJCallJS(callId, callback, false)) { value ->
                            LoggerHolder.log(6, LogTag.DEFAULT.name, "valueCallback from save pic:$value", null, "unknown_file", "unknown_method", 0)
                        }
                    }
                }
            }.invokeOnCompletion { }
        } else {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "rdy to saved img is not existed", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Asks for write storage permission before saving; on denial the page gets no callback.
     */
    private fun handleSaveImgToAlbum(picInfo: Map<*, *>){
        LoggerHolder.log(6, LogTag.DEFAULT.name, "handleSaveImgToAlbum from js", null, "unknown_file", "unknown_method", 0)
        val appName: String = PackageUtil.getAppName(this@UIWebViewActivity)
        val message = getString(R.string.wm_permission_storage_rationale, appName)
        val settingMsg = getString(R.string.wm_permission_storage_settings)
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, message, settingMsg,  object : BaseActivity.PermissionCallback {
            override fun onGranted(permission: String) {
                doSaveImgToAlbum(picInfo)
            }

            override fun onDenied(permission: String, ifAskAgain: Boolean) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "save current board permission onDenied", null, "unknown_file", "unknown_method", 0)
            }
        })
    }

    /**
     * Reads the clipboard and returns it to the page through COMMON_MODULE action 8 with the
     * page's callback and callId; it runs on the UI thread because bindPropHandler posts it there.
     */
    private fun onReceiveClipboardText(params: Map<*, *>) {
        val callback = params["callback"] as String
        val callId = params["callId"] as String
        val data = ClipboardUtil.getClipBoardContent(this).toString()
        // 剪贴板内容可能含敏感信息，只记录长度
        Log.d(TAG, "onReceiveClipboardText data length:${data.length}")
        handleExternalAction(COMMON_MODULE, 8, mapOf("callback" to callback, "callId" to callId, "data" to data))
    }

    /**
     * Shows progress until 100, where the progress bar is hidden and the bottom bar is
     * reconsidered, since the history may have changed with the new page. Nothing happens while
     * mHideProgressBar is set.
     */
    override fun onProgressChanged(curProgress: Int) {
        mContentView?.apply {
            if (mHideProgressBar) return
            binding.webProgressBar.setProgress(curProgress)

            val webProgressBarLayout = binding.webProgressBarLayout
            if (curProgress == 100) {
                webProgressBarLayout.visibility = View.GONE
                switchBottomNavBar()
            } else {
                webProgressBarLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Enables each bottom button from the history checks. With neither direction available, the
     * bar is hidden at once; otherwise it is made visible and slid in, unless it is already shown
     * or the status is HIDE.
     */
    private fun switchBottomNavBar() {
        mContentView?.apply {
            binding.btnGoBack.isEnabled = this@UIWebViewActivity.canGoBack()
            binding.btnGoForward.isEnabled = this@UIWebViewActivity.canGoForward()

            if (!binding.btnGoBack.isEnabled && !binding.btnGoForward.isEnabled) {
                hiddenBottomNavBarWithoutAnim()
            } else {
                if (!isBottomNavBarShow) {
                    if (bottomNavBarStatus != BottomNavBarStatus.HIDE ) {
                        binding.wvToolbarCopy.visibility = View.VISIBLE
                        binding.wvToolbar.visibility = View.VISIBLE
                        showBottomNavBar()
                    }
                }
            }
        }
    }

    /**
     * Page callbacks force any unfinished create steps to run, so the header and bottom bar are
     * set up while the page loads.
     */
    override fun onPageStart(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStart(view, url, favicon)
        LoggerHolder.log(7, LogTag.DEFAULT.name, "page start load cost time: ${(System.currentTimeMillis() - mStartTime)}", null, "unknown_file", "unknown_method", 0)
        ensureCreateLoopFinished()
    }

    override fun onReceiveError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceiveError(view, request, error)
        ensureCreateLoopFinished()
    }

    /**
     * After the page finishes, a preload idle task is queued; onDestroy removes the task with
     * TASK_ID_PRELOAD.
     */
    override fun onPageFinish(view: WebView?) {
        super.onPageFinish(view)
        ensureCreateLoopFinished()

        // 加载完成后，抛出空闲任务
        BrowserIdleTaskHelper.mCurrentTaskHelper.addIdleTask(PreloadIdleTask())
        LoggerHolder.log(7, LogTag.DEFAULT.name, "page finish load cost time: ${(System.currentTimeMillis() - mStartTime)}", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * mStartTime restarts here, so the page start and finish logs measure from the load start, not
     * from onCreate.
     */
    override fun onLoadUrlStart(url: String) {
        super.onLoadUrlStart(url)
        LoggerHolder.log(7, LogTag.DEFAULT.name, "start load Url cost time: ${(System.currentTimeMillis() - mCreateTime)}", null, "unknown_file", "unknown_method", 0)
        mStartTime = System.currentTimeMillis()
        mContentView?.webView?.sendLoadStatisticEvent()
    }

    /**
     * Back key: first stops any unfinished create loop without running its remaining steps. It
     * then leaves fullscreen if a custom view is shown, or else goes back in history with the load
     * timer restarted; only when neither applies does the base class handle the key.
     */
    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                resetScheduler()
                if (isCustomView) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "exit full screen", null, "unknown_file", "unknown_method", 0)
                    onHideCustomView()
                    return true
                } else if (canGoBack()) {
                    mStartTime = System.currentTimeMillis()
                    mContentView?.webView?.sendLoadStatisticEvent()
                    goBack()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, keyEvent)
    }

    /**
     * Only one fullscreen view at a time: a second request is refused at once through its own
     * callback. Otherwise the view covers the root on a black background, the web view, header and
     * status bar are hidden, and the screen turns to landscape.
     */
    override fun onShowCustomView(xView: View?, cb: IX5WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(xView, cb)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onShowCustomView", null, "unknown_file", "unknown_method", 0)
        if (mCustomView != null) {
            cb?.onCustomViewHidden()
            return
        }

        mCustomView = xView
        binding.customWebViewRootView.addView(mCustomView)
        binding.customWebViewRootView.setBackgroundResource(android.R.color.black)
        mCustomViewCallback = cb
        webView?.visibility = View.GONE
        webViewHeaderView?.visibility = View.GONE
        BarUtil.setStatusBarVisibility(this, false)
        requestOrientationSafely(false)
    }


    /**
     * Restores the web view and header even when no custom view is shown, then returns early in
     * that case. Otherwise it removes the view, brings back the white background, informs the
     * stored callback, clears mCustomView, and restores the status bar and portrait orientation.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onHideCustomView() {
        super.onHideCustomView()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onHideCustomView", null, "unknown_file", "unknown_method", 0)

        webViewHeaderView?.visibility = View.VISIBLE
        webView?.visibility = View.VISIBLE
        mCustomView ?: return
        mCustomView?.visibility = View.GONE
        binding.customWebViewRootView.removeView(mCustomView)
        binding.customWebViewRootView.setBackgroundResource(R.color.wm_white)
        mCustomViewCallback?.onCustomViewHidden()
        mCustomView = null

        BarUtil.setStatusBarVisibility(this, true)
        requestOrientationSafely(true)
    }

    /**
     * Restarts the load timer when a URL load is overridden, as back navigation does.
     */
    override fun onUrlOverrideLoading() {
        super.onUrlOverrideLoading()
        mStartTime = System.currentTimeMillis()
        mContentView?.webView?.sendLoadStatisticEvent()
    }

    /**
     * Any exception from setting requestedOrientation is logged, and the orientation stays as it
     * was.
     */
    private fun requestOrientationSafely(isPortrait: Boolean) {
        val orientation = if (isPortrait) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        try {
            requestedOrientation = orientation
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "request orientation error: ${e.message}", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Reports once per activity when progress first reaches 50, sending PROCESS_HALF rather than
     * the actual value: 30 sends nothing, 60 sends 50, and a later 100 sends nothing.
     */
    fun reportProcessData(curProgress: Int, viewId: Int, url: String) {
        if (curProgress >= PROCESS_HALF && !isReported) {
            handleWebViewEvent(6, mapOf("process" to PROCESS_HALF, "view_id" to viewId, "url" to url))
            isReported = true
        }
    }

    fun getNotNullLoadingUrl(): String {
        return loadingUrl ?: ""
    }

    /**
     * Header state applied by updateHeaderView and partly rewritten by handleHeaderViewUpdate;
     * these fields are open, so subclasses can preset them.
     */
    open var webViewSubTitle = ""
    open var webViewTitle = ""
    open var rightBtnVisible = false
    open var rightBtnImgRes = 0
    open var rightBtnContentDescRes = 0
    open var rightBtnMode = 2
    /**
     * When true, non-empty titles from onReceivedTitle overwrite the header title.
     */
    open var useWebTitle = true
    open var showSubTitle = true

    private val isCustomView: Boolean
        get() = mCustomView != null

    /**
     * Shortcut to the container's web view; null before the content step and after onDestroy.
     */
    val webView: WebViewBase?
        get() = mContentView?.webView
    val rootView: FrameLayout get() = binding.customWebViewRootView
    val webRootView: ViewGroup get() = binding.customWebViewRootView

    override fun onReceivedTitle(title: String) {
        super.onReceivedTitle(title)
        Log.i(TAG, "onReceivedTitle:$title")
        if (useWebTitle && title.isNotEmpty()) {
            webViewHeaderView?.setTitleText(title)
        }
    }

    /**
     * Loads loadingUrl, or an empty string when it is null, and passes the same URL to
     * WebviewOOMDetector. It is called when the user agent prop arrives with a non-empty
     * loadingUrl.
     */
    open fun onReceiveUAResult() {
        mContentView?.webView?.loadUrl(getNotNullLoadingUrl())
        WebviewOOMDetector.loadUrl(getNotNullLoadingUrl())
    }

    /**
     * Forwards a JS-bound header widget click to the page through UI_MODULE action 9.
     */
    override fun onHeaderViewBtnClicked(jsWidgetId: String) {
        handleExternalAction(UI_MODULE, 9, mapOf("widgetId" to jsWidgetId))
    }

    open var webViewLoadTag = "default"
    /**
     * Runs once the remote view model exists. It binds the numbered props, then settles cookies
     * and reads hide_progress from the URL. Next it attaches to the navigator context from the
     * intent extras, sends the current user agent with action 11, sets the load tag, wires the
     * reload button and sends the timing statistics. Loading the page waits for prop 130004.
     */
    override fun onRemoteViewModelCreated(viewModel: RemoteViewModel) {
        Log.i(TAG, "webViewLoadTag:$webViewLoadTag")
        viewModel.bindToastHandler { }
        viewModel.bindProp(130000, object : RemoteViewModel.PropChangeHandler {
            override fun onPropChanged(value: Map<String, Any>) {
                bindPropHandler(value)
            }
        })
        viewModel.bindProp(130003, object : RemoteViewModel.PropChangeHandler {
            override fun onPropChanged(value: Map<String, Any>) {
                showCameraPermissionRequestDialog(value)
            }
        })
        viewModel.bindProp(130005, object : RemoteViewModel.PropChangeHandler {
            override fun onPropChanged(value: Map<String, Any>) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "check external url result can open: ${value["can_open"] as Boolean}", null, "unknown_file", "unknown_method", 0)
                onReceiveExternalUrlCheckResult(value)
            }
        })
        // Runs script text from the prop in the page when present; the result is ignored.
        viewModel.bindProp(130001, object : RemoteViewModel.PropChangeHandler {
            override fun onPropChanged(value: Map<String, Any>) {
                val js = value["js"] as String?
                js?.let {
                    mContentView?.webView?.callJS(JavaCallJSMgr.wrapJCallJS(it)) {
                    }
                }
            }
        })
        viewModel.bindProp(130002, object : RemoteViewModel.PropChangeHandler {
            override fun onPropChanged(value: Map<String, Any>) {
                val scheme = value["scheme"] as ArrayList<String>
                Log.i(TAG, "urlLoadWhiteSchemeSuccess:scheme:$scheme")
                mContentView?.webView?.setUrlSchemeAllowList(scheme)
            }
        })
        // Each user agent change sets the new agent and loads loadingUrl again when it is
        // non-empty, so this prop is what starts the page load.
        viewModel.bindProp(130004, object : RemoteViewModel.PropChangeHandler {
            override fun onPropChanged(value: String) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "userAgent changed: $value", null, "unknown_file", "unknown_method", 0)
                mContentView?.webView?.setNewUserAgent(value)
                loadingUrl?.let {
                    if (it.isNotEmpty()) {
                        onReceiveUAResult()
                    }
                }
            }
        })
        viewModel.bindProp(130007, object : RemoteViewModel.PropChangeHandler {
            override fun onPropChanged(value: Map<String, Any>) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "update cookie changed: $value", null, "unknown_file", "unknown_method", 0)
                // A missing url gives the text "null"; cookies are set only when the value equals
                // loadingUrl and is non-empty.
                val url = "${value["url"]}"
                if (url == loadingUrl) {
                    if (url.isNotEmpty()) {
                        CookieUtil.setCookieByUrl(url)
                    }
                }
            }
        })
        viewModel.bindProp(130016, object : RemoteViewModel.PropChangeHandler {
            override fun onPropChanged(value: List<Any>) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "menu list: $value", null, "unknown_file", "unknown_method", 0)
                bindMoreMenuList(value)
            }
        })
        viewModel.bindProp(130008, object : RemoteViewModel.PropChangeHandler {
            override fun onPropChanged(value: String) {
                refreshWebView()
            }
        })
        viewModel.bindProp(130017, object : RemoteViewModel.PropChangeHandler {
            override fun onPropChanged(value: Boolean) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "[notification_setting]:  data=$value", null, "unknown_file", "unknown_method", 0)
                NotificationUtil.openNotificationSettings(this@UIWebViewActivity)
            }
        })

        // A pending clear flag makes all cookies go first; the flag is marked done and cookies are
        // set again in the clear callback, which may run after the rest of this method.
        if (CookieUtil.queryClearCookieFlag()) {
            CookieUtil.clearAllCookie {
                CookieUtil.execClearCookieFlag()
                updateCookie()
            }
        } else {
            updateCookie()
        }

        // hide_progress must decode as a Long: 1 hides the progress bar and any other number shows
        // it, while a missing or other-typed value leaves the bar untouched.
        loadingUrl?.let {
            if (it.isEmpty()) return@let

            val uiStyleMap = CookieUtil.decodeUrlParams(it)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "wv_ui_style: $uiStyleMap", null, "unknown_file", "unknown_method", 0)
            uiStyleMap ?: return@let
            val hideProgress = uiStyleMap["hide_progress"] as? Long  ?: return@let
            mHideProgressBar = (1 == hideProgress.toInt())
            mContentView?.binding?.webProgressBarLayout?.visibility = if (mHideProgressBar) View.GONE else View.VISIBLE
        }

        viewModel.attach(NavigatorContexts.getNavigatorContextIdFromBundle(intent.extras))

        val userUas = mContentView?.webView?.currentUserAgent ?: ""
        viewModel.handle(
            11, mapOf("user_agent" to userUas)
        )

        handleSetLoadTag(webViewLoadTag)

        // The reload button on the load-failed view loads loadingUrl again.
        mContentView?.binding?.wvLoadFailed?.btnReloading?.setOnClickListener {
            mContentView?.webView?.reloadUrl(loadingUrl)
        }

        handleWebViewStatisticsEvent(mStatistics.toMap())
    }

    /**
     * Default sharing config: enabled but not shown by default, with the default title and apps,
     * scene and source 1, for loadingUrl.
     */
    open fun onWebSharingConfigRequired(): SharingToolKit.WebSharingConfig {
        return SharingToolKit.WebSharingConfig()
            .enableSharing()
            .showShareByDefault(false)
            .useDefaultSharingSheetTitle()
            .setSharingScene(1)
            .setSharingSceneSource(1)
            .setUrl(getNotNullLoadingUrl())
            .useDefaultSharingApps()
    }

    /**
     * Created on first use by the factory in ModuleBase.
     */
    internal open val webSharingToolKit: SharingToolKit by lazy {
        ModuleBase.shareTookKitCreator.invoke(this)
    }

    /**
     * Action codes 1, 7, 3 and 4 select a web page sharing class; any other code returns null.
     */
    open fun onRequireSharingImpl(action: Int, params: SharingParams): Sharing? {
        return when (action) {
            1 -> QQWebpageSharing(params)
            7 -> WechatTimelineWebpageSharing(params)
            3 -> WechatWebpageSharing(params)
            4 -> WeworkWebpageSharing(params)
            else -> null
        }
    }

    /**
     * After the camera grant, and only while the activity is neither finishing nor destroyed,
     * action 1 opens the face beauty settings page and action 2 the background blur page; other
     * actions do nothing.
     */
    open fun showCameraPermissionRequestDialog(data: Map<String, Any>) {
        val appName: String = PackageUtil.getAppName(this@UIWebViewActivity)
        val message = getString(R.string.wm_permission_camera_rationale, appName)
        val settingMsg = getString(R.string.wm_permission_camera_settings)
        requestPermission(Manifest.permission.CAMERA, message, settingMsg, object : BaseActivity.PermissionCallback {
            override fun onGranted(permission: String) {
                if (!this@UIWebViewActivity.isFinishing && !this@UIWebViewActivity.isDestroyed) {
                    val action = data["action"] as Long
                    Log.i(TAG, "action:$action")
                    if (action == JUMP_FACE_BEAUTY) {
                        webNavigateGlobally(this@UIWebViewActivity, "wemeet://page/inmeeting/setting/facebeauty")
                    } else if (action == JUMP_BLUR_BACKGROUND) {
                        webNavigateGlobally(this@UIWebViewActivity, "wemeet://page/inmeeting/setting/backgroundblur")
                    }
                }
            }
        })
    }

    open fun onReceiveExternalUrlCheckResult(value: Map<String, Any>) {

    }

    /**
     * Dispatches page callbacks by callback_action, which arrives as a Long; unknown actions are
     * ignored.
     */
    open fun bindPropHandler(newValue: Map<String, Any>) {
        val action = (newValue["callback_action"] as Long).toInt()
        Log.i(TAG,"callback_action:$action")
        when (action) {
            // Load state: an error hides the web view and shows the failed view; otherwise the
            // failed view is hidden, and the web view is shown only once loading has stopped.
            151 -> {
                val params = newValue["param"] as Map<*, *>
                val isLoading = params["is_loading"] as Boolean
                val loadError = params["load_error"] as Boolean
                val contentView = mContentView ?: return
                Log.i(TAG, "loadStateChanged:isLoading:$isLoading,loadError:$loadError")
                val loadFailedView = contentView.findViewById<View>(R.id.wvLoadFailed)
                if (loadError) {
                    contentView.webView?.visibility = View.GONE
                    loadFailedView.visibility = View.VISIBLE
                } else {
                    if (!isLoading) {
                        contentView.webView?.visibility = View.VISIBLE
                    }
                    loadFailedView.visibility = View.GONE
                }
            }
            // Closes the page.
            156 -> {
                finish()
            }
            166 -> {
                handleShareToThirdApps(newValue["param"] as Map<*, *>)
            }
            // Clipboard reads are posted to the UI thread.
            177 ->  runOnUiThread {
                onReceiveClipboardText(newValue["param"] as Map<*, *>)
            }
            // An empty path is ignored.
            186 -> {
                val params = newValue["param"] as Map<*, *>
                val path = params["path"] as String
                if (path.isNotEmpty()) {
                    ExportUtil.openFileByOtherApps(this, path)
                }
            }
            // Image preview needs path to be a string; otherwise nothing opens.
            320 -> {
                val params = newValue["param"] as Map<*, *>
                val path = params["path"] as? String
                path?.let {
                    val previewIntent = ModuleBase.imagePreviewIntentBuilder.invoke(this)
                    previewIntent.putExtra("path", it)
                    startActivity(previewIntent)
                }
            }
            // Without a message string no loading view is shown; an empty string shows the default
            // one.
            174 -> {
                val params = newValue["param"] as Map<*, *>
                val message = params["message"] as? String
                message?.let {
                    showCommonLoading(it)
                }
            }
            175 -> {
                dismissLoading()
            }
            // Share params. A map with biz_type is stored and switches later calls onto the merged
            // path; before that, calls go to webSharingToolKit. Afterwards the new and stored
            // params are merged, stored values replacing new ones on the same key (new title A and
            // stored title B give B), and sent to the cloud record share sheet through view model
            // action 4.
            162 -> {
                val params = newValue["param"] as Map<*, *>
                LoggerHolder.log(6, LogTag.DEFAULT.name, "setShareParams:$params", null, "unknown_file", "unknown_method", 0)
                if (params.containsKey("biz_type")) {
                    mCloudRecordSetShareParams = params
                    isCloudRecordShare = true
                } else if (!isCloudRecordShare) {
                    webSharingToolKit.handleSharingAction(newValue)
                } else {
                    val actionParams = mutableMapOf<String, Any>()
                    val shareParams = mutableMapOf<String, Any?>()
                    for ((key, value) in params) {
                        shareParams[key.toString()] = value
                    }
                    mCloudRecordSetShareParams?.let {
                        for ((key, value) in it) {
                            shareParams[key.toString()] = value
                        }
                    }
                    actionParams["scheme_url"] = "wemeet://page/cloud_record_share_sheet"
                    actionParams["params"] = shareParams
                    viewModel.handle(4, actionParams)
                }
            }
            163 -> {
                val results = newValue["param"] as Map<*, *>
                handleSaveImgToAlbum(results)
            }
            164 -> {
                handleOpenUrl(newValue)
            }
            // Opens the version check page with CHECK_UPDATE set.
            217 -> {
                val versionCheckIntent = ModuleBase.versionCheckIntentBuilder.invoke(this)
                versionCheckIntent.putExtra(CHECK_UPDATE, true)
                startActivity(versionCheckIntent)
            }
            218 -> {
                // Permission query: each string name in the list is checked and mapped, so photo
                // granted gives photo=1 and photo denied gives photo=2. A param that is not a list
                // sends an empty map to DEVICE_MODULE action 144.
                val getDevPermissionRet = newValue["param"]
                val permissions:MutableMap<String, Int> = mutableMapOf<String, Int>()
                val pl = getDevPermissionRet as? List<*>
                if(pl != null){
                    for(i in pl){
                        if (i !is String) continue
                        val nativeResult = ContextCompat.checkSelfPermission(this@UIWebViewActivity, convertToPermission(i))
                        permissions[i] = convertToNative(nativeResult)
                    }
                }
                Log.i(TAG, "${newValue["param"]} $permissions")
                handleExternalAction(DEVICE_MODULE, 144, permissions)
            }
            219 -> {
                routerToAppDetailSettingForResult()
            }
            299 -> {
                val params = newValue["param"] as Map<*, *>
                handleHeaderViewUpdate(params)
            }
            300 -> {
                val params = newValue["param"] as Map<*, *>
                handleUpdateWebViewConfig(params)
            }
            // The bottom bar status must arrive as a string inside a map; a param that is not a
            // map is only logged.
            301 -> {
                val params = newValue["param"]
                if (params != null && params is Map<*, *>) {
                    val status = params["status"] as? String
                    status?.let {
                        setBottomBarStatus(it)
                    }
                } else {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "BottomNavBarStatus params is illegal: $newValue", null, "unknown_file", "unknown_method", 0)
                }
            }
            else -> {
            }
        }
    }

}
