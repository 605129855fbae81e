/*
 * Runs on the UI thread to request coarse and fine location permission. The Rx result goes to
 * PermissionResultConsumer, which answers the waiting geolocation callback. requireActivity throws
 * if the fragment is detached.
 */
package com.drarezo.web

import android.Manifest
import android.webkit.GeolocationPermissions

import app.permission.rx.PermissionRequester

class GeolocationPermissionRunnable(private val chromeClient: CordovaChromeClient, val callback: GeolocationPermissions.Callback, val origin: String?) : Runnable {
    override fun run() {

        val requester = PermissionRequester(chromeClient.fragment.requireActivity())
        requester.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(PermissionResultConsumer(this))
    }
}
