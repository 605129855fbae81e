/*
 * Opens the activity's member selector with arguments 13 and 300 when invoked.
 */
package com.drarezo.meeting.ui

class MemberSelectAction(private val consumer: MeetingDetailConsumer) : Function0<Unit>{
    override fun invoke() {
        consumer.activity.memberSelector(13, 300)
    }
}
