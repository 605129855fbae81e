/*
 * Holds the name label and check icon of a selectable channel row, looked up once so each bind can
 * reuse them.
 */
package com.tencent.wemeet.module.siminterpret.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.siminterpret.R

class ChannelItemViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    val name: TextView = view.findViewById(R.id.channelName)

    val selectIcon: ImageView = view.findViewById(R.id.channelCheckImage)
}
