package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet

import com.tencent.wemeet.sdk.view.PoolSizeableRecyclerView

/**
 * The in-meeting member list of the private-chat target picker; the picker sets its adapter,
 * layout manager and scroll logic.
 */
class InMeetingPrivateChatUserListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PoolSizeableRecyclerView(context, attrs, defStyle) {

    init {
        // Rows are redrawn in place when the checked target changes.
        itemAnimator = null
    }
}
