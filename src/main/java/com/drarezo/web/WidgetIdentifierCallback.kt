/*
 * Logs the page's reply to the success call made after a widget identifier URL opens a module.
 */
package com.drarezo.web

import android.webkit.ValueCallback
import com.drarezo.log.MLog

class WidgetIdentifierCallback private constructor() : ValueCallback<String> {
    override fun onReceiveValue(value: String) {
        MLog.i("mcwidgetidentifier$value")
    }

    companion object {
        internal val instance = WidgetIdentifierCallback()
    }
}
