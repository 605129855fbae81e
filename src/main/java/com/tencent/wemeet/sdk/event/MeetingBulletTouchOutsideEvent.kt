package com.tencent.wemeet.sdk.event

/**
 * Posted when a touch lands outside the bullet (quick chat) panel, which then folds.
 */
class MeetingBulletTouchOutsideEvent
