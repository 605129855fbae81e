package com.tencent.wemeet.sdk.meeting.premeeting.liveplayer

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.R

/**
 * Portrait chat list of the live player's discussion tab, in the form of [LivePlayerLandChatAdapter]:
 * rows are drawn newest first from the end of the list, each "name  message" with the name
 * coloured (own messages apart from others'); system rows are dimmed.
 */
class LivePlayerChatAdapter(
    var list: ArrayList<LiveChatBean>,
    var context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun updateList() {
        list = LivePlayerController.chatList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = list[itemCount - 1 - position]
        val contentSb = SpannableStringBuilder("${item.name}  ")
        item.contentBeanList.forEach { contentSb.append(it.content) }
        val content = viewHolder.itemView.findViewById<TextView>(R.id.chatContent)
        if (item.type == LivePlayerLandChatAdapter.NORMAL) {
            content.setTextColor(context.resources.getColor(R.color.wm_white_trans60))
            val nameColor = if (item.isSelf) R.color.wm_live_chat_item_name else R.color.wm_live_chat_item_other_name
            if (item.name.isNotEmpty()) {
                contentSb.setSpan(ForegroundColorSpan(context.resources.getColor(nameColor)), 0, item.name.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        } else {
            content.setTextColor(context.resources.getColor(R.color.wm_white_trans40))
        }
        content.text = contentSb
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(context).inflate(R.layout.wm_item_live_player_chat, parent, false))

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
