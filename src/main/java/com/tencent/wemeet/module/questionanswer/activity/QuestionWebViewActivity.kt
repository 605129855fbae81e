/*
 * Shows a question-and-answer web page as a panel just shorter than the screen, which slides up on
 * open, slides down on close and can be dragged down to dismiss. initUI sizes the window and
 * stores mHeight. onPostCreate then wraps the window content in WebViewVerticalScrollLayout and
 * uses mHeight as its drag limit. Property updates from the remote view model reach
 * bindPropHandler, where they set the button style, title and keyboard flag, then redraw the
 * header or resize. Lifecycle points report to the plugin through handleExternalAction with codes
 * 134, 133 and 135.
 */
package com.tencent.wemeet.module.questionanswer.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.questionanswer.R
import com.tencent.wemeet.sdk.appcommon.remote.RemoteViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.UIWebViewActivity
import com.tencent.wemeet.sdk.util.BarUtil
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlin.math.abs

class QuestionWebViewActivity : UIWebViewActivity() {

    companion object {
        const val TAG = "QuestionWebViewActivity"
        const val QUESTION_ANSWER_MODULE = "QuestionAnswerWebviewPulgin"
    }

    /**
     * Set by callback 211. Any value other than 1 or 2 hides the left button, and any non-zero
     * value attaches click action 133.
     */
    private var mBtnStyle = 0 //0不显示按钮，1显示设置按钮，2显示返回按钮
    /**
     * Orientation recorded by initUI; onConfigurationChanged only re-runs initUI when the new
     * orientation differs from this value.
     */
    private var screenOrientation: Int = Configuration.ORIENTATION_UNDEFINED
    private lateinit var mSwipeBackLayout: WebViewVerticalScrollLayout
    /**
     * Window height computed by initUI, which also becomes the drag limit of the swipe layout.
     */
    private var mHeight = 0
    private var mStringTitle = "" //头部的标题
    override var rightBtnImgRes: Int = R.drawable.wm_webview_close_normal
    override var rightBtnVisible = true
    /**
     * Set by callback 214. resizeWinOnCondition only assists the content view while this is true.
     */
    private var mKeyboardResizeConfig: Boolean = true

    /**
     * Wraps the whole window content so that a downward drag scrolls it down. On release, a drag
     * past half of mHeight or a fast downward fling finishes the activity; otherwise the content
     * springs back.
     */
    class WebViewVerticalScrollLayout(context: Context) : FrameLayout(context) {
        var mLastY = 0f
        var mHeight = 0
        var mFirstTouch = true
        /**
         * Four times the system minimum fling speed, so only a deliberate flick dismisses the
         * panel.
         */
        private val mMinFlingVelocity = ViewConfiguration.get(getContext()).scaledMinimumFlingVelocity * 4

        fun setTouchMaxHeight(height: Int) {
            mHeight = height
        }

        private var velocityTracker: VelocityTracker? = null

        override fun onTouchEvent(event: MotionEvent): Boolean {
            val y = event.y
            val action = event.action
            // Every event feeds the tracker. The tracker is recycled on UP or CANCEL and a new one
            // is obtained on the next event.
            addVelocityTracker(event)
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    mLastY = y
                }

                MotionEvent.ACTION_MOVE -> {
                    // The first MOVE of a gesture re-bases mLastY, so that step moves nothing even
                    // if this layout never saw DOWN.
                    if (mFirstTouch) {
                        mLastY = y
                        mFirstTouch = false
                    }
                    val distance_x = mLastY - y
                    val absX = abs(distance_x)
                    // A finger moving down gives a negative distance. Scrolling is only allowed
                    // into the negative range (content pushed down, never above its top), and only
                    // when the per-event step is smaller than mHeight.
                    if (absX < mHeight && scrollY <= 0 && scrollY + distance_x < 0) {
                        scrollBy(0, distance_x.toInt())
                    }
                }

                MotionEvent.ACTION_UP -> {
                    val velocity = getScrollVelocity()
                    // For example, with mHeight 2000, releasing at scrollY -900 slowly snaps back,
                    // while releasing at -1100 finishes. Upward velocity is negative, so it never
                    // counts as a fling.
                    if (abs(scrollY) < mHeight / 2 && velocity < mMinFlingVelocity) {
                        this.scrollTo(0, 0)
                    } else {
                        this.scrollTo(0, -mHeight)
                        context.asActivity()?.finish()
                    }
                    mFirstTouch = true
                    recycleVelocityTracker()
                }

                MotionEvent.ACTION_CANCEL -> {
                    this.scrollTo(0, 0)
                    mFirstTouch = true
                    recycleVelocityTracker()
                }
            }
            // Updated after every event, so each MOVE measures only the step since the previous
            // event.
            mLastY = y
            // Claiming every event keeps the rest of the gesture coming to this layout.
            return true
        }

        /**
         * Returns pixels per second, positive when the finger moves down, or 0 when there is no
         * tracker.
         */
        private fun getScrollVelocity(): Int {
            velocityTracker?.computeCurrentVelocity(1000)
            return velocityTracker?.yVelocity?.toInt() ?: 0
        }

        private fun addVelocityTracker(event: MotionEvent) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            velocityTracker?.addMovement(event)
        }

        private fun recycleVelocityTracker() {
            velocityTracker?.recycle()
            velocityTracker = null
        }
    }

    override fun beforeSuperOnCreate(savedInstanceState: Bundle?) {
        super.beforeSuperOnCreate(savedInstanceState)

        // Slides this panel up on entry, with no exit animation for the screen underneath.
        overridePendingTransition(R.anim.wm_slide_up, 0)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreateSafely, so initUI has already set mHeight and the decor view already
        // has its content child.
        initSwipeBackLayout()

    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)

        // Portrait is not locked on Android O (API 26); there, onConfigurationChanged finishes the
        // activity on any orientation change.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        initUI()
    }

    override fun onRemoteViewModelCreated(viewModel: RemoteViewModel) {
        super.onRemoteViewModelCreated(viewModel)
        // Reports code 134 to the plugin once the remote view model exists.
        handleExternalAction(QUESTION_ANSWER_MODULE, 134)
    }

    override fun initialHeaderView() {
        printLog("$TAG:initialHeaderView")

        // The transparent root plus the panel background on the content view let the page look
        // like a sheet over the previous screen.
        this.rootView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        this.mContentView?.background = ResourcesCompat.getDrawable(resources, R.drawable.wm_question_answer_webview_bg, theme)

        this.rootView.fitsSystemWindows = false
        updateHeader()

        // Bottom padding equal to the navigation bar height keeps the page content above that bar.
        this.mContentView?.setPadding(
            this.mContentView?.paddingLeft ?: 0,
            this.mContentView?.paddingTop ?: 0,
            this.mContentView?.paddingRight ?: 0,
            BarUtil.navBarHeight
        )

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-sizes the window for the new orientation. On Android O it then also finishes, which
        // also reports code 135.
        if (newConfig.orientation != screenOrientation) {
            initUI()
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                finish()
            }

        }
    }

    /**
     * Re-applied on every 211 update. The right button always finishes the activity.
     */
    fun updateHeader() {
        val webViewHeaderView = webViewHeaderView
        if (webViewHeaderView != null) {

            if (mBtnStyle == 1) {
                webViewHeaderView.setCloseBtnImageRes(R.drawable.wm_panel_icon_setting_normal, R.string.wm_abt_common_settings)
                webViewHeaderView.setCloseBtnVisible(true)
            } else if (mBtnStyle == 2) {
                webViewHeaderView.setCloseBtnImageRes(R.drawable.wm_btn_selector_webview_bottom_btn_back)
                webViewHeaderView.setCloseBtnVisible(true)
            } else {
                webViewHeaderView.setCloseBtnVisible(false)
            }

            // With style 0 no new listener is set, but the button is hidden anyway.
            if (mBtnStyle != 0) {
                webViewHeaderView.setCloseBtnClickListener(View.OnClickListener {
                    handleExternalAction(QUESTION_ANSWER_MODULE, 133)
                })
            }

            webViewHeaderView.setRightBtnClickLister(View.OnClickListener { finish() })
            webViewHeaderView.setRefreshBtnVisible(false)

            updateHeaderView()
        }

        // An empty title leaves the page title set by onReceivedTitle in place.
        if (mStringTitle.isNotEmpty()) {
            val webViewHeaderView = webViewHeaderView
            if (webViewHeaderView != null) {
                webViewHeaderView.setTitleText(mStringTitle)
            }
        }
    }

    /**
     * Moves the decor view's first child into a new scroll layout and puts that layout in its
     * place, so the whole window content moves when the layout scrolls.
     */
    private fun initSwipeBackLayout() {
        val decorView = window.decorView as ViewGroup
        val childView = decorView.getChildAt(0)
        mSwipeBackLayout = WebViewVerticalScrollLayout(this)
        decorView.removeView(childView)
        mSwipeBackLayout.addView(childView)
        decorView.addView(mSwipeBackLayout)
        mSwipeBackLayout.setTouchMaxHeight(mHeight)
    }

    override fun onReceivedTitle(title: String) {
        super.onReceivedTitle(title)
        val webViewHeaderView = webViewHeaderView
        webViewHeaderView?.setTitleText(title)
    }

    override fun bindPropHandler(newValue: Map<String, Any>) {
        super.bindPropHandler(newValue)

        // callback_action must be present as a Long. Codes 211, 212 and 214 are handled, and any
        // other code is ignored.
        val callback_action = (newValue["callback_action"] as Long).toInt()
        Log.i(TAG, "callback_action:" + callback_action)
        if (callback_action == 211) {
            val param = newValue["param"] as Map<*, *>
            // The value's string form must parse as an integer.
            mBtnStyle = param["QuestionAnswerPluginUIInfoFields_kIntegerLeftButtonStyle"].toString().toInt()
            mStringTitle = param["QuestionAnswerPluginUIInfoFields_kStringTitle"] as String
            LoggerHolder.log(6, LogTag.DEFAULT.name, "mBtnStyle = $mBtnStyle mStringTitle = $mStringTitle", null, "unknown_file", "unknown_method", 0)
            updateHeader()
        } else if (callback_action == 212) {
            finish()
        } else if (callback_action == 214) {
            val param = newValue["param"] as Map<*, *>
            // True only when the value's string form is exactly "1".
            mKeyboardResizeConfig = param["keyboard"].toString().toInt() == 1
            resizeWinOnCondition()
        }
    }

    // 适配限制WebView窗口随软键盘进行resize
    fun resizeWinOnCondition() {
        // Only when the flag is true is android.R.id.content handed to
        // QuestionWebWinResize.assistDecorView; a false flag does nothing here.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "mKeyboardResizeConfig = $mKeyboardResizeConfig", null, "unknown_file", "unknown_method", 0)
        if (mKeyboardResizeConfig) {
            val content: FrameLayout = findViewById(android.R.id.content)
            QuestionWebWinResize.assistDecorView(content)
        }
    }

    override fun handleIntent() {
        val strLoadingUrl = intent.getStringExtra("url")
        // A missing url extra becomes an empty loadingUrl.
        loadingUrl = strLoadingUrl ?: ""
    }

    /**
     * actionBarHeight is dp2FixPx(48f) minus the status bar height, floored at 0. For example, if
     * that gives 144 with a 72 px status bar and a 2340 px screen, the gap is 72 and mHeight is
     * 2268. The window takes the full screen width, and its animation style follows the
     * orientation.
     */
    fun initUI() {
        screenOrientation = resources.configuration.orientation
        val lp: WindowManager.LayoutParams = window.attributes
        val statusBarHeight: Int = BarUtil.statusBarHeight
        val actionBarHeight: Int = if ((DisplayUtil.dp2FixPx(48f) - statusBarHeight) > 0) {
            DisplayUtil.dp2FixPx(48f) - statusBarHeight
        } else 0
        mHeight = DeviceUtil.screenHeightPixel - actionBarHeight
        lp.height = mHeight
        lp.width = DeviceUtil.screenWidthPixel
        lp.x = 0
        lp.y = DeviceUtil.screenHeightPixel
        window.attributes = lp

        // 更换动画效果
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            window.setWindowAnimations(R.style.WMvertical_animate_dialog)
        } else {
            window.setWindowAnimations(R.style.WMhorizontal_animate_dialog)
        }
    }

    /**
     * Every path that closes the panel comes through here: swipe, right button, callback 212 and
     * the Android O rotation. Each one reports code 135 before closing and then slides the panel
     * down.
     */
    override fun finish() {
        handleExternalAction(QUESTION_ANSWER_MODULE, 135)
        super.finish()

        overridePendingTransition(0, R.anim.wm_slide_down)
    }

    override fun onDestroy() {
        printLog("$TAG:onDestroy")
        super.onDestroy()
    }
}
