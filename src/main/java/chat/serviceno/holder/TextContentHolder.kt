/*
 * Renders a message's text as HTML into the bubble's McLinkTextView, choosing the Japanese,
 * English or default text by the context locale. Colors follow direction: sent messages get white
 * text and links, received ones black text with links in the theme's colorPrimary.
 */
package chat.serviceno.holder

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.style.URLSpan
import com.drarezo.util.LocaleHelper
import com.drarezo.util.ResUtils
import com.drarezo.widget.textview.McLinkTextView
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo
import java.util.Locale

open class TextContentHolder : ContentHolder() {

    override fun bind(message: ServicePushInfo?, serviceInfo: ServiceInfo?, showTimeStamp: Boolean) {
        super.bind(message, serviceInfo, showTimeStamp)

        // A null message clears any text left from a recycled view.
        if (message == null) {
            itemView.findViewById<McLinkTextView>(R.id.text)?.text = ""
            return
        }

        val txtContent = itemView.findViewById<McLinkTextView>(R.id.text)
        txtContent?.setTextColor(if (message.isSend) Color.WHITE else Color.BLACK)
        val pureColor = ResUtils.getAttrColor(itemView.context, R.attr.colorPrimary)
        txtContent?.setLinkColor(if (message.isSend) Color.WHITE else pureColor)

        var content = getLocalizedContent(message) ?: ""
        // Newlines become <br> so Html.fromHtml keeps the line breaks; double quotes are turned
        // into single quotes.
        content = content.replace("\n", "<br>").replace("\"", "'")

        val sp: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(content)
        }
        val urlSpans: Array<URLSpan> = sp.getSpans(0, sp.length, URLSpan::class.java)
        // Auto-linking is enabled only when the markup produced no URL spans; messages with anchor
        // tags get mask 0.
        if (urlSpans.isEmpty()) {
            txtContent?.setAutoLinkMaskCompat(McLinkTextView.AUTO_LINK_MASK_REQUIRED)
        } else {
            txtContent?.setAutoLinkMaskCompat(0)
        }

        txtContent?.text = sp.trimEnd()
    }

    open fun getLocalizedContent(message: ServicePushInfo): String? {
        val currentLocale = LocaleHelper.getLocale(itemView.context)
        return when {
            // Japan prefers contentJp, then contentEn, and only exact Locale.US also takes
            // contentEn, so en_GB falls through to content. Empty translations fall back the same
            // way.
            currentLocale == Locale.JAPAN && !TextUtils.isEmpty(message.contentJp) -> message.contentJp
            (currentLocale == Locale.JAPAN || currentLocale == Locale.US) && !TextUtils.isEmpty(message.contentEn) -> message.contentEn
            else -> message.content
        }
    }
}
