/*
 * Holds one account's id, token, app key and personal meeting id.
 */
package com.drarezo.meeting.model

class AccountInfo(var accountId: String?,var accountToken: String?,var neAppKey: String?,var personalMeetingId: String?) {
}
