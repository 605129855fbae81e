/*
 * Binds a to-do push message into a chat row, after SNChatViewHolder.bind. The first message for
 * the current locale fills the title and a summary that has link handling, or the row shows an
 * error title when there is no message. updateDetailButton then decides from openType whether the
 * detail button is actionable. If it is, a row click goes to clickListener. Otherwise a click
 * marks the push as read, sets the title again and saves the push through ServicePushDao. Finally
 * ServiceBean is called for the button only when a message exists.
 */
package com.branoro.serviceno.adapter.helper

import android.graphics.Color
import android.text.TextUtils
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import com.drarezo.util.LocaleHelper
import com.drarezo.util.StringUtils
import com.drarezo.widget.link.McLinkMovementMethod
import com.branoro.serviceno.R
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.dao.ServicePushDao
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServiceMessageInfo
import com.branoro.serviceno.info.ServicePushInfo

class ToDoViewHolder(itemView: View) : SNChatViewHolder(itemView) {

    override fun bind(pushInfo: ServicePushInfo?, serviceInfo: ServiceInfo?, flag: Boolean ) {
        super.bind(pushInfo, serviceInfo, flag)
        // A null pushInfo, a null list or an empty list yields null.
        val info = pushInfo?.getCurrentMsgList(LocaleHelper.getLocale(itemView.context))?.firstOrNull()
        if (info != null) {
            val view = itemView
            val title: TextView? = view.findViewById<TextView>(R.id.title)
            if (title != null) {
                title.text = info.title
            }
            if (!TextUtils.isEmpty(info.title)) {
                val title = view.findViewById<TextView>(R.id.title)
                if (title != null) {
                    title.visibility = View.VISIBLE
                }
            } else {
                val title = view.findViewById<TextView>(R.id.title)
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
                summary2.autoLinkMask = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
            }
            val summary3: TextView? = view.findViewById(R.id.summary)
            if (summary3 != null) {
                // Makes the link spans in the summary respond to taps through
                // McLinkMovementMethod.
                summary3.movementMethod = McLinkMovementMethod.getInstance()
            }
            val summary4: TextView? = view.findViewById(R.id.summary)
            if (summary4 != null) {
                summary4.setLinkTextColor(Color.parseColor("#3DA5FE"))
            }
            // Mirrors the title handling: an empty summary is hidden so that a recycled row shows
            // no old text.
            if (!TextUtils.isEmpty(info.summary)) {
                val summary = view.findViewById<TextView>(R.id.summary)
                if (summary != null) {
                    summary.visibility = View.VISIBLE
                }
            } else {
                val summary = view.findViewById<TextView>(R.id.summary)
                if (summary != null) {
                    summary.visibility = View.GONE
                }
            }

            StringUtils.setTextViewSpannableEllipsizeEnd(view.findViewById(R.id.title))
            StringUtils.setTextViewSpannableEllipsizeEnd(view.findViewById(R.id.summary))

        }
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
        }
        // Runs in both the message case and the no-message case. With a null info it hides the
        // button and returns false, so the row takes the mark-read path.
        val isActionVisible = updateDetailButton(info, pushInfo)
        if (isActionVisible) {
            itemView.setOnClickListener {
                clickListener?.invoke(itemView, pushInfo, info)
            }
        } else {
            // Mark-read path: the read flag is set on the pushInfo object itself, the title is set
            // again, and the push is saved.
            itemView.setOnClickListener { v ->
                if (pushInfo != null) {
                    pushInfo.setRead(true)
                }

                //刷新标题
                val view = itemView
                val title: TextView? = view.findViewById<TextView>(R.id.title)
                if (title != null) {
                    // Uses a safe call because this listener is also attached when no message was
                    // found.
                    title.text = info?.title
                }

                //持久化
                ServicePushDao(v.context).getDao().update(pushInfo)
            }
        }

        // Runs after updateDetailButton, so any text it sets on the button replaces the text
        // chosen there.
        if (info != null) ServiceBean.setTodoDetailBtnText(this, info, pushInfo)
    }

    /**
     * Returns true only for openType 2 or 3 when a message, a push and a non-empty sourceType are
     * all present. A missing input, an empty sourceType or openType 0 hides the button and returns
     * false. Any other value keeps the button state but clears its compound drawables and returns
     * false. For example, openType 3 returns true with the service_read_all text, openType 1
     * returns false with the sn_only_pc text, and openType 5 returns false with the
     * service_read_all text.
     */
    fun updateDetailButton(info: ServiceMessageInfo?, pushInfo: ServicePushInfo?): Boolean {
        var isActionVisible: Boolean
        val button: TextView? = itemView.findViewById<TextView>(R.id.btn_detail)
        if (info == null || pushInfo == null || TextUtils.isEmpty(pushInfo.sourceType) || info.openType == 0) {
            if (button != null) {
                button.visibility = View.GONE
            }
            return false
        } else if (info.openType == 1) {
            isActionVisible = false
        } else if (info.openType >= 4) {
            isActionVisible = false
        } else isActionVisible = info.openType == 2 || info.openType == 3

        // Drawables are cleared only when the button is not actionable. An actionable button keeps
        // whatever drawables the layout or an earlier bind gave it.
        if (!isActionVisible) {
            if (button != null) {
                button.setCompoundDrawables(null, null, null, null)
            }
        }

        if (info.openType == 1) {
            if (button != null) {
                button.setText(R.string.sn_only_pc)
            }
        } else {
            if (button != null) {
                button.setText(R.string.service_read_all)
            }
        }

        return isActionVisible
    }
}
