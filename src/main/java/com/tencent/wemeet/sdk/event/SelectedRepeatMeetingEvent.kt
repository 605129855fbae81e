/*
 * Carries a single reassignable Long, selectedType, with no constraints.
 */
package com.tencent.wemeet.sdk.event

class SelectedRepeatMeetingEvent(var selectedType: Long) {

}
