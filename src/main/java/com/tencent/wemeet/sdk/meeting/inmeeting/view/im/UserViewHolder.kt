/*
 * Renders one text chat message: setMsg fills the bubble with tappable spans, sets its tags and
 * listeners, and picks the own or other bubble background from the TagInfo tag. setSelected
 * forwards selection to the bubble so its selector background can change. updateMessageStatus
 * shows the spinner or failed icon for the user's own messages, delaying the spinner by one second
 * through a main-thread Handler.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.im

import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingChatListView

internal class UserViewHolder(
    itemView: View,
    longClickListener: View.OnLongClickListener? = null,
    clickListener: View.OnClickListener? = null
) : ImBinadableViewHolder(itemView, longClickListener, clickListener) {

    private val msgText = itemView.findViewById<TextView>(R.id.tv_msg_text)

    private val msgSendFailed = itemView.findViewById<ImageView>(R.id.iv_send_failed)

    private val pbSendLoading = itemView.findViewById<ProgressBar>(R.id.pb_send_loading)

    /**
     * Bound to the main looper so the delayed runnable changes views on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())

    override fun setMsg(text: CharSequence, tag: Any?) {
        msgText.text = text
        // Without LinkMovementMethod, clickable spans in the text would not react to taps.
        msgText.movementMethod = LinkMovementMethod.getInstance()
        msgText.paint.setUnderlineText(false)
        msgText.tag = tag
        msgText.setOnLongClickListener(longClickListener)
        msgSendFailed.tag = tag
        msgSendFailed.setOnClickListener(clickListener)

        // Any other tag type leaves the background from the previous bind in place.
        if (tag is InMeetingChatListView.TagInfo) {
            if (tag.mSelf) {
                msgText.setBackgroundResource(R.drawable.wm_chat_message_self_selector)
            } else {
                msgText.setBackgroundResource(R.drawable.wm_chat_message_other_selector)
            }
        }
    }

    override fun setSelected(select: Boolean) {
        super.setSelected(select)
        msgText.isSelected = select
    }

    override fun updateMessageStatus(sendStatus: Int, isSelf: Boolean) {
        // Clearing pending posts first stops a spinner queued by an earlier status 1 from
        // appearing after a later status 2 or 3, or after the view is rebound.
        handler.removeCallbacksAndMessages(null)
        if (!isSelf) {
            msgSendFailed.visibility = View.GONE
            pbSendLoading.visibility = View.GONE
            return
        }
        when (sendStatus) {
            // Status 2 hides both the spinner and failed icon at once.
            2 -> {
                msgSendFailed.visibility = View.GONE
                pbSendLoading.visibility = View.GONE
            }
            // If status 2 or 3 arrives within the second, the next call removes this post, so a
            // fast send never flashes the spinner.
            1 -> {
                //延迟1秒显示loading图
                handler.postDelayed({
                    msgSendFailed.visibility = View.GONE
                    pbSendLoading.visibility = View.VISIBLE
                }, 1000)
            }
            // Status 3 shows the failed icon at once, with no delay.
            3 -> {
                msgSendFailed.visibility = View.VISIBLE
                pbSendLoading.visibility = View.GONE
            }
        }
    }
}
