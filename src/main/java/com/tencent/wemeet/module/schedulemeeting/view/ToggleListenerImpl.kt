/*
 * Connects an expandable invite text container to its toggle control in the meeting info view. A
 * click toggles the container, and the container then reports the new expand state. That state
 * updates the toggle label, and an expansion also logs an event and sends a request to the view
 * model. When the container reports whether its text can expand at all, the toggle is shown or
 * hidden to match.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View

import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ExpandableTextContainer
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ToggleListenerImpl(
    val textContainer: ExpandableTextContainer,
    val thisBind: ScheduleInviteOptionViewToggle,
    val meetingInfoView: MeetingInfoView,
    val foldText: String,
    val expandText: String
) : View.OnClickListener, ExpandableTextContainer.OnExpandStateChangedListener {
    override fun onClick(view: View?) {
        textContainer.toggle()
    }

    override fun onExpandStateChanged(expanded: Boolean) {
        meetingInfoView.updateToggleText(
            thisBind,
            foldText,
            expandText,
            expanded
        )
        if (expanded) {
            val tag = LogTag.DEFAULT
            // Logging and the view model request happen only on expansion. Folding only updates
            // the label.
            LoggerHolder.log(6, tag.name, "MeetingInfo_kActionClickInviteListUnfold", null, "unknown_file", "unknown_method", 0)

            meetingInfoView.getViewModel().handle(33)
        }
    }

    /**
     * The toggle is visible exactly when the container reports its text as expandable.
     */
    override fun onExpandableChanged(expandable: Boolean) {
        thisBind.setToggleVisible(expandable)
    }
}
