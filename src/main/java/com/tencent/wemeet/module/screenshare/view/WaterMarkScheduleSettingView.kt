/*
 * Shows the watermark setting of a meeting schedule screen, as either a switch or a text row, and
 * sends the user's input to the view model. Open state, type and lock arrive from several places:
 * view model properties 1100, 1101 and 1102, the activity intent when the view model attaches, and
 * activity extras when the activity returns to the front. Each source writes these fields and then
 * calls updateWaterMarkInfo, which redraws both controls from them. Input goes back as action 1100
 * on a row click, carrying the current state, or as action 1101 when the switch toggles. The
 * binding is created in onFinishInflate, and any render before that point throws.
 */
package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.screenshare.databinding.WmWaterMarkScheduleSettingBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.util.ActivityMoveToFrontObservable
import com.tencent.wemeet.sdk.util.ActivityMoveToFrontObserver
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "screen_share")
class WaterMarkScheduleSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView, ActivityMoveToFrontObserver {

    /**
     * Read from the intent extra "schedule_modify". When true, onViewModelAttached seeds the state
     * from the meeting item.
     */
    private var fromModify: Boolean = false
    /**
     * While true, the switch is disabled and not clickable, the text takes
     * mEnterpriseLockCloseTextColor, and the end arrow is removed.
     */
    private var mWatermarkSwitchLock = false
    private var modifyMeetingItem: Variant.Map? = null
    private var mWaterMarkOpen: Boolean = false
    /**
     * A value of 0 selects the single-row text while open; any other value selects the multi-row
     * text.
     */
    private var mWaterMarkType: Int = 0
    /**
     * When true, the text row is shown and the switch hidden; when false, the reverse.
     */
    private var mIsSupportWaterMark:Boolean = false
    private lateinit var binding: WmWaterMarkScheduleSettingBinding
    private var mWaterMarkOpenText:String = ""
    private var mWaterMarkCloseText:String = ""
    private var mWaterMarkSingleRowText:String = ""
    private var mWaterMarkMultipleRowText:String = ""
    private var mEnterpriseLockCloseTextColor:Int = -1
    /**
     * The only render path. It stores isOpen, then rebuilds the switch and text row from the
     * current fields, so callers set the type and lock first. For example, open with type 2 and
     * unlocked shows mWaterMarkMultipleRowText with the arrow.
     */
    private fun updateWaterMarkInfo(isOpen: Boolean) {
        mWaterMarkOpen = isOpen
        binding.scheduleEnableWatermark.isChecked = mWaterMarkOpen
        binding.scheduleEnableWatermark.isEnabled = !mWatermarkSwitchLock
        binding.scheduleEnableWatermark.isClickable = !mWatermarkSwitchLock
        binding.scheduleEnableWatermarkText.text = if (mWaterMarkOpen) {
            if (mWaterMarkType == 0) mWaterMarkSingleRowText else mWaterMarkMultipleRowText
        } else {
            mWaterMarkCloseText
        }
        // The text color changes only in the locked case.
        if (mWatermarkSwitchLock) {
            binding.scheduleEnableWatermarkText.setTextColor(mEnterpriseLockCloseTextColor)
        }
        // A resource id of 0 means no drawable, so the end arrow appears only while unlocked.
        binding.scheduleEnableWatermarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0,
            if (mWatermarkSwitchLock) 0 else com.tencent.wemeet.module.base.R.drawable.wm_icon_right_arrow_pressed, 0
        )

        if (mIsSupportWaterMark) {
            binding.scheduleEnableWatermark.visibility = GONE
            binding.scheduleEnableWatermarkText.visibility = VISIBLE
        } else {
            binding.scheduleEnableWatermarkText.visibility = GONE
            binding.scheduleEnableWatermark.visibility = VISIBLE
        }
    }

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(23)

    /**
     * The safe cast skips activities that are not observable. Otherwise the view registers here
     * and unregisters on detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (getActivity() as? ActivityMoveToFrontObservable)?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (getActivity() as? ActivityMoveToFrontObservable)?.removeObserver(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmWaterMarkScheduleSettingBinding.bind(this)
        // Sends the current open state, type and lock as a map, so the view model knows the state
        // the row showed.
        binding.clWatermark.setOnThrottleClickListener {
            getViewModel().handle(
                1100,
                Variant.ofMap(
                    "watermark" to mWaterMarkOpen,
                    "watermark_type" to mWaterMarkType,
                    "watermark_switch_lock" to mWatermarkSwitchLock,
                )
            )
        }
        // Sends each switch change as action 1101 with the new checked value.
        binding.scheduleEnableWatermark.setOnCheckedChangeListener { _, isChecked ->
            getViewModel().handle(1101, Variant.ofBoolean(isChecked))
        }
    }

    /**
     * Acts only on extras that contain "watermark". The type is stored before rendering so that
     * the text matches it.
     */
    override fun onMoveToFront(extras: Bundle?) {
        extras ?: return
        val options = extras.toVariant()
        if (options.has("watermark")) {
            mWaterMarkType = options.getInt("watermark_type")
            updateWaterMarkInfo(options.getBoolean("watermark"))
        }
    }

    /**
     * Updates only the lock and redraws with the unchanged open state.
     */
    @Suppress("UNUSED")
    @VMProperty(name = 1101)
    fun onSettingLockInfo(info: Variant.Map) {
        mWatermarkSwitchLock = info.getBoolean("watermark_switch_lock")
        updateWaterMarkInfo(mWaterMarkOpen)
    }

    /**
     * Template values replace both the type and the open state.
     */
    @Suppress("UNUSED")
    @VMProperty(name = 1102)
    fun onTemplateMeetingInfo(info: Variant.Map) {
        mWaterMarkType = info.getInt("watermark_type")
        updateWaterMarkInfo(info.getBoolean("watermark"))
    }

    @Suppress("UNUSED")
    @VMProperty(name = 1100)
    fun onUIData(info: Variant.Map) {
        binding.tvLabelEnableWatermark.text = info.getString("text_watermark")
        mIsSupportWaterMark = info.getBoolean("is_support_watermark_type")
        mWaterMarkOpenText = info.getString("text_watermark_open")
        mWaterMarkCloseText = info.getString("text_watermark_close")
        mWaterMarkType = info.getInt("watermark_type")
        mWaterMarkSingleRowText = info.getString("water_mark_single_row_text")
        mWaterMarkMultipleRowText = info.getString("water_mark_multiple_row_text")
        mWatermarkSwitchLock = info.getBoolean("watermark_switch_lock")
        mEnterpriseLockCloseTextColor = info.getInt("enterprise_lock_and_close_text_color")
        updateWaterMarkInfo(info.getBoolean("watermark"))
    }

    /**
     * The meeting item may come as a Variant or a Bundle. Any other Parcelable is logged and
     * leaves the item null.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        getActivity().intent?.run {
            fromModify = getBooleanExtra("schedule_modify", false)
            getParcelableExtra<Parcelable>("meetingItem")?.let { it ->
                modifyMeetingItem = when(it) {
                    is Variant -> it.asMap()
                    is Bundle -> it.toVariant()
                    else -> {
                        LoggerHolder.log(1, LogTag.DEFAULT.name, "make sure meeting item value", null,
                            "unknown_file", "unknown_method", 0)
                        null
                    }
                }
            }

            // With no item, this falls back to closed and type 0. The render runs before the
            // item's type is stored, so it uses the previous type, and the new type shows on the
            // next update.
            if (fromModify) {
                updateWaterMarkInfo(modifyMeetingItem?.getBoolean("watermark") ?: false)
                mWaterMarkType = modifyMeetingItem?.getInt("watermark_type") ?: 0
            }
        }
    }
}
