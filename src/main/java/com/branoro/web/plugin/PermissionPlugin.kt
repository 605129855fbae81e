package com.branoro.web.plugin

import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import org.apache.cordova.CordovaPlugin

/** A Cordova plugin that asks for runtime permissions before its work. */
open class PermissionPlugin : CordovaPlugin() {
    fun requestPermissions(vararg permissions: String): Observable<Boolean> =
        RxPermissions(cordova.activity).request(*permissions)
}
