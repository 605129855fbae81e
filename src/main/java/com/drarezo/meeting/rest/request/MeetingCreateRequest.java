/*
 * The create call's body. Fields are filled through setters, and only invites and members can be
 * read back. meetingType starts as MEETING_TYPE_MIDEA. Every other field keeps its Java default
 * (false, 0 or null) until it is set.
 */
package com.drarezo.meeting.rest.request;

import com.drarezo.meeting.model.MeetingMember;

import java.util.List;

/**
 * Body of the meeting service's create-and-invite call: the meeting's settings, the people invited
 * (invites) and, from the member lookup, the members it starts with.
 */
public class MeetingCreateRequest {
    /** An audio/video meeting of the meeting SDK. */
    public static final int MEETING_TYPE_MIDEA = 1;

    private boolean avMemberCountForceChanged;
    private boolean avMemberCountRestricted;
    private int meetingType = MEETING_TYPE_MIDEA;
    private String password;
    private boolean record;
    private boolean recordCallBack;
    /**
     * Stays 0 unless it is set.
     */
    private int initialMemberCount;
    private String subject;
    private List<MeetingMember> invites;
    private List<MeetingMember> members;

    public void setAvMemberCountForceChanged(boolean avMemberCountForceChanged) {
        this.avMemberCountForceChanged = avMemberCountForceChanged;
    }

    public void setAvMemberCountRestricted(boolean avMemberCountRestricted) {
        this.avMemberCountRestricted = avMemberCountRestricted;
    }

    public void setMeetingType(int meetingType) {
        this.meetingType = meetingType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public void setRecordCallBack(boolean recordCallBack) {
        this.recordCallBack = recordCallBack;
    }

    public void setInitialMemberCount(int initialMemberCount) {
        this.initialMemberCount = initialMemberCount;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in the request.
     */
    public List<MeetingMember> getInvites() {
        return invites;
    }

    /**
     * Stores the given list without copying it; null means no invites are set.
     */
    public void setInvites(List<MeetingMember> invites) {
        this.invites = invites;
    }

    public List<MeetingMember> getMembers() {
        return members;
    }

    public void setMembers(List<MeetingMember> members) {
        this.members = members;
    }
}
