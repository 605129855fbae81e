/*
 * Lists the commands the foreground service accepts, such as stop, floating window, record window
 * and share-audio updates.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.appcommon.Variant

interface InMeetingForegroundServiceController {
    fun stop()
    fun startFloatingWindow(extra: Variant.Map)
    fun startRecordWindow()
    fun stopRecordWindow()
    fun hideRecordWindow()
    fun showRecordWindow()
    fun stopFloatingWindow()
    fun updateShareAudioState(extra: Variant.Map)
}
