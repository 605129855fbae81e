package com.branoro.commonui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.branoro.commonui.type.From
import org.json.JSONObject

/**
 * Opens a URL or an H5 module (by identifier) in the app's web container.
 */
object WebHelper {

    /** The web container activity (the H5 light-app part). */
    const val WEB_ACTIVITY = "com.drarezo.web.McCordovaActivity"

    const val EXTRA_URL = "url"
    const val EXTRA_TITLE = "title"
    const val EXTRA_IDENTIFIER = "identifier"
    const val EXTRA_FROM = "from"
    const val EXTRA_SHARE_RANGE = "share_range"

    @JvmStatic
    fun intent(context: Context): Builder = Builder(context)

    @JvmStatic
    fun isWebUrl(url: String?): Boolean {
        val scheme = url?.let { Uri.parse(it).scheme }?.lowercase()
        return scheme == "http" || scheme == "https"
    }

    /** An H5 module link names its module in the "identifier" query parameter. */
    @JvmStatic
    fun isH5Module(url: String?): Boolean = !getIdentifierByUrl(url).isNullOrEmpty()

    @JvmStatic
    fun getIdentifierByUrl(url: String?): String? =
        url?.let { runCatching { Uri.parse(it).getQueryParameter(EXTRA_IDENTIFIER) }.getOrNull() }

    /** The link's other query parameters. */
    @JvmStatic
    fun getExtraByUrl(url: String?): JSONObject? {
        val uri = url?.let { Uri.parse(it) } ?: return null
        if (uri.isOpaque) return null
        val json = JSONObject()
        uri.queryParameterNames.filter { it != EXTRA_IDENTIFIER }
            .forEach { json.put(it, uri.getQueryParameter(it)) }
        return json
    }

    class Builder(private val context: Context) {
        private val intent = Intent().setClassName(context, WEB_ACTIVITY)

        fun url(url: String?) = apply { intent.putExtra(EXTRA_URL, url) }

        fun title(title: String?) = apply { intent.putExtra(EXTRA_TITLE, title) }

        fun identifier(identifier: String?) = apply { intent.putExtra(EXTRA_IDENTIFIER, identifier) }

        fun from(from: From) = apply { intent.putExtra(EXTRA_FROM, from) }

        fun flags(flags: Int) = apply { intent.addFlags(flags) }

        fun shareRange(range: Int) = apply { intent.putExtra(EXTRA_SHARE_RANGE, range) }

        /** The intent, for callers that add extras or start it for a result. */
        fun startDirectlyIntent(): Intent = intent

        fun startDirectly(activity: Activity) {
            activity.startActivity(intent)
        }

        fun start() {
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
