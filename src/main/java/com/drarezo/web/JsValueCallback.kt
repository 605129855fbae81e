/*
 * Logs the string result of a JavaScript evaluation after a fixed tag.
 */
package com.drarezo.web

import android.webkit.ValueCallback

import com.drarezo.log.MLog

object JsValueCallback : ValueCallback<String> {
    override fun onReceiveValue(t: String) {
        MLog.i("mcwidgetidentifier$t")
    }
}
