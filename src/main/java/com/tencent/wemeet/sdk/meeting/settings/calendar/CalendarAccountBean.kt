/*
 * Holds one calendar account's name, type and id, plus a selection flag that starts as true.
 */
package com.tencent.wemeet.sdk.meeting.settings.calendar

class CalendarAccountBean {
    var accountName = ""
    var accountType = ""
    var accountId = 0
    var isCheck = true
}
