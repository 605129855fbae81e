/*
 * Header row for the raised-hand list: it shows the item's "section_name" when the map has that
 * key, and otherwise the integer "index" as text.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.viewholder

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

class HandupListHeaderHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {


    override fun onBind(pos: Int, item: Variant.Map) {
        val view = itemView.findViewById<TextView>(R.id.handupHeaderTitle)
        if(item.has("section_name")) {
            val name = item.getString("section_name")
            view.text = name
        } else {
            // Without a section name, an index of 3 shows as the text "3".
            val index = item.getInt("index")
            view.text = index.toString()
        }
    }
}
