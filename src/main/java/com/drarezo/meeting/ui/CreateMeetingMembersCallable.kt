/*
 * Wraps MeetingTool.getMembers in a Callable, so the three lists of uids, names and groups are
 * turned into meeting members only when call() runs.
 */
package com.drarezo.meeting.ui

import com.drarezo.meeting.MeetingTool
import com.drarezo.meeting.model.MeetingMember

import java.util.ArrayList
import java.util.concurrent.Callable

class CreateMeetingMembersCallable(private val uids: ArrayList<String>,
                                   private val names: ArrayList<String>,
                                   private val groups: ArrayList<String>) : Callable<List<MeetingMember>> {
    @Throws(Exception::class)
    override fun call(): List<MeetingMember>? {
        return MeetingTool.getMembers(uids, names, groups)
    }
}
