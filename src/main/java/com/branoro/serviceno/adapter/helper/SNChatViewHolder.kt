package com.branoro.serviceno.adapter.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import chat.serviceno.holder.ContentHolder
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServiceMessageInfo
import com.branoro.serviceno.info.ServicePushInfo

/**
 * A cell of a service account's chat: each kind binds its own views in [bind]; a tap on an
 * actionable message goes to [clickListener] (the cell, its push and the message shown). A bubble
 * cell shows its push through its [ContentHolder].
 */
open class SNChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var clickListener: ((View, ServicePushInfo?, ServiceMessageInfo?) -> Unit)? = null

    private var contentHolder: ContentHolder? = null

    fun setContentHolder(contentHolder: ContentHolder) {
        this.contentHolder = contentHolder
    }

    open fun bind(pushInfo: ServicePushInfo?, serviceInfo: ServiceInfo?, flag: Boolean) {
        contentHolder?.bind(pushInfo, serviceInfo, flag)
    }
}
