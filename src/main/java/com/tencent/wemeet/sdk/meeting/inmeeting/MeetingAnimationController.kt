/*
 * Exposes an animation manager and a bottom bar height to in-meeting animation code.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.meeting.inmeeting.view.anim.MeetingAnimationManager

interface MeetingAnimationController {
    val animationManager: MeetingAnimationManager
    val bottomBarHeight: Int
}
