/*
 * Holds one shared MediaPlayer and moves it through data source, asynchronous preparation,
 * playback and release, passing each player event on to the registered BaseViewController. Calls
 * must come in order: setDataSource creates the player, setSurface attaches the output Surface,
 * and prepare registers the listeners and starts async preparation. onPrepared then marks the
 * player prepared and starts playback itself. playerState records the last transition and gates
 * resume and trigger. stop releases the Surface and the player and clears mMediaPlayer, so another
 * setDataSource is needed before playing again.
 */
package com.tencent.wemeet.sdk.media

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.Surface

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.io.IOException

/**
 * 负责播放管理
 * 处理自己的逻辑逻辑，
 * 播放自己、控制自己、资源回收工作
 */
object PlayerManager : MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnVideoSizeChangedListener,
    MediaPlayer.OnErrorListener {
    /**
     * Receives the prepare, playing, completion, size and error callbacks; while it is null those
     * events are simply dropped.
     */
    private var mBaseViewController: BaseViewController? = null
    var mMediaPlayer: MediaPlayer? = null
    private var mService: Surface? = null
    var playerState = WmPlayerState.UNKNOWN
    /**
     * Set only in onPrepared and never cleared, so after the first preparation start() is no
     * longer blocked.
     */
    private var hasPrepare = false

    fun setSurface(surface: Surface) {
        mService = surface
        mMediaPlayer?.setSurface(surface)
    }

    /**
     * 设置播放路径
     */
    @Throws(IOException::class)
    fun setDataSource(url: String) {
        if (TextUtils.isEmpty(url)) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "url is null", null, "unknown_file", "unknown_method", 0)
            return
        }
        // A fresh player is built on every call, and it has no Surface until setSurface runs after
        // this.
        mMediaPlayer = MediaPlayer()
        mMediaPlayer!!.setOnVideoSizeChangedListener(this)
        mMediaPlayer?.setDataSource(url)
    }

    /**
     * 异步准备播放器
     */
    fun prepare() {
        if (null == mMediaPlayer) return
        // A player that is already playing is not prepared again.
        if (mMediaPlayer?.isPlaying == true) return
        mMediaPlayer?.isLooping = false
        mMediaPlayer?.setOnPreparedListener(this)
        mMediaPlayer?.setOnCompletionListener(this)
        mMediaPlayer?.setOnErrorListener(this)
        mMediaPlayer?.prepareAsync()
    }

    /**
     * 播放
     */
    fun start() {
        if (!hasPrepare) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "hasPrepare is false", null, "unknown_file", "unknown_method", 0)
            return
        }
        mMediaPlayer?.start()
        playerState = WmPlayerState.PLAYING
        mBaseViewController?.onPlaying()
    }

    /**
     * 暂停
     */
    fun pause() {
        mMediaPlayer?.run {
            if (this.isPlaying) {
                playerState = WmPlayerState.PAUSE
                this.pause()
            }
        }
    }

    /**
     * 恢复播放
     */
    fun resume() {
        mMediaPlayer?.run {
            if (playerState == WmPlayerState.PAUSE) {
                this.start()
            }
        }
    }


    /**
     * 播放完成后重新播放
     */
    fun trigger() {
        // After onCompletion, start() on the same prepared player plays the clip again from the
        // beginning.
        if (playerState == WmPlayerState.COMPILED) {
            start()
        }
    }

    /**
     * 停止播放
     */
    fun stop() {
        mMediaPlayer?.run {
            // The Surface and player are released only while the Surface is valid, but the
            // controller is notified and the reference cleared in both cases.
            if (mService?.isValid == true) {
                mService?.release()
                this.stop()
                this.release()
            }
            mBaseViewController?.onDestroy()
            mMediaPlayer = null
        }
    }

    /**
     * 获取当前播放进度
     */
    fun getCurrentPos(): Int {
        return mMediaPlayer?.run {
            this.currentPosition
        } ?: 0
    }

    /**
     * 设置控制器
     */
    fun setControllerView(baseViewController: BaseViewController?) {
        mBaseViewController = baseViewController
    }

    override fun onPrepared(mp: MediaPlayer?) {
        hasPrepare = true
        playerState = WmPlayerState.PREPARE
        mBaseViewController?.onPrepare()
        start()
    }


    override fun onCompletion(mp: MediaPlayer?) {
        playerState = WmPlayerState.COMPILED
        mBaseViewController?.onCompletion()
    }

    override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
        mBaseViewController?.onVideoSizeChanged(width, height)
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        mBaseViewController?.onError(what, extra)
        // Returning false lets MediaPlayer go on to call onCompletion, so after an error the state
        // ends as COMPILED.
        return false
    }
}
