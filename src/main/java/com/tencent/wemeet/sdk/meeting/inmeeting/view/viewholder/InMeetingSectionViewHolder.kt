/*
 * Row holder for a section item in the member search list. Binding hands the whole map to
 * InMeetingSectionItemView.initUI, and a tap forwards only the inMeeting flag given at
 * construction.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.viewholder

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchListView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.memberitemview.InMeetingSectionItemView

class InMeetingSectionViewHolder(itemView: View, private val inMeeting: Boolean,
                                 private var mCallBack: SearchListView.Callback?) : BindableViewHolder<Variant.Map>(itemView) {

    override fun onBind(pos: Int, item: Variant.Map) {
        if (this.itemView is InMeetingSectionItemView) {
            (this.itemView as InMeetingSectionItemView).initUI(item)
        }
    }

    override fun onSingleTap(pos: Int, item: Variant.Map) {
        // Position and item are ignored, and a null callback makes the tap do nothing.
        mCallBack?.sectionClick(inMeeting)
    }
}
