/*
 * Drives a live-stream viewing screen that switches between a portrait layout (video on top, a
 * tabbed chat and introduction pager below) and a full-screen landscape layout with a bullet-chat
 * overlay. It takes orientation readings from OrientationWatchDog, chat updates from
 * LivePlayerController and soft-keyboard changes through its own invoke callback. It turns these
 * into layout changes, orientation requests and reports to LivePlayerView. isLandScreen, which
 * only updateVideoViewLayout sets, decides which layout the touch handling, back press, sharing
 * and immersion animations act on. initLivePlayerView must run before binding is first read, and
 * the lifecycle overrides return early when isAppCommonLoaded is false.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.liveplayer

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.tencent.wemeet.ktextensions.addSoftInputKeyboardListener
import com.tencent.wemeet.ktextensions.getContentViewInvisibleHeight
import com.tencent.wemeet.ktextensions.removeSoftInputKeyboardListener
import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.databinding.WmActivityLivePlayerBinding
import com.tencent.wemeet.sdk.sharing.view.MeetingSharingActionSheet
import com.tencent.wemeet.sdk.util.BarUtil
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.MaxCharLengthInputFilter
import java.lang.ref.WeakReference

class LivePlayerActivity constructor(@LayoutRes private val layoutId: Int = R.layout.wm_activity_live_player) : BaseActivity(), OrientationWatchDog.OnOrientationListener, LivePlayerController.ChatListener, Function1<Int, Unit> {

    /**
     * Tab and page index of the discussion fragment; updateViewPage adds imFragment first so that
     * it sits at this index.
     */
    private var SEGMENT_CHAT = 0
    /**
     * Set in onDestroy and reset in onStart; the delayed runnable in screenChange checks it so it
     * does nothing once the screen is gone.
     */
    private var isActivityDestroy = false
    private var isLandScreen = false
    private var landChatAdapter: LivePlayerLandChatAdapter? = null
    private var mDialog: MeetingSharingActionSheet? = null
    /**
     * True while the soft keyboard covers part of the content; updateImmersionState returns early
     * while it is set, so the bars are not animated away during typing.
     */
    private var mIsFocus = false
    private lateinit var mLivePlayerView: LivePlayerView
    private var mMeetingId: String? = null
    /**
     * Holds the last screenChange value; nothing in this class reads it back.
     */
    private var screenOrientationLand = false
    /**
     * Video height for portrait, in a 16:9 ratio to the screen width, fixed when the object is
     * built; for example a width of 1080 gives 9720 / 16 = 607 after integer division.
     */
    private val videoHeight: Int = DeviceUtil.screenWidthPixel * 9 / 16
    /**
     * Last physical orientation code from OrientationWatchDog, one of PORT, LAND or REVERTLAND,
     * not a Configuration constant.
     */
    private var orientation: Int = OrientationWatchDog.PORT
    /**
     * Lazy, so the first read caches the binding of whatever mLivePlayerView holds at that moment;
     * reading it before initLivePlayerView throws because the lateinit field is unset, and later
     * initLivePlayerView calls do not change it.
     */
    private val binding: WmActivityLivePlayerBinding by lazy { mLivePlayerView.binding }
    private val imFragment: LivePlayerDiscussionFragment = LivePlayerDiscussionFragment()
    private val introduceFragment: LivePlayerIntroduceFragment = LivePlayerIntroduceFragment()

    private var discussionTxt: String = ""
    /**
     * Tab and page index of the introduction fragment, matching the second entry of the pager
     * list.
     */
    private val SEGMENT_SUMMARY = 1
    /**
     * Height reserved for the chat input row, used by isShowSoftKeyboard to decide whether the
     * pager still has room above the keyboard.
     */
    private val editTextHeight: Int = DisplayUtil.dip2px(60f)

    /**
     * Same hidden state as landChatListVisibility(false), but it does not report
     * actionBulletButton; it is used when the stream has not started or has ended.
     */
    private fun hideDanmakuList() {
        binding.landLayout.landChatList.visibility = View.GONE
        binding.landLayout.danmakuBtn.setImageDrawable(resources.getDrawable(R.drawable.wm_icon_danmaku_disable))
        binding.landLayout.landSendBtn.visibility = View.GONE
        binding.landLayout.landEditFrameLayout.visibility = View.GONE
    }

    /**
     * Context and listener must both be set before OrientationWatchDog.startWatch in
     * onCreateSafely, so readings reach onOrientationChange and screenChange.
     */
    private fun initOrientationWatchdog() {
        OrientationWatchDog.setContext(WeakReference(this))
        OrientationWatchDog.setOnOrientationListener(this)
    }

    /**
     * Nonzero means the system auto-rotate setting is on, so the device sensor is allowed to
     * rotate the screen.
     */
    private fun isOpenScreenChange(): Boolean {
        return getSystemRotation() != 0
    }

    /**
     * Checks whether the requested orientation already matches the physical orientation last
     * reported by the watchdog; an unknown code counts as a mismatch.
     */
    private fun isSameOrientation(): Boolean {
        return when (orientation) {
            OrientationWatchDog.PORT -> {
                requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            OrientationWatchDog.LAND -> {
                requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            OrientationWatchDog.REVERTLAND -> {
                requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
            else -> {
                false
            }
        }
    }

    /**
     * Decides whether a watchdog screen change should hand control back to the sensor: never with
     * auto-rotate off; when the orientation is locked the watchdog decides; any other requested
     * orientation gives true.
     */
    private fun isScreenRotation(): Boolean {
        if (!isOpenScreenChange()) {
            return false
        } else {
            return if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
                OrientationWatchDog.ifNeedChangeOrientation()
            } else {
                true
            }
        }
    }

    // True when the touch lies outside the vertical bounds of v
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null) {
            // Screen coordinates are compared with rawY, which is also screen-relative; only the
            // vertical band counts, and a touch exactly on the top or bottom edge counts as
            // outside.
            val l = intArrayOf(0, 0)
            v.getLocationOnScreen(l)
            val top = l[1]
            val bottom = top + v.height
            return if (event.rawY > top && event.rawY < bottom) {
                false
            } else {
                true
            }
        }
        // A null view, such as the discussion fragment before its view exists, never triggers
        // hiding the keyboard.
        return false
    }

    private fun landViewInit() {
        // The adapter shares the controller's chat list; onChatListUpdate tells it to refresh when
        // that list changes.
        landChatAdapter = LivePlayerLandChatAdapter(LivePlayerController.chatList, this)
        // Reverse layout places item 0 at the bottom, so scrolling to position 0 in
        // onChatListUpdate keeps the bottom of the list in view.
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        binding.landLayout.landChatList.layoutManager = linearLayoutManager
        binding.landLayout.landChatList.adapter = landChatAdapter
        binding.landLayout.landChatList.isClickable = false
        // While the bars animation is running, a touch on the chat list is reported as a screen
        // tap; the event is then passed to the list's own onTouchEvent so it still scrolls.
        binding.landLayout.landChatList.setOnTouchListener { _, event ->
            if (LivePlayerAnimation.animationIsRunning()) {
                binding.livePlayerView.actionScreenTap()
            }
            binding.landLayout.landChatList.onTouchEvent(event)
        }
        // Hides the input first, then sends the trimmed text through the login-checking path and
        // clears the field for the next message.
        binding.landLayout.landSendBtn.setOnClickListener {
            LivePlayerController.hideEditText(this)
            LivePlayerController.sendMessageWithLogin(binding.landLayout.landChatEdt.text.toString().trim())
            binding.landLayout.landChatEdt.setText("")
        }
        // Lets clickable spans in the hint shown by onEditTextUpdate respond to taps.
        binding.landLayout.landChatTxt.movementMethod = LinkMovementMethod.getInstance()
        binding.landLayout.danmakuBtn.setOnClickListener {
            // The wanted state is the opposite of the list's current visibility; the list itself
            // is not changed here, and the call is skipped if the sender view is not in the
            // layout.
            val newVisibility = binding.landLayout.landChatList.visibility != View.VISIBLE
            findViewById<LiveChatSenderView>(R.id.liveChatView)?.enableWatchLiveChat(newVisibility)
        }
    }

    private fun moreBtnClick() {
        binding.livePlayerView.actionMoreButton()
    }

    /**
     * A missing meeting_id or the value "0" leaves the controller and view untouched.
     */
    private fun parseScheme(intent: Intent) {
        mMeetingId = intent.getStringExtra("meeting_id")
        if (mMeetingId != null && mMeetingId != "0") {
            // The extra is read as any type and converted through its string form, so both the
            // string "3" and the integer 3 give 3, while a non-numeric value gives null.
            val intentType = intent.extras?.get("type")?.toString()?.toIntOrNull()
            val fromType = intent.getLongExtra("from_type", 0).toInt()
            // The "type" extra takes precedence over "from_type"
            if (intentType != null) {
                LivePlayerController.setMeetingInfo(mMeetingId!!, intentType)
                binding.livePlayerView.setMeetingInfo(mMeetingId!!, intentType)
            } else if (fromType != 0) {
                LivePlayerController.setMeetingInfo(mMeetingId!!, fromType)
                binding.livePlayerView.setMeetingInfo(mMeetingId!!, fromType)
            }
        }
    }

    /**
     * getContentViewInvisibleHeight above zero means the keyboard is covering the content; its
     * height is used to lift the landscape input bar or is passed to the controller in portrait.
     */
    private fun setMarginForEditText(orientation: Int) {
        if (getContentViewInvisibleHeight(this) > 0) {
            mIsFocus = true
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Bottom padding equal to the covered height keeps the landscape input row above
                // the keyboard, and the title bar is hidden to make room.
                binding.landLayout.landBottomLayout.setPadding(0, 0, 0, getContentViewInvisibleHeight(this))
                binding.landLayout.landTitleLayout.visibility = View.GONE
            } else {
                LivePlayerController.notifySoftKeyboard(true, getContentViewInvisibleHeight(this))
            }
        } else {
            // When the keyboard is gone, the edit session ends and the padding, title and keyboard
            // state in both layouts go back to their resting values.
            binding.landLayout.landTitleLayout.visibility = View.VISIBLE
            LivePlayerController.actionEndEditTextField()
            mIsFocus = false
            binding.landLayout.landBottomLayout.setPadding(0, 0, 0, 0)
            LivePlayerController.notifySoftKeyboard(false, 0)
        }
    }

    private fun shareBtnClick() {
        // The meeting id must be non-null, non-empty and not "0" before a share sheet is built.
        if (mMeetingId != null && mMeetingId!!.isNotEmpty() && mMeetingId != "0") {
            // Builds the share request as a map: is_live_share true, plus a meeting_item map that
            // holds the meeting_id.
            val param = Variant.newMap()
            val meetingInfoMap = Variant.newMap()
            param.set("is_live_share", true)
            meetingInfoMap.set("meeting_id", mMeetingId!!)
            param.set("meeting_item", meetingInfoMap)

            mDialog = MeetingSharingActionSheet(binding.livePlayerView, param, false, isLandScreen, true)
            mDialog?.let {
                it.show()
                binding.livePlayerView.actionShareButton()
            }
        }
    }

    private fun updateLandImmersionState(fullScreenMode: Boolean) {
        LivePlayerAnimation.autoLandAnimation(binding.landLayout.landTitleLayout, binding.landLayout.landBottomLayout, binding.landLayout.landBottomBgImg, fullScreenMode)
    }

    /**
     * Only in portrait: the keyboard is hidden and the edit session closed so that the screen does
     * not come back with a stale keyboard layout.
     */
    private fun updatePortEditTextPadding() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            KeyboardUtil.hideSoftInput(this)
            LivePlayerController.actionEndEditTextField()
            mIsFocus = false
            LivePlayerController.notifySoftKeyboard(false, 0)
        }
    }

    /**
     * Touches outside the active input area close the keyboard; the event is still passed to
     * super, so the tap also reaches the view under it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isLandScreen) {
            if (isShouldHideInput(binding.landLayout.landEditFrameLayout, ev) && KeyboardUtil.isSoftInputVisible(this)) {
                KeyboardUtil.hideSoftInput(this)
            }
        } else {
            if (isShouldHideInput(imFragment.view?.findViewById(R.id.editLayout), ev)) {
                if (KeyboardUtil.isSoftInputVisible(this)) {
                    KeyboardUtil.hideSoftInput(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Reads the system auto-rotate setting, where 1 means on; if it cannot be read, the error is
     * logged and 0 is returned, so auto-rotate is treated as off.
     */
    fun getSystemRotation(): Int {
        return try {
            Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, e.message, null, "unknown_file", "unknown_method", 0)
            0
        }
    }

    fun initLivePlayerView(livePlayerView: LivePlayerView) {
        mLivePlayerView = livePlayerView
    }

    /**
     * Soft-keyboard listener registered in onStart; the Int argument is not used, and the covered
     * height is measured again for the current orientation.
     */
    override fun invoke(p1: Int) {
        setMarginForEditText(resources.configuration.orientation)
    }

    /**
     * Keyboard callback from the controller; it is skipped when the orientation code equals
     * Configuration.ORIENTATION_LANDSCAPE.
     */
    override fun isShowSoftKeyboard(hasKeyboard: Boolean, keyboardHeight: Int) {
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            val layoutParams = binding.viewPager.layoutParams
            val realLayoutParams = layoutParams as RelativeLayout.LayoutParams
            // For example, with a pager 800px tall and editTextHeight 180px, a 700px keyboard
            // exceeds 620, so the pager is anchored below the play state layout; otherwise it
            // stays below the tab layout.
            val hasGoodRoom = keyboardHeight > (binding.viewPager.height - editTextHeight)
            if (hasKeyboard && hasGoodRoom) {
                realLayoutParams.addRule(RelativeLayout.BELOW, R.id.livePlayStateLayout)
            } else {
                realLayoutParams.addRule(RelativeLayout.BELOW, R.id.tableLayout)
            }
            binding.viewPager.layoutParams = layoutParams
        }
    }

    /**
     * Shows or hides the whole landscape chat overlay together with the matching danmaku icon,
     * then reports the button action to the controller.
     */
    fun landChatListVisibility(boolean: Boolean) {
        if (boolean) {
            binding.landLayout.danmakuBtn.setImageDrawable(resources.getDrawable(R.drawable.wm_icon_danmaku_enable))
            binding.landLayout.landChatList.visibility = View.VISIBLE
            binding.landLayout.landSendBtn.visibility = View.VISIBLE
            binding.landLayout.landEditFrameLayout.visibility = View.VISIBLE
        } else {
            binding.landLayout.danmakuBtn.setImageDrawable(resources.getDrawable(R.drawable.wm_icon_danmaku_disable))
            binding.landLayout.landChatList.visibility = View.GONE
            binding.landLayout.landSendBtn.visibility = View.GONE
            binding.landLayout.landEditFrameLayout.visibility = View.GONE
        }

        LivePlayerController.actionBulletButton()
    }

    override fun onBackPressed() {
        // In landscape, back returns to portrait instead of leaving; in portrait it acts as a
        // press of the leave button.
        if (isLandScreen) {
            switchScreen()
        } else {
            binding.leavePlayerBtn.performClick()
        }
    }

    /**
     * Refreshes the adapter, then scrolls to position 0, which the reversed layout places at the
     * bottom.
     */
    override fun onChatListUpdate() {
        landChatAdapter?.updateList()
        binding.landLayout.landChatList.scrollToPosition(0)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isAppCommonLoaded) {
            return
        }
        // Pending bar animations and the keyboard are cleared before the layout is rebuilt for the
        // new orientation.
        LivePlayerAnimation.removeRunnable()
        KeyboardUtil.hideSoftInput(this@LivePlayerActivity)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //当前为横屏
            updateVideoViewLayout(LivePlayerController.LAND_ORIENTATION)
            LivePlayerController.watchLiveRoomOrientationChanged(Configuration.ORIENTATION_LANDSCAPE)
            binding.livePlayerView.actionSetOrientation(Configuration.ORIENTATION_LANDSCAPE)
        } else { //当前为竖屏
            updateVideoViewLayout(LivePlayerController.PORT_ORIENTATION)
            LivePlayerController.watchLiveRoomOrientationChanged(Configuration.ORIENTATION_PORTRAIT)
            binding.livePlayerView.actionSetOrientation(Configuration.ORIENTATION_PORTRAIT)
        }
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        if (!isAppCommonLoaded) {
            return
        }

        // With auto-rotate on, the screen is locked at its current orientation, so sensor rotation
        // does not turn it until switchScreen or screenChange change the request.
        if (getSystemRotation() != 0) {// 打开了系统方向自动旋转
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(android.R.color.transparent)
        }
        // The watchdog must get its context and listener before watching starts; the view, player
        // and controller are then set up before parseScheme, which passes the meeting info to
        // them.
        initOrientationWatchdog()
        BarUtil.setStatusBarLightStatus(this, true)
        OrientationWatchDog.startWatch()
        // The screen always starts in the portrait layout, whatever the device orientation.
        updateVideoViewLayout(LivePlayerController.PORT_ORIENTATION)
        LiveSDKManager.initService()
        LiveSDKManager.initLivePlayer(this, binding.videoView)
        LivePlayerController.initLivePlayerView(binding.livePlayerView)
        LivePlayerController.setChatListListener(this)
        landViewInit()

        binding.leavePlayerBtn.setOnClickListener {
            binding.livePlayerView.actionLeaveButton()
        }
        binding.landLayout.landLeavePlayerBtn.setOnClickListener {
            switchScreen()
        }
        binding.switchScreen.setOnClickListener {
            switchScreen()
        }
        binding.landLayout.landSwitchScreen.setOnClickListener {
            switchScreen()
        }
        binding.moreBtn.setOnClickListener {
            moreBtnClick()
        }
        binding.landLayout.landMoreBtn.setOnClickListener {
            moreBtnClick()
        }
        binding.shareBtn.setOnClickListener {
            shareBtnClick()
        }
        binding.landLayout.landShareBtn.setOnClickListener {
            shareBtnClick()
        }
        parseScheme(this.intent)
        binding.subjectTitle.setOnClickListener {
            binding.allSubTitle.visibility = View.VISIBLE
        }
        binding.allSubTitle.setOnClickListener {
            binding.allSubTitle.visibility = View.GONE
        }
        binding.liveFrameLayout.setOnClickListener {
            if (LivePlayerAnimation.animationIsRunning()) {
                binding.livePlayerView.actionScreenTap()
            }
        }
        // Tells the player view the screen starts in portrait, matching the layout chosen above.
        binding.livePlayerView.actionSetOrientation(Configuration.ORIENTATION_PORTRAIT)
        binding.errorRetry.setOnClickListener {
            binding.videoViewLayout.actionVideoRetry()
        }
        // Limits the landscape input to the length in the wm_live_player_max_length resource.
        MaxCharLengthInputFilter(resources.getInteger(R.integer.wm_live_player_max_length)).addTo(binding.landLayout.landChatEdt)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isAppCommonLoaded) {
            return
        }
        // Marks the screen as gone first, so a delayed screenChange runnable that is still queued
        // does nothing.
        isActivityDestroy = true
        OrientationWatchDog.stopWatch()
        LivePlayerAnimation.removeRunnable()
        // Chat data is cleared and the listener removed, so the controller holds no reference back
        // to this screen.
        LivePlayerController.clearChatList()
        LivePlayerController.removeChatListListener(this)
        LivePlayerController.removeView()
    }

    override fun onEditTextInput(string: String) {
        binding.landLayout.landChatEdt.setText(string)
    }

    /**
     * When enabled, the editable field shows the hint; when disabled, a read-only text view shows
     * the same text in its place and both input controls are disabled.
     */
    override fun onEditTextUpdate(enable: Boolean, hint: SpannableStringBuilder) {
        val landChatEdt = binding.landLayout.landChatEdt
        val landSendBtn = binding.landLayout.landSendBtn
        val landChatTxt = binding.landLayout.landChatTxt
        landChatEdt.isEnabled = enable
        landSendBtn.isEnabled = enable
        if (enable) {
            landChatEdt.visibility = View.VISIBLE
            landChatTxt.visibility = View.GONE
            landChatEdt.hint = hint
        } else {
            landChatTxt.visibility = View.VISIBLE
            landChatEdt.visibility = View.GONE
            landChatTxt.text = hint
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseScheme(intent)
    }

    /**
     * Only stores the physical orientation; switchScreen and isSameOrientation read it later.
     */
    override fun onOrientationChange(orientationCode: Int) {
        orientation = orientationCode
    }

    override fun onPause() {
        super.onPause()
        if (!isAppCommonLoaded) {
            return
        }
        updatePortEditTextPadding()
    }

    override fun onStart() {
        super.onStart()
        // Reset before the guard, so that a restarted screen lets delayed orientation runnables
        // run again.
        isActivityDestroy = false
        if (!isAppCommonLoaded) {
            return
        }
        // Registered here and removed in onStop, so keyboard changes are handled only while the
        // screen is visible.
        addSoftInputKeyboardListener(this, this)
    }

    override fun onStop() {
        super.onStop()
        if (!isAppCommonLoaded) {
            return
        }
        removeSoftInputKeyboardListener(this, this)
    }

    fun reloadLive(meetingId: String, type: Int) {
        mMeetingId = meetingId
        // The old meeting's chat is cleared before the controller loads the new one.
        LivePlayerController.clearChatList()
        LivePlayerController.reload(meetingId, type)
    }

    override fun screenChange(isLand: Boolean) {
        screenOrientationLand = isLand
        // A 500 ms delay lets the rotation already under way finish before
        // SCREEN_ORIENTATION_SENSOR hands rotation back to the sensor; auto-rotate is checked
        // again when the delay ends.
        if (isScreenRotation()) {
            AppGlobals.postDelay(500) {
                if (isActivityDestroy) {
                    return@postDelay
                }
                if (isOpenScreenChange()) {
                    this@LivePlayerActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                }
            }
        }
    }

    fun setChatTitle(string: String) {
        this.discussionTxt = string
    }

    fun showLivePeople() {
        binding.livePeopleTxt.visibility = View.VISIBLE
        binding.landLayout.landLivePeopleTxt.visibility = View.VISIBLE
    }

    fun startLoading() {
        binding.readyLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE
        binding.liveLoadingBtn.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(this, R.anim.wm_live_player_progressbar)
        animation.setInterpolator(LinearInterpolator())
        binding.liveLoadingBtn.startAnimation(animation)
    }

    fun stopLoading() {
        binding.liveLoadingBtn.clearAnimation()
        binding.liveLoadingBtn.visibility = View.GONE
    }

    /**
     * Toggles between portrait and landscape based on isLandScreen; the physical orientation
     * decides which code goes to the watchdog and whether landscape is normal or reverse.
     */
    fun switchScreen() {
        binding.livePlayerView.actionRotateButton()
        if (getSystemRotation() != 0) {
            OrientationWatchDog.mIsStartLock = true
            OrientationWatchDog.clear()
        }
        // For example, a device held upright with the portrait layout showing records PORT and
        // requests LANDSCAPE; isSameOrientation then compares PORT with LANDSCAPE, finds a
        // mismatch and, with auto-rotate on, the request becomes LOCKED.
        if (orientation == OrientationWatchDog.PORT) {
            if (!isLandScreen) {
                OrientationWatchDog.addChangeList(OrientationWatchDog.PORT)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                OrientationWatchDog.addChangeList(OrientationWatchDog.LAND)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } else if (orientation == OrientationWatchDog.LAND) {
            if (!isLandScreen) {
                OrientationWatchDog.addChangeList(OrientationWatchDog.LAND)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                OrientationWatchDog.addChangeList(OrientationWatchDog.PORT)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } else if (orientation == OrientationWatchDog.REVERTLAND) {
            // Holding the device in reverse landscape gives reverse landscape too, so the picture
            // is not shown upside down.
            if (!isLandScreen) {
                OrientationWatchDog.addChangeList(OrientationWatchDog.LAND)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            } else {
                OrientationWatchDog.addChangeList(OrientationWatchDog.PORT)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } else {
            if (!isLandScreen) {
                OrientationWatchDog.addChangeList(OrientationWatchDog.LAND)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                OrientationWatchDog.addChangeList(OrientationWatchDog.PORT)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        if (!isSameOrientation() && isOpenScreenChange()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
    }

    fun updateAudience(audience: String) {
        binding.livePeopleTxt.text = audience
        binding.landLayout.landLivePeopleTxt.text = audience
    }

    /**
     * Runs the bar animation only when the state actually changes: a gone title bar means full
     * screen is already showing, so a repeated request is ignored.
     */
    fun updateImmersionState(fullScreenMode: Boolean) {
        if (mIsFocus) {
            return
        }
        if (isLandScreen) {
            if (binding.landLayout.landTitleLayout.visibility == View.GONE && fullScreenMode) {
                return
            }
            if (binding.landLayout.landTitleLayout.visibility != View.GONE && !fullScreenMode) {
                return
            }
            updateLandImmersionState(fullScreenMode)
        } else {
            if (binding.livePlayerTitle.visibility == View.GONE && fullScreenMode) {
                return
            }
            if (binding.livePlayerTitle.visibility != View.GONE && !fullScreenMode) {
                return
            }
            LivePlayerAnimation.autoPortAnimation(binding.livePlayerTitle, binding.bgPortVideoBottom, fullScreenMode)
        }
    }

    fun updateLiveIntroduce(introduce: String) {
        introduceFragment.updateIntroduce(introduce)
    }

    fun updatePlayerState(state: String) {
        binding.livePlayingTxt.text = state
        binding.livePlayerStateTxt.text = state
        binding.livePlayingLayout.visibility = View.VISIBLE
    }

    fun updateReadyLayout(visibility: Int) {
        binding.readyLayout.visibility = visibility
    }

    fun updateSubtitle(subtitle: String) {
        binding.subjectTitle.text = subtitle
        binding.allSubTitle.text = subtitle
        binding.landLayout.landSubTitle.text = subtitle
    }

    fun updateVideoError(error: String?, retryStr: String?) {
        binding.errorText.text = error
        binding.errorRetry.text = retryStr
    }

    /**
     * LAND and PORT swap the two layouts and carry the draft chat text across; LIVE_NO_BENGIN and
     * LIVE_END show the ready panel with its icon and hide the bullet chat; LIVE_ERROR shows the
     * error panel.
     */
    fun updateVideoViewLayout(type: Int) {
        val portLiveLayout: View = findViewById(R.id.switchScreen)
        val landLiveLayout: View = findViewById(R.id.landLayout)
        if (type == LivePlayerController.LAND_ORIENTATION) {
            BarUtil.setStatusBarVisibility(this, true)
            isLandScreen = true
            binding.viewPager.visibility = View.GONE
            binding.tableLayout.visibility = View.GONE
            binding.livePlayStateLayout.visibility = View.GONE
            binding.switchScreen.visibility = View.GONE
            landLiveLayout.visibility = View.VISIBLE
            binding.landLayout.landTitleLayout.visibility = View.VISIBLE
            binding.landLayout.landSendBtn.visibility = View.VISIBLE
            binding.landLayout.landChatEdt.visibility = View.VISIBLE
            binding.landLayout.landSwitchScreen.visibility = View.VISIBLE
            binding.landLayout.landEditFrameLayout.visibility = View.VISIBLE
            binding.landLayout.danmakuBtn.visibility = View.VISIBLE
            binding.livePlayerTitle.visibility = View.GONE
            binding.leavePlayerBtn.visibility = View.GONE
            binding.bgPortVideoBottom.visibility = View.GONE
            binding.statusBar.visibility = View.GONE
            imFragment.updateChatLayout()
            // The portrait draft is copied into the landscape field so typing carries across the
            // rotation; the portrait branch copies it back.
            binding.landLayout.landChatEdt.setText(imFragment.getEditInputText())
            binding.videoView.setOnClickListener {
                if (LivePlayerAnimation.animationIsRunning())
                    binding.livePlayerView.actionScreenTap()
            }
            // In landscape the video fills the screen; portrait uses the 16:9 videoHeight.
            binding.videoViewLayout.layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
            binding.videoView.layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
        } else if (type == LivePlayerController.PORT_ORIENTATION) {
            BarUtil.setStatusBarVisibility(this, true)
            isLandScreen = false
            binding.viewPager.visibility = View.VISIBLE
            binding.statusBar.visibility = View.VISIBLE
            binding.tableLayout.visibility = View.VISIBLE
            binding.livePlayStateLayout.visibility = View.VISIBLE
            portLiveLayout.visibility = View.VISIBLE
            binding.livePlayerTitle.visibility = View.VISIBLE
            binding.leavePlayerBtn.visibility = View.VISIBLE
            landLiveLayout.visibility = View.GONE
            binding.bgPortVideoBottom.visibility = View.VISIBLE
            imFragment.updateChatLayout()
            imFragment.setEditInputText(binding.landLayout.landChatEdt.text.toString())
            binding.videoView.setOnClickListener {
                if (LivePlayerAnimation.animationIsRunning()) {
                    binding.livePlayerView.actionScreenTap()
                }
            }
            binding.videoViewLayout.layoutParams.height = videoHeight
            binding.videoView.layoutParams.height = videoHeight
        } else if (type == LivePlayerController.LIVE_NO_BENGIN) {
            binding.readyLayout.visibility = View.VISIBLE
            binding.livePeopleTxt.visibility = View.GONE
            binding.landLayout.landLivePeopleTxt.visibility = View.GONE
            binding.livePlayingLayout.visibility = View.GONE
            binding.livePlayerStateImg.setImageDrawable(resources.getDrawable(R.drawable.wm_icon_live_ready))
            hideDanmakuList()
        } else if (type == LivePlayerController.LIVE_END) {
            binding.readyLayout.visibility = View.VISIBLE
            binding.livePeopleTxt.visibility = View.GONE
            binding.landLayout.landLivePeopleTxt.visibility = View.GONE
            binding.livePlayingLayout.visibility = View.GONE
            binding.livePlayerStateImg.setImageDrawable(resources.getDrawable(R.drawable.wm_icon_live_end))
            hideDanmakuList()
        } else if (type == LivePlayerController.LIVE_ERROR) {
            binding.errorLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The list order must match SEGMENT_CHAT (0) and SEGMENT_SUMMARY (1), because tab titles and
     * page-selection reports use those indices.
     */
    fun updateViewPage(discussionTxt: String, emptyDiscussion: String, introduce: String, emptyIntroduce: String, index: Int) {
        val list = arrayListOf<Fragment>()
        list.add(imFragment)
        list.add(introduceFragment)
        val adapter = LivePlayerFragmentAdapter(supportFragmentManager, list)
        // Two offscreen pages keep both fragments alive, so the chat fragment's edit view stays
        // available for the touch check in dispatchTouchEvent.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = adapter
        binding.tableLayout.setupWithViewPager(binding.viewPager)
        binding.tableLayout.getTabAt(SEGMENT_CHAT)?.setText(discussionTxt)
        binding.tableLayout.getTabAt(SEGMENT_SUMMARY)?.setText(introduce)
        binding.tableLayout.setTabTextColors(resources.getColor(R.color.wm_white_trans60), resources.getColor(R.color.wm_white))
        introduceFragment.setEmptyIntroduce(emptyIntroduce)
        imFragment.setEmptyDiscussion(emptyDiscussion)
        binding.viewPager.currentItem = index
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Tells the player view which page the user picked.
            override fun onPageSelected(position: Int) {
                if (position == SEGMENT_CHAT) {
                    binding.livePlayerView.actionSegmentChat()
                } else if (position == SEGMENT_SUMMARY) {
                    binding.livePlayerView.actionSegmentSummary()
                }
            }
        })
    }

    fun updateViewPageIndex(index: Int) {
        binding.viewPager.currentItem = index
    }
}
