/*
 * Binds the in-meeting video player's on-screen controls to the shared PlayerManager and to an
 * InMeetingPlayerView. The host wires in views and buttons through the setters, and each button
 * setter registers this object as the button's click listener. onClick then routes by view id to
 * replay, a big/small layout toggle, or close. Player lifecycle callbacks come back here because
 * the controller registers itself with PlayerManager at construction. onPrepare and onCompletion
 * notify the player view, while onPlaying starts a self-rescheduling poll on the TextureView that
 * sends 5-second and 15-second playback statistics, which destroy and onDestroy cancel.
 */
package com.tencent.wemeet.sdk.media

import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Statistics

/**
 * Each lifecycle override below calls the BaseViewController version first.
 */
class InMeetingPlayerControllerView: BaseViewController(), View.OnClickListener {

    var controllerLayout: RelativeLayout? = null
    var mPlayerBg: ImageView? = null
    var mTextureView: TextureView? = null

    var trailerBtn: ImageView? = null
    var switchBtn: ImageView? = null
    var closeBtn: ImageView? = null

    var mPlayerView: View? = null
    var mInMeetingPlayerView: InMeetingPlayerView? = null

    /**
     * Set once the 5-second statistic is sent, so it goes out at most once per playback; cleared
     * on completion and on destroy.
     */
    var hasPlay5Sec = false
    /**
     * Thresholds compared directly with PlayerManager.getCurrentPos(), so they share its unit.
     */
    val FIVE_SECOND = 5000
    val FIFTEEN_SECOND = 15000
    /**
     * True while the layout is in its big state; each switch click flips it and shows the icon for
     * the opposite state.
     */
    private var switchBig = true

    /**
     * Kept in a field so the poll can repost itself and so destroy and onPlaying can remove
     * exactly this instance.
     */
    var delayRunnable: Runnable? = null

    init {
        // The player reports its state changes to this controller.
        PlayerManager.setControllerView(this)
    }

    /**
     * Drops the pending progress poll; the player itself is stopped when its surface goes.
     */
    fun destroy() {
        // Removal matches the exact Runnable instance, so it must happen before the field is
        // nulled.
        mTextureView?.removeCallbacks(delayRunnable)
        delayRunnable = null
    }

    fun setInMeetingPlayerView(playerView: InMeetingPlayerView?) {
        mInMeetingPlayerView = playerView
    }

    fun getPlayerCurrentPos(): Int {
        return PlayerManager.getCurrentPos()
    }

    fun setTrailerButton(trailerBtn: ImageView?) {
        this.trailerBtn = trailerBtn
        trailerBtn?.setOnClickListener(this)
    }

    fun setSwitchButton(switchBtn: ImageView?) {
        this.switchBtn = switchBtn
        switchBtn?.setOnClickListener(this)
    }

    fun setDestroyButton(closeBtn: ImageView?) {
        this.closeBtn = closeBtn
        closeBtn?.setOnClickListener(this)
    }

    fun setTextureView(textureView: TextureView?) {
        mTextureView = textureView
    }

    fun setControllerView(view: RelativeLayout?) {
        controllerLayout = view
    }

    fun getControllerView(): View? {
        return controllerLayout
    }

    fun setBgView(view: ImageView?) {
        mPlayerBg = view
    }

    fun setPlayerView(v: View?) {
        mPlayerView = v
    }

    fun setSwitchBtnVisible(type: Int) {
        switchBtn?.visibility = type
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.inMeetingTrailerBtn -> {
                trailerBtn?.visibility = View.GONE
                PlayerManager.trigger()
                mInMeetingPlayerView?.replayVideo()
            }
            R.id.inMeetingSwitchBtn -> {
                // Returns early unless the layout, background and texture view are all set, which
                // the !! uses below rely on.
                val layout = controllerLayout ?: return
                mPlayerBg ?: return
                mTextureView ?: return
                mInMeetingPlayerView?.resizeVideo()
                if (switchBig) {
                    switchBtn?.setImageResource(R.drawable.wm_icon_player_big)
                    PlayerTextureViewManager.updateControllerViewForSmall(layout)
                    PlayerTextureViewManager.updateControllerViewForSmall(mPlayerBg!!)
                    PlayerTextureViewManager.updateTextureViewForSmall(mTextureView!!)
                    switchBig = false
                } else {
                    switchBtn?.setImageResource(R.drawable.wm_icon_player_small)
                    PlayerTextureViewManager.updateControllerViewForBig(layout)
                    PlayerTextureViewManager.updateControllerViewForBig(mPlayerBg!!)
                    PlayerTextureViewManager.updateTextureViewForBig(mTextureView!!)
                    switchBig = true
                }
            }
            // Stops the shared player, hides the whole player view and tells the view model the
            // video was closed.
            R.id.inMeetingCloseBtn -> {
                PlayerManager.stop()
                mPlayerView?.visibility = View.GONE
                mInMeetingPlayerView?.closeVideo()
            }
        }
    }

    override fun onPrepare() {
        super.onPrepare()
        mInMeetingPlayerView?.readyForDisplay()
    }

    override fun onPlaying() {
        super.onPlaying()

        // Cancels any earlier poll so a repeated onPlaying never leaves two polls running.
        mTextureView?.removeCallbacks(delayRunnable)
        // Inside the lambda, delayRunnable reads the field, which holds this same Runnable when it
        // runs. Example: the first check runs at 5000. A position of 3200 falls in the else branch
        // and is rechecked every 1000. At 5100 the 5s event is sent and a recheck is posted 10000
        // later. There a position of 15100 sends the 15s event and posts nothing, which ends the
        // poll.
        delayRunnable = Runnable {
            val currentPos = PlayerManager.getCurrentPos()
            when {
                currentPos > FIFTEEN_SECOND -> {
                    val param = mutableMapOf<String, Any>()

                    Statistics.stat("meetingpage_newusermeetingroom_null_play15s_null_null_exlore", param)
                }
                // The range is inclusive, so exactly 15000 lands here. A later visit with the flag
                // already set returns without reposting, which also ends the poll.
                currentPos in FIVE_SECOND..FIFTEEN_SECOND -> {
                    if (hasPlay5Sec) {
                        return@Runnable
                    }

                    hasPlay5Sec = true

                    val param = mutableMapOf<String, Any>()

                    Statistics.stat("meetingpage_newusermeetingroom_null_play5s_null_null_exlore", param)
                    // 运行10s后
                    mTextureView?.postDelayed(delayRunnable, 10000)
                }
                else -> {
                    mTextureView?.postDelayed(delayRunnable, 1000)
                }
            }

        }

        // The first check waits as long as the FIVE_SECOND threshold.
        mTextureView?.postDelayed(delayRunnable, 5000)
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onCompletion() {
        super.onCompletion()
        // Resetting lets the next playback send the 5s event again. The trailer button that
        // onClick hid reappears to offer a replay.
        hasPlay5Sec = false
        mInMeetingPlayerView?.playComplete()
        trailerBtn?.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        hasPlay5Sec = false
        mTextureView?.removeCallbacks(delayRunnable)
        // destroy also nulls delayRunnable, so no poll exists until onPlaying builds a new one.
        destroy()
    }
}
