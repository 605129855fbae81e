/*
 * Shows a list of messages. Each row has the sender's avatar and name, the message's common text,
 * its formatted time, and an action whose label depends on isTodo. The caller supplies the list
 * with setData, which redraws every row, and sets a listener with setOnActionClickListener; both
 * kinds of click go to that listener with the holder and the message. The list is kept as the same
 * object, so changes the caller makes to it show after the next notify.
 */
package com.drarezo.session.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.R
import com.branoro.glide.GlideUtil
import com.drarezo.im.api.model.IMMessage
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.util.TimeUtil

/**
 * Rows of messages (the @me list, the to-do list): sender, text and time; a tap on the row or on
 * its action ("read", or "done" for a to-do message) goes to the listener.
 */
class AtMeListAdapter(private val isTodo: Boolean) : RecyclerView.Adapter<AtMeListAdapter.ViewHolder>() {

    interface OnActionClickListener {
        fun onActionClick(view: View, holder: ViewHolder, item: IMMessage)

        fun onItemClick(position: Int, holder: ViewHolder, message: IMMessage)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val name: TextView = itemView.findViewById(R.id.name)
        val content: TextView = itemView.findViewById(R.id.content)
        val time: TextView = itemView.findViewById(R.id.time)
        val action: TextView = itemView.findViewById(R.id.action)
    }

    /**
     * Null until setData is called; getItemCount then reports 0, so onBindViewHolder is not
     * called.
     */
    private var data: MutableList<IMMessage>? = null
    private var listener: OnActionClickListener? = null

    /**
     * Returns the list that was set, not a copy.
     */
    fun getData(): List<IMMessage>? = data

    fun setData(data: MutableList<IMMessage>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setOnActionClickListener(listener: OnActionClickListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = data?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.p_session_item_at_me, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = data!![position]
        val context = holder.itemView.context
        GlideUtil.createContactHead(holder.avatar, message)
        // The sender's name, or the sender id when no name is stored.
        holder.name.text = message.fName ?: message.fId
        holder.content.text = ChatMessageHelper.getCommonText(context, message)
        holder.time.text = TimeUtil.transformMessageTime(context, message.timestamp)
        holder.action.setText(if (isTodo) R.string.p_session_todo_done else R.string.p_session_mark_read)
        // The message captured at bind time is passed, so the listener gets the message this row
        // shows.
        holder.action.setOnClickListener { listener?.onActionClick(it, holder, message) }
        // The position is read when the click happens, so it can differ from the bound position
        // after changes, and it is NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.adapterPosition, holder, message) }
    }
}
