package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The action menu over a member of the webinar hands-up sheet; hidden until a member is chosen.
 */
class InMeetingHandupMemberMenuDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        visibility = GONE
    }
}
