/*
 * Turns privacy text into a CharSequence where each match of each configured key becomes a
 * clickable link without underline. Tapping a link opens its URL in a web page. checkAutoLink
 * builds the spannable text and calls setClickableSpan once for each match it finds.
 */
package com.drarezo.start.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.drarezo.start.bean.PrivacyBean
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import java.util.regex.Matcher
import java.util.regex.Pattern

object LinkHelper {

    /**
     * Spans exactly the range of the matcher's current match, so the matcher must have just
     * returned true from find().
     */
    private fun setClickableSpan(clickableHtmlBuilder: SpannableStringBuilder, matcher: Matcher,
                                 jumpUrl: String, context: Context) {
        val start = matcher.start()
        val end = matcher.end()
        clickableHtmlBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                WebHelper.intent(context).url(jumpUrl).from(From.WEB).shareRange(-100).start()

            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = context.resources.getColor(R.color.p_start_privacy_link_color)
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Each key is compiled as a regular expression, so characters such as '.' or '(' in a key act
     * as regex syntax. Null data or null content gives empty text, and entries missing a key or a
     * url are skipped.
     */
    fun checkAutoLink(privacyData: PrivacyBean?, context: Context): CharSequence {
        val s = privacyData?.content
        val clickableHtmlBuilder = SpannableStringBuilder(s ?: "")

        privacyData?.list?.forEach {
            if (it.key != null && it.url != null) {
                val key = it.key ?: ""
                val pattern: Pattern = Pattern.compile(key)
                val matcher: Matcher = pattern.matcher(clickableHtmlBuilder)
                // Matching runs on the builder itself; adding spans leaves its characters
                // unchanged, so later match offsets stay valid.
                while (matcher.find()) {
                    val url = it.url ?: ""
                    setClickableSpan(clickableHtmlBuilder, matcher, url, context)
                }
            }
        }
        return clickableHtmlBuilder
    }
}
