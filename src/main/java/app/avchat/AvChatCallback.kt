/*
 * Declares the room events a listener receives from an audio/video session: remote users entering
 * and leaving, streams appearing or disappearing, first frames, volume levels, connection changes,
 * role switches, recording and errors. TrtcEventForwarder translates TRTC SDK callbacks into these
 * calls, and AvChatCallbackAdapter supplies default bodies.
 */
package app.avchat

import android.os.Bundle
import com.tencent.trtc.TRTCCloudDef

interface AvChatCallback {

    fun onRemoteAudioAvailable(userId: String?)

    fun onRecvSeiMsg(userId: String?, data: ByteArray?)

    fun onAudioEffectFinished(effectId: Int)

    fun onSwitchRole(errCode: Int, errMsg: String?)

    fun onTryToReconnect()

    fun onRemoteUserEnter(userId: String?)

    fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?)

    fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?)

    fun onVoiceVolume(userVolumes: ArrayList<out TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int)

    fun onRemoteAudioUnavailable(userId: String?)

    fun onRemoteVideoUnavailable(userId: String?)

    fun onFirstVideoFrame(userId: String?, width: Int, height: Int)

    fun onSubStreamAvailable(userId: String?)

    fun onDisconnect()

    /**
     * As TrtcEventForwarder calls it, result is the SDK value when negative and 0 otherwise, while
     * eElapsed always carries the raw SDK value.
     */
    fun onEnterRoom(result: Int, eElapsed: Long)

    fun onRemoteUserLeave(userId: String?, reason: Int)

    fun onSubStreamUnavailable(userId: String?)

    fun onRemoteVideoAvailable(userId: String?)

    fun onFirstAudioFrame(userId: String?)

    /**
     * Called only for the volume entry whose userId equals the local user id.
     */
    fun onSelfVoiceVolume(volume: Int)

    fun onLocalRecording(errCode: Int, errMsg: String?)

    fun onAudioRouteChanged(route: Int)

    fun onExitRoom(elapsed: Int)
}
