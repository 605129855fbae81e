/*
 * Runs a face-beauty settings screen that shows a camera preview with seek bars and tool buttons,
 * and passes the user's choices to a view model reached through the binding's
 * activityUserFaceBeauty object. Camera, mirror-switch and immersive callbacks from
 * BeautyViewCallback, along with seek-bar events, go through mBaseHandler messages. Preview start,
 * mirroring and level updates therefore run later on the handler, not inline. At creation and on
 * each configuration change, the orientation decides where the immersive tool box sits and how
 * tall the control scaffold is. The tool box animator exists only outside the lite version, so
 * each use of it is null-guarded.
 */
package com.tencent.wemeet.module.videobeauty.activity

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.annotation.LayoutRes
import com.tencent.wemeet.module.videobeauty.R
import com.tencent.wemeet.module.videobeauty.view.UserFaceBeautyToolBoxAnimator
import com.tencent.wemeet.ktextensions.isLandScape
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.ktextensions.getDp
import com.tencent.wemeet.sdk.util.BarUtil
import com.tencent.wemeet.sdk.util.ScreenUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.xcast.XCRootView
import org.greenrobot.eventbus.EventBus

/**
 * layoutId is returned by getLayoutId, so any layout passed in must still contain the
 * inImmersiveToolsBox and userFaceBeautyControl ids looked up below.
 */
class UserFaceBeautyActivity (
    @LayoutRes private val layoutId: Int = R.layout.wm_activity_user_face_beauty
) : BaseActivity(), BeautyViewCallback, SeekBar.OnSeekBarChangeListener {
    companion object {
        private const val TAG = "UserFaceBeautyActivity"
    }

    /**
     * Must be set before initViewModel, initView or any handler message runs, because each reads
     * its binding with no check; an unset lateinit throws.
     */
    lateinit var mActivityUserFaceBeauty: AiSettingsView

    /**
     * Holds the latest mirror switch value so the delayed MSG_UPDATE_HORIZ_SWITCH applies the
     * newest setting, not the one current when it was posted.
     */
    private var mHorizSwitch = false

    private var mUserFaceBeautyToolBoxAnimator: UserFaceBeautyToolBoxAnimator? = null

    /**
     * Starts empty, so the first non-empty camera id reported counts as a change.
     */
    private var mCameraId = ""

    /**
     * Codes for mBaseHandler messages, dispatched in baseHandleMessage.
     */
    private val MSG_UPDATE_BEAUTY_LEVEL = 1001
    private val MSG_UPDATE_HORIZ_SWITCH = 1002
    private val MSG_FIRST_PREVIEW_CAMERA = 1003
    private val FIRST_PREVIEW_DELAY_MILLS = 500L

    /**
     * Cleared in handleCameraUpdateInternal, so only the first camera change waits
     * FIRST_PREVIEW_DELAY_MILLS.
     */
    private var mFirstOpenCamera = true

    override fun getLayoutId() = layoutId

    /**
     * The header's back button simply finishes the activity.
     */
    override fun initViewModel() {
        super.initViewModel()

        val headerView = mActivityUserFaceBeauty.binding.headerView
        headerView.setLeftImage(R.drawable.wm_user_beauty_activity_back_bg, R.string.wm_abt_common_back)
        headerView.setLeftClickListener {
            finish()
        }
    }

    /**
     * One listener serves all three seek bars, so onProgressChanged tells them apart by view id.
     */
    override fun initView() {
        super.initView()
        val binding = mActivityUserFaceBeauty.binding
        binding.inBeautyVersionWeightLayout.run {
            seekBeautyLevel.setOnSeekBarChangeListener(this@UserFaceBeautyActivity)
            seekFilterLevel.setOnSeekBarChangeListener(this@UserFaceBeautyActivity)
        }
        binding.inBeautyVersionLiteLayout.run {
            seekBeautyLevelSimple.setOnSeekBarChangeListener(this@UserFaceBeautyActivity)
        }
        bindLocalImmersiveMode()
    }

    /**
     * Display metrics are adapted before super runs, and ScreenUtils.resetDisplayMetrics undoes
     * this in onDestroy.
     */
    override fun beforeSuperOnCreate(savedInstanceState: Bundle?) {
        ScreenUtils.adaptDisplayMetricsIfNeeded(this)
        super.beforeSuperOnCreate(savedInstanceState)
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        setStatusBarColor(android.R.color.transparent)
        BarUtil.setStatusBarLightStatus(this, true)

        // Applies the starting orientation here, because onConfigurationChanged only fires on
        // later changes.
        updateOrientation(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)

        // The animator is asked to re-place its views only after the new margins and heights are
        // set.
        mUserFaceBeautyToolBoxAnimator?.requestReplace()
    }

    /**
     * true moves the animator to immersive, false back to the tool box; in the lite version there
     * is no animator, so nothing happens.
     */
    override fun handleEnterImmersiveMode(immersive: Boolean) {
        mUserFaceBeautyToolBoxAnimator?.let { animator ->
            if (immersive) {
                animator.enterImmersive(isLandScape)
            } else {
                animator.enterToolsBox(isLandScape)
            }
        }
    }

    /**
     * The parameter shadows the field. Mirroring applies only to the front camera: a switch value
     * of true with the rear camera still gives an unmirrored view.
     */
    override fun handleHorizSwitchUpdate(mHorizSwitch: Boolean) {
        this.mHorizSwitch = mHorizSwitch
        val binding = mActivityUserFaceBeauty.binding

        val isMirror = if (binding.activityUserFaceBeauty.isFrontCamera) {
            this.mHorizSwitch
        } else {
            false
        }

        binding.glUserBeautyVideoView.setVideoViewMirrored(isMirror)
    }

    override fun handleCameraUpdate(cameraID: String) {
        // Repeated reports of the same id are ignored, so the preview is not restarted.
        if (cameraID != mCameraId) {
            mCameraId = cameraID

            // The first camera preview is delayed by 500 ms through MSG_FIRST_PREVIEW_CAMERA;
            // later switches preview at once.
            if (mFirstOpenCamera) {
                mBaseHandler.sendEmptyMessageDelayed(MSG_FIRST_PREVIEW_CAMERA, FIRST_PREVIEW_DELAY_MILLS)
            } else {
                handleCameraUpdateInternal()
            }
        }
    }

    /**
     * Starts the preview, binds the video view to the camera id, and then sets mirroring 100 ms
     * later. Removing pending mirror messages first means quick camera switches end in a single
     * mirror update.
     */
    private fun handleCameraUpdateInternal() {
        val binding = mActivityUserFaceBeauty.binding
        mFirstOpenCamera = false

        binding.activityUserFaceBeauty.previewCamera()
        binding.glUserBeautyVideoView.setViewId(mCameraId)
        mBaseHandler.removeMessages(MSG_UPDATE_HORIZ_SWITCH)
        mBaseHandler.sendEmptyMessageDelayed(MSG_UPDATE_HORIZ_SWITCH, 100)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Center-crop scaling is reapplied on every focus change, whether focus is gained or lost.
        mActivityUserFaceBeauty.binding.glUserBeautyVideoView.setVideoViewScale(XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_CROP)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
        activityState
        ScreenUtils.resetDisplayMetrics(this)

        EventBus.getDefault().unregister(this)
    }

    /**
     * Any progress change, including a programmatic one, updates the displayed text. Only changes
     * made by the user are sent on as a level update.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        var progress = progress
        val binding = mActivityUserFaceBeauty.binding

        val isBeautyChange = seekBar.id == binding.inBeautyVersionWeightLayout.seekBeautyLevel.id ||
            seekBar.id == binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple.id

        LoggerHolder.log(6, LogTag.DEFAULT.name,
            "progress = $progress  fromuser = $fromUser  beautychange = $isBeautyChange",
            null, "unknown_file", "unknown_method", 0)
        if (!isBeautyChange) {
            // non-beauty seek bars are shifted by one
            progress += 1
        }

        // The shifted value feeds both the text and the delayed message: filter progress 49 is
        // shown and sent as 50, while beauty progress 49 stays 49.
        mActivityUserFaceBeauty.handleSeekbarTextChange(progress)

        if (!fromUser) {
            return
        }

        // Debounce: while the user drags from 10 to 50, each new value cancels the pending
        // message, so only the value held 100 ms without change reaches handleProgressChange.
        mBaseHandler.removeMessages(MSG_UPDATE_BEAUTY_LEVEL)
        val msg = Message.obtain()
        msg.what = MSG_UPDATE_BEAUTY_LEVEL
        msg.arg1 = progress
        mBaseHandler.sendMessageDelayed(msg, 100)
    }

    /**
     * The value text is visible only while a bar is being dragged; onStopTrackingTouch hides it
     * again.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        mActivityUserFaceBeauty.binding.activityUserFaceBeauty.handleSeekbarTextShow(View.VISIBLE)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        mActivityUserFaceBeauty.binding.activityUserFaceBeauty.handleSeekbarTextShow(View.INVISIBLE)
    }

    /**
     * Runs the deferred work posted by the seek-bar and camera callbacks. The mirror case reads
     * mHorizSwitch at run time.
     */
    override fun baseHandleMessage(msg: Message) {
        super.baseHandleMessage(msg)
        val binding = mActivityUserFaceBeauty.binding
        when (msg.what) {
            MSG_UPDATE_BEAUTY_LEVEL -> {
                val progress = msg.arg1
                LoggerHolder.log(6, LogTag.DEFAULT.name, "progress = $progress",
                    null, "unknown_file", "unknown_method", 0)
                binding.activityUserFaceBeauty.handleProgressChange(progress)
            }
            MSG_UPDATE_HORIZ_SWITCH -> {
                val isMirror = if (binding.activityUserFaceBeauty.isFrontCamera) {
                    mHorizSwitch
                } else {
                    false
                }

                binding.glUserBeautyVideoView.setVideoViewMirrored(isMirror)
            }
            MSG_FIRST_PREVIEW_CAMERA -> {
                handleCameraUpdateInternal()
            }
        }
    }

    /**
     * In the lite version, only the non-immersive box is shown, no animator is created and no tool
     * listeners are bound. Otherwise the animator is synced to the current immersive state.
     * Tapping the video enters immersive mode, and each tool button leaves it for its beauty type.
     */
    private fun bindLocalImmersiveMode() {
        val binding = mActivityUserFaceBeauty.binding
        val innerControlView = findViewById<View>(R.id.inImmersiveToolsBox)
        if (binding.activityUserFaceBeauty.inLiteVersion) {
            binding.flNonImmersiveToolsBox.visibility = View.VISIBLE
            innerControlView.visibility = View.GONE
            return
        }

        mUserFaceBeautyToolBoxAnimator = UserFaceBeautyToolBoxAnimator(innerControlView, binding.flNonImmersiveToolsBox)
        handleEnterImmersiveMode(binding.activityUserFaceBeauty.immersive)

        binding.video.setOnClickListener {
            binding.activityUserFaceBeauty.handleChangeImmersive(true)
        }

        binding.inImmersiveToolsBox.acolBeautyToolBox.setOnThrottleClickListener {
            enterInImmersiveMode(BeautyType.Beauty)
        }

        binding.inImmersiveToolsBox.acolFilterToolBox.setOnThrottleClickListener {
            enterInImmersiveMode(BeautyType.Filter)
        }

        binding.inImmersiveToolsBox.acolPendantToolBox.setOnThrottleClickListener {
            enterInImmersiveMode(BeautyType.Pendant)
        }
    }

    /**
     * Leaves immersive mode, records the selected type, and then notifies the view model with the
     * type's int value. Pendant alone sends an extra handle(36) call before that.
     */
    private fun enterInImmersiveMode(type: BeautyType) {
        val binding = mActivityUserFaceBeauty.binding
        binding.activityUserFaceBeauty.handleChangeImmersive(false)
        binding.activityUserFaceBeauty.selectBeautyType = type

        if (type == BeautyType.Pendant) {
            binding.activityUserFaceBeauty.getViewModel().handle(36)
        }
        binding.activityUserFaceBeauty.getViewModel().handle(37, Variant.ofInt(type.type))
    }

    /**
     * Landscape puts the tool box on the right, vertically centered, with its top below the header
     * plus 20dp. Portrait centers it at the bottom, 44dp up. If the params are not FrameLayout
     * params, the margins are skipped, but the relayout and scaffold update still run.
     */
    @SuppressLint("RtlHardcoded")
    private fun updateOrientation(isLandscape: Boolean) {
        val innerControlView = findViewById<View>(R.id.inImmersiveToolsBox)
        (innerControlView.layoutParams as? FrameLayout.LayoutParams)?.run {
            gravity = if (isLandscape) {
                topMargin = resources.getDimensionPixelOffset(R.dimen.wm_wemeet_header_height) + 20.getDp()
                rightMargin = 44.getDp()
                bottomMargin = 20.getDp()
                Gravity.RIGHT or Gravity.CENTER_VERTICAL
            } else {
                topMargin = 0
                bottomMargin = 44.getDp()
                rightMargin = 0
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
        }
        innerControlView.requestLayout()

        updateScaffoldLayout(isLandscape)
    }

    /**
     * Sets the scaffold height from the landscape or portrait dimension; if layoutParams is null,
     * the height is left as it is.
     */
    private fun updateScaffoldLayout(isLandScape: Boolean) {
        val scaffold = findViewById<View>(R.id.userFaceBeautyControl)
        scaffold.layoutParams?.run {
            height = resources.getDimensionPixelOffset(if (isLandScape) R.dimen.wm_beauty_effect_landscape_list_view_height else R.dimen.wm_beauty_effect_portrait_list_view_height)
        }
        scaffold.requestLayout()
    }
}
