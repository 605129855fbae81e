/*
 * Shows a bottom-anchored, transparent share sheet for one cloud record item inside its host
 * activity. When inflated, the view reads the activity's intent extras into mParamData, restyles
 * the window and makes the empty area close the activity. When the view model attaches, the stored
 * extras are sent to it, but only if onFinishInflate has already filled them. The view model then
 * pushes summary data into uiSummaryInfo. That method builds a header view, wraps it in a
 * CloudRecordShareActionSheet and adds it to viewContent. A false value for the sheet-visibility
 * property finishes the activity.
 */
package com.tencent.wemeet.module.record.activity.cloudrecord

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.view.gone
import com.tencent.wemeet.sdk.view.visible

@WemeetModule(name = "record")
class CloudRecordActionSheetView @JvmOverloads constructor(
 context: Context,
 attrs: AttributeSet? = null,
 defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView {

 companion object {
  /**
   * Key under which the whole extras map is nested when it is sent to the view model.
   */
  const val INIT_DATA_KEY = "cloud_record_item"
  /**
   * Key read from mParamData to identify the record when the header is tapped.
   */
  const val INIT_ID = "id"
 }

 /**
  * Null until onFinishInflate runs; afterwards it is sent to the view model and handed to every
  * action sheet this view builds.
  */
 @JvmField
 var mParamData: Variant.Map? = null

 override val viewModelMetadata: ViewModelMetadata
  get() = ViewModelMetadata(3)

 override fun onViewModelAttached(vm: StatefulViewModel) {
  super.onViewModelAttached(vm)
  // If the extras were never read, nothing is sent to the view model.
  mParamData?.let { setQueryParam(it) }
 }

 public override fun onFinishInflate() {
  super.onFinishInflate()
  val intent = activity.intent
  if (intent != null) {
   // Missing extras leave mParamData null and finish the activity; a null intent skips this block,
   // so mParamData stays null without finishing.
   mParamData = intent.extras?.let { it.toVariant() }
   if (mParamData == null) {
    activity.finish()
   }
  }
  windowColor()
  // A tap on the empty area outside the sheet closes the screen.
  findViewById<LinearLayout>(R.id.viewNoContent).setOnClickListener {
   activity.finish()
  }
 }

 /**
  * 设置查询参数
  */
 private fun setQueryParam(param: Variant.Map) {
  // Nests the entire extras map as one entry instead of copying its keys into the top level.
  val map = Variant.newMap()
  map.set(INIT_DATA_KEY, param)
  viewModel.handle(430222, map)
 }

 @VMProperty(name = 465482)
 fun onCloudRecordShareSheetVisible(isCheck: Boolean) {
  // Only a false value acts; true leaves the screen as it is.
  if (!isCheck) {
   activity.finish()
  }
 }

 @VMProperty(name = 768744)
 fun uiSummaryInfo(data: Variant.Map) {
  // Inflated without a parent; the action sheet later receives it as its external header view.
  val view = View.inflate(
   activity,
   R.layout.wm_share_action_sheet_ext_view_for_cloud_record_player,
   null
  )
  val tvSummaryInfoSetting = view.findViewById<TextView>(R.id.tvSummaryInfoSetting)
  val rlSummaryInfo = view.findViewById<TextView>(R.id.rlSummaryInfo)
  val tvSetPasswordTips = view.findViewById<TextView>(R.id.tvSetPasswordTips)
  // These default texts are overwritten a few lines below by the title and content from data.
  tvSummaryInfoSetting.text = activity.getString(R.string.wm_invite_member_to_meeting)
  rlSummaryInfo.text = activity.getString(R.string.wm_invite_member_to_meeting)
  val kStringTitle = data.getString("CloudRecordShareSettingSummaryInfoFields_kStringTitle")
  tvSummaryInfoSetting.text = kStringTitle
  val kStringTitleColor = data.getString("CloudRecordShareSettingSummaryInfoFields_kStringTitleColor")
  // An empty color string keeps the color from the layout; any other string goes through
  // toColorOrDefault.
  if (kStringTitleColor.isNotEmpty()) {
   tvSummaryInfoSetting.setTextColor(kStringTitleColor.toColorOrDefault())
  }
  val kStringContent = data.getString("CloudRecordShareSettingSummaryInfoFields_kStringContent")
  rlSummaryInfo.text = kStringContent
  val kStringContentColor = data.getString("CloudRecordShareSettingSummaryInfoFields_kStringContentColor")
  if (kStringContentColor.isNotEmpty()) {
   rlSummaryInfo.setTextColor(kStringContentColor.toColorOrDefault())
  }
  // Sends the record id to the view model, which may be null if the extras lack it, and then
  // closes the screen.
  view.setOnClickListener {
   viewModel.handle(
    429962,
    Variant.ofMap(INIT_ID to mParamData?.get(INIT_ID)?.asString())
   )
   activity.finish()
  }
  // Selects which sheet is built below: with a title when true, with the title hidden when false;
  // the same flag is passed as the fourth constructor argument.
  val hasShare = data.getBoolean("CloudRecordShareSettingSummaryInfoFields_kBooleanHasShare")
  val viewContent = findViewById<LinearLayout>(R.id.viewContent)
  // 判断是否显示密码提示
  val pwdTipShow = data.getBoolean("CloudRecordShareSettingSummaryInfoFields_kBooleanPasswordTipShow")
  if (pwdTipShow) {
   val kStringSettingPasswordTip = data.getString("CloudRecordShareSettingSummaryInfoFields_kStringSettingPasswordTip")
   tvSetPasswordTips.text = kStringSettingPasswordTip
   tvSetPasswordTips.visible()
  } else {
   tvSetPasswordTips.gone()
  }
  val shareSheetTitle = data.getString("CloudRecordShareSettingSummaryInfoFields_kStringShareSheetTitle")
  // Deferred to a later pass of the UI thread; each call of uiSummaryInfo appends one more sheet
  // view to viewContent.
  viewContent.post {
   val actionSheet =
    if (hasShare) {
     val withExternalView = CloudRecordShareActionSheet(this, mParamData, view, true)
     withExternalView.setActionSheetTitle(shareSheetTitle)
     withExternalView
    } else {
     val withExternalView = CloudRecordShareActionSheet(this, mParamData, view, false)
     withExternalView.hideTitle()
     withExternalView
    }
   // The host activity must be an AppCompatActivity, otherwise this cast throws.
   val appCompatActivity = activity as AppCompatActivity
   // Registering the sheet lets it receive the host activity's lifecycle events.
   appCompatActivity.lifecycle.addObserver(actionSheet)
   viewContent.addView(actionSheet.showView)
  }

 }

 /**
  * Turns the host window into a full-size, transparent, undimmed overlay anchored to the bottom; a
  * touch outside it finishes the activity.
  */
 private fun windowColor() {
  val window = activity.window
  window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
  //设置状态栏完全透明
  window.statusBarColor = Color.TRANSPARENT
  //设置显示部位，显示在底部
  window.setGravity(Gravity.BOTTOM)
  val params: WindowManager.LayoutParams = window.attributes
  params.width = ViewGroup.LayoutParams.MATCH_PARENT
  params.height = ViewGroup.LayoutParams.MATCH_PARENT
  params.alpha = 1.0f
  // Zero dim means nothing behind the window is darkened.
  params.dimAmount = 0.0f
  window.attributes = params
  activity.setFinishOnTouchOutside(true)
  //去除花边
  window.setBackgroundDrawableResource(android.R.color.transparent)
 }


}
