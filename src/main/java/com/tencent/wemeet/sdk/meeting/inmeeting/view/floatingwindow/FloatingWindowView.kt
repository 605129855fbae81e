/*
 * Runs two overlay windows during a self screen share: a draggable control bubble and a separate
 * record indicator. create() inflates both layouts, builds their window parameters, adds both
 * windows to the WindowManager and starts a 3-second timer that collapses the bubble when it is
 * left alone. The bubble's touch listener moves the window on drag and treats a small movement as
 * a tap, which it hit-tests against the end-share button, the audio-share button and the arrow.
 * isExpaned holds the expanded or collapsed state, and showFloatingMainWindow picks a left or
 * right layout by which half of the screen holds the bubble's centre. The views are lateinit and
 * set up in create(), so the public update methods and close() must run after it.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.floatingwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.event.CloseSelfScreenShareEvent
import com.tencent.wemeet.sdk.event.InMeetingShareAudioClickEvent
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.ScreenUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus

class FloatingWindowView(private val context: Context){

    /**
     * True while the full control panel shows; an arrow tap flips it, and the hide timer clears
     * it.
     */
    private var isExpaned = true

    /**
     * elapsedRealtime of the last audio click event posted; throttleIconTouch compares against it.
     */
    private var lastTime: Long = 0

    /**
     * Set on every ACTION_DOWN, not only on real drags, and cleared on ACTION_UP; while it is true
     * the hide timer will not collapse the bubble.
     */
    private var isDraging = false

    private lateinit var floatingShareArrow:LinearLayout

    private lateinit var floatingMainWindow:LinearLayout

    private lateinit var verticalLine:View

    private lateinit var hideLine:View

    private lateinit var ivSharedAudio : ImageView

    private lateinit var tvSharedAudio : TextView

    private lateinit var mWindowManager: WindowManager

    private lateinit var mWindowView: View

    private lateinit var mRecordWindowView:View

    /**
     * Expanded bubble width in pixels, read once after the first layout pass; it stays 0 until
     * then.
     */
    private var expandViewWidth = 0

    /**
     * Null before initTimer runs and again after close(); onFinish checks this to skip collapsing
     * once closed.
     */
    private var mHideTimer: CountDownTimer? = null

    private lateinit var mLayoutParams: WindowManager.LayoutParams

    private lateinit var mRecordLayoutParams: WindowManager.LayoutParams

    private lateinit var endShareWindow:RelativeLayout

    private lateinit var endShareAudioWindow:RelativeLayout

    /**
     * Kept so showExpandView can show the audio button again after showHintView set it GONE.
     */
    private var shareAudioVisible = false

    /**
     * Compares the bubble's horizontal centre with the screen centre, e.g. screen 1080, x 600,
     * width 200 gives centre 700, not below 540, so RIGHT_SIDE.
     */
    private fun getFloatingViewLocation(): Int {
        val location = IntArray(2)
        mWindowView.getLocationOnScreen(location)
        val xLocation = location[0]
        return if (xLocation + mWindowView.width /2 < ScreenUtils.getScreenWidth(context)/2) {
            LEFT_SIDE
        } else {
            RIGHT_SIDE
        }
    }

    private fun getLayoutParams() {

        mLayoutParams = WindowManager.LayoutParams()
        // NOT_FOCUSABLE leaves key input with the app below; NOT_TOUCH_MODAL sends touches outside
        // the bubble to the windows behind it.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        mLayoutParams.format = PixelFormat.RGBA_8888
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // START|TOP makes x and y offsets from the top-left corner, which both the drag math and
        // the edge margins assume.
        mLayoutParams.gravity = Gravity.START or Gravity.TOP
        mLayoutParams.x = DimenUtil.dp2px(10f)
        mLayoutParams.y = DimenUtil.dp2px(56f)


        mRecordLayoutParams = WindowManager.LayoutParams()
        mRecordLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mRecordLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            mRecordLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        mRecordLayoutParams.format = PixelFormat.RGBA_8888
        mRecordLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        mRecordLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        mRecordLayoutParams.gravity = Gravity.START or Gravity.TOP
        // Fixed pixel offsets here, unlike the dp-based start position of the bubble.
        mRecordLayoutParams.x = 100
        mRecordLayoutParams.y = 30
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun getWindowView() {
        // Captured by the listener lambda, so they keep their values from ACTION_DOWN through the
        // rest of the gesture.
        var mFingerX = 0
        var mFingerY = 0
        var mCurWindowX = 0
        var mCurWindowY = 0
        initView()
        // 设置悬浮框根View的触摸监听:拖动移动悬浮框,点击分发到各个按钮
        mWindowView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录按下的坐标
                    isDraging = true
                    // Raw screen coordinates are used because the window moves under the finger,
                    // and view-relative coordinates would shift with it.
                    mFingerX = event.rawX.toInt()
                    mFingerY = event.rawY.toInt()
                    // 记录悬浮框当前坐标
                    mCurWindowX = mLayoutParams.x
                    mCurWindowY = mLayoutParams.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // 移动量 = 手指坐标 - 按下坐标
                    val xOffset = event.rawX.toInt() - mFingerX
                    val yOffset = event.rawY.toInt() - mFingerY
                    // 更新悬浮框坐标 = 悬浮框当前坐标 + 累加移动量
                    mLayoutParams.x = mCurWindowX + xOffset
                    mLayoutParams.y = mCurWindowY + yOffset

                    // 手动更新悬浮框布局
                    mWindowManager.updateViewLayout(mWindowView, mLayoutParams)
                }
                MotionEvent.ACTION_UP -> {
                    isDraging = false
                    // start() on a running CountDownTimer restarts the full 3 s, so each release
                    // gives the bubble a fresh delay before it collapses.
                    mHideTimer?.start()
                    // 移动距离很小时视为点击
                    if (Math.abs(event.rawX.toInt() - mFingerX) < 5 && Math.abs(event.rawY.toInt() - mFingerY) < 5) {
                        // When the bubble is collapsed, the end-share and audio buttons are GONE,
                        // so isInTarget rejects them and only the arrow can match.
                        if (isInTarget(endShareWindow, mFingerX, mFingerY)) {
                            LoggerHolder.log(6, LogTag.DEFAULT.name, "Floating window endShareWindow", null, "unknown_file", "unknown_method", 0)
                            EventBus.getDefault().post(CloseSelfScreenShareEvent())
                        } else if (isInTarget(endShareAudioWindow, mFingerX, mFingerY)) {
                            LoggerHolder.log(6, LogTag.DEFAULT.name, "Floating window ShareAudioWindow", null, "unknown_file", "unknown_method", 0)
                            throttleIconTouch()
                        } else if (isInTarget(floatingShareArrow, mFingerX, mFingerY)) {
                            LoggerHolder.log(6, LogTag.DEFAULT.name, "Floating window floatingShareArrow  $isExpaned", null, "unknown_file", "unknown_method", 0)
                            isExpaned = !isExpaned
                            showFloatingMainWindow()
                        }
                    } else {
                        // After a real drag, a collapsed bubble snaps to the nearest edge again;
                        // an expanded one stays where it was dropped.
                        if (!isExpaned) {
                            showFloatingMainWindow()
                        }
                        Statistics.stat("floating_window_screen_share_drag", mapOf("x" to event.rawX.toInt().toString(), "y" to event.rawY.toInt().toString()))
                    }
                }
            }
            // Every event is consumed, so child views never get their own clicks; taps reach the
            // buttons only through the hit tests above.
            true
        }

    }


    private fun initTimer(){
        // 3000 ms total with 10 ms ticks. onTick cancels early once the bubble is already
        // collapsed, and onFinish collapses it only if it is expanded and no touch is in progress.
        mHideTimer = object : CountDownTimer(3000, 10) {
            override fun onFinish() {
                if (!isExpaned) {
                    if (mHideTimer != null) {
                        mHideTimer!!.cancel()
                    }
                    return
                }
                if (!isDraging) {
                    if (mHideTimer == null) return
                    isExpaned = false
                    showFloatingMainWindow()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                if (!isExpaned) {
                    if (mHideTimer != null) {
                        mHideTimer!!.cancel()
                    }
                }
            }
        }
    }



    private fun initView() {
        val inflater = LayoutInflater.from(context)

        // Inflated with no parent because each root becomes its own window; its size comes from
        // the WindowManager params instead.
        mWindowView = inflater.inflate(R.layout.wm_floating_window_layout,null)
        mRecordWindowView = inflater.inflate(R.layout.wm_floating_record_window_layout,null)

        endShareWindow = mWindowView.findViewById(R.id.endShareWindow)
        endShareAudioWindow = mWindowView.findViewById(R.id.endShareAudioWindow)
        ivSharedAudio = mWindowView.findViewById(R.id.ivSharedAudio)
        tvSharedAudio = mWindowView.findViewById(R.id.tvSharedAudio)
        verticalLine = mWindowView.findViewById(R.id.verticalLine)
        hideLine = mWindowView.findViewById(R.id.hideLine)

        floatingShareArrow = mWindowView.findViewById(R.id.floatingShareArrow)
        floatingMainWindow = mWindowView.findViewById(R.id.floatingMainWindow)

        // Width is 0 before layout, so it is read in a posted runnable. Until that runs, a
        // right-side expand uses x = screenWidth - 30.
        mWindowView.post {
            expandViewWidth = mWindowView.width
        }


    }

    /**
     * Returns false for GONE views, so hidden buttons never catch a tap. Example: view at
     * (100,200) sized 80x40 with finger at (150,220) gives offsets (50,20), which is inside. The
     * bounds are strict, so a tap on the exact left or top pixel misses.
     */
    private fun isInTarget(targetView: View, mFingerX: Int, mFingerY: Int): Boolean {
        if (targetView.visibility == View.GONE) return false
        val location = IntArray(2)
        targetView.getLocationOnScreen(location) //获取在整个屏幕内的绝对坐标
        val xLocation = mFingerX - location[0]
        val yLocation = mFingerY - location[1]
        LoggerHolder.log(6, LogTag.DEFAULT.name, "Floating window isInTarget  $mFingerX ,$mFingerY, ${location[0]}, ${location[1]} , $xLocation,  $yLocation", null, "unknown_file", "unknown_method", 0)

        return xLocation > 0 && xLocation < targetView.width && yLocation > 0 && yLocation < targetView.height
    }

    private fun showExpandView(margin: Int) {
        floatingMainWindow.visibility = View.VISIBLE
        endShareWindow.visibility = View.VISIBLE
        // The audio button comes back only on Android Q and later, and only if showShareAudio last
        // recorded it as visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (shareAudioVisible) {
                endShareAudioWindow.visibility = View.VISIBLE
            }
        }
        // The margin becomes the window's x, so the bubble jumps straight to that edge position.
        mLayoutParams.x = margin
        mWindowManager.updateViewLayout(mWindowView, mLayoutParams)
    }

    private fun showFloatingMainWindow() {
        if (isExpaned) {
            when (getFloatingViewLocation()) {
                LEFT_SIDE -> {
                    // Expanded on the left sits 30 px from the edge; on the right x = screenWidth
                    // - width - 30, e.g. 1080 - 400 - 30 = 650.
                    showExpandView(30) //paddingStart
                    updateLeftFloatingWindow()
                }
                RIGHT_SIDE -> {
                    showExpandView(ScreenUtils.getScreenWidth(context) - expandViewWidth - 30)
                    updateRightFloatingWindow()
                }
            }
        } else {
            when (getFloatingViewLocation()) {
                LEFT_SIDE -> {
                    // Collapsed, the bubble sits at x 0 or at x equal to the screen width. The
                    // arrow drawable points back toward the screen, and isSelected records the
                    // side.
                    showHintView(0)
                    floatingShareArrow.background = context.getDrawable(R.drawable.wm_floating_sharing_arrow_right_bg)
                    floatingShareArrow.isSelected = true
                }
                RIGHT_SIDE -> {
                    showHintView(ScreenUtils.getScreenWidth(context))
                    floatingShareArrow.background = context.getDrawable(R.drawable.wm_floating_sharing_arrow_left_bg)
                    floatingShareArrow.isSelected = false
                }
            }
        }
    }


    /**
     * Hides the panel and both action buttons, leaving the arrow as the only tap target.
     */
    private fun showHintView(margin: Int){
        floatingMainWindow.visibility = View.GONE
        endShareWindow.visibility = View.GONE
        endShareAudioWindow.visibility = View.GONE
        mLayoutParams.x = margin
        mWindowManager.updateViewLayout(mWindowView, mLayoutParams)
    }

    /**
     * Stores the flag on every Android version but only shows views on Q and later; passing false
     * records the state without hiding anything already shown.
     */
    private fun showShareAudio(mShowAudioShare:Boolean){
        shareAudioVisible = mShowAudioShare
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.Q){
             if (mShowAudioShare){
                 endShareAudioWindow.visibility = View.VISIBLE
                 verticalLine.visibility = View.VISIBLE
             }
        }
    }

    /**
     * Drops clicks within intervalTime ms of the last posted one, e.g. lastTime 5000: a tap at
     * 5800 is dropped (800), a tap at 6100 posts and sets lastTime to 6100.
     */
    private fun throttleIconTouch(intervalTime: Int = 1000) {
        val timeNow = SystemClock.elapsedRealtime()
        if (timeNow - lastTime > intervalTime) {
            EventBus.getDefault().post(InMeetingShareAudioClickEvent())
            lastTime = timeNow
        }
    }

    /**
     * Fresh LayoutParams replace any earlier rules. On the left side the order after hideLine is
     * panel then arrow, so the arrow ends up on the outer, screen-facing side.
     */
    private fun updateLeftFloatingWindow(){
        val floatingWindowLp = RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, DimenUtil.dp2px(R.dimen.wm_inmeeting_floating_window_height))
        floatingWindowLp.addRule(RelativeLayout.RIGHT_OF, hideLine.id)
        floatingMainWindow.layoutParams = floatingWindowLp

        val shareArrowLp = RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, DimenUtil.dp2px(R.dimen.wm_inmeeting_floating_window_height))
        shareArrowLp.addRule(RelativeLayout.RIGHT_OF, floatingMainWindow.id)
        floatingShareArrow.layoutParams = shareArrowLp

        floatingShareArrow.background = context.getDrawable(R.drawable.wm_floating_sharing_arrow_right_bg)
        floatingShareArrow.isSelected = false
        floatingMainWindow.background = context.getDrawable(R.drawable.wm_floating_sharing_window_left_bg)
    }

    /**
     * Mirror of the left layout: the arrow comes first after hideLine and the panel follows it, so
     * the arrow faces the screen centre.
     */
    private fun updateRightFloatingWindow(){
        val shareArrowLp = RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, DimenUtil.dp2px(R.dimen.wm_inmeeting_floating_window_height))
        shareArrowLp.addRule(RelativeLayout.RIGHT_OF, hideLine.id)
        floatingShareArrow.layoutParams = shareArrowLp

        floatingShareArrow.background = context.getDrawable(R.drawable.wm_floating_sharing_arrow_left_bg)
        floatingShareArrow.isSelected = true
        floatingMainWindow.background = context.getDrawable(R.drawable.wm_floating_sharing_window_right_bg)

        val floatingWindowLp = RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, DimenUtil.dp2px(R.dimen.wm_inmeeting_floating_window_height))
        floatingWindowLp.addRule(RelativeLayout.RIGHT_OF, floatingShareArrow.id)
        floatingMainWindow.layoutParams = floatingWindowLp
    }

    fun create(mRecordOn: Boolean, mShowAudioShare:Boolean) {
        // mWindowManager must be set first; the touch listener attached next reads it on every
        // move.
        mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
         getWindowView()
         // Params must exist before addView, and updateRecordFloatingWindow and the timer need the
         // windows to be added first.
         getLayoutParams()
         mWindowManager.addView(mWindowView, mLayoutParams)
         mWindowManager.addView(mRecordWindowView, mRecordLayoutParams)
         LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
         updateRecordFloatingWindow(mRecordOn)
         showShareAudio(mShowAudioShare)
         initTimer()

        if (mHideTimer != null) {
            mHideTimer!!.start()
        }
    }

    /**
     * Only acts while the bubble view is VISIBLE; otherwise the record window keeps its current
     * visibility.
     */
    fun updateRecordFloatingWindow(mRecordOn:Boolean){
        if (mWindowView.visibility == View.VISIBLE) {
            mRecordWindowView.visibility = if (mRecordOn) View.VISIBLE else View.GONE
        }
    }


    fun close(){
        // Nulling the field makes a pending onFinish return before it touches the removed views.
        mHideTimer?.let {
            it.cancel()
            mHideTimer = null
        }

        // create() added both windows, so both go, shown or not.
        mWindowManager.removeView(mWindowView)
        mWindowManager.removeView(mRecordWindowView)
         LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * The "share_audio_state" boolean picks the on or off icon, and "share_audio_text" replaces
     * the label text.
     */
    fun updateShareAudioState(extra: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "updateShareAudioState ${extra.getBoolean("share_audio_state")} ", null, "unknown_file", "unknown_method", 0)
        if (extra.getBoolean("share_audio_state")) {
            ivSharedAudio.setImageResource(R.drawable.wm_floating_btn_sharing_audio_on)
        }else{
            ivSharedAudio.setImageResource(R.drawable.wm_floating_btn_sharing_audio_off)
        }
        tvSharedAudio.text = extra.getString("share_audio_text")
    }

    companion object {
        /**
         * Return values of getFloatingViewLocation, chosen by which half of the screen holds the
         * bubble's centre.
         */
        const val LEFT_SIDE = 1
        const val RIGHT_SIDE = 2

        const val TAG = "FloatingWindowView"
    }
}
