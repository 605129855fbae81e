package com.drarezo.weex.impl

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONArray
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.bean.PluginBean
import com.drarezo.weex.WXErrorResult
import com.drarezo.weex.WXSuccessResult
import com.taobao.weex.bridge.JSCallback
import java.io.File

/**
 * The work behind the common Weex module: file contents as base64, opening a file or link by its
 * type, sharing a page and opening a module's widget.
 */
object MideaCommon {

    /** The base64 of each file path in args (a path or {"path": ...}), in order. */
    @JvmStatic
    fun getBase64s(activity: Activity?, args: JSONArray): org.json.JSONArray {
        val result = org.json.JSONArray()
        for (i in 0 until args.size) {
            val item = args[i]
            val path = if (item is com.alibaba.fastjson.JSONObject) item.getString("path") else item?.toString()
            val file = File(Uri.parse(path).path ?: path.orEmpty())
            result.put(Base64.encodeToString(file.readBytes(), Base64.NO_WRAP))
        }
        return result
    }

    /** Opens url with the app the system has for its type (by file extension). */
    @JvmStatic
    fun openMimeType(activity: Activity?, url: String?) {
        if (activity == null || url.isNullOrEmpty()) {
            return
        }
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), mimeType)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent.createChooser(intent, null))
        }
    }

    /** Shares the page in data[0] ({"title", "content"/"url"}) through the system share sheet. */
    @JvmStatic
    fun showShare(data: org.json.JSONArray, activity: FragmentActivity) {
        val info = data.optJSONObject(0) ?: org.json.JSONObject()
        val text = listOf(info.optString("title"), info.optString("content"), info.optString("url"))
            .filter { it.isNotEmpty() }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, info.optString("title"))
            .putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, info.optString("title")))
    }

    /** Opens the widget of the module param[0] names, handing it param[1] as its extras. */
    @JvmStatic
    fun showWidget(context: Context, param: JSONArray, jsCallback: JSCallback?) {
        val identifier = param.getString(0)
        if (identifier.isNullOrEmpty()) {
            jsCallback?.invoke(WXErrorResult("identifier can not be null"))
            return
        }
        if (param.size > 1 && param[1] != null) {
            PluginBean.getInstance(context).setExtrasStr(identifier, param[1].toString())
        }
        WebHelper.intent(context).identifier(identifier).from(From.MAIN).start()
        jsCallback?.invoke(WXSuccessResult())
    }
}
