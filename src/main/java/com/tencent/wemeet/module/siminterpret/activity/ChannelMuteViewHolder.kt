/*
 * Holds the switch view of a mute row, looked up once so each bind can update it.
 */
package com.tencent.wemeet.module.siminterpret.activity

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.siminterpret.R
import com.tencent.wemeet.sdk.uikit.wmswitch.WmSwitchView

class ChannelMuteViewHolder(view: View):RecyclerView.ViewHolder(view) {
    val switchView: WmSwitchView = view.findViewById(R.id.muteSwitch)
}
