/*
 * Passes WebView chrome events back to the hosting LongiCordovaFragment, and calls super first so
 * the Cordova base behaviour is kept. Custom-view changes ask the fragment's title-bar callback to
 * reload, full progress tells the fragment the page finished, and titles go to the same callback.
 * Geolocation prompts are answered by a runnable on the UI thread, which asks for both location
 * permissions and reports one granted flag back to the WebView.
 */
package com.drarezo.web

import android.Manifest
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.permission.rx.PermissionRequester
import com.drarezo.log.MLog
import io.reactivex.functions.Consumer
import org.apache.cordova.engine.SystemWebChromeClient
import org.apache.cordova.engine.SystemWebViewEngine

class LongiChromeClient(private val fragment: LongiCordovaFragment, engine: SystemWebViewEngine?)
    : SystemWebChromeClient(engine) {

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        // Both entering and leaving the custom view trigger this reload; every call on
        // cordovaListener uses ?., so nothing happens while it is unset.
        fragment.cordovaListener?.reload()
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        fragment.cordovaListener?.reload()
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        MLog.d("newProgress： $newProgress")
        // Any value of 100 or more fires onPageLoadFinish, which is empty unless a subclass
        // overrides it.
        if (newProgress >= 100) {
            fragment.onPageLoadFinish()
        }
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback) {
        // When the fragment has no activity, the runnable is never posted and the WebView callback
        // is not invoked.
        fragment.activity?.runOnUiThread(GeolocationPermissionRunnable(fragment, callback, origin))
    }

    override fun getVideoLoadingProgressView(): View? {
        MLog.i("MideaCordovaActivity", "WebView getVideoLoadingProgressView")
        return super.getVideoLoadingProgressView()
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        fragment.cordovaListener?.onReceivedTitle(title)
    }

    internal class GeolocationPermissionRunnable internal constructor(var fragment: LongiCordovaFragment, internal var callback: GeolocationPermissions.Callback, internal var origin: String?) : Runnable {
        override fun run() {
            // The fragment must still be attached, since activity is dereferenced with !!.
            PermissionRequester(fragment.activity!!)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(GeolocationPermissionConsumer(this))
        }

        internal inner class GeolocationPermissionConsumer(private var runnable: GeolocationPermissionRunnable) : Consumer<Boolean> {
            @Throws(Exception::class)
            override fun accept(aBoolean: Boolean?) {
                // The origin is allowed only when the requester emits true; the final true asks
                // the WebView to retain the decision.
                runnable.callback.invoke(runnable.origin, aBoolean!!, true)
            }
        }
    }
}
