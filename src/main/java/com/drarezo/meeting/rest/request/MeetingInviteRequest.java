package com.drarezo.meeting.rest.request;

import com.drarezo.meeting.model.MeetingMember;

import java.util.List;

/** Body of the meeting service's invite call: the meeting and the members to invite. */
public class MeetingInviteRequest {
    private String meetingId;
    private List<MeetingMember> members;

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public List<MeetingMember> getMembers() {
        return members;
    }

    public void setMembers(List<MeetingMember> members) {
        this.members = members;
    }
}
