/*
 * Renders a notification-setting overlay driven by a view model. The view binds to its own layout,
 * turns the host activity's window into a full-size, undimmed, transparent sheet, and routes taps
 * to the view model. View-model property callbacks deliver the UI data (background image,
 * close-button position and countdown flag), countdown ticks, and a request to open the system
 * notification settings. onUiDataUpdate stores the button position and countdown flag in fields
 * that onTimeTick reads later, so ticks only show once an update has switched the countdown on.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.databinding.WmActivityNotificationSettingBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.FileUtil
import com.tencent.wemeet.sdk.util.GlideLoader
import com.tencent.wemeet.sdk.util.ImageTarget
import com.tencent.wemeet.sdk.util.NotificationUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "schedule_meeting")
class NotificationSettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs),
    MVVMStatefulView, View.OnClickListener {

    /**
     * Close-button position taken from the last type-1 update. Positions 1 and 2 use
     * tvCountDownTime, and position 3 uses tvCountDownTimeType2. It starts at 1.
     */
    private var buttonLocation = 1
    /**
     * Starts false, so onTimeTick ignores ticks until an update switches the countdown on.
     */
    private var isCountDown = false
    /**
     * Read only from updates that have the countdown on; otherwise it keeps its earlier value.
     */
    private var countDownTime = 0
    private lateinit var binding: WmActivityNotificationSettingBinding

    /**
     * Needs the view's context to resolve to an activity. Pins the window to the bottom at full
     * width and height, with window alpha 1, no dimming behind it and a transparent background,
     * and lets a touch outside the window finish the activity.
     */
    private fun windowColor() {
        getActivity(this).window.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            getActivity(this@NotificationSettingView).window.setGravity(Gravity.BOTTOM)
            val lp = getActivity(this@NotificationSettingView).window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.alpha = 1.0f
            lp.dimAmount = 0.0f
            getActivity(this@NotificationSettingView).window.attributes = lp
            getActivity(this@NotificationSettingView).setFinishOnTouchOutside(true)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata(8)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // bind(this) treats this view as the layout root, so its child views must already exist,
        // which holds once inflation has finished.
        binding = WmActivityNotificationSettingBinding.bind(this)
        binding.btnClose.setOnThrottleClickListener(this)
        binding.btnCloseType2.setOnThrottleClickListener(this)
        binding.btnCloseType3.setOnThrottleClickListener(this)
        binding.ivBackground.setOnThrottleClickListener(this)
        windowColor()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnClose, R.id.btnCloseType2, R.id.btnCloseType3 -> {
                // The view model is told first and then the activity is closed; all three
                // close-button variants behave the same.
                getViewModel(this).handle(910502)
                getActivity(this).finish()
            }
            // Tapping the background only notifies the view model; the activity stays open.
            R.id.ivBackground -> getViewModel(this).handle(1005294)
        }
    }

    @VMProperty(643318)
    @SuppressLint("SetTextI18n")
    fun onTimeTick(timeTick: Int){
        // Example: with the countdown on and buttonLocation 3, a tick of 5 shows "5S" in
        // tvCountDownTimeType2. A position other than 1 to 3 drops the tick.
        if(isCountDown){
            when (buttonLocation) {
                1,2 -> binding.tvCountDownTime.text = "${timeTick}S"
                3 -> binding.tvCountDownTimeType2.text = "${timeTick}S"
            }
        }
    }

    @VMProperty(157155)
    fun onUiDataUpdate(data: Variant.Map){
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[notification_setting_update]: data=$data", null, "unknown_file", "unknown_method", 0)
        //1. 加载图片路径
        val path = data.getString("NotificationSettingUiDataFields_kStringImagePath")
        //2. 显示类型
        val type = data.getInteger("NotificationSettingUiDataFields_kIntegerType").toInt()
        // 如果类型是1，加载图片的文件是不是已经存在
        if (type == 0){
            // Type 0 hides the close button and the background image and clears the root
            // background. buttonLocation and isCountDown keep their previous values.
            binding.btnClose.visibility = GONE
            binding.ivBackground.visibility = GONE
            binding.settingRootView.setBackgroundColor(Color.TRANSPARENT)
        }
        if(type == 1 && FileUtil.isValidFile(path)){
            // 获取是gif还是普通图片
            val isGif = data.getBoolean("NotificationSettingUiDataFields_kBooleanIsGif")
            if(isGif){
                LoggerHolder.log(6, LogTag.DEFAULT.name, "[notification_setting_update]: image isGif", null, "unknown_file", "unknown_method", 0)
                GlideLoader.loadAsGifImage(context, "file://${path}", ImageTarget(binding.ivBackground, 0))
            }else{
                LoggerHolder.log(6, LogTag.DEFAULT.name, "[notification_setting_update]: image is not Gif", null, "unknown_file", "unknown_method", 0)
                GlideLoader.loadImage(context, "file://${path}", ImageTarget(binding.ivBackground, 0))
            }

            //6. 按钮位置
            buttonLocation = data.getInteger("NotificationSettingUiDataFields_kIntegerButtonLocation").toInt()
            //7. 是否显示倒计时
            isCountDown = data.getBoolean("NotificationSettingUiDataFields_kBooleanIsCountdown")
            // 8. 倒计时时间
            if (isCountDown){
                countDownTime = data.getInteger("NotificationSettingUiDataFields_kIntegerCountdownTime").toInt()
            }

            // Each position shows exactly one close-button variant and at most one countdown
            // label. A position outside 1 to 3 changes no visibility, even though the fields have
            // already been updated.
            when (buttonLocation) {
                1 -> {
                    binding.btnClose.visibility = VISIBLE
                    binding.btnCloseType2.visibility = GONE
                    binding.btnCloseType3.visibility = GONE
                    //判断是否显示倒计时
                    if(isCountDown){
                        binding.tvCountDownTime.visibility = VISIBLE
                        binding.tvCountDownTimeType2.visibility = GONE
                    }else{
                        binding.tvCountDownTime.visibility = GONE
                        binding.tvCountDownTimeType2.visibility = GONE
                    }
                }
                2 -> {
                    binding.btnCloseType2.visibility = VISIBLE
                    binding.btnClose.visibility = GONE
                    binding.btnCloseType3.visibility = GONE
                    //判断是否显示倒计时
                    if(isCountDown){
                        binding.tvCountDownTime.visibility = VISIBLE
                        binding.tvCountDownTimeType2.visibility = GONE
                    }else{
                        binding.tvCountDownTime.visibility = GONE
                        binding.tvCountDownTimeType2.visibility = GONE
                    }
                }
                3 -> {
                    binding.btnCloseType3.visibility = VISIBLE
                    binding.btnClose.visibility = GONE
                    binding.btnCloseType2.visibility = GONE
                    //判断是否显示倒计时
                    if(isCountDown){
                        binding.tvCountDownTime.visibility = GONE
                        binding.tvCountDownTimeType2.visibility = VISIBLE
                    }else{
                        binding.tvCountDownTime.visibility = GONE
                        binding.tvCountDownTimeType2.visibility = GONE
                    }
                }
            }
        }

    }

    @VMProperty(153095)
    fun openSetting(openSetting: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[notification_setting]: open=$openSetting", null, "unknown_file", "unknown_method", 0)
        // Runs for either value of openSetting, which only appears in the log: the system
        // notification settings open and the activity finishes.
        getActivity(this).let {
            NotificationUtil.openNotificationSettings(it)
            it.finish()
        }
    }
}
