/*
 * Opens the app's PDF pager activity from Weex JavaScript with a list of titled documents, and
 * reports success to JS when that activity returns. showPdf copies title and URL pairs into
 * parallel arrays and keeps the callback for onActivityResult.
 */
package com.drarezo.weex.module

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.JSONArray
import com.drarezo.log.MLog
import com.drarezo.weex.WXErrorResult
import com.drarezo.weex.WXSuccessResult
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.common.WXModule
import kotlin.math.min

class MideaPdfModule : WXModule() {
    /**
     * Cap on entries passed on; with 600 entries only indexes 0 to 499 are copied.
     */
    val MAX_PAGE_SIZE = 500
    private val REQUEST_PDF = 1
    private var showPdfJSCallback: JSCallback? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_PDF -> {
                // Every result code, a cancelled one included, is reported as success.
                showPdfJSCallback?.invoke(WXSuccessResult())
            }
            else -> {
            }
        }
    }

    @JSMethod
    fun showPdf(args: JSONArray?, jSCallback: JSCallback?) {
        // A null argument list does nothing and never invokes the callback.
        args?.let {
            try {
                val titles = ArrayList<String>(it.size)
                val urls = ArrayList<String>(it.size)
                for (index in 0 until min(args.size, MAX_PAGE_SIZE)) {
                    // Titles and URLs are added in step, so titleArray[i] names urlArray[i].
                    val item = args.getJSONObject(index)
                    titles.add(item.getString("title"))
                    urls.add(item.getString("url"))
                }
                val className = mWXSDKInstance.context.packageName + ".PdfPagerActivity"
                val intent = Intent(className)
                intent.putExtra("titleArray", titles.toTypedArray())
                intent.putExtra("urlArray", urls.toTypedArray())
                (mWXSDKInstance.context as Activity).startActivityForResult(intent, REQUEST_PDF)
                showPdfJSCallback = jSCallback
            } catch (e: Exception) {
                MLog.e(e)
                jSCallback?.invoke(WXErrorResult(e.message))
            }
        }
    }
}
