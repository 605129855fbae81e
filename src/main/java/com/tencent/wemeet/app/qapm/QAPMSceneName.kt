/*
 * String constants naming scenes, matching the sceneName parameters of QAPMController's scene
 * methods.
 */
package com.tencent.wemeet.app.qapm

class QAPMSceneName {

    companion object {
        //历史会议列表滑动，帧率场景
        const val SCENE_SCROLL_HISTORY_MEETING_LIST = "scroll_history_meeting_list"

        //会议中场景
        const val SCENE_IN_MEETING = "in_meeting"
    }
}
