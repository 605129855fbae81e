/*
 * Binds a new-mail notice cell from the first article that matches the device locale, and uses the
 * push's own text as the title when that article has none.
 */
package com.branoro.serviceno.adapter.helper

import android.view.View
import android.widget.TextView
import com.drarezo.util.LocaleHelper
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo

/** A new-mail notice: the mail's subject and summary; a tap goes to [clickListener]. */
class MailNotifyViewHolder(itemView: View) : SNChatViewHolder(itemView) {

    override fun bind(pushInfo: ServicePushInfo?, serviceInfo: ServiceInfo?, flag: Boolean) {
        super.bind(pushInfo, serviceInfo, flag)
        // Only the first article is shown; an empty list or a null push leaves info null.
        val info = pushInfo?.getCurrentMsgList(LocaleHelper.getLocale(itemView.context))?.firstOrNull()
        itemView.findViewById<TextView>(R.id.title)?.text = info?.title ?: pushInfo?.content
        itemView.findViewById<TextView>(R.id.summary)?.text = info?.summary
        // The listener is read at tap time, so one set after binding still gets the tap, possibly
        // with a null info.
        itemView.setOnClickListener { clickListener?.invoke(it, pushInfo, info) }
    }
}
