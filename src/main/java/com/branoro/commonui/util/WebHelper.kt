package com.branoro.commonui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.branoro.commonui.type.From
import com.branoro.commonui.type.UserAgentType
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
    const val EXTRA_SHARE_TITLE = "share_title"
    const val EXTRA_SHARE_FLAG = "share_flag"
    const val EXTRA_FORCE_HIDE_TITLE = "force_hide_title"
    const val EXTRA_USER_AGENT = "user_agent"
    const val EXTRA_SID = "sid"
    const val EXTRA_IMAGE_URL = "image_url"
    const val EXTRA_WIDGET_EXTRA = "widget_extra"
    const val EXTRA_WALLET_INFO = "wallet_info"
    const val EXTRA_NET_DISK_PREVIEW = "netDiskPreview"
    const val EXTRA_COREMAIL_SID = "EXTRA_COREMAIL_SID"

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

        fun shareRange(range: String?) = apply { intent.putExtra(EXTRA_SHARE_RANGE, range) }

        /** The identifier plus the extras the module is opened with. */
        fun identifier(identifier: String?, widgetExtra: String?) = apply {
            intent.putExtra(EXTRA_IDENTIFIER, identifier)
            intent.putExtra(EXTRA_WIDGET_EXTRA, widgetExtra)
        }

        fun sharePageTitle(title: String?) = apply { intent.putExtra(EXTRA_SHARE_TITLE, title) }

        fun shareFlag(share: Boolean) = apply { intent.putExtra(EXTRA_SHARE_FLAG, share) }

        fun forceHideTitle(hide: Boolean) = apply { intent.putExtra(EXTRA_FORCE_HIDE_TITLE, hide) }

        fun userAgent(type: UserAgentType) = apply { intent.putExtra(EXTRA_USER_AGENT, type) }

        fun sid(sid: String?) = apply { intent.putExtra(EXTRA_SID, sid) }

        fun imageUrl(url: String?) = apply { intent.putExtra(EXTRA_IMAGE_URL, url) }

        /** The wallet page to open: its url, method and params. */
        fun h5WalletInfo(info: JSONObject) = apply { intent.putExtra(EXTRA_WALLET_INFO, info.toString()) }

        /** A net disk file previewed in the container. */
        fun netDiskUrl(previewUrl: String?) = apply { intent.putExtra(EXTRA_NET_DISK_PREVIEW, previewUrl) }

        /** The CoreMail session the mail pages are signed in with (sent as cookie). */
        fun coreMailSid(sid: String?) = apply { intent.putExtra(EXTRA_COREMAIL_SID, sid) }

        fun startDirectlyForResult(activity: Activity?, requestCode: Int) {
            activity?.startActivityForResult(intent, requestCode)
        }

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
