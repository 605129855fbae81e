/*
 * Binds a list item map to an InMeetingVideosSpeakerView: "big_view" feeds the main view and
 * "small_view" feeds the list, and each step is skipped when its key is absent.
 */
package com.tencent.wemeet.module.video.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

class BigSmallViewHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
    override fun onBind(pos: Int, item: Variant) {
        // The item view must be an InMeetingVideosSpeakerView, or this cast throws.
        val view = itemView as InMeetingVideosSpeakerView
        item.asMap().let {map ->
            map.getMap("big_view")?.let {
                view.updateMainView(it)
            }
            map.getOrNull("small_view")?.asList()?.let {
                view.updateListView(it)
            }
        }
    }
}
