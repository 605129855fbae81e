/*
 * Shows one main meeting video, or the member's avatar when there is no stream, with a horizontal
 * strip of small member videos and a group of corner buttons over it. For screen-share streams,
 * touches go to a GestureDetector and a ScaleGestureDetector, which change the display rectangle
 * (the mMainVideoDisplay* fields); each change ends in layoutMainVideoDisplay, which hands
 * even-aligned bounds to the GL video view and may report them to the view model. The zoom limits
 * come from the fitted size worked out in calcMainVideoImageAdaptToWidgetSize. That runs when the
 * renderer reports a new image size, when the global layout listener sees the widget size change,
 * and on rotation. EventBus subscriptions exist only while a view model is attached, and a user
 * passed in before that is held in mPendingUser until attach.
 */
package com.tencent.wemeet.module.video.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PointF
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.module.video.databinding.WmInMeetingVideosSpeakerLayoutBinding
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.base.widget.OnViewLoadingStatusChangeListener
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.event.FreshInMeetingHidePanelStateEvent
import com.tencent.wemeet.sdk.event.InMeetingEmptyAreaClickEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.CaptionEnabled
import com.tencent.wemeet.sdk.meeting.inmeeting.view.anim.AnimationElement
import com.tencent.wemeet.sdk.meeting.inmeeting.view.anim.MeetingElementAnimator
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.MicAnimatorView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.breakoutroom.BreakoutIconStateChange
import com.tencent.wemeet.sdk.meeting.inmeeting.view.video.ImmersiveModeChanged
import com.tencent.wemeet.sdk.model.UserController
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.uikit.toast.DialogToast
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.Size
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setMarginTop
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.xcast.IRenderControl
import com.tencent.xcast.XCRootView

import kotlin.math.abs

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Kotlin builds the properties and the init block in the order they are declared. So the gesture
 * listeners and detectors declared before init already exist when initView runs, while
 * mMainVideoViewEvent, declared later, is only read afterwards in onUserChanged.
 */
@SuppressLint("ViewConstructor")
@WemeetModule(name = "video")
//常规演讲者视图界面类，处理主屏布局和属性
class InMeetingVideosSpeakerView(ctx: Context, attrs: AttributeSet?) : BaseVideoView(ctx, attrs) {
  /**
   * Inflated with this view as the parent, so the layout's children are added straight into this
   * view.
   */
  val binding: WmInMeetingVideosSpeakerLayoutBinding =
    WmInMeetingVideosSpeakerLayoutBinding.inflate(LayoutInflater.from(context), this)
  /**
   * Assigned in initView, which init calls, so it is always set once the constructor returns.
   */
  lateinit var mAdapter: BaseBindableAdapter<Variant>

  /**
   * The backing list handed to the adapter; updateListView applies new lists through the adapter's
   * diff call.
   */
  private val mData: Variant.List = Variant.newList()
  /**
   * Cached so that a GL view created again in onUserChanged gets the same mirroring as the one it
   * replaces.
   */
  private var mMirrorHoriz: Boolean = true
  /**
   * The source image size reported by onImageSizeChange. While the width is 0, every fitting step
   * skips its work.
   */
  private var mMainVideoSrcWidth = 0
  private var mMainVideoSrcHeight = 0
  /**
   * The size of the GL video view, recorded by the global layout listener; it is the box the image
   * is fitted into.
   */
  private var mMainVideoWidgetWidth = 0
  private var mMainVideoWidgetHeight = 0
  /**
   * The image rectangle in widget coordinates. When zoomed, width and height exceed the widget,
   * and left and top go negative as the user pans.
   */
  private var mMainVideoDisplayWidth = 0
  private var mMainVideoDisplayHeight = 0
  private var mMainVideoDisplayLeft = 0
  private var mMainVideoDisplayTop = 0
  /**
   * Max and Min are 4x and 1x the fitted size, the range the image returns to after a gesture. The
   * Edge pair, 128x and 0.5x, are the hard limits checked on each pinch step.
   */
  private var mMainVideoDisplayMaxWidth = 0
  private var mMainVideoDisplayMaxHeight = 0
  private var mMainVideoDisplayMinWidth = 0
  private var mMainVideoDisplayMinHeight = 0
  private var mMainVideoDisplayMaxEdgeWidth = 0
  private var mMainVideoDisplayMaxEdgeHeight = 0
  private var mMainVideoDisplayMinEdgeWidth = 0
  private var mMainVideoDisplayMinEdgeHeight = 0
  /**
   * Set from "is_screen_item" in onUserChanged; it turns on pinch, pan and double-tap zoom and the
   * manual fitting path.
   */
  private var mScreenShareFlag = false
  private var mScreenSharePauseFlag = false
  private var mIsScaling = false
  private var mIsMoving = false
  /**
   * The cumulative scaleFactor seen in the previous onScale call of the current pinch; reset to 1
   * in onScaleBegin.
   */
  private var mMainVideoPreScale = 0f
  private var mIsZoomed = false // record the zoom state of the view
  /**
   * Stream id of the current GL view, or empty while the avatar is shown; uploadVideoInfo reports
   * only when it contains "sub-video".
   */
  private var mVideoSteamId = ""
  private var mIsUpload = false
  /**
   * Fitted width divided by source width; for example, a 1920 wide source fitted to 960 gives 0.5.
   */
  private var mVideoFirstScaleSize = 0.0
  private var mScreenShareTipsToast: DialogToast? = null
  /**
   * Latest main user received before a view model was attached; onViewModelAttached applies it and
   * then clears it.
   */
  private var mPendingUser: Variant.Map? = null
  /**
   * Remembered so updateMasterInfo can apply the status view visibility again after each user
   * refresh.
   */
  private var tvVideoMasterStatusViewVisible = false
  private var mTopBar: View? = null
  /**
   * Extra portrait bottom margin for the corner buttons while captions are on; 0 otherwise.
   */
  private var captionHeightCompensation: Int = 0
  private var mBreakoutRoomIconVisibility: Boolean = false
  /**
   * Starts at 0, a value that matches neither portrait nor landscape, so the first onLayout always
   * runs onOrientationChanged once.
   */
  private var currentOrientation: Int = 0
  /**
   * Both finger positions by pointer id, recorded during a pinch. mPreData holds the set from the
   * previous onScale, and comparing the two finds a finger that has not moved.
   */
  private var mPointerMap: MutableMap<Int, PointF> = mutableMapOf()
  private var mPreData: MutableMap<Int, PointF> = mutableMapOf()


  companion object {
    const val TAG = "InMeetingVideosSpeakerV"
    const val MAIN_VIDEO_MIN_SCALE = 1.0f
    // Upper zoom bound reached by double tap and enforced when a pinch ends.
    const val MAIN_VIDEO_MAX_SCALE: Float = MAIN_VIDEO_MIN_SCALE * 4.0f

    // Loose bounds that only stop single pinch steps; the 0.5x lower bound lets a pinch shrink
    // below fit before it snaps back.
    const val MAIN_VIDEO_MIN_SCALE_EDGE = MAIN_VIDEO_MIN_SCALE * 0.5f
    const val MAIN_VIDEO_MAX_SCALE_EDGE: Float = MAIN_VIDEO_MIN_SCALE * 128.0f
    // Used as the rounding-up padding when layoutMainVideoDisplay aligns the right and bottom
    // edges to even pixels.
    const val GL_PIXEL_ALIGN = 2
    const val VIDEO_SHARED_PREFIX = "sub-video"
    // Lives in the companion object, so the gesture tip is shown at most once in the process,
    // across all instances.
    var SCREEN_SHARE_TIPS_IS_SHOWN = false
  }

  /**
   * Runs on every layout pass of the tree. It keeps the small video strip below the top bar and
   * refits the main image when the GL view size changes.
   */
  private val mGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
    val view = getTopBar()
    // Only while the top bar is visible and the user has not dragged the strip (isMoved).
    if (view != null && view.visibility == VISIBLE && !binding.rvSmallListVideo.isMoved) {
      val definiteMargin = view.paddingTop + resources.getDimensionPixelOffset(
        R.dimen.wm_in_meeting_speaker_small_video_margin_top
      )
      if (definiteMargin != binding.rvSmallListVideo.top) {
        binding.rvSmallListVideo.setMarginTop(definiteMargin)
      }

      // The top margin the strip should have once the top bar hides. For example, padding 40 and a
      // dimen of 8 give a margin of 48, and a bar 120 high gives 48 - 80 = -32. The 80 matches the
      // portrait dy that mSmallViewAnimator slides by. onOrientationChanged uses this value in
      // portrait.
      SmallVideoRecyclerView.smallVideoImmersiveMarginTop = definiteMargin - (view.height - view.paddingTop)
    }

    // No GL view yet means there is nothing to fit, so the rest is skipped.
    val view2 = binding.inMeetingWatermarkVideoView.gLSingleVideoViewMayNull ?: return@OnGlobalLayoutListener
    if (mMainVideoWidgetWidth != view2.width || mMainVideoWidgetHeight != view2.height) {
      // Compares the widget's orientation before and after the size change to detect a
      // portrait/landscape flip.
      val isLastLandscape = mMainVideoWidgetWidth > mMainVideoWidgetHeight
      val isLandscape = view2.width > view2.height
      mMainVideoWidgetWidth = view2.width
      mMainVideoWidgetHeight = view2.height
      // Skips until both the widget and the source have a known size.
      if (mMainVideoWidgetWidth > 0 && mMainVideoSrcWidth > 0) {
        // Picture-in-picture or an orientation flip does a full refit and centers the image, which
        // drops any zoom. A plain resize keeps the current zoom: it recomputes the limits, brings
        // the size back into range around the widget center, and then clamps the position.
        if (isPicInPic() || isLastLandscape != isLandscape) {
          adaptMainVideoImageToWidget()
        } else {
          calcMainVideoImageAdaptToWidgetSize()
          checkMainVideoSize(mMainVideoWidgetWidth.toFloat() / 2, mMainVideoWidgetHeight.toFloat() / 2)
          checkMainVideoBound()
        }
      }
    }
  }

  /**
   * Slides the small strip with the top bar. The distance is the bar's full height in landscape,
   * its height minus paddingTop in portrait, and 0 once the user has moved the strip or the bar is
   * not found.
   */
  private val mSmallViewAnimator: MeetingElementAnimator = MeetingElementAnimator(
    AnimationElement(binding.rvSmallListVideo, 0, getAnimationDy = {
      getTopBar()?.let {
        return@let if (!binding.rvSmallListVideo.isMoved) {
          if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) it.height else it.height - it.paddingTop
        } else 0
      } ?: 0
    }), object : AnimatorListenerAdapter() {
      override fun onAnimationStart(animation: Animator) {
        binding.rvSmallListVideo.logSmallVideoParams("start enter immersive")
      }

      override fun onAnimationEnd(animation: Animator) {
        binding.rvSmallListVideo.logSmallVideoParams("finish enter immersive")
        // A strip the user has placed keeps its position, so any translation left by the animation
        // is removed.
        if (binding.rvSmallListVideo.isMoved) {
          binding.rvSmallListVideo.translationY = 0f
        }
      }
    }
  )

  /**
   * Slides the corner buttons by the same bottom margin that updateLLCornerButtonsLayoutParams
   * applies; the two branch trees must stay in step.
   */
  private val mCornerButtonsAnimator: MeetingElementAnimator = MeetingElementAnimator(
    AnimationElement(binding.llCornerButtons, 1, true, getAnimationDy = {
      val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
      if (mBreakoutRoomIconVisibility) {
        if (isPortrait) {
          context.resources.getDimensionPixelOffset(R.dimen.wm_toggle_landscape_breakout_room_margin_bottom_portrait) + captionHeightCompensation
        } else {
          context.resources.getDimensionPixelOffset(R.dimen.wm_toggle_landscape_breakout_room_margin_bottom_landscape)
        }
      } else {
        if (isPortrait) {
          context.resources.getDimensionPixelOffset(R.dimen.wm_toggle_landscape_margin_bottom_portrait) + captionHeightCompensation
        } else {
          context.resources.getDimensionPixelOffset(R.dimen.wm_toggle_landscape_margin_bottom_landscape)
        }
      }
    })
  )

  /**
   * Fits the image to the widget and centers it, which drops any zoom. The work runs inside
   * runOnMainThread, so the fields and views change on the main thread whatever thread calls it.
   * For example, a 1080x1920 widget with a 1080x608 fitted image gives left 0 and top (1920-608)/2
   * = 656.
   */
  private fun adaptMainVideoImageToWidget() {
    AppGlobals.runOnMainThread {
      if (mMainVideoWidgetWidth > 0 && mMainVideoSrcWidth > 0) {
        val resultSize = calcMainVideoImageAdaptToWidgetSize()
        mMainVideoDisplayWidth = resultSize.width
        mMainVideoDisplayHeight = resultSize.height

        // center align
        mMainVideoDisplayTop = (mMainVideoWidgetHeight - mMainVideoDisplayHeight) / 2
        mMainVideoDisplayLeft = (mMainVideoWidgetWidth - mMainVideoDisplayWidth) / 2
        LoggerHolder.i(LogTag.DEFAULT, "adaptMainVideoImageToWidget\n" +
          "mMainVideoDisplayWidth = $mMainVideoDisplayWidth mMainVideoDisplayHeight = $mMainVideoDisplayHeight\n" +
          "mMainVideoDisplayLeft = $mMainVideoDisplayLeft mMainVideoDisplayTop = $mMainVideoDisplayTop\n" +
          "scale = ${binding.inMeetingWatermarkVideoView.scaleX}")
        layoutMainVideoDisplay()
      }
    }
  }

  /**
   * Rounds the rotation to whole degrees, so 89.9 becomes 90. At 0 or 180 the source is sized
   * against the widget box as it is. At 90 or 270 with matching orientations, it is sized against
   * the swapped box.
   */
  private fun adaptVideoAndRotate(resultSize: Size) {
    val rotate = (binding.inMeetingWatermarkVideoView.rotation % 360 + 0.5f).toInt()
    if (rotate == 0 || rotate == 180) {// 没有旋转或180度旋转
      VideoSizeAdaptUtils.getScaledVideoSize(
        mMainVideoSrcWidth, mMainVideoSrcHeight,
        mMainVideoWidgetWidth, mMainVideoWidgetHeight,
        resultSize
      )
    } else//usual case: rotate = 90、270；不考虑其他角度
    {
      if (VideoSizeAdaptUtils.isLandscape(
          mMainVideoSrcWidth,
          mMainVideoSrcHeight
        ) == VideoSizeAdaptUtils.isLandscape(
          mMainVideoWidgetWidth,
          mMainVideoWidgetHeight
        )//源视频与控件横竖方向一致
      ) {
        VideoSizeAdaptUtils.getScaledVideoSize(
          mMainVideoSrcWidth, mMainVideoSrcHeight,
          mMainVideoWidgetHeight, mMainVideoWidgetWidth,
          resultSize
        )
      } else {
        // The orientations differ here. The source is sized against the swapped box (count) and
        // against the plain box (resultSize), and the view is scaled by the ratio of their
        // heights, so the layout keeps resultSize while the rotated image shows at the count
        // height.
        val count = Size(0, 0)
        VideoSizeAdaptUtils.getScaledVideoSize(
          mMainVideoSrcWidth, mMainVideoSrcHeight,
          mMainVideoWidgetHeight, mMainVideoWidgetWidth,
          count
        )
        VideoSizeAdaptUtils.getScaledVideoSize(
          mMainVideoSrcWidth, mMainVideoSrcHeight,
          mMainVideoWidgetWidth, mMainVideoWidgetHeight,
          resultSize
        )
        val scale = count.height.toFloat() / resultSize.height
        binding.inMeetingWatermarkVideoView.scaleX = scale
        binding.inMeetingWatermarkVideoView.scaleY = scale
      }
    }
  }

  /**
   * Returns the fitted size and, as a side effect, sets every max and min limit from it. It
   * returns 0x0 and changes nothing when either size is still unknown.
   */
  private fun calcMainVideoImageAdaptToWidgetSize(): Size {
    val resultSize = Size(0, 0)
    LoggerHolder.i(
      LogTag.DEFAULT, "calcMainVideoImageAdaptToWidgetSize\n" +
        "mMainVideoWidgetWidth = $mMainVideoWidgetWidth mMainVideoWidgetHeight = $mMainVideoWidgetHeight\n" +
        "mMainVideoSrcWidth = $mMainVideoSrcWidth mMainVideoSrcHeight = $mMainVideoSrcHeight"
    )
    if (mMainVideoWidgetWidth > 0 && mMainVideoSrcWidth > 0) {
      //重置缩放后再计算
      binding.inMeetingWatermarkVideoView.scaleX = 1f
      binding.inMeetingWatermarkVideoView.scaleY = 1f

      if (mScreenShareFlag) {//共享流
        //手动计算大小
        val widthf = mMainVideoWidgetWidth.toFloat()
        val heightf = mMainVideoWidgetHeight.toFloat()
        val wf = mMainVideoSrcWidth.toFloat()
        val hf = mMainVideoSrcHeight.toFloat()
        val widthFactor = widthf / heightf
        val videoFactor = wf / hf;
        if (widthFactor > videoFactor) //控件比视频更扁，视频应该沿控件高度居中，横向留白
        {
          resultSize.height = mMainVideoWidgetHeight
          resultSize.width = (mMainVideoWidgetHeight * videoFactor).toInt()
        } else {//控件皆比视频更高，视频应该沿控件宽度居中，纵向留白
          resultSize.width = mMainVideoWidgetWidth
          resultSize.height = (widthf / videoFactor).toInt()
        }
      } else//摄像头流
      {
        adaptVideoAndRotate(resultSize)
      }

      if (mMainVideoSrcWidth > 0) {
        mVideoFirstScaleSize = 1.0 * resultSize.width / mMainVideoSrcWidth
      }
      // The limits are multiples of the fitted size. A fitted width of 1080 gives max 4320, min
      // 1080, an edge max of 138240 and an edge min of 540.
      mMainVideoDisplayMaxWidth = (MAIN_VIDEO_MAX_SCALE * resultSize.width).toInt()
      mMainVideoDisplayMaxHeight = (MAIN_VIDEO_MAX_SCALE * resultSize.height).toInt()
      mMainVideoDisplayMaxEdgeWidth = (MAIN_VIDEO_MAX_SCALE_EDGE * resultSize.width).toInt()
      mMainVideoDisplayMaxEdgeHeight = (MAIN_VIDEO_MAX_SCALE_EDGE * resultSize.height).toInt()
      mMainVideoDisplayMinWidth = (MAIN_VIDEO_MIN_SCALE * resultSize.width).toInt()
      mMainVideoDisplayMinHeight = (MAIN_VIDEO_MIN_SCALE * resultSize.height).toInt()
      mMainVideoDisplayMinEdgeWidth = (MAIN_VIDEO_MIN_SCALE_EDGE * resultSize.width).toInt()
      mMainVideoDisplayMinEdgeHeight = (MAIN_VIDEO_MIN_SCALE_EDGE * resultSize.height).toInt()
      LoggerHolder.i(
        LogTag.DEFAULT,
        "calcMainVideoImageAdaptToWidgetSize\n" +
          "resultSize.width = ${resultSize.width} resultSize.height = ${resultSize.height}\n" +
          "mMainVideoDisplayMaxWidth = $mMainVideoDisplayMaxWidth mMainVideoDisplayMaxHeight = $mMainVideoDisplayMaxHeight\n" +
          "mMainVideoDisplayMaxEdgeWidth = $mMainVideoDisplayMaxEdgeWidth mMainVideoDisplayMaxEdgeHeight = $mMainVideoDisplayMaxEdgeHeight\n" +
          "mMainVideoDisplayMinWidth = $mMainVideoDisplayMinWidth mMainVideoDisplayMinHeight = $mMainVideoDisplayMinHeight\n" +
          "mMainVideoDisplayMinEdgeWidth = $mMainVideoDisplayMinEdgeWidth mMainVideoDisplayMinEdgeHeight = $mMainVideoDisplayMinEdgeHeight"
      )

      // Passes the 1x fitted size on as the target view size; skipped while it is 0.
      if (mMainVideoDisplayMinWidth > 0) {
        binding.inMeetingWatermarkVideoView.setTargetViewSize(mMainVideoDisplayMinWidth, mMainVideoDisplayMinHeight)
      }
    }
    return resultSize
  }

  /**
   * Pinch and double-tap zoom only work on a screen share that is not paused.
   */
  private fun canMainVideoScale() = mScreenShareFlag && !mScreenSharePauseFlag

  @SuppressLint("ClickableViewAccessibility")
  fun initView() {
    with(binding.rvSmallListVideo) {
      setItemViewCacheSize(5)
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      mAdapter = object : MultiTypeBindableAdapter<Variant>(mData) {
        override fun createViewHolder(
          inflater: MultiTypeBindableAdapter.SimpleLayoutInflater,
          viewType: Int
        ): BindableViewHolder<Variant> {
          val v: View =
            inflater.inflate(R.layout.wm_in_meeting_video_speaker_small_cell)
          return VideoMemberViewHolder(v)
        }
      }
      adapter = mAdapter
      // Taps on the strip go to the enclosing InMeetingVideosRecyclerView instead of being handled
      // here.
      clickListener = View.OnClickListener {
        val recyclerView = getMVideoRecyclerView()
        recyclerView.onSmallVideoClick()
      }
    }
    setOnClickListener {
      EventBus.getDefault().post(InMeetingEmptyAreaClickEvent())
    }

    contentDescription =
      context.getString(R.string.wm_abt_in_meeting_video_panel)
    binding.ivToggleLandscape.apply {
      setOnClickListener {
        getMVideoRecyclerView().toggleOrientation()
      }
    }

    // Double-tap callbacks are only delivered once the listener is also set as the detector's
    // OnDoubleTapListener.
    with(mGestureDetector) {
      setOnDoubleTapListener(mSimpleOnGestureListener)
    }
    // The order matters. Any non-move touch on a share posts the hide-panel refresh, and any touch
    // cancels the tip. The end of a pan clamps the image, then both detectors see the event.
    // Returning true when either detector handled it keeps the rest of the gesture coming to this
    // view.
    binding.inMeetingWatermarkVideoView.setOnTouchListener { _, event ->
      if (mScreenShareFlag) {
        if (event.actionMasked != MotionEvent.ACTION_MOVE) {
          EventBus.getDefault().post(FreshInMeetingHidePanelStateEvent())
        }
      }
      tryShowShareScreenTips(false)

      if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && mIsMoving) {
        mIsMoving = false
        checkMainVideoBound()
      }
      // The scale detector runs before the loop below updates mPointerMap. So onScale compares the
      // positions recorded for the two previous events, not the current one.
      val isDoubleTouch = mGestureDetector.onTouchEvent(event)
      var isFinished: Boolean = mScaleGestureDetector.onTouchEvent(event)
      isFinished = isFinished or isDoubleTouch
      val pointerCount = event.pointerCount
      if (mScreenShareFlag) {
        if (mScaleGestureDetector.isInProgress) {
          // Positions are recorded only with exactly two fingers down during an active pinch on a
          // share.
          if (pointerCount == 2) {// 记录两指当前位置
            repeat(pointerCount) {
              val x = event.getX(it)
              val y = event.getY(it)
              val pointerId: Int = event.getPointerId(it)
              mPointerMap[pointerId] = PointF(x, y)
            }
          }
        }
      }
      isFinished
    }


    binding.inMeetingScreenPauseText.text = ""

    binding.inMeetingScreenPauseMask.visibility = GONE
    updateLLCornerButtonsLayoutParams()
  }

  /**
   * SimpleOnScaleGestureListener.onScale returns false. The detector therefore keeps measuring
   * against the span at the start of the gesture, so scaleFactor is cumulative, and onScale takes
   * the difference from the previous value to get each step.
   */
  private val mSimpleOnScaleGestureListener: ScaleGestureDetector.SimpleOnScaleGestureListener =
    object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
      override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        if (!canMainVideoScale()) return super.onScaleBegin(detector)
        // When the image is zoomed or can be panned, the parent is stopped from taking over the
        // touch stream, so it cannot turn the pinch into its own swipe.
        if (!canSwipe()) {
          parent.requestDisallowInterceptTouchEvent(true)
        }

        LoggerHolder.d(LogTag.DEFAULT, "onScaleBegin")
        mIsScaling = true
        mMainVideoPreScale = 1f
        return super.onScaleBegin(detector)
      }

      override fun onScale(detector: ScaleGestureDetector): Boolean {
        if (canMainVideoScale()) {

          detector?.let {
            // A growing step is applied as is and a shrinking step is doubled. With a previous
            // factor of 1.00, a factor of 1.10 gives 1.10, while 0.95 gives 2*(-0.05)+1 = 0.90.
            var realScale =
              if (it.scaleFactor - mMainVideoPreScale > 0) {  //缩小时变化量加倍
                it.scaleFactor - mMainVideoPreScale + 1
              } else {
                2 * (it.scaleFactor - mMainVideoPreScale) + 1
              }
            // Stored before the limit check, so a step rejected as too big or too small is still
            // counted, and the next step is measured from it.
            mMainVideoPreScale = it.scaleFactor;
            LoggerHolder.d(LogTag.DEFAULT, "onScale realScale = $realScale")
            // Rejects a step whose resulting width would fall outside the 0.5x to 128x edge range;
            // only the width is tested, since height keeps the aspect ratio.
            when {
              (mMainVideoDisplayWidth * realScale).toInt() > mMainVideoDisplayMaxEdgeWidth -> {
                LoggerHolder.d(LogTag.DEFAULT, "onScale too big")
                return super.onScale(detector)
              }
              (mMainVideoDisplayWidth * realScale).toInt() < mMainVideoDisplayMinEdgeWidth -> {
                LoggerHolder.d(LogTag.DEFAULT, "onScale too small")
                return super.onScale(detector)
              }
            }
            // If one finger stayed still between the last two recorded events, it becomes the
            // pivot, so the image grows away from that finger instead of from the midpoint.
            if (mPreData.isNotEmpty() && mPointerMap.isNotEmpty() && mPreData.size == mPointerMap.size) {
              for ((key, point) in mPointerMap) {
                // 有一指未移动时，以该指为缩放中心
                if (point.x == mPreData[key]?.x && point.y == mPreData[key]?.y) {
                  scaleMainVideo(realScale, point.x, point.y)
                  mPreData.putAll(mPointerMap)
                  return super.onScale(detector)
                }
              }
            }
            // Otherwise the detector's focus point, the middle of the fingers, is the pivot.
            scaleMainVideo(realScale, it.focusX, it.focusY)
            mPreData.putAll(mPointerMap)
          }
        }
        return super.onScale(detector)
      }

      override fun onScaleEnd(detector: ScaleGestureDetector) {
        if (canMainVideoScale()) {
          detector?.let {
            LoggerHolder.d(LogTag.DEFAULT, "onScaleEnd")
            // Brings the final size back into the 1x to 4x range around the last focus point, then
            // clears the finger history for the next pinch.
            checkMainVideoSize(it.focusX, it.focusY)
            mIsScaling = false
            mPointerMap.clear()
            mPreData.clear()
          }
        }
        super.onScaleEnd(detector)
      }
    }

  private val mSimpleOnGestureListener: GestureDetector.SimpleOnGestureListener =
    object : GestureDetector.SimpleOnGestureListener() {
      // Because a double-tap listener is set, this fires only after the double-tap timeout passes
      // without a second tap, so a double tap never also posts the empty-area click.
      override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        LoggerHolder.d(LogTag.DEFAULT, "onSingleTapConfirmed")
        EventBus.getDefault().post(InMeetingEmptyAreaClickEvent())
        return super.onSingleTapConfirmed(e)
      }

      // Returning true claims the gesture, so the detector goes on to report scrolls and double
      // taps; the parent is also blocked when swiping is off.
      override fun onDown(e: MotionEvent?): Boolean {
        LoggerHolder.d(LogTag.DEFAULT, "onDown")
        if (!canSwipe()) {
          parent.requestDisallowInterceptTouchEvent(true)
        }
        return true
      }

      // distanceX and distanceY are the previous position minus the current one, so subtracting
      // them moves the image with the finger. Only an axis where the image is larger than the
      // widget moves. Clamping waits for the finger to lift (see the touch listener).
      override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
      ): Boolean {
        if (!canMainVideoMove()) {
          return super.onScroll(e1, e2, distanceX, distanceY)
        } else {
          mIsMoving = true
          if (mMainVideoDisplayWidth > mMainVideoWidgetWidth) {
            mMainVideoDisplayLeft -= distanceX.toInt()
          }
          if (mMainVideoDisplayHeight > mMainVideoWidgetHeight) {
            mMainVideoDisplayTop -= distanceY.toInt()
          }
          layoutMainVideoDisplay()

          return super.onScroll(e1, e2, distanceX, distanceY)
        }
      }

      // For a camera stream, the double tap goes to the recycler view. On a zoomable share, it
      // switches between the fitted size and the 4x maximum around the tap.
      override fun onDoubleTap(e: MotionEvent?): Boolean {
        LoggerHolder.d(LogTag.DEFAULT, "onDoubleTap x = ${e?.x} y = ${e?.y}")
        if (!mScreenShareFlag) {
          getMVideoRecyclerView().onBigViewDoubleClick()
          return true
        } else if (canMainVideoScale() && e != null) {
          LoggerHolder.d(LogTag.DEFAULT, "before: $mIsZoomed")

          // re-evaluate the zoom state from the current display size
          mIsZoomed =
            mMainVideoDisplayWidth > mMainVideoWidgetWidth || mMainVideoDisplayHeight > mMainVideoWidgetHeight
          if (mIsZoomed) {// zoomed -> return to original size
            mIsZoomed = false
            adaptMainVideoImageToWidget()
          } else {// original size -> zoomed
            mIsZoomed = true
            // For example, a 1080x608 image at (0, 656) tapped at (540, 960) scales by 4320/1080 =
            // 4. That gives left 540-540*4 = -1620 and top 960-304*4 = -256, which the bound check
            // then accepts as is.
            scaleMainVideoToTarget(
              mMainVideoDisplayMaxWidth.toFloat(),
              mMainVideoDisplayMaxHeight.toFloat(), e.x, e.y
            )
            checkMainVideoBound()
          }
        }
        return super.onDoubleTap(e)
      }
    }

  /**
   * Must stay below both listener declarations, because the properties are built in order and the
   * listeners would not exist yet.
   */
  private var mGestureDetector = GestureDetector(ctx, mSimpleOnGestureListener)
  private var mScaleGestureDetector = ScaleGestureDetector(ctx, mSimpleOnScaleGestureListener)

  init {
    initView()
  }

  fun isScreenSharing() = mScreenShareFlag

  /**
   * The zoom flag counts only while showing a screen share.
   */
  fun isZoomed() = mScreenShareFlag && mIsZoomed

  /**
   * When the image is zoomed or can be panned, the parent is not allowed to take over the touch
   * stream.
   */
  private fun canSwipe(): Boolean {
    return !canMainVideoMove() && !isZoomed()
  }

  /**
   * Panning needs an active, unpaused share whose image is larger than the widget on at least one
   * axis.
   */
  fun canMainVideoMove(): Boolean {
    return mScreenShareFlag && !mScreenSharePauseFlag && (mMainVideoDisplayWidth > mMainVideoWidgetWidth ||
      mMainVideoDisplayHeight > mMainVideoWidgetHeight)
  }

  /**
   * On an axis where the image is larger than the widget, no gap is left at either edge; an axis
   * where it is smaller is centered. For example, with a 1080 widget and a 2160 image, left 100
   * becomes 0 and left -1500 becomes -1080. Nothing happens while the display size is 0.
   */
  private fun checkMainVideoBound() {
    val maxRight = mMainVideoWidgetWidth + 0
    val maxBottom = mMainVideoWidgetHeight + 0
    if (mMainVideoDisplayHeight != 0 && mMainVideoDisplayWidth != 0) {
      if (mMainVideoDisplayLeft > 0) {
        mMainVideoDisplayLeft = 0
      } else if (mMainVideoDisplayLeft + mMainVideoDisplayWidth < maxRight) {
        mMainVideoDisplayLeft = maxRight - mMainVideoDisplayWidth
      }
      if (mMainVideoDisplayTop > 0) {
        mMainVideoDisplayTop = 0
      } else if (mMainVideoDisplayTop + mMainVideoDisplayHeight < maxBottom) {
        mMainVideoDisplayTop = maxBottom - mMainVideoDisplayHeight
      }
      // center the image along any axis where it is smaller than the widget
      if (mMainVideoDisplayWidth < mMainVideoWidgetWidth) {
        mMainVideoDisplayLeft = (mMainVideoWidgetWidth - mMainVideoDisplayWidth) / 2
      }
      if (mMainVideoDisplayHeight < mMainVideoWidgetHeight) {
        mMainVideoDisplayTop = (mMainVideoWidgetHeight - mMainVideoDisplayHeight) / 2
      }
      layoutMainVideoDisplay()
    }
  }

  /**
   * Scales the rectangle so the content under the focus point stays under it. For example, left 0,
   * focus 540 and scale 2 give left 540-1080 = -540 and width 1080 becomes 2160. Each step
   * truncates to Int, so small drift can build up over a pinch.
   */
  private fun scaleMainVideo(scale: Float, focusX: Float, focusY: Float) {
    var count: Float = focusX - mMainVideoDisplayLeft
    val diffX: Float = count
    count = focusY - mMainVideoDisplayTop
    val diffY: Float = count
    mMainVideoDisplayLeft = (focusX - diffX * scale).toInt()
    mMainVideoDisplayTop = (focusY - diffY * scale).toInt()
    mMainVideoDisplayWidth = (mMainVideoDisplayWidth * scale).toInt()
    mMainVideoDisplayHeight = (mMainVideoDisplayHeight * scale).toInt()

    LoggerHolder.d(
      LogTag.DEFAULT,
      "\nmMainVideoDisplayWidth = $mMainVideoDisplayWidth mMainVideoDisplayHeight = $mMainVideoDisplayHeight\n" +
        "mMainVideoDisplayLeft = $mMainVideoDisplayLeft mMainVideoDisplayTop = $mMainVideoDisplayTop"
    );
    layoutMainVideoDisplay()
  }

  /**
   * Only the width is compared. Too wide shrinks to the 4x maximum around the focus; too narrow
   * refits, so a size below 100% is never kept.
   */
  private fun checkMainVideoSize(focusX: Float, focusY: Float) {
    if (mMainVideoDisplayWidth > mMainVideoDisplayMaxWidth) {
      scaleMainVideoToTarget(
        mMainVideoDisplayMaxWidth.toFloat(),
        mMainVideoDisplayMaxHeight.toFloat(), focusX, focusY
      )
    } else if (mMainVideoDisplayWidth < mMainVideoDisplayMinWidth) {// 不保留小于100%的状态
      mIsZoomed = false
      adaptMainVideoImageToWidget()
    }
  }

  /**
   * Takes the scale from the target width, moves the rectangle so the focus point stays fixed as
   * in scaleMainVideo, then sets width and height to the exact target, so no rounding drift is
   * left.
   */
  private fun scaleMainVideoToTarget(
    targetWidth: Float,
    targetHeight: Float,
    focusX: Float,
    focusY: Float
  ) {
    val scale = targetWidth / mMainVideoDisplayWidth
    var count: Float = focusX - mMainVideoDisplayLeft
    val diffX: Float = count
    count = focusY - mMainVideoDisplayTop
    val diffY: Float = count
    mMainVideoDisplayLeft = (focusX - diffX * scale).toInt()
    mMainVideoDisplayTop = (focusY - diffY * scale).toInt()
    mMainVideoDisplayWidth = targetWidth.toInt()
    mMainVideoDisplayHeight = targetHeight.toInt()
    LoggerHolder.i(
      LogTag.DEFAULT,
      "\nmMainVideoDisplayWidth = $mMainVideoDisplayWidth mMainVideoDisplayHeight = $mMainVideoDisplayHeight\n" +
        "mMainVideoDisplayLeft = $mMainVideoDisplayLeft mMainVideoDisplayTop = $mMainVideoDisplayTop"
    );

    layoutMainVideoDisplay()

  }

  /**
   * Pausing cancels the gesture tip and shows the mask in its pause color; resuming puts the
   * default mask color back and hides the mask.
   */
  override fun updateScreenPause(isPause: Boolean, pauseText: String) {
    mScreenSharePauseFlag = isPause
    binding.inMeetingScreenPauseText.text = pauseText
    binding.inMeetingScreenPauseMask.visibility = if (isPause) VISIBLE else GONE
    if (isPause) {
      tryShowShareScreenTips(false)
      binding.inMeetingScreenPauseMask.setBackgroundColor(resources.getColor(R.color.wm_in_meeting_screen_pause_mask_bg))
    } else {
      binding.inMeetingScreenPauseMask.setBackgroundColor(resources.getColor(R.color.wm_in_meeting_screen_pause_default_mask_bg))
    }
  }

  override fun getViewItemType(): Int = 2

  /**
   * Climbs the parent chain until the view with the recycler id is found. The view must sit inside
   * it: above the top ViewGroup, the cast of the parent fails.
   */
  private fun getMVideoRecyclerView(): InMeetingVideosRecyclerView {
    var viewGroup: ViewGroup = parent as ViewGroup
    while (viewGroup.id != R.id.inMeetingVideosRecyclerView) {
      viewGroup = viewGroup.parent as ViewGroup
    }
    return viewGroup as InMeetingVideosRecyclerView
  }

  /**
   * Shares use their own color. Camera streams turned by 90 or 270 degrees get a transparent
   * background, for example 90.2 rounds to 90, and 90 % 180 is not 0; camera streams at 0 or 180
   * get the camera color.
   */
  private fun getGLViewBackgroundColor(): Int {
    val rotationDegree =
      (binding.inMeetingWatermarkVideoView.rotation + 0.5f).toInt()
    return if (mScreenShareFlag) {
      resources.getColor(R.color.wm_in_meeting_video_view_bg_color_share_screen)
    } else {
      if (rotationDegree % 180 != 0) {
        Color.TRANSPARENT
      } else {
        // 仅在摄像头流且为正向时展现底色
        resources.getColor(R.color.wm_in_meeting_video_view_bg_color_user_camera)
      }
    }
  }

  /**
   * The GL view gets bounds on an even-pixel grid. Integer division rounds left and top toward
   * zero, and right and bottom are rounded up. For example, left 3 and width 1080 give a left of 2
   * and a right of (1083+1)/2*2 = 1084.
   */
  private fun layoutMainVideoDisplay() {
    //must align to 2 multiples
    val hpixelAlignPadding = GL_PIXEL_ALIGN
    val wpixelAlignPadding = GL_PIXEL_ALIGN

    val mMainVideoDisplayLeftAlign = mMainVideoDisplayLeft / 2 * 2
    val mMainVideoDisplayTopAlign = mMainVideoDisplayTop / 2 * 2
    val mMainVideoDisplayRightAlign =
      (mMainVideoDisplayLeft + mMainVideoDisplayWidth + wpixelAlignPadding - 1) / 2 * 2
    val mMainVideoDisplayBottomAlign =
      (mMainVideoDisplayTop + mMainVideoDisplayHeight + hpixelAlignPadding - 1) / 2 * 2


    binding.inMeetingWatermarkVideoView.gLSingleVideoViewMayNull?.apply {
      this.setVideoViewBounds(
        mMainVideoDisplayLeftAlign,
        mMainVideoDisplayTopAlign,
        mMainVideoDisplayRightAlign,
        mMainVideoDisplayBottomAlign
      )
      this.setVideoViewScale(XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_CROP)
      this.requestLayout()
    }
    // The portrait overlay gets the same rectangle plus the zoom relative to 1x; for example,
    // 2160/1080 = 2.0.
    if (mMainVideoDisplayWidth > 0) {
      binding.inMeetingWatermarkVideoView.setPortraitVideoViewBounds(
        mMainVideoDisplayWidth, mMainVideoDisplayHeight, mMainVideoDisplayLeftAlign, mMainVideoDisplayTopAlign,
        1.0f * mMainVideoDisplayWidth / mMainVideoDisplayMinWidth, mMainVideoDisplayMinWidth, mMainVideoDisplayMinHeight
      )
    }
    // Every layout update may report the new geometry to the view model, subject to the checks in
    // uploadVideoInfo.
    uploadVideoInfo()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onImmersiveModeChanged(isImmersiveModeEvent: ImmersiveModeChanged) {
    // Entering immersive mode hides the small strip and the corner buttons; leaving it shows them
    // again.
    val willShown = !isImmersiveModeEvent.enterImmersive
    mSmallViewAnimator.setShown(willShown)
    mCornerButtonsAnimator.setShown(willShown)
  }

  /**
   * As a sticky subscriber it gets the last posted value as soon as it registers. The button is
   * never shown when the parent is the two-member layout.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onToggleLandscapeVisibleChanged(event: ToggleLandscapeVisibleChanged) {
    binding.ivToggleLandscape.setVisible(event.needShow && parent !is InMeetingTwoMemberLayout)
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onToggleLandscapeChanged(event: ToggleLandscapeChanged) {
    binding.ivToggleLandscape.setImageResource(if (event.isLandscape) R.drawable.wm_video_landscape_vert else R.drawable.wm_video_landscape_horiz)

  }

  /**
   * The pending user is applied before registering, because setUser needs the attached view model.
   * Registering then delivers the sticky events at once.
   */
  override fun onViewModelAttached(vm: StatefulViewModel) {
    super.onViewModelAttached(vm)
    mPendingUser?.run {
      setUser(this.variant)
      mPendingUser = null
    }
    EventBus.getDefault().register(this)
  }

  override fun onViewModelDetached() {
    EventBus.getDefault().unregister(this)
    super.onViewModelDetached()
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onBreakoutIconStateChange(state: BreakoutIconStateChange) {
    mBreakoutRoomIconVisibility = state.show
    updateLLCornerButtonsLayoutParams()
  }

  /**
   * Applies the new list through the adapter's diff with the user list diff callback.
   */
  fun updateListView(list: Variant.List) {
    mAdapter.notifyDataSetChanged(list, UserController.userListDiffCallback)
  }

  /**
   * An empty map is ignored. Before attach, only the most recent user is kept, and each call
   * replaces the one before.
   */
  fun updateMainView(user: Variant.Map) {
    if (user.isNotEmpty()) {
      if (isViewModelAttached) {
        setUser(user.variant)
      } else {
        mPendingUser = user
      }
    }
  }

  /**
   * Applies at once if a GL view exists; otherwise onUserChanged applies the cached value when it
   * creates one.
   */
  override fun onMirrorChanged(enable: Boolean) {
    mMirrorHoriz = enable
    binding.inMeetingWatermarkVideoView.gLSingleVideoViewMayNull?.run {
      setVideoViewMirrored(mMirrorHoriz)
    }
  }

  @SuppressLint("SetTextI18n")
  override fun onUserChanged(item: Variant.Map) {
    val hasVideoStream = item.getBoolean("video_stream")
    mScreenShareFlag = item.getBoolean("is_screen_item")

    // With a watermark, FLAG_SECURE keeps the window out of screenshots and screen recording, and
    // the watermark text is set; without one, the flag is cleared and the watermark emptied.
    if (hasVideoStream && item.has("watermark_id")) {
      val viewID = binding.inMeetingWatermarkVideoView.gLSingleVideoViewMayNull?.viewId
      LoggerHolder.d(LogTag.DEFAULT, "streamID:" + item.getString("stream_id")
        + " viewID:" + viewID
        + " watermark id:" + item.getString("watermark_id"))
      context.asActivity()?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
      setWaterMarkContent(item.getString("watermark_id"), item.getInt("watermark_type"))
    } else {
      context.asActivity()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
      setWaterMarkContent("", 0)
    }
    LoggerHolder.d(LogTag.DEFAULT, "has video:$hasVideoStream")
    if (hasVideoStream) {
      val curId = binding.inMeetingWatermarkVideoView.gLSingleVideoView.viewId
      val newId = item.getString("stream_id")
      // A different stream id removes the old GL view and clears the zoom, so the new stream
      // starts unzoomed in a view set up with the new id.
      if (curId != newId) {
        binding.inMeetingWatermarkVideoView.destroyGLSingleVideoView()
        mIsZoomed = false
      }
      binding.inMeetingWatermarkVideoView.gLSingleVideoView.run {
        this.viewId = newId
        this.setVideoViewMirrored(mMirrorHoriz)
        mVideoSteamId = viewId
        LoggerHolder.i(LogTag.DEFAULT, "view_id_ ${this.hashCode()} $viewId")
        this.contentDescription = this.viewId
        this.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        setBackgroundColor(getGLViewBackgroundColor())
      }
      // Registers for image size callbacks; they start the fitting through mMainVideoViewEvent.
      binding.inMeetingWatermarkVideoView.setVideoViewEvent(mMainVideoViewEvent)
      binding.inMeetingWatermarkVideoView.visibility = View.VISIBLE
      binding.inMeetingWatermarkVideoView.showGLSingleVideoView()
      binding.ivBigViewAvatar.visibility = GONE
      // Removes the view's own background so the video shows through; the no-video branch sets a
      // dark background instead.
      background = null
      if (item.has("pic_in_pic_stream")) {
        val userId = item.getString("user_id")
        val streamId = item.getString("pic_in_pic_stream")
        binding.inMeetingWatermarkVideoView.setPortraitVideoStream(userId, streamId)
      }
    } else {
      mIsZoomed = false
      binding.inMeetingWatermarkVideoView.visibility = View.GONE
      binding.inMeetingWatermarkVideoView.destroyGLSingleVideoView()
      binding.ivBigViewAvatar.visibility = VISIBLE
      binding.ivBigViewAvatar.load(item)
      setBackgroundResource(R.color.wm_bg_dark)
      mVideoSteamId = ""
    }

    // The loading spinner stays up until the stream is active, and the portrait overlay follows
    // the same state.
    binding.flLoadingProgress.visibility =
      if (item.getBoolean("stream_active")) View.GONE else View.VISIBLE
    binding.inMeetingWatermarkVideoView.setPortraitVideoShowState(item.getBoolean("stream_active"))

    val phoneCalling = item.getBoolean("is_phone_calling")
    binding.inMeetingVideoPhoneCallingText.visibility = if (phoneCalling) View.VISIBLE else View.GONE
    binding.inMeetingVideoPhoneCallingText.text = if (phoneCalling) item.getString("phone_calling_text") else ""
    binding.inMeetingVideoAvatarCover.visibility = if (phoneCalling) View.VISIBLE else View.GONE

    LoggerHolder.i(LogTag.DEFAULT, "big_view = $item")
    // Host icons and the mic state come first, and the pause state is applied last.
    updateMasterInfo(item)
    updateScreenPause(
      item.getBoolean("is_screen_pause"),
      if (item.has("pause_text")) item.getString("pause_text") else ""
    )
  }


  /**
   * The renderer callback records the new source size and updates the picture-in-picture aspect on
   * the main thread. It then refits, which resets any zoom, and tries to show the gesture tip.
   */
  private val mMainVideoViewEvent = object : IRenderControl.VideoViewEvent {
    override fun onImageSizeChange(width: Int, height: Int) {
      LoggerHolder.i(LogTag.DEFAULT, "onImageSizeChange width: $width, height $height")
      mMainVideoSrcWidth = width
      mMainVideoSrcHeight = height
      AppGlobals.runOnMainThread { updatePIPAspect() }
      adaptMainVideoImageToWidget()
      tryShowShareScreenTips(true)
    }
  }

  @SuppressLint("SetTextI18n")
  private fun updateMasterInfo(user: Variant.Map) {

    if (user.getBoolean("is_simultaneous")) {
      binding.tvBigViewUserLangType.text = user.getString("remark")
      binding.tvBigViewUserLangType.visibility = VISIBLE
    } else {
      binding.tvBigViewUserLangType.visibility = GONE
    }

    binding.bigViewUsername.text = user.getString("nickname")
    // Set here, then overwritten below: co_host wins over host, so a member flagged as both shows
    // the co-host icon.
    binding.tvMasterHostIcon.visibility = if (user.getBoolean("host")) VISIBLE else GONE

    if (user.getBoolean("co_host")) {
      binding.tvMasterHostIcon.visibility = VISIBLE
      binding.tvMasterHostIcon.setImageResource(R.drawable.wm_vedio_icon_cohost_l_default)
    } else {
      if (user.getBoolean("host")) {
        binding.tvMasterHostIcon.visibility = VISIBLE
        binding.tvMasterHostIcon.setImageResource(R.drawable.wm_vedio_icon_host_l_default)
      } else {
        binding.tvMasterHostIcon.visibility = GONE
      }
    }

    if (user.getBoolean("has_audio_in_device")) {
      binding.masterMicStateOn.visibility = VISIBLE
      binding.masterMicStateOn.mAudioDrawables = MicAnimatorView.DEFAULT_DRAWBLE_MAP
      binding.masterMicStateOn.setUser(user)
    } else {
      binding.masterMicStateOn.visibility = GONE
    }

    binding.iconsAfter.updateUserInfo(user)

    // Applies the remembered status view visibility again so a user refresh does not lose it.
    onMasterInfoChanged(tvVideoMasterStatusViewVisible)

  }

  /**
   * The flag is true when the rotation is a multiple of 180, and then the source size passes as
   * is; at 90 or 270, width and height are swapped. The context must be an InMeetingController.
   */
  internal fun updatePIPAspect() {
    val isRotated = (binding.inMeetingWatermarkVideoView.rotation + 0.5).toInt() % 180 == 0
    val pipController = (context as InMeetingController).pipController
    if (isRotated) {
      pipController.updatePIPAspect(mMainVideoSrcWidth, mMainVideoSrcHeight)
    } else {
      pipController.updatePIPAspect(mMainVideoSrcHeight, mMainVideoSrcWidth)
    }
  }

  /**
   * The tip is posted to run after the current work. It shows only once per process and only while
   * a share is active and not paused; passing false cancels any open tip.
   */
  private fun tryShowShareScreenTips(toShow: Boolean) {
    if (toShow) {
      post {
        if (!SCREEN_SHARE_TIPS_IS_SHOWN && mScreenShareFlag && !mScreenSharePauseFlag) {
          mScreenShareTipsToast = (WmToast.makeText(
            context,
            R.string.wm_in_meeting_screen_share_gesture_tips,
            Toast.LENGTH_LONG
          ) as DialogToast).apply {
            cancelOnTouch = true
            show()
          }
          SCREEN_SHARE_TIPS_IS_SHOWN = true
        }
      }
    } else {
      mScreenShareTipsToast?.cancel()
      mScreenShareTipsToast = null
    }
  }

  override fun onViewModelCreated(vm: StatefulViewModel) {
    super.onViewModelCreated(vm)
    // Collects the caption-enabled state in the view model's scope, so every change updates the
    // corner button margin while the view model lives.
    val enable =
      ProviderRegistry.Query(CaptionEnabled::class.java).by(this@InMeetingVideosSpeakerView.baseActivity)
    LoggerHolder.i(LogTag.DEFAULT, "enable.stateFlow.value:${enable.stateFlow.value}")
    getViewModelScope(this@InMeetingVideosSpeakerView).launch {
      enable.stateFlow.collect {
        updateCaptionHeightCompensation(it)
      }
    }
  }

  internal fun updateCaptionHeightCompensation(enable: Boolean) {
    // Caption list height plus twice its padding; for example, 60 + 2*8 = 76 pixels when enabled.
    captionHeightCompensation =
      if (enable) resources.getDimensionPixelOffset(R.dimen.wm_caption_rv_height) + resources.getDimensionPixelOffset(
        R.dimen.wm_caption_rv_height_padding
      ) * 2 else 0
    LoggerHolder.i(
      LogTag.DEFAULT,
      "caption status changed:$enable captionHeightCompensation:$captionHeightCompensation"
    )
    updateLLCornerButtonsLayoutParams()
  }

  /**
   * Writes the bottom margin straight into the current RelativeLayout params, choosing from the
   * breakout icon state and the orientation; it must match the dy in mCornerButtonsAnimator.
   */
  private fun updateLLCornerButtonsLayoutParams() {
    val orientation = with(resources) {
      configuration.orientation
    }
    val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
    (binding.llCornerButtons.layoutParams as RelativeLayout.LayoutParams).apply {
      if (mBreakoutRoomIconVisibility) {
        bottomMargin = if (isPortrait) {
          R.dimen.wm_toggle_landscape_breakout_room_margin_bottom_portrait.getDimen(resources) + captionHeightCompensation
        } else {
          R.dimen.wm_toggle_landscape_breakout_room_margin_bottom_landscape.getDimen(resources)
        }
      } else {
        bottomMargin = if (isPortrait) {
          R.dimen.wm_toggle_landscape_margin_bottom_portrait.getDimen(resources) + captionHeightCompensation
        } else {
          R.dimen.wm_toggle_landscape_margin_bottom_landscape.getDimen(resources)
        }
      }
    }
  }

  private fun Int.getDimen(resources: Resources): Int {
    return resources.getDimensionPixelOffset(this)
  }

  /**
   * The layout listener exists only while attached, so it is removed on detach together with the
   * tree observer it was added to.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    viewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener)
  }

  override fun onDetachedFromWindow() {
    viewTreeObserver.removeOnGlobalLayoutListener(mGlobalLayoutListener)
    super.onDetachedFromWindow()
  }

  @VMProperty(name = 370114)
  fun onRecevierPicInPicStart(data: Variant.Map) {
    LoggerHolder.i(LogTag.DEFAULT, "onRecevierPicInPicStart data${data}")
    binding.inMeetingWatermarkVideoView.setPortraitPositionInfo(data, isStart = true)
    // Forwards the portrait view's loading status to the main spinner; the status value is used
    // directly as the visibility.
    binding.inMeetingWatermarkVideoView.binding.inMeetingPortraitVideoView.setViewLoadingStatusChangeListener(object :
      OnViewLoadingStatusChangeListener {
      override fun onStatus(status: Int) {
        if (binding.flLoadingProgress.visibility != status) {
          binding.flLoadingProgress.visibility = status
        }
      }
    })
  }

  @VMProperty(name = 370116)
  fun onRecevierPicInPicModify(data: Variant.Map) {
    binding.inMeetingWatermarkVideoView.setPortraitPositionInfo(data, isStart = false)
  }

  @VMProperty(name = 370115)
  fun onRecevierPicInPicStop() {
    LoggerHolder.i(LogTag.DEFAULT, "")
    binding.inMeetingWatermarkVideoView.stopPortraitVideo()
  }

  @VMProperty(name = 370113)
  fun onRotationChanged(rotationDegree: Variant.Map) {
    // Read before overwriting, so the change in degrees can be measured below.
    val preRotationDegree = binding.inMeetingWatermarkVideoView.rotation
    val rotation = rotationDegree.getInt(
      "rotation_degree"
    ).toFloat()
    binding.inMeetingWatermarkVideoView.rotation = rotation
    binding.inMeetingWatermarkVideoView.gLSingleVideoViewMayNull?.run {
      setBackgroundColor(getGLViewBackgroundColor())
    }
    // Only camera streams refit on rotation, so a zoomed share keeps its zoom.
    if (!mScreenShareFlag) {
      adaptMainVideoImageToWidget()
    }
    // The picture-in-picture aspect is updated only when the rotation changed by more than one
    // degree.
    if (abs(preRotationDegree - rotation) > 1) {
      updatePIPAspect()
    }
  }

  @VMProperty(name = 370103)
  fun onUploadVideoInfoChanged(isUpload: Boolean) {
    mIsUpload = isUpload
    LoggerHolder.i(LogTag.DEFAULT, "onUploadVideoInfoChanged: $mIsUpload")
    uploadVideoInfo()
  }

  private fun uploadVideoInfo() {
    //共享视频才上传
    if (mIsUpload && mMainVideoSrcWidth != 0 && mMainVideoDisplayWidth != 0 && mVideoSteamId.contains("sub-video")) {
      val videoInfo = Variant.ofMap(
        "video_widget_width" to mMainVideoWidgetWidth.toDouble(),
        "video_widget_height" to mMainVideoWidgetHeight.toDouble(),
        "video_display_width" to mMainVideoDisplayWidth.toDouble(),
        "video_display_height" to mMainVideoDisplayHeight.toDouble(),
        "video_display_left" to mMainVideoDisplayLeft.toDouble(),
        "video_display_top" to mMainVideoDisplayTop.toDouble(),
        "video_first_src_scale" to mVideoFirstScaleSize,
        "video_actual_display_scale" to 1.0 * mMainVideoDisplayWidth / mMainVideoDisplayMinWidth
      )
      this@InMeetingVideosSpeakerView.getViewModel().handle(3, videoInfo)
    }
  }

  private fun isPicInPic(): Boolean {
    var isInPictureInPicture = false
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // Before API 24, picture-in-picture is reported as off; from API 24 on, the context must be
      // an Activity.
      isInPictureInPicture = (context as Activity).isInPictureInPictureMode
    }
    return isInPictureInPicture
  }

  private fun setWaterMarkContent(waterMarkContent: String, type: Int) {
    // set watermark content
    binding.inMeetingWatermarkVideoView.setWaterMarkContent(waterMarkContent, type)
  }

  inner class VideoMemberViewHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
    /**
     * Clicks are not handled per item; the strip's clickListener handles them instead.
     */
    override fun getItemClickable() = false
    override fun onBind(pos: Int, item: Variant) {
      // The background is set before the user is bound; the item layout's root must be a
      // SmallVideoView.
      updateListItemBackground(itemView, item.asMap())
      (itemView as SmallVideoView).setUser(item)
    }
  }

  private fun updateListItemBackground(itemView: View?, user: Variant.Map?) {
    if (itemView != null && user != null) {
      // Transparent only when "video_stream" is present and true; a missing key gets the dark gray
      // placeholder.
      itemView.setBackgroundColor(
        if (user.has("video_stream") && user.getBoolean("video_stream"))
          Color.TRANSPARENT else Color.DKGRAY
      )
    }
  }

  @VMProperty(name = 370101)
  fun onMasterInfoChanged(visible: Boolean) {
    // Remembered so updateMasterInfo can apply it again after each user change.
    tvVideoMasterStatusViewVisible = visible
    binding.tvVideoMasterStatusView.visibility = if (visible) View.VISIBLE else View.GONE
  }


  /**
   * Resets the master status margin, the small video list position and the corner buttons
   * after the orientation has changed.
   */
  private fun onOrientationChanged() {
    val margin = resources.getDimensionPixelSize(R.dimen.wm_in_meeting_top_panel_video_master_status_margin_top)
    (binding.tvVideoMasterStatusView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
    binding.rvSmallListVideo.run {
      // Clears the user's drag and swaps in new layout params, so the strip goes back to the right
      // edge whatever position it had.
      isMoved = false
      layoutParams = RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT
      ).apply {
        rightMargin =
          resources.getDimensionPixelSize(R.dimen.wm_in_meeting_speaker_small_video_margin)
        // In landscape the top margin is the fixed dimen; in portrait it is the immersive margin
        // worked out by the global layout listener.
        topMargin = if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
          resources.getDimensionPixelSize(R.dimen.wm_in_meeting_speaker_small_video_margin)
        } else {
          SmallVideoRecyclerView.smallVideoImmersiveMarginTop
        }
        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
      }
      translationY = 0f
      logSmallVideoParams("onConfigurationChanged")
    }
    updateLLCornerButtonsLayoutParams()
  }

  private fun getTopBar(): View? {
    // The lookup result is cached. A null result is not cached, so the search runs again on the
    // next call.
    var tempTopBar = mTopBar
    if (tempTopBar == null) {
      tempTopBar = rootView.findViewById(R.id.rlInMeetingTop)
      mTopBar = tempTopBar
    }
    return tempTopBar
  }

  override fun onConfigurationChanged(newConfig: Configuration?) {
    super.onConfigurationChanged(newConfig)
    newConfig?.let {
      // Other configuration changes are ignored; only an orientation change resets the layout.
      if (currentOrientation != newConfig.orientation) {
        currentOrientation = newConfig.orientation
        onOrientationChanged()
      }
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    // onConfigurationChanged is not always invoked, so the orientation is checked here as well
    super.onLayout(changed, left, top, right, bottom)
    // Also catches the first layout, since currentOrientation starts at 0.
    if (currentOrientation != resources.configuration.orientation) {
      currentOrientation = resources.configuration.orientation
      onOrientationChanged()
    }
  }
}
