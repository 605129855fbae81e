/*
 * Adapts the TRTC SDK's listener to AvChatCallback. Each SDK callback first runs the base
 * TRTCCloudListener method and then calls the matching listener method. Where the two differ, it
 * reshapes arguments on the way: it narrows types, drops the stream type, and splits boolean
 * availability flags into separate available and unavailable calls. A few callbacks also log
 * through MLog. Two of them reach shared state directly: first video frames schedule a view update
 * in TencentAVChatManager, and volume reports are checked against MucSdk.uid().
 */
package app.avchat

import android.os.Bundle
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener

/**
 * TRTCCloudListener 实现，将 TRTC 事件转发给 [listener]。
 */
class TrtcEventForwarder(callback: AvChatCallback?) : TRTCCloudListener() {

    /**
     * Nullable and replaceable at any time; every forward uses a safe call, so events arriving
     * while it is null are dropped silently.
     */
    var listener: AvChatCallback? = callback

    fun updateListener(callback: AvChatCallback?) {
        listener = callback
    }

    override fun onAudioEffectFinished(effectId: Int, code: Int) {
        super.onAudioEffectFinished(effectId, code)
        listener?.onAudioEffectFinished(effectId)
    }

    override fun onAudioRouteChanged(route: Int, code: Int) {
        super.onAudioRouteChanged(route, code)
        listener?.onAudioRouteChanged(route)
    }

    override fun onConnectionLost() {
        super.onConnectionLost()
        listener?.onDisconnect()
    }

    /**
     * Only the base implementation runs here; no listener method is called.
     */
    override fun onConnectionRecovery() {
        super.onConnectionRecovery()
    }

    override fun onEnterRoom(result: Long) {
        super.onEnterRoom(result)
        MLog.d("onEnterRoom $result")
        // A non-negative result maps to an error argument of 0, and a negative one is passed
        // through as that argument. For example, 1200 becomes (0, 1200) and -3301 becomes (-3301,
        // -3301).
        listener?.onEnterRoom(if (result < 0) result.toInt() else 0, result)
    }

    override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
        super.onError(errCode, errMsg, extraInfo)
        listener?.onError(errCode, errMsg, extraInfo)
    }

    override fun onExitRoom(reason: Int) {
        super.onExitRoom(reason)
        listener?.onExitRoom(reason)
    }

    override fun onFirstAudioFrame(userId: String?) {
        super.onFirstAudioFrame(userId)
        listener?.onFirstAudioFrame(userId)
    }

    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
        super.onFirstVideoFrame(userId, streamType, width, height)
        // The streamType argument is not passed on, so the listener cannot tell which stream
        // produced the frame.
        listener?.onFirstVideoFrame(userId, width, height)
        MLog.d("TencentAVChatManager onFirstVideoFrame $userId")
        // This runs even when listener is null, because it calls TencentAVChatManager directly
        // rather than through the callback.
        TencentAVChatManager.scheduleViewUpdate(userId, false, 500L)
    }

    override fun onLocalRecording(errCode: Long, errMsg: String?) {
        super.onLocalRecording(errCode, errMsg)
        // Narrowed from Long with toInt(), so an error code outside the Int range wraps to a
        // different value.
        listener?.onLocalRecording(errCode.toInt(), errMsg)
    }

    override fun onRecvSEIMsg(userId: String?, data: ByteArray?) {
        super.onRecvSEIMsg(userId, data)
        listener?.onRecvSeiMsg(userId, data)
    }

    override fun onRemoteUserEnterRoom(userId: String?) {
        MLog.d("onRemoteUserEnterRoom $userId")
        super.onRemoteUserEnterRoom(userId)
        listener?.onRemoteUserEnter(userId)
    }

    override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
        MLog.d("onRemoteUserLeaveRoom $userId  $reason")
        super.onRemoteUserLeaveRoom(userId, reason)
        listener?.onRemoteUserLeave(userId, reason)
    }

    override fun onSwitchRole(errCode: Int, errMsg: String?) {
        super.onSwitchRole(errCode, errMsg)
        listener?.onSwitchRole(errCode, errMsg)
    }

    override fun onTryToReconnect() {
        super.onTryToReconnect()
        listener?.onTryToReconnect()
    }

    override fun onUserAudioAvailable(userId: String?, audioAvailable: Boolean) {
        super.onUserAudioAvailable(userId, audioAvailable)
        MLog.d("onUserAudioAvailable:$userId,$audioAvailable")
        // The single boolean is split into two listener methods; AvChatCallbackAdapter posts
        // connectedLive on both branches.
        if (audioAvailable) {
            listener?.onRemoteAudioAvailable(userId)
        } else {
            listener?.onRemoteAudioUnavailable(userId)
        }
    }

    override fun onUserSubStreamAvailable(userId: String?, subStreamAvailable: Boolean) {
        super.onUserSubStreamAvailable(userId, subStreamAvailable)
        if (subStreamAvailable) {
            listener?.onSubStreamAvailable(userId)
        } else {
            listener?.onSubStreamUnavailable(userId)
        }
    }

    override fun onUserVideoAvailable(userId: String?, videoAvailable: Boolean) {
        super.onUserVideoAvailable(userId, videoAvailable)
        MLog.d("onUserAudioAvailable:$userId,$videoAvailable")
        if (videoAvailable) {
            listener?.onRemoteVideoAvailable(userId)
        } else {
            listener?.onRemoteVideoUnavailable(userId)
        }
    }

    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
        super.onUserVoiceVolume(userVolumes, totalVolume)
        // The list is scanned for the local user; if several entries match, onSelfVoiceVolume
        // fires once per match. The aggregate onVoiceVolume call below still runs when userVolumes
        // is null, passing null through.
        userVolumes?.forEach { volume ->
            if (volume.userId == MucSdk.uid()) {
                listener?.onSelfVoiceVolume(volume.volume)
            }
        }
        listener?.onVoiceVolume(userVolumes, totalVolume)
    }

    override fun onWarning(code: Int, msg: String?, extraInfo: Bundle?) {
        super.onWarning(code, msg, extraInfo)
        listener?.onWarning(code, msg, extraInfo)
    }
}
