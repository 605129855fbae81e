/*
 * Shows a web page inside a gesture-handling wrapper, and offers a static launcher that opens a
 * URL either in this activity or in an external viewer. handleIntent reads the URL and an optional
 * title from the launching intent, and finishes early when the URL extra is absent. onCreateSafely
 * clears the window background. onPostCreate then moves the decor view's first child into a
 * WebViewGestureLayout. The activity registers itself as that layout's wbUiHandler, so the layout
 * reaches it through exit, goPreviousPage and toggleNavBar.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.ActivityTranslucentUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Web view activity whose content is wrapped in a swipe gesture layout.
 */
open class GestureUIWebViewActivity : UIWebViewActivity(), WbUiHandler {

    /**
     * Assigned only in onPostCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSwipeBackLayout: WebViewGestureLayout

    /**
     * Moves the decor view's first child into a new gesture layout and puts that layout in its
     * place. The removal must come before addView, because a view that still has a parent cannot
     * be added to another one (IllegalStateException).
     */
    private fun initSwipeBackLayout() {
        val decorView = window.decorView as ViewGroup
        val content = decorView.getChildAt(0)
        mSwipeBackLayout = WebViewGestureLayout(this)
        mSwipeBackLayout.wbUiHandler = this
        decorView.removeView(content)
        mSwipeBackLayout.addView(content)
        decorView.addView(mSwipeBackLayout)
    }

    /**
     * The isFinishing guard means repeated exit callbacks finish only once.
     * overridePendingTransition(0, 0) turns off the close animation.
     */
    override fun exit() {
        if (!this.isFinishing) {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    override fun goPreviousPage() {
        goBack()
    }

    companion object {

        /**
         * When useInnerWebView is true, starts this activity with url and webViewTitle as extras,
         * and addNewTaskFlag has no effect on that path. Otherwise it fires ACTION_VIEW for the
         * parsed url and adds FLAG_ACTIVITY_NEW_TASK only when asked. It shows a toast when no
         * handler exists or the start is refused.
         */
        fun openUrl(
            activity: Activity,
            url: String,
            useInnerWebView: Boolean = true,
            webViewTitle: String = "",
            addNewTaskFlag: Boolean = false
        ) {
            when (useInnerWebView) {
                true -> ContextCompat.startActivity(
                    activity,
                    Intent(activity, GestureUIWebViewActivity::class.java).apply {
                        putExtra(KEY_URL, url)
                        putExtra(KEY_WEB_VIEW_TITLE, webViewTitle)
                    },
                    null
                )
                else -> try {
                    ContextCompat.startActivity(
                        activity,
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        ).apply {
                            if (addNewTaskFlag) {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        },
                        null
                    )
                } catch (e: ActivityNotFoundException) {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "browser not found", null, "unknown_file", "unknown_method", 0)
                    WmToast.makeText(
                        activity,
                        R.string.wm_webview_browser_not_found,
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (se: SecurityException) {
                    // Both failure branches log at level 3 and show the same browser-not-found
                    // toast.
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "no security", null, "unknown_file", "unknown_method", 0)
                    WmToast.makeText(
                        activity,
                        R.string.wm_webview_browser_not_found,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        const val KEY_URL = "url"
        const val KEY_WEB_VIEW_TITLE = "web_view_title"
        /**
         * Read by handleIntent only when the KEY_WEBVIEW_TITLE_FIXED extra is true.
         */
        const val KEY_WEBVIEW_TITLE = "title"
        const val KEY_WEBVIEW_TITLE_FIXED = "title_fixed"
    }

    /**
     * By default the title comes from KEY_WEB_VIEW_TITLE. It is replaced by KEY_WEBVIEW_TITLE
     * whenever title_fixed is true, even if that leaves it null. Example: title_fixed=true with no
     * "title" extra gives null, so useWebTitle is left unchanged.
     */
    override fun handleIntent() {
        super.handleIntent()
        val url = intent.getStringExtra(KEY_URL)
        var title = intent.getStringExtra(KEY_WEB_VIEW_TITLE)
        if (intent.getBooleanExtra(KEY_WEBVIEW_TITLE_FIXED, false)) {
            title = intent.getStringExtra(KEY_WEBVIEW_TITLE)
        }
        // A missing url finishes right away, before loadingUrl is set, and the log message prints
        // "null".
        if (url == null) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "open webview with an invalid url: $url", null, "unknown_file", "unknown_method", 0)
            finish()
            return
        }
        // A non-empty title turns off useWebTitle and becomes webViewTitle. A null or empty title
        // keeps the superclass values.
        if (!title.isNullOrEmpty()) {
            useWebTitle = false
            webViewTitle = title
        }
        loadingUrl = url
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.background = null
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after super.onPostCreate, once the content view created during onCreate is attached
        // to the decor view.
        initSwipeBackLayout()
    }

    override fun prepareCloseActivity(): Boolean {
        return ActivityTranslucentUtil.convertToTranslucent(this)
    }

    /**
     * Called through WbUiHandler by the gesture layout.
     */
    override fun toggleNavBar(show: Boolean) {
        if (show) {
            showBottomNavBar()
        } else {
            hiddenBottomNavBar()
        }
    }
}
