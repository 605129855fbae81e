package com.drarezo.scan

import android.content.Context
import android.graphics.Bitmap
import android.webkit.URLUtil
import androidx.appcompat.app.AlertDialog
import com.branoro.commonui.util.WebHelper
import com.google.zxing.Result

/** What a scanned code leads to: a web address opens in the app's browser, other text is shown. */
class MideaScanCallback(private val context: Context) {
    fun onAnalyzeSuccess(bitmap: Bitmap?, result: Result) {
        val text = result.text
        if (URLUtil.isNetworkUrl(text)) {
            WebHelper.intent(context).url(text).start()
        } else {
            AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
        }
    }
}
