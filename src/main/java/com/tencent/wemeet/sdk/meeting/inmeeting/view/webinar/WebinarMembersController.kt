/*
 * Host actions for the webinar member list: user menus keyed by a Variant index, and the
 * permission panel.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar

import com.tencent.wemeet.sdk.appcommon.Variant

interface WebinarMembersController {
    fun showPanelistMenuDialog(userIndex: Variant)
    fun showAttendeeMenuDialog(userIndex: Variant)
    fun showAttendeeSearchMenuDialog(userIndex: Variant)
    fun navigateToPermissionPanel()
}
