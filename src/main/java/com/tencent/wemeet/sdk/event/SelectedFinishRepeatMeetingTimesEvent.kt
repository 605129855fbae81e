/*
 * Wraps one reassignable Variant.Map, selectedTimes, without validation.
 */
package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

class SelectedFinishRepeatMeetingTimesEvent(var selectedTimes: Variant.Map) {

}
