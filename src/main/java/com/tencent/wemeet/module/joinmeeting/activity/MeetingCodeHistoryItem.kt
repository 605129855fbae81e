/*
 * Plain holder for an index, meeting code and subject.
 */
package com.tencent.wemeet.module.joinmeeting.activity

class MeetingCodeHistoryItem (val index: Int, val meetingCode: String, val meetingSubject: String) {
}
