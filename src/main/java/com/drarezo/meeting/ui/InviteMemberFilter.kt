/*
 * Removes in place every member whose uid equals MeetingSdk.uid(), so users never invite
 * themselves; a null list is left untouched.
 */
package com.drarezo.meeting.ui

import com.drarezo.meeting.MeetingSdk
import com.drarezo.meeting.model.MeetingMember

import io.reactivex.functions.Consumer

/**
 * 移除掉自己的uid
 */
object InviteMemberFilter : Consumer<MutableList<MeetingMember>> {
    @Throws(Exception::class)
    override fun accept(list: MutableList<MeetingMember>?) {
        list?.removeAll { meetingMember -> meetingMember.uid == MeetingSdk.uid() }
    }

}
