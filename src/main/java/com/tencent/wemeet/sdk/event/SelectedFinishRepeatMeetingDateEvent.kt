/*
 * Holds a single reassignable Long, selectedDate; the class imposes no unit or range on it.
 */
package com.tencent.wemeet.sdk.event

class SelectedFinishRepeatMeetingDateEvent(var selectedDate: Long) {

}
