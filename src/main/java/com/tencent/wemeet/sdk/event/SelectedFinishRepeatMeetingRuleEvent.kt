package com.tencent.wemeet.sdk.event

/**
 * The end rule picked on the repeat-end page (0: by date, 1: by count).
 */
class SelectedFinishRepeatMeetingRuleEvent(var type: Int) {

}
