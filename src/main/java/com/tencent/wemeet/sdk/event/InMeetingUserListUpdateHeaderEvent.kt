/*
 * Carries one immutable, non-null header string that is fixed at construction.
 */
package com.tencent.wemeet.sdk.event

class InMeetingUserListUpdateHeaderEvent(val header: String) {
}
