/*
 * Holds four flag key strings and offers begin/end hooks for launch tasks, drop-frame and resource
 * scenes, plus init, user and meeting-code entry points. Every method body here is empty, so calls
 * in any order have no effect and keep no state.
 */
package com.tencent.wemeet.app.qapm

import android.content.Context

object QAPMController {

    val ENABLE_QAPM = "enable_qapm"

    val ENABLE_QAPM_MODEL_LOOPER = "enable_qapm_model_looper"

    val ENABLE_QAPM_MODEL_DROP_FRAME = "enable_qapm_model_drop_frame"

    val ENABLE_QAPM_MODEL_MEMORY_CEILING = "enable_qapm_model_memory_ceiling"


    fun init(context: Context, uuid: String) {
    }


    fun changeUserId(userId: String) {
    }


    fun appLaunchBeginTask(taskName: String) {
    }


    fun appLaunchEndTask(taskName: String) {
    }


    fun appLaunchEnd() {
    }


    fun beginDropFrameScene(sceneName: String) {
    }


    fun endDropFrameScene(sceneName: String) {
    }


    fun beginResourceScene(sceneName: String) {
    }


    fun endResourceScene(sceneName: String) {
    }

    fun setMeetingCode(meetingCode: String) {
    }

    fun fixAudioManagerLeak(context: Context) {

    }
}
