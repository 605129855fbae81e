package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView

/**
 * The holder of the view model that starts a screen share asked for by a meeting room device;
 * the meeting screen tells it when the user refuses the capture permission.
 */
@WemeetModule(name = "app")
class InRoomsMeetingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    // Assumed: no caller names this view model's type; 412 is the prefix of its action ids.
    override val viewModelType: Int get() = 412
}
