package com.tencent.wemeet.sdk.event

/**
 * Posted when the in-meeting panels may have to hide again (immersive state refreshed).
 */
class FreshInMeetingHidePanelStateEvent
