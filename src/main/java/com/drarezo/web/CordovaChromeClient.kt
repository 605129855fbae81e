/*
 * A chrome client for the Cordova system web view that forwards page events to its
 * CordovaFragment. Titles and full-screen changes go to the fragment's cordovaListener, and
 * progress of 100 ends loading. Geolocation prompts become a runtime permission request on the UI
 * thread.
 */
package com.drarezo.web

import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.drarezo.log.MLog

import org.apache.cordova.engine.SystemWebChromeClient
import org.apache.cordova.engine.SystemWebViewEngine

class CordovaChromeClient(val fragment: CordovaFragment, engine: SystemWebViewEngine) : SystemWebChromeClient(engine) {

    override fun getVideoLoadingProgressView(): View? {
        MLog.i("MideaCordovaActivity", "WebView getVideoLoadingProgressView")
        return super.getVideoLoadingProgressView()
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback) {
        // If the fragment has no activity, the prompt is never answered.
        fragment.activity?.runOnUiThread(GeolocationPermissionRunnable(this, callback, origin))
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        // Leaving full-screen video and entering it (onShowCustomView) both ask the listener to
        // reload.
        fragment.cordovaListener?.reload()
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        MLog.d("newProgress： $newProgress")
        if (newProgress >= 100) {
            fragment.onPageLoadFinish()
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // Net-disk preview pages keep their current title, so the page's title is not passed on.
        if (fragment.isPreviewNetDiskUrl()) {
            return
        }
        fragment.cordovaListener?.onReceivedTitle(title)
    }

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        fragment.cordovaListener?.reload()
    }

}
