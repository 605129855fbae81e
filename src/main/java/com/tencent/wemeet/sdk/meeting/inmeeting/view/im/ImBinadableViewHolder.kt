/*
 * Binds one chat message map to a list row, choosing a layout from its msg_type field: a normal
 * bubble with text or images, a centred tip line, a sender-name header, or nothing. onBind reads
 * the message id, self flag and status once, then hands off to a local helper for that type. The
 * helpers switch between the bubble and the tip view, align the row to the sender's side and fill
 * the header labels. Text, images, upload progress, status and selection are passed to open hooks
 * that are empty here, so subclasses draw the real content.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.im

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingChatListView
import com.tencent.wemeet.sdk.meeting.premeeting.chat.ChatRecordListView
import com.tencent.wemeet.sdk.view.setVisible

/**
 * The two listeners are only stored as public properties here; subclasses decide where to attach
 * them.
 */
abstract class ImBinadableViewHolder(itemView: View, val longClickListener: View.OnLongClickListener? = null, val clickListener: View.OnClickListener? = null) : BindableViewHolder<Variant.Map>(itemView) {
    /**
     * All views are looked up once per holder and reused on every bind, so each bind must set
     * their state again.
     */
    private val userName = itemView.findViewById<TextView>(R.id.tv_msg_username)
    private val senderName = itemView.findViewById<TextView>(R.id.tv_msg_sender)
    private val userPrivateLabel = itemView.findViewById<TextView>(R.id.tv_msg_private_label)
    private val userPrivateSendTo = itemView.findViewById<TextView>(R.id.tv_msg_sendto)
    private val msgNormal = itemView.findViewById<LinearLayout>(R.id.msg_normal)
    private val msgTips = itemView.findViewById<TextView>(R.id.msg_tips)
    /**
     * Placeholders on either side of the bubble; showing one pushes the bubble toward the other
     * side.
     */
    private val leftPlace = itemView.findViewById<View>(R.id.leftPlaceHolder)
    private val middlePlace = itemView.findViewById<LinearLayout>(R.id.middlePlaceHolder)
    private val rightPlace = itemView.findViewById<View>(R.id.rightPlaceHolder)

    // 条目本身不参与无障碍朗读
    init {
        itemView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * The self flag is read straight from the item here, and the text plus a TagInfo are forwarded
     * to setMsg.
     */
    private fun setChatMessage(item: Variant.Map, msg: CharSequence, msgId: String, msgType: Int, status: Int) {
        setMsg(msg, InMeetingChatListView.TagInfo(item, item.getBoolean("msg_is_self"), msgId, msgType,status))
    }

    /**
     * The TagInfo gets an extra true argument that the text path's TagInfo does not pass.
     */
    private fun setChatImage(item: Variant.Map, image: ArrayList<ImageInfo>, isSelf: Boolean, msgId: String, msgType: Int, status: Int) {
        setImage(image, InMeetingChatListView.TagInfo(item, isSelf, msgId, msgType,status, true))
    }

    open fun setImage(list: ArrayList<ImageInfo>, tag: Any?) {}

    open fun setMsg(text: CharSequence, tag: Any?) {}

    open fun updateImageProgress(progress: Double) {}

    private fun setImageContent(item: Variant.Map): ArrayList<ImageInfo> {
        return ImageInfo.newList(item)
    }

    /**
     * Null or empty text hides the view, so a recycled row does not keep a label from its previous
     * message.
     */
    private fun update(v: TextView, text: String?) {
        v.text = text
        setVisible(v, !text.isNullOrEmpty())
    }

    /**
     * Own messages align to END with the left spacer shown; other people's messages align to START
     * with the right spacer shown.
     */
    private fun updateMsgPlaceDisplay(item: Variant.Map) {
        if (item.getBoolean("msg_is_self")) {
            middlePlace.gravity = Gravity.END
            msgNormal.gravity = Gravity.END
            leftPlace.visibility = View.VISIBLE
            rightPlace.visibility = View.GONE
        } else {
            middlePlace.gravity = Gravity.START
            msgNormal.gravity = Gravity.START
            leftPlace.visibility = View.GONE
            rightPlace.visibility = View.VISIBLE
        }
    }

    /**
     * The receiver string goes into the userName view; each label hides itself when its value is
     * empty.
     */
    private fun updateTextSegments(item: Variant.Map) {
        update(userPrivateLabel, item.getString("private_chat_label"))
        update(senderName, item.getString("msg_sender"))
        update(userName, item.getString("msg_receiver"))
        update(userPrivateSendTo, item.getString("send_to_label"))
    }

    open fun updateMessageStatus(state: Int, isSelf: Boolean) {}

    open fun setSelected(selected: Boolean){}

    override fun onBind(pos: Int, item: Variant.Map) {
        val msgType = item.getInt("msg_type")
        val msgContent = item["msg_content"].asList()
        // Missing keys fall back to "", false and 0, and these values are passed unchanged to
        // every hook below.
        val msgId = if (item.has("msg_id")) item.getString("msg_id") else ""
        val isSelf = if (item.has("msg_is_self")) item.getBoolean("msg_is_self") else false
        val msgStatus = if (item.has("message_status")) item.getInt("message_status") else 0

        // Handles msg_type 2.
        fun appendImage(msg: Variant.Map) {
            // A map with both sub_type and progress is a progress-only update: it refreshes the
            // progress and leaves all other views as the last bind set them.
            if (msg.has("sub_type") && msg.has("progress")) {
                updateImageProgress(msg.getDouble("progress"))
            } else {
                updateTextSegments(item)
                updateMsgPlaceDisplay(item)
                msgNormal.visibility = View.VISIBLE
                msgTips.visibility = View.GONE
                if (msg.has("sub_type")) {
                    val imgInfoList = setImageContent(msg)
                    setChatImage(item, imgInfoList, isSelf, msgId, msgType, msgStatus)
                } else {
                    // Without sub_type the content is treated as rich text, even though this is
                    // the image branch.
                    setChatMessage(item, ChatRecordListView.parseRichText(msgContent), msgId, msgType, msgStatus)
                }
                updateMessageStatus(msgStatus, isSelf)
            }
        }

        // Tip rows hide the bubble and show msg_content as plain text; the header labels and
        // alignment are left as they were.
        fun appendMsg(msgList: Variant.List) {
            msgNormal.visibility = View.GONE
            msgTips.visibility = View.VISIBLE
            msgTips.text = ChatRecordListView.parsePlainText(msgList)
        }

        // Same flow as appendImage, except that the status hook runs before the content is set.
        fun appendText(msg: Variant.Map) {
            if (msg.has("sub_type") && msg.has("progress")) {
                updateImageProgress(msg.getDouble("progress"))
                return
            }
            updateTextSegments(item)
            updateMsgPlaceDisplay(item)
            updateMessageStatus(msgStatus, isSelf)
            msgNormal.visibility = View.VISIBLE
            msgTips.visibility = View.GONE
            if (msg.has("sub_type")) {
                setChatImage(item, setImageContent(msg), isSelf, msgId, msgType, msgStatus)
            } else {
                setChatMessage(item, ChatRecordListView.parseRichText(msgContent), msgId, msgType, msgStatus)
            }
        }

        // Only alignment and the nickname are updated; when sender_info is absent, userName keeps
        // its previous text.
        fun appendInfo(msg: Variant.Map) {
            updateMsgPlaceDisplay(item)
            msgTips.visibility = View.GONE
            val info = msg.getMap("sender_info")
            info?.let {
                userName.text = it["nickname"].asString()
            }
        }

        // For example, msg_type 1 gives a tip row and 4 only hides the tip view; values outside 0
        // to 4 leave the row exactly as it was last bound.
        when (msgType) {
            0 -> appendText(item)
            1 -> appendMsg(msgContent)
            2 -> appendImage(item)
            3 -> appendInfo(item)
            4 -> msgTips.visibility = View.GONE
        }
    }
}
