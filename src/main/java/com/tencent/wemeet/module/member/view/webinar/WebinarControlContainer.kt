/*
 * Frame layout that inflates the control-container binding into itself and listens for tab
 * changes. Choosing the panelist tab points the host control button container at target 0, and
 * choosing the attendee tab points it at target 1.
 */
package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.tencent.wemeet.module.member.databinding.WmWebinarControlContainerBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "member")
class WebinarControlContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), WebinarUserListTabs.TabSelectListener {

    /**
     * Passing this as the parent puts the inflated layout inside this container as it is built.
     */
    val binding =
        WmWebinarControlContainerBinding.inflate(LayoutInflater.from(context), this)

    override fun selectPanelistTab() {
        binding.hostControlBtnContainer.setControlTarget(
            0
        )
    }

    override fun selectAttendeeTab() {
        binding.hostControlBtnContainer.setControlTarget(
            1
        )
    }
}
