/*
 * Fills a title-and-lines bubble: the push content becomes the title, and each locale-matched
 * article title becomes one line beneath it.
 */
package com.branoro.serviceno.adapter.helper

import android.widget.TextView
import chat.serviceno.holder.ContentHolder
import com.drarezo.util.LocaleHelper
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo

/** The assistant account's title-and-lines message: the push's text over its articles' titles. */
class MikaTLBHolder : ContentHolder() {

    override fun bind(message: ServicePushInfo?, serviceInfo: ServiceInfo?, showTimeStamp: Boolean) {
        super.bind(message, serviceInfo, showTimeStamp)
        itemView.findViewById<TextView>(R.id.title)?.text = message?.content
        // An article with no title still takes a line, as an empty one; a null push leaves the
        // summary null.
        itemView.findViewById<TextView>(R.id.summary)?.text = message
            ?.getCurrentMsgList(LocaleHelper.getLocale(itemView.context))
            ?.joinToString("\n") { it.title ?: "" }
    }
}
