/*
 * Container view for the in-meeting tab of the user list. It inflates that tab's layout and
 * attaches it to itself, then exposes the binding so callers can reach the child views.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.member.databinding.WmFragmentUserListMeetingTabInmeetingBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "member")
class MemberInMeetingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : ConstraintLayout(context, attributeSet, style) {

    val binding = WmFragmentUserListMeetingTabInmeetingBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
}
