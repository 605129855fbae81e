/*
 * Nests an EventData object that holds a width inside the event; both properties are reassignable.
 */
package com.tencent.wemeet.sdk.event

class InMeetingMemberButtonPositionChangeEvent(var data: EventData) {

    class EventData(var width: Int) {

    }
}
