/*
 * Carries a single reassignable Boolean flag, inMeeting, which is set at construction.
 */
package com.tencent.wemeet.sdk.event

class GotoSubSearchEvent(var inMeeting:Boolean) {
}
