package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The schedule page's waiting-room extension (layout wm_waiting_room_schedule_setting, mapped in
 * SettingViewMapping).
 */
class WaitingRoomScheduleSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
