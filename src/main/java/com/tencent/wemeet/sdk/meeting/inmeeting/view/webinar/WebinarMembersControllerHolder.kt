/*
 * Stores a controller in the implementing View's tag. Implementers must be Views, and reading it
 * before any set fails the cast.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar

import android.view.View
import com.tencent.wemeet.module.base.R

interface WebinarMembersControllerHolder {
    var controller: WebinarMembersController
        get() = (this as View).getTag(R.id.tag_webinar_member_controller) as WebinarMembersController

        set(value) {
            (this as View).setTag(R.id.tag_webinar_member_controller, value)
        }
}
