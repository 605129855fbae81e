/*
 * Watches touch events ahead of its children in onInterceptTouchEvent and handles two gestures
 * from each event. First, handleScrollGesture tracks vertical direction and the point where it
 * last reversed, and asks wbUiHandler to show or hide the nav bar. Second, handleHorizontalMove
 * decides whether a drag near the left edge becomes a swipe-back, which makes the layout
 * intercept. From then on, onTouchEvent feeds events to a ViewDragHelper. Its SwipeDragCallback
 * gates capture through wbUiHandler, tracks how far the child has been dragged and settles it open
 * or closed, and computeScroll runs that animation frame by frame.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import kotlin.math.abs

// 用于webview手势处理
class WebViewGestureLayout(context: Context) : FrameLayout(context) {

    companion object {
        // 右滑退出控件使用的静态变量
        const val SCROLL_MIN_VALID_SIZE = 30f
        const val RIGHT_MOVE_MIN_VALID_SIZE = 30f
        const val EDGE_SIZE = 30f
        /**
         * Fraction of the layout width a released child must pass to settle fully open; on a 1080
         * px wide layout the child's left edge must be beyond 540 px.
         */
        const val MIN_VALID_SCROLL_PERCENT = 0.5f
        const val GO_BACK_MIN_VELOCITY_X = 4000
        const val GO_BACK_MAX_VELOCITY_Y = 1000

        // 上下滑动的状态值
        const val MOVE_STATUS_NONE = 0
        const val MOVE_STATUS_UP = 1
        const val MOVE_STATUS_DOWN = 2
    }

    /**
     * Y where the vertical direction last reversed, or the ACTION_DOWN point; the distance from it
     * decides when the nav bar toggles.
     */
    private var mTurnY = 0f
    private val mScrollMinValidSize = DimenUtil.dp2px(SCROLL_MIN_VALID_SIZE)
    private val mEdgeSize = DimenUtil.dp2px(EDGE_SIZE)
    private val mRightMoveMinValidSize = DimenUtil.dp2px(RIGHT_MOVE_MIN_VALID_SIZE)
    private var mDragHelper: ViewDragHelper? = ViewDragHelper.create(this, SwipeDragCallback())
    /**
     * True while a left-edge swipe-back is in progress; handleHorizontalMove sets it and clears it
     * on DOWN, UP and CANCEL, and onTouchEvent reads it.
     */
    private var mSwipeBackDoing = false
    /**
     * Captured child's left offset divided by layout width; the horizontal clamp keeps it between
     * 0 and 1.
     */
    private var mScrollPercent = 0f
    private var mLastMoveStats = MOVE_STATUS_NONE
    private var mLastMoveY = 0f
    private var mCurrMoveStatus = MOVE_STATUS_NONE

    internal var wbUiHandler: WbUiHandler? = null

    /**
     * While a settleCapturedViewAt animation runs, continueSettling moves the child one step and
     * returns true, so another frame is requested until the animation finishes.
     */
    override fun computeScroll() {
        if (mDragHelper?.continueSettling(true) == true) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.onInterceptTouchEvent(ev)
        //来处理上下滑动的状态 放置在控制条具体显示和隐藏
        handleScrollGesture(ev)
        //处理右滑操作
        return handleHorizontalMove(ev)
    }

    /**
     * Once a swipe-back has been intercepted, every event goes to the drag helper and is consumed;
     * otherwise FrameLayout handles it as usual.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (mSwipeBackDoing) {
            event?.let { mDragHelper?.processTouchEvent(it) }
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    // 用于处理上下滑动的状态 放置在控制条具体显示和隐藏
    private fun handleScrollGesture(event: MotionEvent) {
        // A new gesture resets the last Y and the turn point, but mCurrMoveStatus keeps the
        // previous gesture's direction.
        if (event.action == MotionEvent.ACTION_DOWN) {
            mLastMoveY = event.y
            mTurnY = event.y
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            if (mCurrMoveStatus == MOVE_STATUS_NONE) {
                mCurrMoveStatus = if (event.y - mLastMoveY > 0) {
                    MOVE_STATUS_DOWN
                } else {
                    MOVE_STATUS_UP
                }
            }
            // A move against the current direction makes the previous point the new turn point,
            // e.g. moving down to y=500 and then to 490 sets mTurnY to 500.
            if (mCurrMoveStatus == MOVE_STATUS_DOWN && event.y < mLastMoveY) {
                mTurnY = mLastMoveY
            } else if (mCurrMoveStatus == MOVE_STATUS_UP && event.y > mLastMoveY) {
                mTurnY = mLastMoveY
            }
            mLastMoveY = event.y
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "mCurrMoveStatus = $mCurrMoveStatus", null,
                "unknown_file", "unknown_method", 0
            )
            mCurrMoveStatus = if (event.y - mTurnY > 0) MOVE_STATUS_DOWN else MOVE_STATUS_UP
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "mLastMoveStats = " + mLastMoveStats + " , " + "mLastMoveY = " + mLastMoveY +
                        " , mTurnY = " + mTurnY + " , mCurrMoveStatus -> " + mCurrMoveStatus,
                null, "unknown_file", "unknown_method", 0
            )
            // Toggles only when the finger is more than mScrollMinValidSize px from the turn
            // point; with a threshold of 90, moving up from a turn at 500 to 400 hides the bar. It
            // fires again on every further MOVE past the threshold.
            if (abs(mLastMoveY - mTurnY) > mScrollMinValidSize) {
                // 这里会发生频繁的开启隐藏，需要添加特定的判断
                if (mCurrMoveStatus == MOVE_STATUS_UP) {
                    wbUiHandler?.toggleNavBar(false)
                    mLastMoveStats = MOVE_STATUS_UP
                } else if (mCurrMoveStatus == MOVE_STATUS_DOWN) {
                    wbUiHandler?.toggleNavBar(true)
                    mLastMoveStats = MOVE_STATUS_DOWN
                }
            }
        }
    }

    private fun handleHorizontalMove(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            // Swipe-back starts on a MOVE whose x lies within mEdgeSize px of the left edge and
            // whose y is below the top quarter, e.g. y > 500 on a 2000 px tall layout. Once set,
            // it stays set for the rest of the gesture.
            if (!mSwipeBackDoing) {
                // 如果横向移动距离小于可移动距离，并且屏幕的竖向距离超过屏幕高度 1/4
                mSwipeBackDoing = event.x < mEdgeSize && event.y > height / 4f
            }
        }
        // The helper always gets ACTION_DOWN so it records the initial pointer; it gets later
        // events only during a swipe-back, when it may capture the child.
        if (mSwipeBackDoing || event.action == MotionEvent.ACTION_DOWN) {
            mDragHelper?.shouldInterceptTouchEvent(event)
        }
        // 手指 up 事件时，重置状态，继续正常事件传递
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL ||
            event.action == MotionEvent.ACTION_DOWN
        ) {
            // Clearing the flag after the helper has seen ACTION_DOWN means no gesture starts out
            // intercepted.
            mSwipeBackDoing = false
        }
        return mSwipeBackDoing
    }

    // 右滑退出手势
    internal inner class SwipeDragCallback : ViewDragHelper.Callback() {
        /**
         * A child can be dragged only if prepareCloseActivity returns true; with no handler,
         * nothing is captured.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return wbUiHandler?.prepareCloseActivity() ?: false
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Keeps the child between 0 and the full layout width, so it can only slide right.
            return left.coerceAtLeast(0).coerceAtMost(this@WebViewGestureLayout.width)
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
            // For example, left 810 on a 1080 wide layout gives 0.75; reaching 1.0, which happens
            // when settling to full width, calls exit.
            mScrollPercent = left.toFloat() / width
            if (mScrollPercent >= 1f) {
                wbUiHandler?.exit()
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Release velocity is ignored; only the position past half the width decides between
            // settling open and settling back to 0.
            if (mScrollPercent > MIN_VALID_SCROLL_PERCENT) {
                mDragHelper?.settleCapturedViewAt(releasedChild.width, 0)
            } else {
                mDragHelper?.settleCapturedViewAt(0, 0)
            }
            // The invalidate leads to computeScroll, which starts the settle frames.
            invalidate()
        }

        /**
         * A positive range lets ViewDragHelper treat horizontal motion past the touch slop as a
         * drag.
         */
        override fun getViewHorizontalDragRange(child: View): Int {
            return 1
        }
    }
}
