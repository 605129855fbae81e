/*
 * Hosts the red packet payment screen as a constraint layout that adds a landscape and a portrait
 * payment fragment to one container and shows the one that matches the current orientation. Input
 * from the active fragment and from tab clicks goes to the view model as numeric action codes.
 * Properties marked with VMProperty push titles, amounts, counts, tips and enable state back into
 * the active fragment, held in bonusPayFragment. State changes drive WeChat login, launching the
 * WeChat cashier and closing the screen, while currentIndex keeps the chosen red packet type
 * across orientation changes.
 */
package com.tencent.wemeet.module.redpacket.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.tencent.wemeet.module.redpacket.R
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.redpacket.databinding.WmBonusPayViewBinding
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.loginutlis.AuthController
import com.tencent.wemeet.sdk.pay.WeChatPayHelper
import com.tencent.wemeet.sdk.uikit.toast.SystemToast
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.asAutoDisposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import kotlin.jvm.JvmOverloads

/**
 * Must be inflated inside a BonusPayActivity, because initBonusView, loadFragment and showTips
 * cast the host activity to that class and the cast throws otherwise.
 */
@WemeetModule(name = "red_packet")
class BonusPayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>,
    View.OnClickListener {


    /**
     * The fragment fields are assigned in initBonusView, called from onFinishInflate, so reading
     * them earlier throws an uninitialized property exception.
     */
    private lateinit var landBounsPayFragment: LandBonusPayFragment

    private lateinit var portraitBonusPayFragment: PortraitBonusPayFragment

    /**
     * Points at whichever fragment matches the current orientation; contributeBonusFragment
     * reassigns it, and every VMProperty handler writes through it, so updates go only to the
     * visible fragment.
     */
    private lateinit var bonusPayFragment: BonusPayFragment

    /**
     * Milliseconds used both as the tips height animation duration and as the wait before a toast
     * or before finishing the activity.
     */
    private val SPLASH_MIN_TIME = 500L  // 延时

    /**
     * Texts shown in tvRedPacket in landscape; they stay empty until setStatelessUiData fills them
     * from the change action keys.
     */
    private var normalChangeRedPacketName = ""
    private var randomChangeRedPacketName = ""

    /**
     * 0 selects the random tab and 1 the normal tab, as set in onClick; updateBonusType sends the
     * inverse value to the view model, 1 for index 0 and 0 for index 1.
     */
    private var currentIndex = 0

    /**
     * One listener is shared by both fragments, so input from either orientation reaches the same
     * view model: input changes go as code 1 with the map, a send request as code 2.
     */
    private val mBonusViewModelListener: BonusPayFragment.BonusViewModelListener by lazy {
        object : BonusPayFragment.BonusViewModelListener {
            override fun onInputChanged(data: Variant.Map) {
                viewModel.handle(1, data)
            }

            override fun onSendRedPacket() {
                viewModel.handle(2)
            }
        }
    }

    val binding: WmBonusPayViewBinding

    init {
        // Passing this as the parent attaches the inflated layout directly under this view.
        binding = WmBonusPayViewBinding.inflate(LayoutInflater.from(context), this)
    }


    private fun getDimen(res: Resources, dimenId: Int): Int {
        return res.getDimensionPixelOffset(dimenId)
    }

    /**
     * Showing measures the view against the screen size, then animates from 0 to the measured
     * height capped at the common item size; hiding animates from the current layout height to 0.
     * Example with an item size of 40px: a measured 30 animates 0 to 30, while a measured 0 or 60
     * animates 0 to 40.
     */
    private fun animHeightToView(
        context: Activity,
        v: View,
        isToShow: Boolean,
        duration: Long
    ) {
        if (isToShow) {
            val res = resources
            val width = context.resources.displayMetrics.widthPixels
            val height = context.resources.displayMetrics.heightPixels
            v.measure(width, height)
            val measureHeight = v.measuredHeight
            animHeightToView(
                v,
                0,
                if (measureHeight <= getDimen(
                        res,
                        R.dimen.wm_red_packet_common_item_size
                    ) &&
                    measureHeight > 0
                ) measureHeight
                else getDimen(res, R.dimen.wm_red_packet_common_item_size),
                isToShow,
                duration
            )
        } else {
            val measureHeight = v.layoutParams.height
            animHeightToView(v, measureHeight, 0, isToShow, duration)
        }
    }


    /**
     * Each animated value is written into layoutParams.height and layout is requested, so
     * surrounding views follow the resize frame by frame.
     */
    private fun animHeightToView(
        v: View, start: Int, end: Int,
        isToShow: Boolean, duration: Long
    ) {
        val anim = ValueAnimator.ofInt(start, end)
        val layoutParams = v.layoutParams
        anim.addUpdateListener {
            layoutParams.height = it.animatedValue as Int
            val height = layoutParams.height
            v.layoutParams = layoutParams
            v.requestLayout()
            // When showing, the view turns visible only once a frame gives it a positive height,
            // so it never appears at full size before growing.
            if (isToShow) {
                // 高度大于0时才设为可见
                if (height > 0) {
                    v.visibility = VISIBLE
                }
            }
        }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // When hiding, GONE is set only at the end so the shrink stays visible for the
                // whole duration.
                if (!isToShow) {
                    v.visibility = GONE
                }
            }
        })
        anim.duration = duration
        anim.start()
    }

    /**
     * Fragments are created here rather than in init so the container view from the inflated
     * layout already exists.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initBonusView()
        loadFragment()
    }

    private fun initBonusView() {
        val activity = getActivity() as BonusPayActivity
        val transaction = activity.supportFragmentManager.beginTransaction()
        landBounsPayFragment = LandBonusPayFragment.newInstance()
        portraitBonusPayFragment = PortraitBonusPayFragment.newInstance()
        landBounsPayFragment.bonusViewModelListener = mBonusViewModelListener
        portraitBonusPayFragment.bonusViewModelListener = mBonusViewModelListener
        // Both fragments go into the same container; the synchronous commit makes them attached at
        // once, so the hide and show in loadFragment right after can act on them.
        transaction.add(R.id.bonusPayFragmentView, landBounsPayFragment).add(
            R.id.bonusPayFragmentView,
            portraitBonusPayFragment
        )
            .commitNowAllowingStateLoss()

        // The active fragment is chosen before any view model data arrives, because the VMProperty
        // handlers write through bonusPayFragment.
        contributeBonusFragment()
        with(binding) {
            with(bonusPayHeaderView) {
                // This listener only finishes the activity; setStatelessUiData later replaces it
                // with one that also sends code 3.
                this.setLeftClickListener {
                    activity.finish()
                }

                val textSize16dp = resources.getDimension(BaseR.dimen.wm_textSize16dp)
                setMiddleTextSize(textSize16dp)
                setMiddleTextColor(resources.getColor(BaseR.color.wm_text_primary_light))
                setLeftOnlyTextSize(textSize16dp)
                setLeftOnlyTextColor(resources.getColor(BaseR.color.wm_k7))
            }
            bonusPayRandomTxt.setOnClickListener(this@BonusPayView)
            bonusPayNormalTxt.setOnClickListener(this@BonusPayView)
        }
    }

    private fun loadFragment() {
        // Landscape shows the land fragment and hides the portrait one; any other orientation does
        // the reverse.
        val isLand = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val supportFragmentManager = (getActivity() as BonusPayActivity).supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()

        transaction.hide(if (isLand) portraitBonusPayFragment else landBounsPayFragment).show(
            if (isLand) landBounsPayFragment else portraitBonusPayFragment
        ).commitNowAllowingStateLoss()

    }

    private fun payTipsAnimation(willShowTips: Boolean) {
        if (willShowTips) {
            animHeightToView(getActivity(), binding.bonusPayTips, true, SPLASH_MIN_TIME)
        } else {
            animHeightToView(getActivity(), binding.bonusPayTips, false, SPLASH_MIN_TIME)
        }
    }

    /**
     * Clears both underlines and resets both tab colors so updateBonusType can highlight just the
     * selected one.
     */
    private fun resetView() {
        with(binding) {
            bonusPayRandomLine.visibility = GONE
            bonusPayNormalLine.visibility = GONE
            bonusPayRandomTxt.setTextColor(
                ContextCompat.getColor(
                    bonusPayRandomTxt.context,
                    BaseR.color.wm_text_primary_light
                )
            )
            bonusPayNormalTxt.setTextColor(
                ContextCompat.getColor(
                    bonusPayNormalTxt.context,
                    BaseR.color.wm_text_primary_light
                )
            )
        }

    }

    /**
     * A null configuration does nothing. Otherwise the layout and tips are refreshed for the new
     * orientation, the tab is reapplied, the active fragment is re-chosen and shown, and code 21
     * is sent last.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let {
            updateViewDisplayWhenConfigureChange(it)
            updateBonusType()
            contributeBonusFragment()
            loadFragment()
            this.viewModel.handle(21)
        }
    }

    private fun contributeBonusFragment() {
        bonusPayFragment =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landBounsPayFragment
            } else {
                portraitBonusPayFragment
            }
    }


    /**
     * Example: with currentIndex 0 the toggle text becomes the lucky change action string, the
     * random tab gets its underline and the highlight color, and the view model receives code 0
     * with value 1.
     */
    private fun updateBonusType() {
        resetView()
        binding.tvRedPacket.text =
            if (currentIndex == 0) randomChangeRedPacketName else normalChangeRedPacketName
        when (currentIndex) {
            0 -> {
                binding.bonusPayRandomLine.visibility = VISIBLE
                binding.bonusPayRandomTxt.setTextColor(
                    ContextCompat.getColor(
                        binding.bonusPayRandomTxt.context,
                        BaseR.color.wm_b3
                    )
                )

                viewModel.handle(
                    0,
                    Variant.ofInt(1)
                )

            }
            1 -> {
                binding.bonusPayNormalLine.visibility = VISIBLE
                binding.bonusPayNormalTxt.setTextColor(
                    ContextCompat.getColor(
                        binding.bonusPayRandomTxt.context,
                        BaseR.color.wm_b3
                    )
                )
                viewModel.handle(
                    0,
                    Variant.ofInt(0)
                )
            }
        }
        // Lets the active fragment title its amount field for the selected type.
        bonusPayFragment.setPayMoneyTitle(currentIndex)
    }

    //配置发生变化 横竖屏
    private fun updateViewDisplayWhenConfigureChange(config: Configuration) {
        // Landscape hides the tab row, indicator and divider and shows the tvRedPacket toggle and
        // the landscape image; portrait does the opposite.
        val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
        with(binding) {
            bonusPayTagContent.visibility = if (isLandscape) GONE else VISIBLE
            bonusPayIndicator.visibility = if (isLandscape) GONE else VISIBLE
            bottomViewDivider.visibility = if (isLandscape) GONE else VISIBLE


            tvRedPacket.visibility = if (isLandscape) VISIBLE else GONE

            landImg.visibility = if (isLandscape) VISIBLE else GONE
            //支付tips切换不同样式
            bonusPayTips.setBackgroundColor(
                ContextCompat.getColor(getActivity(), BaseR.color.wm_tips_background_alert)
            )
            bonusPayTips.contentTextView.setTextColor(
                ContextCompat.getColor(getActivity(), BaseR.color.wm_tips_text_color_alert)
            )

            // Portrait animates the tips bar in only when it has content and otherwise animates it
            // out; landscape shows non-empty content as a toast instead.
            bonusPayTips.iconResource = BaseR.drawable.wm_warning_default
            // 竖屏以动画展示提示文案
            payTipsAnimation(!isLandscape && bonusPayTips.content.isNotEmpty())
            // 横屏以toast展示提示文案
            if (isLandscape && bonusPayTips.content.isNotEmpty()) {
                showTips(bonusPayTips.content.toString())
            }
        }
    }

    /**
     * Clicks on any other view still rerun updateBonusType with the index unchanged.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.bonusPayRandomTxt -> {
                currentIndex = 0
            }
            R.id.bonusPayNormalTxt -> {
                currentIndex = 1
            }
        }
        updateBonusType()
    }

    /**
     * The toggle click is set here, once a view model exists, because updateBonusType sends to it;
     * tapping flips the index between 0 and 1.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // 点击切换红包类型
        findViewById<TextView>(R.id.tvRedPacket).setOnClickListener {
            currentIndex = if (currentIndex == 0) 1 else 0
            updateBonusType()
        }
        updateViewDisplayWhenConfigureChange(resources.configuration)
    }

    /**
     * Hides the soft keyboard on the main thread, waits SPLASH_MIN_TIME, then shows the toast on
     * the main thread; the job is tied to this view through asAutoDisposable.
     */
    private fun showTips(tips: String) {
        GlobalScope.async {
            withContext(Dispatchers.Main) {
                KeyboardUtil.hideSoftInput(getActivity())
            }
            delay(SPLASH_MIN_TIME)
            withContext(Dispatchers.Main) {
                (getActivity() as BonusPayActivity).showToast(tips)
            }
        }.asAutoDisposable(this)
    }

    fun enterImmersiveMode() {
        this.viewModel.handle(18)
    }

    fun leaveImmersiveMode() {
        this.viewModel.handle(19)
    }

    override val viewModelType: Int get() {
        return 2
    }

    /**
     * Finishes the activity whatever isFullScreen is; the flag is only logged.
     */
    @VMProperty(name = 1107)
    fun handleCloseView(isFullScreen: Boolean) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "handleCloseView $isFullScreen", null, "unknown_file", "unknown_method", 0)
        (getActivity()).finish()
    }


    /**
     * The change action names are stored before updateBonusType runs, so the landscape toggle
     * shows the current text at once.
     */
    @VMProperty(name = 1100)
    fun setStatelessUiData(data: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "data $data", null, "unknown_file", "unknown_method", 0)
        val title = data.getString("title")
        val backText = data.getString("back_text")
        with(binding) {
            bonusPayHeaderView.setMiddleText(title)
            bonusPayHeaderView.setLeftOnlyText(backText)
            // Replaces the listener set in initBonusView: the back action now finishes the
            // activity and then sends code 3.
            bonusPayHeaderView.setLeftClickListener {
                getActivity().finish()
                this@BonusPayView.viewModel.handle(3)
            }
            bonusPayRandomTxt.text = data.getString("lucky_red_packet_name")
            bonusPayNormalTxt.text = data.getString("normal_red_packet_name")
        }
        bonusPayFragment.setData2View(data)
        bonusPayFragment.setPayMoneyTitle(currentIndex)
        normalChangeRedPacketName = data.getString("normal_red_packet_change_action")
        randomChangeRedPacketName = data.getString("lucky_red_packet_change_action")
        updateBonusType()
    }

    //开关控制
    @VMProperty(name = 1104)
    fun updateEnable(enable: Boolean) {
        // Forwards the enable flag to the active fragment only; the hidden fragment keeps its
        // previous state.
        LoggerHolder.log(7, LogTag.DEFAULT.name, "data $enable", null, "unknown_file", "unknown_method", 0)
        bonusPayFragment.setPayEnable(enable)
    }

    //单次输入金额，预估总金额
    @VMProperty(name = 1101)
    fun updateMoneyInput(data: Variant.Map) {
        // Sets the amount text and the title from the same map, so both change together.
        LoggerHolder.log(7, LogTag.DEFAULT.name, "data $data", null, "unknown_file", "unknown_method", 0)
        bonusPayFragment.setPayMoney(data.getString("money"))
        bonusPayFragment.setPayMoneyTitle(data.getString("title"))
    }

    //更新输入红包的个数
    @VMProperty(name = 1105)
    fun updateMoneyNumber(number: Int) {
        // Overloads the String version of updateMoneyNumber, which handles property 1106; this Int
        // version handles property 1105 and sets the count.
        LoggerHolder.log(7, LogTag.DEFAULT.name, "number: $number", null, "unknown_file", "unknown_method", 0)
        bonusPayFragment.setPayMoneyNumber(number)
    }

    //更新红包祝福语
    @VMProperty(name = 1106)
    fun updateMoneyNumber(str: String) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "str: $str", null, "unknown_file", "unknown_method", 0)
        bonusPayFragment.setPayMoneyWishing(str)
    }

    //红包总金额
    @VMProperty(name = 1102)
    fun updateMoneySummary(data: String) {
        // Passes the total amount string to the active fragment unchanged.
        LoggerHolder.log(7, LogTag.DEFAULT.name, "data $data", null, "unknown_file", "unknown_method", 0)
        bonusPayFragment.setMoneySummary(data)
    }

    //错误提示
    @VMProperty(name = 1103)
    fun updateTips(data: Variant.Map) {
        // The type value sets the fragment's amount field state before the tips are shown.
        LoggerHolder.log(7, LogTag.DEFAULT.name, "data: $data", null, "unknown_file", "unknown_method", 0)
        val tips = data.getString("tips")
        bonusPayFragment.setMoneyViewState(data.getInt("type"))
        //处理横竖屏Tips布局大小
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the tips bar stays hidden and non-empty tips appear as a toast;
            // portrait animates the bar in or out instead.
            with(binding.bonusPayTips) {
                visible = false
                if (tips.isNotEmpty()) {
                    showTips(tips)
                }
            }
        } else {
            payTipsAnimation(tips.isNotEmpty())
        }
        // Stored in both orientations so updateViewDisplayWhenConfigureChange can reshow the same
        // tips after a rotation.
        binding.bonusPayTips.content = tips
    }

    override fun onStateChange(data: StatefulData) {
        super.onStateChange(data)
    }

    override fun onStateChange(state: Variant.Map) {
        super.onStateChange(state)
        // States 0, 1 and 3 are handled; any other state value is ignored here.
        when (state.getInt("state")) {
            0 -> {
                // A cancelled login sends code 6 and a failure code 7; a success sends code 5 with
                // the auth code and from set to 0.
                AuthController.withView(this).onCancel {
                    viewModel.handle(6)
                }.onFailure {
                    viewModel.handle(7)
                }.byWeChat().login {
                    viewModel.handle(
                        5,
                        Variant.ofMap(
                            "auth_code" to it.authCode,
                            "from" to 0
                        )
                    )
                }
            }

            1 -> {
                handlePayOrder(state["data"].asMap())
            }
            3 -> {
                // With no data or is_in_meeting false, the activity finishes after one delay;
                // otherwise a success toast shows, then a second delay passes before finishing,
                // about 1000 ms in total.
                val result = state.getMap("data")?.copy()
                GlobalScope.async {
                    delay(SPLASH_MIN_TIME)
                    if (result == null || !result.getBoolean("is_in_meeting")) {
                        //未在会议中或会议已结束
                        getActivity().finish()
                    } else {
                        //支付成功
                        withContext(Dispatchers.Main) {
                            SystemToast.makeText(
                                AppGlobals.application,
                                R.string.wm_pay_success
                            ).show()
                        }
                        delay(SPLASH_MIN_TIME)
                        getActivity().finish()
                    }
                }.asAutoDisposable(this)
            }
        }
    }

    //处理吊起微信支付
    private fun handlePayOrder(data: Variant.Map) {
        // Requires a BaseActivity. The loading indicator is shown before the cashier opens and
        // dismissed in its result callback.
        val activity = getActivity() as BaseActivity
        activity.showLoading()
        // Every result is sent as code 4 with the code and message, using an empty message in
        // place of null. Then -2 shows a cancel toast and -1 a failure toast; any other code shows
        // no toast here.
        WeChatPayHelper.launchWeChatCashier(activity, data) { resultCode, resultMsg ->
            viewModel.handle(
                4, Variant.ofMap(
                    "code" to resultCode,
                    "msg" to (resultMsg ?: "")
                )
            )
            activity.dismissLoading()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "launchWeChatCashier code: $resultCode", null, "unknown_file", "unknown_method", 0)
            when (resultCode) {
                -2 -> {
                    //支付取消
                    activity.showToast(R.string.wm_pay_cancelled)
                }
                -1 -> {
                    //支付失败
                    activity.showToast(R.string.wm_pay_failed)
                }
            }
        }
    }
}
