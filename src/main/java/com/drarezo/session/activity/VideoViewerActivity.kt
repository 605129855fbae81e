/*
 * Shows a full-screen ExoPlayer viewer for the video at the "video_path" intent extra, inside a
 * drag-to-dismiss layout whose black background fades as it is dragged. onCreate builds the
 * player, wires the touch, controller, inset and player-state listeners, then prepares a
 * progressive source; onPause and onResume save and restore playWhenReady, and onDestroy releases
 * the player. When isMiXinMsg holds for the "msg" extra, the more button and overflow item are
 * hidden, the window is marked secure and a 500 ms timer shows a countdown or closes the screen.
 * The player exists only when the path is non-empty, so lifecycle methods check
 * ::player.isInitialized first.
 */
package com.drarezo.session.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.drarezo.base.StatusBarUtil
import com.drarezo.im.api.manager.MiXinManager
import com.drarezo.im.api.manager.getMiXInReadState
import com.drarezo.im.api.manager.isMiXinMsg
import com.drarezo.im.api.model.IMMessage
import com.drarezo.log.MLog
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.widget.DismissFrameLayout
import com.drarezo.session.widget.ImageOptionButton
import com.drarezo.util.ToastUtils
import com.drarezo.util.ViewUtils
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.text.format.CountFormatter
import java.util.concurrent.TimeUnit

class VideoViewerActivity : McBaseActivity() {

    /**
     * Built only in the non-empty-path branch of onCreate; after an early finish it stays
     * uninitialized.
     */
    private lateinit var player: SimpleExoPlayer
    private var isMiXinMode = false
    /**
     * Holds the playWhenReady value captured in onPause, so onResume restarts playback only if it
     * was playing; it is cleared once used.
     */
    private var resumePlayback = false

    override fun getToolbarId() = com.branoro.wrap.R.id.toolbar

    /**
     * The transition is overridden after super so the exit uses the fade and zoom animations;
     * onDismiss also leaves through here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(com.branoro.wrap.R.anim.activity_fade_in, com.branoro.wrap.R.anim.activity_zoom_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Allow drawing into the display cutout area
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
        overridePendingTransition(com.branoro.wrap.R.anim.activity_zoom_enter, com.branoro.wrap.R.anim.activity_fade_out)
        setContentView(R.layout.p_session_activity_video_viewer)
        val path = intent.getStringExtra("video_path")
        // The message may be null, in which case the menu binding below is skipped, and isMiXinMsg
        // decides the mode for the rest of the screen.
        val m = intent.getSerializableExtra("msg") as IMMessage?
        isMiXinMode = isMiXinMsg(m)
        findViewById<ImageOptionButton>(R.id.more_btn)?.isVisible = !isMiXinMode
        findViewById<TextView>(R.id.tv_mixin_tips)?.isVisible = isMiXinMode
        // These flags let content draw under the status bar; the insets listener below pushes the
        // placeholder down by the top inset to compensate.
        findViewById<DismissFrameLayout>(R.id.dismiss_layout)?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        findViewById<DismissFrameLayout>(R.id.dismiss_layout)?.setBackgroundColor(Color.BLACK)
        findViewById<DismissFrameLayout>(R.id.dismiss_layout)?.setDismissListener(object :
            DismissFrameLayout.OnDismissListener {
            // On an abandoned drag the toolbar comes back only if the controller is showing,
            // keeping the two in sync, and the background returns to fully opaque.
            override fun onCancel() {
                findViewById<PlayerView>(R.id.player_view).run {
                    if (this.isControllerVisible) {
                        this@VideoViewerActivity.findViewById<LinearLayout>(R.id.toolbar_layout).isVisible = true
                    }
                }
                //DismissCallback cancel
                findViewById<DismissFrameLayout>(R.id.dismiss_layout)?.background?.alpha = 255
            }

            override fun onScaleProgress(scale: Float) {
                if (findViewById<LinearLayout>(R.id.toolbar_layout).isVisible) {
                    findViewById<LinearLayout>(R.id.toolbar_layout).isVisible =
                        false
                }
                // Example: scale 0.3 gives factor 0.7 and alpha 255 × 0.7 = 178.5, set as 178.
                if (scale > 0) {
                    val factor = 1f - scale
                    val alpha = 255 * factor.coerceAtMost(1f)
                    findViewById<DismissFrameLayout>(R.id.dismiss_layout)?.background?.alpha =
                        alpha.toInt()
                }

            }

            // Rewinding and pausing first stops playback before the exit animation runs.
            override fun onDismiss() {
                //DismissCallback dismiss
                player.seekTo(0)
                player.playWhenReady = false
                onBackPressed()
            }
        })

        // A null or empty path shows a toast and finishes without creating the player.
        if (path.isNullOrEmpty()) {
            ToastUtils.showShort(context, "path can not be null")
            finish()
        } else {
            video_view@ run {
                player = SimpleExoPlayer.Builder(this).build()
                findViewById<PlayerView>(R.id.player_view).requestFocus()
                findViewById<PlayerView>(R.id.player_view).player = player
                // A long press is forwarded as a click on the more button, opening the same
                // options as the toolbar menu.
                findViewById<PlayerView>(R.id.player_view).setOnTouchListener(object : TouchTracker(context) {
                    override fun onLongPress(e: MotionEvent?) {
                        findViewById<ImageOptionButton>(R.id.more_btn).performClick()
                    }
                })
                // The selected state means playing and shows the pause icon, so a click asks for
                // the opposite: selected pauses, unselected plays; the selection itself is updated
                // by the player listener on STATE_READY.
                findViewById<PlayerView>(R.id.player_view).findViewById<ImageButton>(R.id.exo_play_btn)
                    ?.run {
                        setImageDrawable(createPlayBtnDrawable())
                        setOnClickListener {
                            player.playWhenReady = !it.isSelected
                        }
                    }
                // The toolbar shows and hides together with the playback controller.
                findViewById<PlayerView>(R.id.player_view).setControllerVisibilityListener(
                    PlayerControlView.VisibilityListener { visibility ->
                        findViewById<LinearLayout>(R.id.toolbar_layout)?.visibility = visibility
                    })

                // The placeholder takes the height of the top system window inset so the toolbar
                // sits below the status bar or cutout; the insets are passed on unconsumed.
                ViewCompat.setOnApplyWindowInsetsListener(
                    findViewById<DismissFrameLayout>(R.id.dismiss_layout)
                ) { _, insets ->
                    findViewById<Space>(R.id.placeholder).layoutParams =
                        findViewById<Space>(R.id.placeholder).layoutParams?.apply {
                            height = insets.systemWindowInsetTop
                        }
                    insets
                }
                player.addListener(object : com.google.android.exoplayer2.Player.EventListener {
                    override fun onPlayerStateChanged(
                        playWhenReady: Boolean,
                        playbackState: Int
                    ) {
                        // Only READY and ENDED are handled; during buffering or idle the centre
                        // button and toggle keep their last state.
                        when (playbackState) {
                            com.google.android.exoplayer2.Player.STATE_READY -> {
                                // The centre play button is visible only while ready and paused.
                                if (playWhenReady) {
                                    findViewById<ImageView>(R.id.play_btn).visibility = View.GONE
                                } else {
                                    findViewById<ImageView>(R.id.play_btn).visibility =
                                        View.VISIBLE
                                }
                                findViewById<PlayerView>(R.id.player_view)
                                    .findViewById<ImageButton>(R.id.exo_play_btn)?.isSelected =
                                    playWhenReady
                            }
                            // At the end the video is rewound and paused and the controls reset,
                            // so the next press on the centre button replays from the start.
                            com.google.android.exoplayer2.Player.STATE_ENDED -> {
                                findViewById<ImageView>(R.id.play_btn).visibility = View.VISIBLE
                                player.seekTo(0)
                                player.playWhenReady = false
                                findViewById<PlayerView>(R.id.player_view).hideController()
                                findViewById<PlayerView>(R.id.player_view).findViewById<ImageButton>(
                                    R.id.exo_play_btn
                                )?.isSelected = false
                            }
                        }
                    }
                })

                // Stops the controller from appearing on its own when playback starts, pauses or
                // ends; it then shows only on touch.
                findViewById<PlayerView>(R.id.player_view).controllerAutoShow = false
                // Set before prepare so playback starts as soon as the source is ready.
                player.playWhenReady = true
                // Produces DataSource instances through which media data is loaded.
                val dataSourceFactory = DefaultDataSourceFactory(
                    context, Util.getUserAgent(
                        context, packageName
                    )
                )
                val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(path))
                player.prepare(videoSource)
                // The countdown runs only in that mode, after the player is prepared.
                if (isMiXinMode) {
                    startTimer()
                }
            }
        }
        // The centre button always resumes playback.
        findViewById<ImageView>(R.id.play_btn).apply {
            setOnClickListener {
                player.playWhenReady = true
            }
        }

        if (m != null) {
            // By default only transfer is offered; with the "findInChat" extra set, location and
            // star are added.
            var buttons = intArrayOf(
                R.string.photo_view_action_more_transfer
            )
            if (intent.getBooleanExtra("findInChat", false)) {
                buttons = intArrayOf(
                    R.string.photo_view_action_more_transfer,
                    R.string.photo_view_action_more_location,
                    R.string.photo_view_action_more_star
                )
            }
            if (!isMiXinMode) {
                findViewById<ImageOptionButton>(R.id.more_btn).bind(
                    this,
                    {
                        Pair(m, null)
                    },
                    null,
                    *buttons
                )
            }
            // Opens V5ChatActivity on the message's conversation, picking the other party: toId
            // and app_key when this side sent it, otherwise getFId and getfApp.
            findViewById<ImageOptionButton>(R.id.more_btn).setOnElseClickListener { _, _ ->
                V5ChatActivity.intent(context).sid(m.getSId())
                    .name(intent.getStringExtra("name"))
                    .uid(if (m.isSender) m.toId else m.getFId())
                    .appkey(if (m.isSender) m.app_key else m.getfApp())
                    .msg(m)
                    .rollback(1)
                    .disableFindInChat(true)
                    .start()
            }
        }

        // FLAG_SECURE blocks screenshots and screen recording in that mode; it is cleared
        // explicitly otherwise.
        if (isMiXinMode) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

    }

    /**
     * The listener re-applies full screen whenever the FULLSCREEN bit is cleared; calling it once
     * with VISIBLE, which lacks that bit, applies full screen at start.
     */
    override fun initStatusBar() {
        StatusBarUtil.applyTranslucent(this)
        StatusBarUtil.applyImmersive(this)
        val visibilityListener = View.OnSystemUiVisibilityChangeListener { visibility ->
            if (0 == visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) {
                ViewUtils.setFullScreen(activity, true)
            }
        }
        visibilityListener.onSystemUiVisibilityChange(View.SYSTEM_UI_FLAG_VISIBLE)
        val decorView = window.decorView
        decorView.setOnSystemUiVisibilityChangeListener(visibilityListener)
    }

    /**
     * StateListDrawable matches states in insertion order, so the selected state must come before
     * the empty catch-all, or the play icon would always match.
     */
    private fun createPlayBtnDrawable(): Drawable? {
        val playDrawable = ContextCompat.getDrawable(context, R.drawable.exo_controls_play)
        val pauseDrawable = ContextCompat.getDrawable(context, R.drawable.exo_controls_pause)
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), pauseDrawable)
        stateListDrawable.addState(intArrayOf(), playDrawable)
        return stateListDrawable
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.p_session_video_viewer, menu)
        if (isMiXinMode) {
            // Hiding the overflow matches the hidden more button in that mode.
            menu.findItem(com.longi.meixin.product.R.id.action_overflow).isVisible = false
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is never created when the activity finishes early on a missing path
        if (::player.isInitialized) {
            player.release()
        }
    }

    /**
     * Every item, whatever its id, is routed to the more button's click, and the event is reported
     * as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        findViewById<ImageOptionButton>(R.id.more_btn).performClick()
        return true
    }

    /**
     * The current playWhenReady is saved before pausing so onResume can restore it.
     */
    override fun onPause() {
        super.onPause()
        findViewById<PlayerView>(R.id.player_view).onPause()
        if (::player.isInitialized) {
            resumePlayback = player.playWhenReady
            player.playWhenReady = false
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<PlayerView>(R.id.player_view).onResume()
        if (::player.isInitialized && resumePlayback) {
            resumePlayback = false
            player.playWhenReady = true
        }
    }


    override fun getNavigationIconRes() = com.branoro.wrap.R.drawable.ic_close_white

    override fun isSupportSwipeBack() = false

    override fun disableConvertActivityFromTranslucent() = true


    /**
     * The interval emits at once and then every 500 ms; bindToLifecycle ends it with the activity,
     * and ticks are observed on the main thread because the handler touches views; errors are only
     * logged.
     */
    private fun startTimer() {
        Observable.interval(0L, 500L, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    updateMiXinMessage()
                }, { e -> MLog.e(e) }
            )
    }

    @SuppressLint("SetTextI18n")
    private fun updateMiXinMessage() {
        val tvDesc = findViewById<TextView>(R.id.tv_mixin_tips)
            .apply {
                visibility = View.GONE
            }
        val msg: IMMessage? = intent.getSerializableExtra("msg") as IMMessage?
        if (msg != null) {
            val timeRemaining = MiXinManager.get().remainingTime(msg)
            val readState = getMiXInReadState(timeRemaining)
            if (1 == readState) {
                tvDesc.setText("${CountFormatter.format((timeRemaining + 1).toLong())}" + "˝")
                tvDesc.visibility = View.VISIBLE
            } else if (2 == readState) {
                finish()
                overridePendingTransition(0, 0)
            }
        }
    }


    /**
     * Left open so an anonymous subclass can override gesture callbacks such as onLongPress; each
     * touch goes to the detector, whose result is returned as the touch handler's result.
     */
    open inner class TouchTracker(context: Context) :
        GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {
        private val mGestureDetector: GestureDetector = GestureDetector(context, this)
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return mGestureDetector.onTouchEvent(event)
        }
    }


}
