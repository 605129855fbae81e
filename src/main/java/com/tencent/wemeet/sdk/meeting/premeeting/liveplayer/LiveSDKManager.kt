package com.tencent.wemeet.sdk.meeting.premeeting.liveplayer

import android.os.Bundle

import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveBase
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.modules.getCurrent

/**
 * Singleton that links service 8 to a TXLivePlayer. initService fetches the service once and
 * subscribes to events 10 (set licence), 11 (start FLV playback and remember meeting_id) and 12
 * (leave). Player events and network status go back to the service through calls 5 and 4, and each
 * play event carries the last meeting id. initLivePlayer must run before event 11 arrives, and
 * again after every leave, because leaving drops the player.
 */
object LiveSDKManager {
    private var liveService: Service? = null

    private var videoView: TXCloudVideoView? = null
    private var livePlayer: TXLivePlayer? = null
    private var meetingId = ""

    fun initService() {
        // Guards against subscribing the same events twice.
        if (liveService != null) {
            return
        }
        liveService = ModuleRuntime.getCurrent().getService(8)
        watchLivePlayer()
    }

    private fun watchLivePlayer() {
        // 设置直播 SDK 的 licence
        liveService?.subscribe(10, object : Service.OnEventCallback {
            override fun onEvent(params: Variant.Map) {
                val url = params.getString("licence_url")
                val key = params.getString("licence_key")
                TXLiveBase.getInstance().setLicence(AppGlobals.application, url, key)
            }
        })
        // 开始播放直播流
        liveService?.subscribe(11, object : Service.OnEventCallback {
            override fun onEvent(params: Variant.Map) {
                val url = params.getString("live_url")
                // Stored so play events sent back in onPlayEvent carry the meeting they belong to.
                meetingId = params.getString("meeting_id")
                // Requires initLivePlayer to have run since the last leave; otherwise the !!
                // throws.
                livePlayer!!.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV)
            }
        })
        // 离开直播间
        liveService?.subscribe(12, object : Service.OnEventCallback {
            override fun onEvent(params: Variant.Map) {
                leaveWatchLiveRoom()
            }
        })
    }


    /**
     * Each call builds a new player and overwrites the previous references without stopping them.
     */
    fun initLivePlayer(playerActivity: LivePlayerActivity, cloudVideoView: TXCloudVideoView) {
        videoView = cloudVideoView
        livePlayer = TXLivePlayer(playerActivity)
        livePlayer!!.setPlayerView(videoView)
        livePlayer!!.setRenderMode(270)
        livePlayer!!.setRenderRotation(0)
        val config = TXLivePlayConfig()
        config.setAutoAdjustCacheTime(false)
        config.setMinAutoAdjustCacheTime(5F)
        config.setMaxAutoAdjustCacheTime(5F)
        livePlayer!!.setConfig(config)
        livePlayer!!.setPlayListener(object : ITXLivePlayListener {
            override fun onPlayEvent(event: Int, param: Bundle) {
                // Only the event id and meeting id are forwarded; the param bundle is not passed
                // on.
                val data = Variant.CREATOR.ofMap()
                data.set("EvtID", event)
                data.set("meeting_id", meetingId)
                liveService?.call(5, data)
            }

            override fun onNetStatus(status: Bundle) {
                // The whole status bundle is converted and passed on unchanged.
                liveService?.call(4, status.toVariant())
            }
        })
    }

    /**
     * Reached both directly and through the leave event. The player and view references are
     * cleared afterwards.
     */
    fun leaveWatchLiveRoom() {
        livePlayer?.stopPlay(true)
        // The listener is detached so late player callbacks no longer call the service.
        livePlayer?.setPlayListener(null)
        videoView?.onDestroy()
        // Because every step uses ?., calling this again after the fields are null does nothing.
        livePlayer = null
        videoView = null
    }
}
