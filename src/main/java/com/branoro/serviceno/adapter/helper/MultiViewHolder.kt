/*
 * Shows a multi-article push as a nested list backed by one SNMultiAdapter per holder. The list is
 * set up once, then rebound on each bind with the push's locale-matched articles, and taps are
 * passed on with the push attached.
 */
package com.branoro.serviceno.adapter.helper

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.util.LocaleHelper
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo

/** A push of several articles: a list of them (the first as the header), a tap on one goes to [clickListener]. */
class MultiViewHolder(itemView: View, recycledViewPool: RecyclerView.RecycledViewPool?) : SNChatViewHolder(itemView) {

    private val adapter = SNMultiAdapter()

    init {
        itemView.findViewById<RecyclerView>(R.id.recycle_view)?.let { list ->
            list.layoutManager = LinearLayoutManager(itemView.context)
            // A shared pool lets the nested lists of different cells reuse each other's rows;
            // without one, the list keeps its own.
            if (recycledViewPool != null) list.setRecycledViewPool(recycledViewPool)
            list.adapter = adapter
        }
    }

    override fun bind(pushInfo: ServicePushInfo?, serviceInfo: ServiceInfo?, flag: Boolean) {
        super.bind(pushInfo, serviceInfo, flag)
        // A null push gives an empty list, so a reused holder drops the previous push's articles.
        adapter.setData(pushInfo?.getCurrentMsgList(LocaleHelper.getLocale(itemView.context))?.toMutableList() ?: mutableListOf())
        adapter.setClickListener { view, info -> clickListener?.invoke(view, pushInfo, info) }
        adapter.notifyDataSetChanged()
    }
}
