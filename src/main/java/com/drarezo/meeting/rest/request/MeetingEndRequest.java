package com.drarezo.meeting.rest.request;

/** Body of the meeting service's terminate call: the meeting to end. */
public class MeetingEndRequest {
    private String meetingId;

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }
}
