/*
 * Shows the screen-share watermark settings and passes the user's taps to a StatefulViewModel as
 * numbered commands. onFinishInflate builds the binding, reads the hosting activity's intent
 * extras into params and registers this view as the click listener. onViewModelAttached and
 * onNewIntent send those params to the view model. The view model pushes state back through
 * onUiDataUpdate, which fills every label, toggle and preview and records the current watermark
 * type that onClick uses to skip redundant type changes. A TopBubbleView.Helper receives this
 * view's touch, layout and back events so it can manage the help bubble.
 */
package com.tencent.wemeet.module.screenshare.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.tencent.wemeet.ktextensions.setRightCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.databinding.WmScreenShareWaterMarkViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView
import com.tencent.wemeet.sdk.util.DimenUtil

@WemeetModule(name = "screen_share")
class ScreenShareWaterMarkView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), MVVMView<StatefulViewModel>, View.OnClickListener {
    override val viewModelType: Int get() = 24

    private lateinit var binding: WmScreenShareWaterMarkViewBinding
    /**
     * Type as last reported by onUiDataUpdate. It starts at 0, so before any update a tap on the
     * single-row layout sends nothing.
     */
    private var mWaterMarkType = 0
    /**
     * Extras of the latest intent that had any. It starts empty, so with no extras
     * onViewModelAttached sends nothing.
     */
    private var params: Variant.Map = Variant.newMap()
    /**
     * Both preview strings are cached from each UI update so the type branch can pick the one
     * matching the current type.
     */
    private var mSingleRowPreviewText = ""
    private var mMultipleRowPreviewText = ""
    /**
     * Shared by onBackPressed, the touch and layout overrides and the help icon's listener.
     */
    private val bubbleTipHelper = TopBubbleView.Helper()
    /**
     * Back first closes an open help bubble; only when none is shown does the view model receive
     * 400742. The header's left button also routes here.
     */
    fun onBackPressed() {
        if (bubbleTipHelper.isShow()) {
            bubbleTipHelper.onBackPressed()
        } else {
            viewModel.handle(400742)
        }
    }

    private fun updateInfoFromIntent(intent: Intent?) {
        // A null intent or null extras returns early and keeps the previous params, so they are
        // never reset to empty here.
        params = intent?.extras?.toVariant() ?: return
    }

    /**
     * Replaces params. A view model that is already attached gets the new intent's params here;
     * otherwise onViewModelAttached sends them.
     */
    fun onNewIntent(intent: Intent) {
        updateInfoFromIntent(intent)
        // The check reads the intent's own extras, so an intent without extras neither replaces
        // params nor triggers a resend.
        if (isViewModelAttached && intent.extras?.isEmpty == false) {
            viewModel.handle(753778, params)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Must run before any onUiDataUpdate, since binding is lateinit and every update writes
        // through it.
        binding = WmScreenShareWaterMarkViewBinding.inflate(LayoutInflater.from(context), this)
        // Params are read at inflate time so they are already set when onViewModelAttached runs.
        updateInfoFromIntent(activity.intent)
        with(binding.waterMarkSettingHeader) {
            setMiddleTextSize(DimenUtil.dp2px(BaseR.dimen.wm_schedule_common_text_size).toFloat())
            setLeftImage(BaseR.drawable.wm_back_normal, BaseR.string.wm_abt_common_back)
            setRightImage(false)
            setLeftClickListener { onBackPressed() }
        }
        // The checkbox and its right icon share one branch in onClick.
        binding.waterMarkSettingCheckbox.setOnClickListener(this)
        binding.waterMarkSettingRightIcon.setOnClickListener(this)
        binding.waterMarkSettingSingleLayout.setOnClickListener(this)
        binding.waterMarkSettingMultiLayout.setOnClickListener(this)
        binding.waterMarkSettingBusinessText.setOnClickListener(this)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // An empty map is not sent, matching the non-empty check in onNewIntent.
        if (params.isNotEmpty()) {
            viewModel.handle(753778, params)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // The helper sees every touch that reaches this view; the return value is left to
        // ConstraintLayout.
        bubbleTipHelper.onTouchEvent()
        return super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // The helper's answer is ORed in, so when it wants the gesture the children lose it even
        // if the superclass would have let it through.
        val intercept = bubbleTipHelper.onInterceptTouchEvent()
        return super.onInterceptTouchEvent(ev) || intercept
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Called after super.onLayout, so child positions are final when the helper runs.
        bubbleTipHelper.onLayout()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.waterMarkSettingCheckbox, R.id.waterMarkSettingRightIcon -> {
                // Sends whatever isChecked reads at click time; a tap on the right icon does not
                // change the checkbox itself. The next UI update sets isChecked again from the
                // view model's data.
                viewModel.handle(1021020, Variant.ofBoolean(binding.waterMarkSettingCheckbox.isChecked))
            }

            R.id.waterMarkSettingSingleLayout -> {
                // mWaterMarkType changes only when UI data arrives, so repeated taps before that
                // update each resend 1096207 with 0.
                if (mWaterMarkType != 0) {
                    viewModel.handle(1096207, Variant.ofInt(0))
                }
            }

            R.id.waterMarkSettingMultiLayout -> {
                // Same rule as the single-row case, with 1 as the target type.
                if (mWaterMarkType != 1) {
                    viewModel.handle(1096207, Variant.ofInt(1))
                }
            }

            R.id.waterMarkSettingBusinessText -> {
                // No payload; the view model decides what the upgrade text tap does.
                viewModel.handle(634243)
            }
        }
    }

    /**
     * Applies one full state snapshot; an empty map changes nothing. Later blocks override earlier
     * ones: the open or closed state is set first, then the multi-row restriction, then the lock.
     */
    @VMProperty(name = 560314)
    fun onUiDataUpdate(data: Variant.Map) {
        if (data.isNotEmpty()) {
            binding.waterMarkSettingHeader.setMiddleText(data.getString("WaterMarkWaterMarkInfoFields_kStringTitle"))
            binding.waterMarkSettingTitle.text = data.getString("WaterMarkWaterMarkInfoFields_kStringOpenWatermarkTitleText")
            binding.waterMarkSettingDesText.text = data.getString("WaterMarkWaterMarkInfoFields_kStringWatermarkDescText")
            binding.waterMarkSettingStyleText.text = data.getString("WaterMarkWaterMarkInfoFields_kStringWatermarkTypeText")
            binding.waterMarkSettingSingleTitle.text = data.getString("WaterMarkWaterMarkInfoFields_kStringSingleText")
            binding.waterMarkSettingMultiTitle.text = data.getString("WaterMarkWaterMarkInfoFields_kStringMultiText")
            binding.waterMarkSettingMultiLayout.visibility = if (data.getBoolean("WaterMarkWaterMarkInfoFields_kBooleanMultiLayoutVisible")) View.VISIBLE else View.GONE
            mSingleRowPreviewText = data.getString("WaterMarkWaterMarkInfoFields_kStringSingleRowPreviewText")
            mMultipleRowPreviewText = data.getString("WaterMarkWaterMarkInfoFields_kStringMultipleRowPreviewText")
            val versionInfo = data.getString("WaterMarkWaterMarkInfoFields_kStringVersionInfo")
            // A fresh listener per update captures this update's versionInfo, so the bubble always
            // shows the latest text.
            val helpClickListener = View.OnClickListener { v ->
                bubbleTipHelper.show(binding.waterMarkSettingMultiBubbleTip, v, versionInfo)
            }
            binding.waterMarkSettingMultiHelp.setOnClickListener(helpClickListener)
            binding.waterMarkSettingMultiHelp.visibility = if (data.getBoolean("WaterMarkWaterMarkInfoFields_kBooleanIsShowVersionInfo")) View.VISIBLE else View.GONE
            val isOpenWatermark = data.getBoolean("WaterMarkWaterMarkInfoFields_kBooleanIsOpenWatermark")
            binding.waterMarkSettingCheckbox.isChecked = isOpenWatermark
            // Open enables both row layouts and the help icon with normal colors. Closed grays the
            // titles and disables all three.
            if (isOpenWatermark) {
                binding.waterMarkSettingSingleButton.setRightCompoundDrawablesWithIntrinsicBounds(BaseR.drawable.wm_water_mark_check_selected)
                binding.waterMarkSettingMultiButton.setRightCompoundDrawablesWithIntrinsicBounds(BaseR.drawable.wm_water_mark_check_selected)
                binding.waterMarkSettingSingleTitle.setTextColor(ContextCompat.getColor(context, BaseR.color.wm_schedule_common_text_color))
                binding.waterMarkSettingMultiTitle.setTextColor(ContextCompat.getColor(context, BaseR.color.wm_schedule_common_text_color))
                binding.waterMarkSettingMultiHelp.isEnabled = true
                binding.waterMarkSettingSingleLayout.isEnabled = true
                binding.waterMarkSettingMultiLayout.isEnabled = true
            } else {
                binding.waterMarkSettingSingleButton.setRightCompoundDrawablesWithIntrinsicBounds(BaseR.drawable.wm_water_mark_check_disable)
                binding.waterMarkSettingMultiButton.setRightCompoundDrawablesWithIntrinsicBounds(BaseR.drawable.wm_water_mark_check_disable)
                binding.waterMarkSettingSingleTitle.setTextColor(ContextCompat.getColor(context, BaseR.color.wm_action_sheet_button_gray))
                binding.waterMarkSettingMultiTitle.setTextColor(ContextCompat.getColor(context, BaseR.color.wm_action_sheet_button_gray))
                binding.waterMarkSettingMultiHelp.isEnabled = false
                binding.waterMarkSettingSingleLayout.isEnabled = false
                binding.waterMarkSettingMultiLayout.isEnabled = false
            }
            // 0: single row, 1: multiple rows
            when (data.getInteger("WaterMarkWaterMarkInfoFields_kIntegerWatermarkType").toInt()) {
                // A type other than 0 or 1 matches no branch, leaving mWaterMarkType, button
                // visibility, style image and preview text as they were.
                0 -> {
                    binding.waterMarkSettingSingleButton.visibility = View.VISIBLE
                    binding.waterMarkSettingMultiButton.visibility = View.GONE
                    binding.waterMarkSettingStyleImage.background = ResourcesCompat.getDrawable(resources, R.drawable.wm_water_mark_single_row_style_image, null)
                    mWaterMarkType = 0
                    binding.waterMarkSettingImageText.text = mSingleRowPreviewText
                }

                1 -> {
                    binding.waterMarkSettingSingleButton.visibility = View.GONE
                    binding.waterMarkSettingMultiButton.visibility = View.VISIBLE
                    binding.waterMarkSettingStyleImage.background = ResourcesCompat.getDrawable(resources, R.drawable.wm_water_mark_multi_row_style_image, null)
                    mWaterMarkType = 1
                    binding.waterMarkSettingImageText.text = mMultipleRowPreviewText
                }
            }
            // The upgrade row's visibility comes from its own flag; the text below is rebuilt
            // whether or not it is shown.
            binding.waterMarkSettingBusinessLayout.visibility = if (data.getBoolean("WaterMarkWaterMarkInfoFields_kBooleanIsShowUpgradeView")) View.VISIBLE else View.GONE
            val prompt = data.getString("WaterMarkWaterMarkInfoFields_kStringUpgradePromptText")
            val title = data.getString("WaterMarkWaterMarkInfoFields_kStringUpgradeBtnText")
            // Two colors split one string at prompt.length. For example, a prompt of 8 characters
            // and a button text of 3 give spans covering 0 to 8 in wm_k6 and 8 to 11 in wm_b7.
            val promptSpannable = SpannableString(prompt + title)
            promptSpannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, BaseR.color.wm_k6)),
                0,
                prompt.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            promptSpannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, BaseR.color.wm_b7)),
                prompt.length,
                promptSpannable.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.waterMarkSettingBusinessText.text = promptSpannable
            // Runs after the open branch, so it grays the multi-row title and disables help even
            // while the watermark is open. The multi-row layout itself stays enabled.
            if (data.getBoolean("WaterMarkWaterMarkInfoFields_kBooleanIsKeepMultiRowsDisable")) {
                binding.waterMarkSettingMultiTitle.setTextColor(ContextCompat.getColor(context, BaseR.color.wm_action_sheet_button_gray))
                binding.waterMarkSettingMultiHelp.isEnabled = false
            }
            //当水印设置被锁定时
            if (data.getBoolean("WaterMarkWaterMarkInfoFields_kBooleanWatermarkInfoLock")) {
                // The lock runs last and overrides the open state: both row layouts are disabled
                // and shown gray. The help icon is not touched here.
                binding.waterMarkSettingCheckbox.isEnabled = false
                binding.waterMarkSettingCheckbox.isClickable = false
                binding.waterMarkSettingMultiLayout.isEnabled = false
                binding.waterMarkSettingSingleLayout.isEnabled = false
                binding.waterMarkSettingSingleButton.setRightCompoundDrawablesWithIntrinsicBounds(BaseR.drawable.wm_water_mark_check_disable)
                binding.waterMarkSettingMultiButton.setRightCompoundDrawablesWithIntrinsicBounds(BaseR.drawable.wm_water_mark_check_disable)
                binding.waterMarkSettingMultiTitle.setTextColor(ContextCompat.getColor(context, BaseR.color.wm_action_sheet_button_gray))
                binding.waterMarkSettingSingleTitle.setTextColor(ContextCompat.getColor(context, BaseR.color.wm_action_sheet_button_gray))
            } else {
                // Unlocking re-enables only the checkbox. Row layouts keep the state the open or
                // closed branch gave them, and since every update sets both, no earlier lock
                // lingers.
                binding.waterMarkSettingCheckbox.isEnabled = true
                binding.waterMarkSettingCheckbox.isClickable = true
            }
        }
    }
}
