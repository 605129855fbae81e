package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The action menu over a member of the webinar hands-up sheet; hidden until a member is chosen.
 */
class InMeetingHandupMemberMenuDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var userInfo: Variant.Map? = null
    private var userItemClickable = false

    init {
        visibility = GONE
    }

    /** The member the menu is about (a copy). */
    fun setUserInfo(info: Variant.Map?) {
        userInfo = info?.copy()
    }

    /** Whether a tap on a member opens this menu. */
    fun getUserItemClickable(): Boolean = userItemClickable

    fun show() {
        visibility = VISIBLE
    }
}
