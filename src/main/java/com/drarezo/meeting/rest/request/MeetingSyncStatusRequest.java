package com.drarezo.meeting.rest.request;

/** Body of the meeting service's status sync: the meeting whose state the server re-reads. */
public class MeetingSyncStatusRequest {
    private String meetingId;

    public MeetingSyncStatusRequest(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }
}
