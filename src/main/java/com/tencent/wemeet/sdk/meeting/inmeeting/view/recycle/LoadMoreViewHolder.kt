package com.tencent.wemeet.sdk.meeting.inmeeting.view.recycle

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of a [LoadMoreAdapter]: binds one item of the adapter's data. */
abstract class LoadMoreViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun onBind(item: T)
}
