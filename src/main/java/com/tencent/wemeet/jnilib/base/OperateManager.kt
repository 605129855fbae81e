/*
 * Parses a scheme string into a Uri and dispatches it through a chain that tries file handling
 * first, then http or https browser opening.
 */
package com.tencent.wemeet.jnilib.base

import android.net.Uri

object OperateManager {
    const val FILE = "file"
    const val BROWSER_HTTP = "http"
    const val BROWSER_HTTPS = "https"
    const val WEMEET = "wemeet"

    private val fileOperate = {
        PartialFunction<Uri, Unit>(
            {
                it.scheme == FILE
            },
            {
                FileOperate.operate(it)
            })
    }

    private val browserOperate = {
        PartialFunction<Uri, Unit>(
            {
                it.scheme == BROWSER_HTTP || it.scheme == BROWSER_HTTPS
            },
            {
                BrowserOperate.operate(it)
            })
    }

    /**
     * A scheme other than file, http or https makes the combined function throw
     * IllegalArgumentException from invoke.
     */
    private val operateChain = fileOperate().orElse(browserOperate())

    fun invoke(schemeStr:String){
        val uri = Uri.parse(schemeStr)
        operateChain.invoke(uri)
    }

}
