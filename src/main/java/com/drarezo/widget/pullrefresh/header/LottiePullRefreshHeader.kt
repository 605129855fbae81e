/*
 * Provides a pull-to-refresh header for the SmartRefreshLayout library that stacks a Lottie
 * animation above a status label in a vertical, centered layout. The layout drives it through the
 * RefreshHeader callbacks. onMoving scrubs the animation to the pull fraction, and onStateChanged
 * swaps the label for the pull, release and refreshing states. onStartAnimator plays the animation
 * in a loop, and onFinish stops it, shows the success or failure label and returns the close
 * delay. All labels, sizes and the delay come from styled attributes read once in init.
 */
package com.drarezo.widget.pullrefresh.header

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.airbnb.lottie.LottieAnimationView
import com.drarezo.ui.R
import com.scwang.smart.refresh.layout.constant.RefreshState

import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class LottiePullRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = R.attr.lottiePullRefreshHeaderStyle)
    : LinearLayoutCompat(context, attrs, defStyleAttr),
  RefreshHeader {

  
  /**
   * Both child views are created here, ahead of init, because property initializers run in
   * declaration order and init adds them to the layout.
   */
  @JvmField val mHeaderText = AppCompatTextView(context)
  @JvmField val mAnimView = LottieAnimationView(context)
  
  /**
   * Each label text stays null when its attribute is missing, which leaves the label empty in that
   * state.
   */
  @JvmField var mPullDownText: String? = null
  @JvmField var mRefreshingText: String? = null
  @JvmField var mReleaseText: String? = null
  @JvmField var mSuccessText: String? = null
  @JvmField var mFailedText: String? = null
  /**
   * Milliseconds returned from onFinish, read from finishDelay with a default of 500.
   */
  @JvmField var mFinishDelay: Int
  override fun getView(): View {
    return this
  }

  override fun getSpinnerStyle(): SpinnerStyle {
    return SpinnerStyle.Translate
  }

  override fun setPrimaryColors(vararg colors: Int) {}
  override fun onInitialized(kernel: RefreshKernel, initialHeight: Int, maxDragHeight: Int) {}
  override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    // The animation frame follows the drag fraction, so a pull to half the header height (percent
    // 0.5) shows the frame halfway through.
    mAnimView.progress = percent
  }

  override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}
  override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    mAnimView.playAnimation()
  }

  override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
    mAnimView.cancelAnimation()
    if (success) {
      mHeaderText.text = mSuccessText
    } else {
      mHeaderText.text = mFailedText
    }
    return mFinishDelay
  }

  override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {}
  override fun isSupportHorizontalDrag(): Boolean {
    return false
  }

  override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    when (newState) {
      // Other states keep the current text, so the success or failure label written by onFinish
      // stays visible.
      RefreshState.None -> mHeaderText.text = mPullDownText
      RefreshState.PullDownToRefresh -> mHeaderText.text = mPullDownText
      RefreshState.ReleaseToRefresh -> mHeaderText.text = mReleaseText
      RefreshState.Refreshing -> mHeaderText.text = mRefreshingText
      else -> {}
    }
  }

  
  
  init {
    orientation = VERTICAL
    gravity = Gravity.CENTER
    val array = context.obtainStyledAttributes(attrs, R.styleable.LottiePullRefreshHeader, defStyleAttr, 0)
    // Without lottie_rawRes no animation is loaded. When one is loaded it repeats forever, so the
    // loop started by playAnimation runs until onFinish cancels it.
    if (array.hasValue(R.styleable.LottiePullRefreshHeader_lottie_rawRes)) {
      mAnimView.setAnimation(array.getResourceId(R.styleable.LottiePullRefreshHeader_lottie_rawRes, 0))
      mAnimView.repeatCount = ValueAnimator.INFINITE
    }
    // Width and height default to 0 px, so the animation view takes no space unless both are set.
    val animWidth = array.getDimensionPixelSize(R.styleable.LottiePullRefreshHeader_lottie_width, 0)
    val animHeight = array.getDimensionPixelSize(R.styleable.LottiePullRefreshHeader_lottie_height, 0)
    mPullDownText = array.getString(R.styleable.LottiePullRefreshHeader_pullDownText)
    mRefreshingText = array.getString(R.styleable.LottiePullRefreshHeader_refreshingText)
    mReleaseText = array.getString(R.styleable.LottiePullRefreshHeader_releaseText)
    mSuccessText = array.getString(R.styleable.LottiePullRefreshHeader_successText)
    mFailedText = array.getString(R.styleable.LottiePullRefreshHeader_failedText)
    val showText = array.getBoolean(R.styleable.LottiePullRefreshHeader_showText, true)
    val textColor = array.getColor(R.styleable.LottiePullRefreshHeader_android_textColor, Color.BLACK)
    // The size is read in pixels (default 36 px) and applied with COMPLEX_UNIT_PX below, so it is
    // not scaled a second time.
    val textSize = array.getDimensionPixelSize(R.styleable.LottiePullRefreshHeader_android_textSize, 36)
    mFinishDelay = array.getInteger(R.styleable.LottiePullRefreshHeader_finishDelay, 500)
    array.recycle()
    addView(mAnimView, LayoutParams(animWidth, animHeight))
    addView(mHeaderText, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    mHeaderText.visibility = if (showText) View.VISIBLE else View.GONE
    mHeaderText.setTextColor(textColor)
    mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
  }
}
