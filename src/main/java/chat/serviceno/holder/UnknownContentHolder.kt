/*
 * Fills the bubble with a fixed unknown-type string resource and ignores the message content; the
 * safe call leaves a layout without R.id.text untouched.
 */
package chat.serviceno.holder

import com.drarezo.widget.textview.McLinkTextView
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo

class UnknownContentHolder : ContentHolder() {

    override fun bind(message: ServicePushInfo?, serviceInfo: ServiceInfo?, showTimeStamp: Boolean) {
        super.bind(message, serviceInfo, showTimeStamp)
        itemView.findViewById<McLinkTextView>(R.id.text)?.setText(R.string.sn_chat_un_known_type)
    }
}
