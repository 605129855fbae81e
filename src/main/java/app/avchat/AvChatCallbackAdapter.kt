/*
 * Implements every AvChatCallback method so a subclass overrides only the events it needs. Most
 * bodies do nothing. The remote-user handlers each post true to
 * TencentAVChatManager.connectedLive. This shared state is changed here, outside any subclass, so
 * a subclass that overrides one of those handlers must call super to keep the update.
 */
package app.avchat

import android.os.Bundle
import com.drarezo.avchat.manager.TencentAVChatManager
import com.tencent.trtc.TRTCCloudDef

/**
 * Open so that screens can extend it and keep the defaults they do not override.
 */
open class AvChatCallbackAdapter : AvChatCallback {

    /**
     * Sets connectedLive to true. This handler and the other remote-user events that set it are
     * user enter and leave, audio available and unavailable, and video available and unavailable.
     * Each of them posts true, so the value never goes back to false from inside this class.
     */
    override fun onRemoteAudioAvailable(userId: String?) {
        TencentAVChatManager.connectedLive.postValue(true)
    }

    override fun onRecvSeiMsg(userId: String?, data: ByteArray?) {}

    override fun onAudioEffectFinished(effectId: Int) {}

    override fun onSwitchRole(errCode: Int, errMsg: String?) {}

    override fun onTryToReconnect() {}

    override fun onRemoteUserEnter(userId: String?) {
        TencentAVChatManager.connectedLive.postValue(true)
    }

    override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {}

    override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {}

    override fun onVoiceVolume(userVolumes: ArrayList<out TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {}

    override fun onRemoteAudioUnavailable(userId: String?) {
        TencentAVChatManager.connectedLive.postValue(true)
    }

    override fun onRemoteVideoUnavailable(userId: String?) {
        TencentAVChatManager.connectedLive.postValue(true)
    }

    override fun onFirstVideoFrame(userId: String?, width: Int, height: Int) {}

    override fun onSubStreamAvailable(userId: String?) {}

    override fun onDisconnect() {}

    override fun onEnterRoom(result: Int, eElapsed: Long) {}

    override fun onRemoteUserLeave(userId: String?, reason: Int) {
        TencentAVChatManager.connectedLive.postValue(true)
    }

    override fun onSubStreamUnavailable(userId: String?) {}

    override fun onRemoteVideoAvailable(userId: String?) {
        TencentAVChatManager.connectedLive.postValue(true)
    }

    override fun onFirstAudioFrame(userId: String?) {}

    override fun onSelfVoiceVolume(volume: Int) {}

    override fun onLocalRecording(errCode: Int, errMsg: String?) {}

    override fun onAudioRouteChanged(route: Int) {}

    override fun onExitRoom(elapsed: Int) {}
}
