package com.drarezo.meeting.model

/**
 * The meeting account of a user as the meeting service's user-info call returns it; the meeting
 * screen hands it to MeetingSdk.refreshAccountInfo as it comes.
 */
class ZMSdkUserInfo
