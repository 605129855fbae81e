package com.drarezo.meeting.rest.request;

/** Body of the meeting service's join call: the meeting to join. */
public class MeetingJoinRequest {
    private String meetingId;

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }
}
