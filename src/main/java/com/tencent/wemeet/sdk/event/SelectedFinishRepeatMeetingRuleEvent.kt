package com.tencent.wemeet.sdk.event

/**
 * The rule that ends a repeating meeting was picked: [type] 0 ends it on a date, 1 after a
 * number of times.
 */
data class SelectedFinishRepeatMeetingRuleEvent(val type: Int)
