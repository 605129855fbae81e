package com.tencent.wemeet.sdk.meeting.premeeting.home

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The container of the home menu bar's announcement ([AnnouncementActivity] shows the full text). */
class HomeAnnouncementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
