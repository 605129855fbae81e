/*
 * Compound view for one meeting room's info. It inflates its binding layout into itself and lets
 * the owner set the info text and attach throttled click listeners to the info text and the cancel
 * icon.
 */
package com.tencent.wemeet.module.meetingroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.meetingroom.databinding.WmMeetingRoomInfoContainerBinding
import com.tencent.wemeet.module.meetingroom.modules.MeetingRoomModuleConfig
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = MeetingRoomModuleConfig.NAME)
class ExpandableInfoContainer(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout as soon as it is constructed.
     */
    val binding: WmMeetingRoomInfoContainerBinding =
        WmMeetingRoomInfoContainerBinding.inflate(LayoutInflater.from(context), this, true)

    fun setCancelListener(onClickListener: OnClickListener) {
        binding.ivMultiCancelMeetingRoom.setOnThrottleClickListener(onClickListener)
    }

    fun setClickInfoListener(onClickListener: OnClickListener) {
        binding.tvMultiMeetingRoomInfo.setOnThrottleClickListener(onClickListener)
    }

    fun setText(text: String){
        binding.tvMultiMeetingRoomInfo.text = text
    }
}
