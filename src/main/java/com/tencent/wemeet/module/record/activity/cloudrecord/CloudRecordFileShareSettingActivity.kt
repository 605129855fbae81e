/*
 * Hosts the cloud record share settings view and lifts its scroll content when the soft keyboard
 * would cover the row being edited. The keyboard listener is started only after svContent is laid
 * out, is attached in onResume and removed in onPause. Each height change runs
 * onKeyboardHeightChanged, which picks the password-error row if it is visible and the
 * valid-period header otherwise. The offset it computes is animated onto svContent's translationY
 * by startAnim. Activity results are passed on to the settings view.
 */
package com.tencent.wemeet.module.record.activity.cloudrecord

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.OnKeyboardHeightObserver
import com.tencent.wemeet.sdk.util.addSoftInputKeyboardHeightListener
import com.tencent.wemeet.sdk.util.getAppScreenHeight
import com.tencent.wemeet.sdk.util.getViewLocationYInScreen
import com.tencent.wemeet.sdk.util.removeSoftInputKeyboardHeightListener
import com.tencent.wemeet.sdk.util.startOnInputKeyboardHeightListener

/**
 * Every constructor parameter has a default, so a no-argument constructor exists for the platform
 * to instantiate the activity.
 */
class CloudRecordFileShareSettingActivity(
 private val layoutResId: Int = R.layout.wm_activity_cloud_record_file_share_setting
) : BaseActivity(), OnKeyboardHeightObserver {

 override fun getLayoutId(): Int {
  return layoutResId
 }

 /**
  * Assigned in onCreateSafely; reading it earlier throws.
  */
 lateinit var mCloudRecordFileShareSettingView: CloudRecordFileShareSettingView

 // 键盘高度
 private var mKeyBoardHeight = 0
 // 需要显示的视图的Y坐标
 var mNeedShowViewY = 0
 /**
  * Replaced on every startAnim call after the running animation is cancelled, so two moves never
  * run at once.
  */
 var mAnimatorSet: AnimatorSet = AnimatorSet()
 var mView: View? = null

 override fun onCreateSafely(savedInstanceState: Bundle?) {
  super.onCreateSafely(savedInstanceState)
  mCloudRecordFileShareSettingView = findViewById(R.id.cloudRecordFileShareSettingView)
 }

 override fun initView() {
  super.initView()
  mView = findViewById(R.id.svContent)
  // Posting waits for svContent's layout before the keyboard listener starts.
  mView?.post {
   startOnInputKeyboardHeightListener()
  }
 }

 override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
  super.onActivityResult(requestCode, resultCode, data)
  mCloudRecordFileShareSettingView.onActivityResult(requestCode, resultCode, data)
 }

 override fun onResume() {
  super.onResume()
  addSoftInputKeyboardHeightListener(this)
 }

 override fun onPause() {
  super.onPause()
  removeSoftInputKeyboardHeightListener()
 }

 override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
  // Landscape events are ignored completely, and the stored height is not updated either.
  if (orientation != Configuration.ORIENTATION_PORTRAIT) {
   return
  }
  val heightVisibleBottom = if (mCloudRecordFileShareSettingView.binding.clPasswordError.visibility == View.GONE) {
   mCloudRecordFileShareSettingView.binding.clValidPeriodItemHeader
  } else {
   mCloudRecordFileShareSettingView.binding.clPasswordError
  }
  mNeedShowViewY = getViewLocationYInScreen(heightVisibleBottom)
  // The target position is refreshed first, but an unchanged keyboard height starts no animation.
  if (mKeyBoardHeight == height) {
   return
  }
  mKeyBoardHeight = height
  // A hidden keyboard, height zero or less, slides the content back to its resting position.
  if (height <= 0) {
   startAnim(0)
  } else {
   val screenHeight = getAppScreenHeight(this)
   val visibleHeight = screenHeight - mKeyBoardHeight
   val viewHeight = if (mCloudRecordFileShareSettingView.binding.clPasswordError.visibility == View.GONE) {
    mCloudRecordFileShareSettingView.binding.clValidPeriodItemHeader
   } else {
    mCloudRecordFileShareSettingView.binding.clPasswordError
   }.height
   // Example: screen 2000, keyboard 800, so 1200 is visible; row top 1100 plus height 150 is 1250,
   // which does not fit, so the content moves by -50. If the row fits, the current translation is
   // left as it is.
   if (visibleHeight > mNeedShowViewY + viewHeight) {
    return
   }
   startAnim(visibleHeight - (mNeedShowViewY + viewHeight))
  }
 }

 /**
  * Animates from the current translationY to transY over 200 ms; does nothing while mView is null.
  */
 private fun startAnim(transY: Int) {
  mView?.apply {
   mAnimatorSet.cancel()
   mAnimatorSet = AnimatorSet()
   val translationY = this.translationY
   val translationTop = ObjectAnimator.ofFloat(mView, "translationY", translationY, transY.toFloat())
   mAnimatorSet.play(translationTop)
   mAnimatorSet.duration = 200
   mAnimatorSet.start()
  }
 }

}
