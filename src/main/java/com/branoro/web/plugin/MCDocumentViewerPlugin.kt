/*
 * Opens a document preview for a web page that calls `previewWithFiles`. It checks the file type
 * and location, then either downloads a remote file or decrypts a local one. All the work runs on
 * the UI thread, while `execute` returns true at once. The outcome comes back later as a `Result`
 * string with code 0 (success), 1 (bad address) or 2 (unsupported type).
 */
package com.branoro.web.plugin

import android.content.Intent
import com.drarezo.base.BaseActivity
import com.drarezo.http.result.Result
import com.drarezo.util.WebFileHelper
import java.io.File
import java.util.Locale
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray

class MCDocumentViewerPlugin : CordovaPlugin() {

    companion object {
        private const val REQUEST_DOC = 1
        const val METHOD_SHOW_DOCUMENT = "previewWithFiles"
        const val EXTRA_TYPE = "type"
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"
        const val EXTRA_PATH = "path"

        private const val ACTION_NAME = ".DocumentViewerActivity"
        /**
         * The match is case-sensitive, so a type of "PDF" is rejected with code 2.
         */
        private val SUPPORT_TYPE = arrayOf("doc", "docx", "txt", "xls", "xlsx", "ppt", "pptx", "pdf")
        private val SUPPORT_PROTOCOL = arrayOf("http://", "https://", "file://")
    }

    /**
     * Holds the callback of the latest call, which `onActivityResult` answers for `REQUEST_DOC`.
     */
    private var mCallbackContext: CallbackContext? = null

    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
        mCallbackContext = callbackContext
        if (action == METHOD_SHOW_DOCUMENT) {

            cordova.activity.runOnUiThread {
                try {
                    val type = args.getJSONObject(0).optString(EXTRA_TYPE)
                    val url = args.getJSONObject(0).optString(EXTRA_URL)
                    var title = args.getJSONObject(0).optString(EXTRA_TITLE, "")
                    // A title of "report" with type "pdf" becomes "report.pdf", and "report.pdf"
                    // stays unchanged.
                    if (!title.endsWith(".$type")) title += ".$type"
                    if (type !in SUPPORT_TYPE) {
                        val result = Result.empty<Any>()
                        result.code = 2
                        result.msg = "不支持的文档类型"
                        callbackContext.error(result.toString())
                    } else {
                        // Because `&&` binds tighter than `||`, the address is rejected if it is
                        // blank, or if it has no listed prefix and is also not an existing file.
                        if (url.isNullOrBlank() || SUPPORT_PROTOCOL.none { url.startsWith(it) } && !(File(url).exists())) {
                            val result = Result.empty<Any>()
                            result.code = 1
                            result.msg = "文档地址无效"
                            callbackContext.error(result.toString())
                            return@runOnUiThread
                        }

                        // Lowercasing lets "HTTP" and "https" addresses take the download path,
                        // and all others are treated as local files.
                        if (url.toLowerCase(Locale.getDefault()).startsWith("http")) {
                            // This checks the raw title against `type` without a dot. For example,
                            // "notes" with type "txt" gives `attachment;filename="notes.txt"`.
                            val disposition = "attachment;filename=\"" +
                                    args.getJSONObject(0).optString(EXTRA_TITLE).let { if (it.endsWith(type)) it else "$it.$type" } + "\""
                            // The cast assumes the hosting activity is a `BaseActivity`; otherwise
                            // it throws and the catch below reports the message.
                            WebFileHelper.downloadFile(cordova.activity as BaseActivity<*>, url, "", disposition, null)
                        } else {
                            WebFileHelper.decryptedFile(cordova.activity as BaseActivity<*>, File(url), title, true)
                        }
                        val result = Result.empty<Any>()
                        result.code = 0
                        // Success is reported as soon as the download or decrypt call returns.
                        callbackContext.success(result.toString())
                    }
                } catch (e: Exception) {
                    callbackContext.error(e.message)
                }
            }
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == REQUEST_DOC) {
            mCallbackContext?.success()
        }
    }
}
