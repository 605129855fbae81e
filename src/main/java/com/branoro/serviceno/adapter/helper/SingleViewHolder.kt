/*
 * Binds a single-article push message into a chat row, after the shared binding done by
 * SNChatViewHolder.bind. It takes the first message in the list for the current locale. When that
 * message exists, the code fills the title and summary, hides each one that is empty, applies the
 * ellipsize helper to both, loads the large cover image and sends row clicks to clickListener with
 * the push and the message. When no message exists, the row shows a format error text and hides
 * the summary and the cover.
 */
package com.branoro.serviceno.adapter.helper

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drarezo.util.LocaleHelper
import com.drarezo.util.StringUtils
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo
import com.branoro.serviceno.widget.SNCoverView

class SingleViewHolder(itemView: View) :  SNChatViewHolder(itemView)  {

    override fun bind(pushInfo: ServicePushInfo?, serviceInfo: ServiceInfo?, flag: Boolean) {
        super.bind(pushInfo, serviceInfo, flag)

        // A null pushInfo, no list for the locale or an empty list all give null, and the row then
        // takes the error branch below.
        val info = pushInfo?.getCurrentMsgList(LocaleHelper.getLocale(itemView.context))?.firstOrNull()
        if (info != null) {
            val view = itemView
            val title: TextView? = view.findViewById<TextView>(R.id.title)
            if (title != null) {
                title.text = info.title
            }
            // Visibility is set both to VISIBLE and to GONE, not only hidden, because a recycled
            // row may still carry the state of an earlier message.
            if (!TextUtils.isEmpty(info.title)) {
                val title: TextView? = view.findViewById(R.id.title)
                if (title != null) {
                    title.visibility = View.VISIBLE
                }
            } else {
                val title: TextView? = view.findViewById(R.id.title)
                if (title != null) {
                    title.visibility = View.GONE
                }
            }
            val summary: TextView? = view.findViewById(R.id.summary)
            if (summary != null) {
                summary.text = info.summary
            }
            val summary2: TextView? = view.findViewById(R.id.summary)
            if (summary2 != null) {
                // This only colours links already present in the summary, because this holder sets
                // no auto-link mask on it.
                summary2.setLinkTextColor(Color.parseColor("#3DA5FE"))
            }
            if (!TextUtils.isEmpty(info.summary)) {
                val summary: TextView? = view.findViewById(R.id.summary)
                if (summary != null) {
                    summary.visibility = View.VISIBLE
                }
            } else {
                val summary: TextView? = view.findViewById(R.id.summary)
                if (summary != null) {
                    summary.visibility = View.GONE
                }
            }
            StringUtils.setTextViewSpannableEllipsizeEnd(view.findViewById(R.id.title))
            StringUtils.setTextViewSpannableEllipsizeEnd(view.findViewById(R.id.summary))
            val cover: SNCoverView? = view.findViewById(R.id.cover)
            if (cover != null) {
                // A null or empty big-image URL hides the cover. Otherwise the cover is shown and
                // CoverRequestListener watches the Glide load.
                if (TextUtils.isEmpty(info.imgurlB)) {
                    cover.visibility = View.GONE
                } else {
                    cover.visibility = View.VISIBLE
                    Glide.with(cover.context).load(info.imgurlB).apply(RequestOptions().placeholder(R.drawable.sn_placeholder))
                        .addListener(CoverRequestListener(cover)).into(cover)
                }
            }

            // Captures the pushInfo and info of this bind, so each rebind replaces the listener
            // with one for the new message.
            itemView.setOnClickListener {
                clickListener?.invoke(it, pushInfo, info)
            }
        }
        // Error state: the error string replaces any old title, and the summary and cover are
        // hidden so they show nothing from a recycled message.
        if (info == null) {
            val view = itemView
            val title: TextView? = view.findViewById<TextView>(R.id.title)
            if (title != null) {
                title.setText(R.string.sn_chat_error_fotmat)
                title.visibility = View.VISIBLE
            }
            val summary: TextView? = view.findViewById(R.id.summary)
            if (summary != null) {
                summary.visibility = View.GONE
            }

            val cover: SNCoverView? = view.findViewById(R.id.cover)
            if (cover != null) {
                cover.visibility = View.GONE
            }
        }
    }

}
