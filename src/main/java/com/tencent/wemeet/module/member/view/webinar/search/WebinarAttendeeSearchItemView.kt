/*
 * Adapts the attendee item view for search results. It sets the same view-model type, 16, as the
 * search dialog view. It also overrides showMenu, so a menu request for a row opens the
 * controller's attendee search menu dialog with the row's index.
 */
package com.tencent.wemeet.module.member.view.webinar.search

import android.content.Context
import android.util.AttributeSet

import com.tencent.wemeet.module.member.view.webinar.WebinarAttendeeItemView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.WebinarMembersController

@WemeetModule(name = "member")
class WebinarAttendeeSearchItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebinarAttendeeItemView(context, attrs, defStyleAttr) {

    override val viewModelType: Int = 16

    override fun showMenu(controller: WebinarMembersController, index: Variant) {
        controller.showAttendeeSearchMenuDialog(index)
    }
}
