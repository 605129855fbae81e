/*
 * Adapter for the landscape chat list that shows messages in reverse order, so row 0 holds the
 * last list entry. Each row's text is the sender name, two spaces, then every content piece joined
 * in order. NORMAL rows get a bubble background and a coloured name span; any other type gets a
 * transparent background and dimmer text. updateList replaces the list with the shared
 * LivePlayerController.chatList and rebinds every row.
 */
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

import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.sdk.R

import java.util.ArrayList

class LivePlayerLandChatAdapter(
    var list: ArrayList<LiveChatBean>,
    var context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the reference rather than copying, so later changes to the shared list show up
     * after the next notify.
     */
    fun updateList() {
        list = LivePlayerController.chatList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Reverses the position: with 5 items, position 0 gives index 5 and reads list[4], while
        // position 4 gives index 1 and reads list[0].
        val index = itemCount - position
        // Only true when position is at or past itemCount; the row is then left as it was.
        if (index - 1 < 0) {
            return
        }
        val item = list[index - 1]

        // 聊天内容（nickname + 2space + message）
        val contentSb = SpannableStringBuilder("${item.name}  ")
        item.contentBeanList.forEach {
            contentSb.append(it.content)
        }
        val content = viewHolder.itemView.findViewById<TextView>(R.id.landChatContent)

        // Compared against NORMAL only, so SYSTEM and any other type value take the else branch.
        if (item.type == NORMAL) {
            content.setTextColor(context.resources.getColor(R.color.wm_white_trans60))
            content.background = context.resources.getDrawable(R.drawable.wm_bg_land_chat_item)

            // 自己的聊天气泡名称 & 他人的聊天气泡名称
            val colorSpan =
                if (item.isSelf) ForegroundColorSpan(context.resources.getColor(R.color.wm_live_chat_item_name))
                else ForegroundColorSpan(context.resources.getColor(R.color.wm_live_chat_item_other_name))

            if (item.name.isNotEmpty()) {
                val nameLen = list[index - 1].name.length
                if (nameLen > 0) {
                    // The builder holds the name plus two spaces plus content, so this holds
                    // whenever the name is non-empty; the span covers just the name, for example 0
                    // to 3 for "Ann".
                    if (contentSb.length > nameLen) {
                        contentSb.setSpan(
                            colorSpan,
                            0,
                            nameLen,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                }
            }

        } else {
            content.setBackgroundColor(viewHolder.itemView.getColor(R.color.wm_white_trans0))
            content.setTextColor(context.resources.getColor(R.color.wm_white_trans40))
        }
        content.text = contentSb
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.wm_item_live_player_land_chat, parent, false)
        return Holder(view)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        val NORMAL = 0
        val SYSTEM = 1
    }
}
