/*
 * Builds a web container screen from its launch intent. onCreate reads the origin, title and
 * hide-title extras, then reuses the CordovaFragment already in R.id.framelayout or creates and
 * attaches one from the remaining extras. The fragment then drives the toolbar and progress bar
 * through the titleBar callback, which is wired to it after attaching. The toolbar title comes
 * first from EXTRA_TITLE, then from the module name given to setModuleInfo, then from the title
 * the page reports. Back presses walk the web history before leaving the screen.
 */
package com.drarezo.web

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.branoro.map.sdk.model.ModuleInfo

/**
 * The H5 container screen: hosts a CordovaFragment for the module or URL the intent names (see
 * WebHelper) and serves as its title bar.
 */
open class McCordovaActivity : McCordovaBase() {

    /**
     * Set only through setModuleInfo; once it is non-null, titles reported by the page no longer
     * replace the toolbar title.
     */
    var moduleInfo: ModuleInfo? = null
        /**
         * Renames the setter on the JVM so it does not clash with the public setModuleInfo method
         * below, which also updates the title.
         */
        @JvmName("assignModuleInfo") private set
    private var fragment: CordovaFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_web_activity_cordova)
        val from = intent.getSerializableExtra(WebHelper.EXTRA_FROM) as? From
        val title = intent.getStringExtra(EXTRA_TITLE)
        // Either a WEB_NO_TITLE origin or the force-hide flag hides the toolbar; showTitle checks
        // the same two conditions, so the fragment cannot bring it back.
        if (from == From.WEB_NO_TITLE || intent.getBooleanExtra(WebHelper.EXTRA_FORCE_HIDE_TITLE, false)) {
            hideTitle()
        }
        if (!title.isNullOrEmpty()) {
            setToolbarTitle(title)
        }
        // When the fragment manager has already restored a fragment into the frame, it is reused
        // instead of stacking a second one on top.
        val current = supportFragmentManager.findFragmentById(R.id.framelayout) as? CordovaFragment
        // Auto-add defaults to true only when the screen was opened with From.MAIN; an explicit
        // EXTRA_AUTO_ADD overrides that.
        fragment = current ?: CordovaFragment.newInstance(
            title,
            intent.getStringExtra(EXTRA_URL),
            intent.getStringExtra(WebHelper.EXTRA_IDENTIFIER),
            intent.getStringExtra(CordovaFragment.EXTRA_H5FILE),
            intent.getBooleanExtra(CordovaFragment.EXTRA_UPDATE_CHECK, false),
            intent.getBooleanExtra(CordovaFragment.EXTRA_AUTO_ADD, from == From.MAIN),
            intent.getStringExtra(WebHelper.EXTRA_NET_DISK_PREVIEW),
            intent.getStringExtra(WebHelper.EXTRA_COREMAIL_SID)
        ).also {
            // commitNow attaches the fragment synchronously, so it is in place before onCreate
            // returns.
            supportFragmentManager.beginTransaction().add(R.id.framelayout, it).commitNow()
        }
        // Runs for both the reused and the new fragment, so either one reports titles and progress
        // to this activity's title bar.
        fragment?.cordovaListener = titleBar
    }

    fun setModuleInfo(info: ModuleInfo?) {
        moduleInfo = info
        // An explicit EXTRA_TITLE wins over the module's name.
        if (info != null && intent.getStringExtra(EXTRA_TITLE).isNullOrEmpty()) {
            setToolbarTitle(info.name)
        }
    }

    /** The title bar the container's fragment drives. */
    val titleBar = object : McCordovaBase.Companion.TitleBarCallback {
        override fun hideTitle() {
            getToolbar()?.visibility = View.GONE
        }

        override fun showTitle() {
            if (intent.getSerializableExtra(WebHelper.EXTRA_FROM) != From.WEB_NO_TITLE &&
                !intent.getBooleanExtra(WebHelper.EXTRA_FORCE_HIDE_TITLE, false)) {
                getToolbar()?.visibility = View.VISIBLE
            }
        }

        override fun onReceivedTitle(title: String?) {
            // A page title applies only when neither an intent title nor module info has claimed
            // the toolbar.
            if (intent.getStringExtra(EXTRA_TITLE).isNullOrEmpty() && moduleInfo == null && !title.isNullOrEmpty()) {
                setToolbarTitle(title)
            }
        }

        override fun reload() {
            fragment?.getWebView()?.reload()
        }

        override fun goBack() {
            // Back from the title bar closes the screen outright, unlike the hardware back in
            // onBackPressed.
            finish()
        }

        override fun setProgress(progress: Int) {
            findViewById<ProgressBar>(R.id.web_progress)?.let {
                it.progress = progress
                // Progress 0 to 99 shows the bar, and 100 or any value out of that range hides it;
                // for example, 100 arrives when a page finishes.
                it.visibility = if (progress in 0..99) View.VISIBLE else View.GONE
            }
        }
    }

    private fun hideTitle() = titleBar.hideTitle()

    override fun onBackPressed() {
        val webView = fragment?.getWebView()
        // Steps back through the web view's history first; the activity closes only when no
        // history is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
