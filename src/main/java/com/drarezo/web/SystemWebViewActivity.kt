/*
 * Shows a plain WebView screen that loads the one URL taken from the launching Intent. onCreate
 * configures WebSettings and attaches SystemWebViewClient2, plus an inline chrome client that
 * sends the page title to the toolbar. It then seeds login cookies before calling loadUrl.
 * setCookies reduces the URL to an origin with httpHost and writes token cookies once per accepted
 * host, tracked in cookieHost. The lifecycle overrides only log.
 */
package com.drarezo.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.BuildConfigHelper
import com.branoro.activity.McBaseActivity
import com.branoro.connect.databinding.ActivitySystemWebviewBinding
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.URL

class SystemWebViewActivity : McBaseActivity() {

    companion object {

        const val EXTRA_URL = "extra_url"

        @JvmStatic
        fun start(context: Context, url: String) {
            val intent = Intent(context, SystemWebViewActivity::class.java)
            // A non-Activity context has no task to join, so NEW_TASK lets startActivity launch
            // from it.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }
    }

    lateinit var binding: ActivitySystemWebviewBinding
    var cookieManager: CookieManager? = null

    /**
     * Holds origins that already received token cookies during this activity's life. It only
     * grows, so a repeat origin skips refreshCookies.
     */
    var cookieHost: HashSet<String> = HashSet()

    /**
     * Compresses at quality 80 into memory, so the whole encoded image is held in the returned
     * stream.
     */
    private fun getBitmapInputStream(bitmap: Bitmap, compressFormat: Bitmap.CompressFormat): InputStream? {
        val baos = ByteArrayOutputStream()
        bitmap.compress(compressFormat, 80, baos)
        val bs = baos.toByteArray()
        return ByteArrayInputStream(bs)
    }

    private fun httpHost(url: String?): String? {
        try {
            if (url != null) {
                val mURL = URL(url)
                if (mURL.host != null && mURL.host.isNotEmpty() && mURL.host.contains(".")) {
                    var host = "${mURL.protocol}://${mURL.host}"
                    if (mURL.port > -1) {
                        host = "$host:${mURL.port}"
                    }
                    MLog.d("httpHost: $host")
                    return host
                }
            }
        } catch (e: Exception) {
            MLog.e(e)
        }
        return null
    }

    private fun refreshCookies(url: String) {
        try {
            val idmToken = MucSdk.getInstance().idmToken()
            val xTokenString: String = MucSdk.accessToken()
            // Both cookies are set on the origin string with Path=/, so every path on that host
            // sends them. Max-Age=3600 makes them expire after one hour.
            cookieManager?.setCookie(url, "SIAMTGT=${idmToken};Path=/;Max-Age=3600;")
            cookieManager?.setCookie(url, "accessToken=${xTokenString};Path=/;Max-Age=3600;")
            // flush persists the cookie store. An exception from the token getters or the cookie
            // manager is logged, and no later cookie in this method is set.
            cookieManager?.flush()
        } catch (e: Exception) {
            MLog.e(e)
        }
    }

    private fun setCookies(url: String?) {
        val host = httpHost(url)
        // The own-host check receives the full URL, while cookieHost and refreshCookies use the
        // reduced origin.
        if (host != null && BuildConfigHelper.isOwnHost(url) && !cookieHost.contains(host)) {
            cookieHost.add(host)
            refreshCookies(host)
        }
    }

    /**
     * A BitmapDrawable yields its own bitmap. A NinePatchDrawable is drawn into a new bitmap at
     * its intrinsic size, using ARGB_8888 unless it is opaque, then RGB_565. Any other drawable
     * type returns null.
     */
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        var bitmap: Bitmap? = null
        if (drawable is BitmapDrawable) {
            bitmap = drawable.bitmap
        } else if (drawable is NinePatchDrawable) {
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            val config =
                if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
            bitmap = Bitmap.createBitmap(width, height, config)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
        }
        return bitmap
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySystemWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val settings = binding.webView.settings
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)
        settings.setLoadWithOverviewMode(true)
        settings.setTextZoom(100)
        settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        settings.setDomStorageEnabled(true)
        settings.setDatabaseEnabled(true)
        settings.setAppCacheEnabled(true)
        settings.setJavaScriptEnabled(true)
        settings.setBuiltInZoomControls(true)
        settings.setDisplayZoomControls(false)
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        settings.setLoadsImagesAutomatically(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        // Remote inspection of the WebView is enabled only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(0 != (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))

        binding.webView.setWebViewClient(SystemWebViewClient2())
        binding.webView.setWebChromeClient(object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress runs from 0 to 100, so hideTipsDialog runs once the page reports a full
                // load.
                if (newProgress >= 100) {
                    hideTipsDialog()
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                setToolbarTitle(title)
            }


        })
        // This must run before setCookies, which writes through cookieManager; a null manager
        // would skip every cookie via the safe calls.
        cookieManager = CookieManager.getInstance()
        CookieManager.setAcceptFileSchemeCookies(true)
        cookieManager?.setAcceptThirdPartyCookies(binding.webView, true)
        // Cookies are written before loadUrl so the first request already carries them. A null or
        // blank URL loads nothing, but showLoading still runs.
        val url = intent.getStringExtra(EXTRA_URL)
        setCookies(url)
        if (!url.isNullOrBlank()) {
            binding.webView.loadUrl(url)
        }
        MLog.i("$EXTRA_URL: $url")
        showLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.i("onDestroy")
    }


    override fun onPause() {
        super.onPause()
        MLog.i("onPause")
    }

    override fun onResume() {
        super.onResume()
        MLog.i("onResume")
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        MLog.i("onSaveInstanceState")

    }

    override fun onStart() {
        super.onStart()
        MLog.i("onStart")
    }

    override fun onStop() {
        super.onStop()
        MLog.i("onStop")
    }
}
