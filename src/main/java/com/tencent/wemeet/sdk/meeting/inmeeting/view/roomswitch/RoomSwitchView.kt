package com.tencent.wemeet.sdk.meeting.inmeeting.view.roomswitch

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.tencent.wemeet.sdk.meeting.inmeeting.WindowCleanup

/**
 * The cover shown over the meeting while it switches rooms (main room, breakout room). Showing
 * it first closes every panel and popup over the meeting.
 */
class RoomSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var windowCleanup: WindowCleanup? = null

    fun setWindowCleanup(cleanup: WindowCleanup) {
        windowCleanup = cleanup
    }

    override fun setVisibility(visibility: Int) {
        if (visibility == VISIBLE && getVisibility() != VISIBLE) {
            windowCleanup?.clearWindowsExceptInMeeting()
        }
        super.setVisibility(visibility)
    }
}
