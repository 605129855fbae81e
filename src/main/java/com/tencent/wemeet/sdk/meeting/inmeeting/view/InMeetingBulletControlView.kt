/*
 * Drives the in-meeting bullet message panel: the scrolling message list, a quick-reply bar with
 * message and emoji buttons, a dimming mask with a close button, webinar user tips, and a
 * breathing button that reopens the panel. State arrives from the view model through the
 * @VMProperty methods and from EventBus events, and user actions go back as integer codes through
 * getViewModel().handle. onFinishInflate clones two ConstraintSets: one for the quick-reply bar,
 * which fold and unfold edit and apply, and one for the root layout, which updateLayoutParam,
 * updateLayoutMargin and onConfigurationChanged edit. The flags mPannelShow, mShowEmoj, mShowChat
 * and mEnterImmersive all feed updateBulletPanelItemVisible, which sets which bar items are
 * visible.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.drawable.GradientDrawable
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle

import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.getContentViewInvisibleHeight
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.databinding.WmLayoutBulletControlViewBinding
import com.tencent.wemeet.sdk.event.MeetingBulletTouchOutsideEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.CaptionEnabled
import com.tencent.wemeet.sdk.meeting.inmeeting.view.video.ImmersiveModeChanged
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setMarginBottom
import com.tencent.wemeet.sdk.view.setVisible

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements MVVMView so the view-model layer can bind the annotated methods below, and
 * OnBubbleDismiss so it can be passed to EmojiBubble as its owner.
 */
@WemeetModule(name = "app")
internal class InMeetingBulletControlView : ConstraintLayout,
    MVVMView<StatefulViewModel>, OnBubbleDismiss {

    /**
     * Dismisses the bubble if it has been created, then reports code 11. The view model is told
     * only while isViewModelAttached is true, so this is also reachable from event handlers before
     * binding.
     */
    fun dismissEmojiBubble() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "dismissEmojiBubble $isEmojiPannelShow", null, "unknown_file", "unknown_method", 0)
        mEmojiBubble?.dismiss()
        if (isViewModelAttached) {
            getViewModel<StatefulViewModel>().handle(11)
        }
    }

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors that XML inflation
     * needs. Property initializers and the init block run after the super call and before this
     * body, so binding is already inflated when these sizes are set.
     */
    @kotlin.jvm.JvmOverloads
    constructor(context: android.content.Context, attrs: android.util.AttributeSet? = null, defStyleAttr: kotlin.Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // 30dp is the collapsed width: fold gives it to layoutQuickChatMsg and unfold gives it to
        // ivQuickChatMsgUnfold. The 172dp is the expanded input width, and the 5dp margin is used
        // for the icon connections in fold.
        iconWidth = DisplayUtil.dip2px(30.0f)
        msgInputWidth = DisplayUtil.dip2px(172.0f)
        msgIconMargin = DisplayUtil.dip2px(5.0f)
    }

    /**
     * Assigned in the init block. It is inflated with attachToParent true, so the layout's
     * children become children of this view and findViewById on this view finds them.
     */
    val binding: WmLayoutBulletControlViewBinding

    /**
     * 弹幕状态
     */
    private var mMarginBottom = 0
    /**
     * Mirrors the last value reported through itemContentListListener.onShow.
     */
    private var mBulletShow: Boolean = false
    /**
     * Both animators are kept so that a later call can cancel a running one before starting a new
     * one or switching direction.
     */
    private var mAlphaAnimation: ValueAnimator? = null
    private var mAlphaOutAnimation: ObjectAnimator? = null
    /**
     * Set only by the ImmersiveModeChanged event. While true, setMaskShow never shows the mask and
     * updateImmersive hides the bar items.
     */
    private var mEnterImmersive = false
    private var isEmojiPannelShow = false
    /**
     * True when either allow_chat_only_host or is_forbid_chat is set. It stops the message button
     * from opening the input layout, although code 8 is still sent.
     */
    private var notAllowChat = false
    /**
     * Latest caption state from the CaptionEnabled flow. It is used only in portrait, where the
     * caption height is added to the bottom margin.
     */
    private var isCaptionShow = false

    /**
     * mFold true 折叠 false展开
     */
    private var mPannelShow = true
    /**
     * Starts folded, so fold() returns at once until unfold() has run.
     */
    private var mFold = true
    /**
     * Changed only in onConfigurationChanged, so it reads portrait until the first configuration
     * change reaches this view.
     */
    private var mOrientation = ORIENTATION_PORTRAIT
    /**
     * Holds the quick-reply bar's constraints, cloned from layoutQuickReply in onFinishInflate.
     * Changes made by fold and unfold build up on this one set.
     */
    private var applyConstraintSet: ConstraintSet = ConstraintSet()
    private lateinit var rootConstraintLayout: ConstraintLayout
    /**
     * Cloned from bulletControlView. Applying a ConstraintSet also restores the visibility it
     * recorded, so callers write the current visibilities back into it before applyTo.
     */
    private var rootConstraintSet: ConstraintSet = ConstraintSet()
    private val iconWidth: Int
    private val msgInputWidth: Int
    private val msgIconMargin: Int

    private lateinit var constraintLayout: ConstraintLayout
    private var mEmojiBubble: EmojiBubble? = null
    private var mShowEmoj = true
    private var mShowChat = true
    /**
     * Snapshots taken by saveVisibleState. mIvBulletShowVisibleState is written into
     * rootConstraintSet before each apply so the set does not revert ivBulletShow to its
     * clone-time visibility.
     */
    private var mIconMsgVisibieState: Int = View.VISIBLE
    private var mLayoutMsgVisibleState: Int = View.GONE
    private var mIvBulletShowVisibleState: Int = View.GONE
    val inputPaddingBottomForHorizontal: Int =
        DisplayUtil.dp2FixPx(12f) // 横屏输入框左下右padding
    /**
     * Shows the activity's loading indicator, forwards the item params with code 4, then dismisses
     * the loading indicator as soon as handle returns. Requires the host activity to be a
     * BaseActivity.
     */
    private val redPacketRecipientClickListener: (View, Variant.Map) -> Unit = { view, params ->
        LoggerHolder.log(6, LogTag.DEFAULT.name, "view $view, params $params", null, "unknown_file", "unknown_method", 0)
        (getActivity() as BaseActivity).showLoading()
        getViewModel<StatefulViewModel>().handle(
            4,
            params
        )
        (getActivity() as BaseActivity).dismissLoading()
    }
    /**
     * Same sequence as the recipient listener but with code 3. The type is nullable, yet it is
     * always initialised here.
     */
    private val redPacketClickListener: ((View, Variant.Map) -> Unit)? = { view, params ->
        LoggerHolder.log(6, LogTag.DEFAULT.name, "view -> $view, params $params", null, "unknown_file", "unknown_method", 0)
        (getActivity() as BaseActivity).showLoading()
        getViewModel<StatefulViewModel>().handle(
            3,
            params
        )
        (getActivity() as BaseActivity).dismissLoading()
    }
    /**
     * A text message tap shows the mask (suppressed in immersive mode) and sends code 6 with true,
     * the same signal dispatchTouchEvent sends.
     */
    private val textMsgClickListener: (View, Variant.Map) -> Unit = { view, params ->
        LoggerHolder.log(6, LogTag.DEFAULT.name, "textMsgClickListener $view, params $params", null, "unknown_file", "unknown_method", 0)
        setMaskShow(true)
        handleDelegate(
            6,
            Variant.ofBoolean(true)
        )
    }
    /**
     * A danmaku message tap only shows the mask. Unlike a text message tap, it sends nothing to
     * the view model.
     */
    private val danmaMsgClickListener: (View, Variant.Map) -> Unit = { view, params ->
        LoggerHolder.log(6, LogTag.DEFAULT.name, "textMsgClickListener $view, params $params", null, "unknown_file", "unknown_method", 0)
        setMaskShow(true)
    }
    /**
     * Installed on InMeetingActivity in onFinishInflate. It forwards the sender params with code
     * 1.
     */
    private val msgSenderClickListener: (View, Variant.Map) -> Unit = { view, params ->
        LoggerHolder.log(6, LogTag.DEFAULT.name, "msgSenderClickListener $view, params $params", null, "unknown_file", "unknown_method", 0)
        getViewModel<StatefulViewModel>().handle(
            1,
            params
        )
    }
    /**
     * When the list reports it is hidden, the mask and close button are cleared too. When it
     * reports shown, the mask is left as it is.
     */
    private val itemContentListListener: IBulletShowListener = object : IBulletShowListener {
        override fun onShow(isShow: kotlin.Boolean) {
            mBulletShow = isShow
            if (!isShow) {
                setMaskShow(false)
            }
        }
    }

    /**
     * The initial bottom margin is the base barrage margin without any caption height.
     * onCaptionShowStatusUpdate and onConfigurationChanged replace it later.
     */
    init {
        binding = WmLayoutBulletControlViewBinding.inflate(LayoutInflater.from(context), this, true)
        mMarginBottom =
            context.resources.getDimensionPixelOffset(R.dimen.wm_barrage_margin_bottom)
    }

    /**
     * These four helpers each pick a webinar or a regular dimension. Every call in this file
     * passes no argument, so each one returns its webinar dimension.
     */
    private fun bulletMaskViewHeight(isWebinar: kotlin.Boolean = true) =
        if (isWebinar) context.resources
            .getDimensionPixelOffset(R.dimen.wm_inmeeting_bullet_mask_webinar_height) else context.resources
            .getDimensionPixelOffset(R.dimen.wm_inmeeting_bullet_mask_height)

    private fun bulletMaskViewLandHeight(isWebinar: kotlin.Boolean = true) =
        if (isWebinar) context.resources
            .getDimensionPixelOffset(R.dimen.wm_inmeeting_bullet_mask_webinar_height_land) else context.resources
            .getDimensionPixelOffset(R.dimen.wm_inmeeting_bullet_mask_height_land)

    private fun bulletViewHeight(isWebinar: kotlin.Boolean = true) =
        if (isWebinar) context.resources
            .getDimensionPixelOffset(R.dimen.wm_inmeeting_bullet_height_webinar) else context.resources
            .getDimensionPixelOffset(R.dimen.wm_inmeeting_bullet_height)

    private fun bulletViewLandHeight(isWebinar: kotlin.Boolean = true) =
        if (isWebinar) context.resources
            .getDimensionPixelOffset(R.dimen.wm_inmeeting_bullet_height_webinar_land) else context.resources
            .getDimensionPixelOffset(R.dimen.wm_inmeeting_bullet_height_land)


    /**
     * Fills the nickname and tip text from the map. The sender label is hidden when the nickname
     * is empty so the tip text is not preceded by a blank label.
     */
    private fun generateWebinarComeTips(param: Variant.Map) {
        binding.tvSender.text = param.getString("InMeetingBulletAnimatableTextItemFields_kStringNickname")
        if (binding.tvSender.text.isEmpty()) {
            binding.tvSender.visibility = View.GONE
        } else {
            binding.tvSender.visibility = View.VISIBLE
        }
        binding.tvAllContent.text = param.getString("InMeetingBulletAnimatableTextItemFields_kStringTip")
    }

    /**
     * With captions the margin is the base barrage margin plus the caption list height plus its
     * padding. Without captions it is the base margin alone, so the panel sits above the captions
     * only when they are shown.
     */
    private fun getMarginBottom(isNeedAddCaptionHeight: kotlin.Boolean = false): kotlin.Int {
        return if (isNeedAddCaptionHeight) {
            context.resources.getDimensionPixelOffset(R.dimen.wm_barrage_margin_bottom) + context.resources.getDimensionPixelOffset(
                R.dimen.wm_caption_rv_height
            ) +
                context.resources.getDimensionPixelOffset(R.dimen.wm_caption_rv_height_padding)
        } else {
            context.resources.getDimensionPixelOffset(R.dimen.wm_barrage_margin_bottom)
        }
    }

    /**
     * Wraps the view-model call for single-value payloads such as Variant.ofBoolean.
     */
    private fun handleDelegate(delegate: kotlin.Int, data: Variant.Primitive) {
        getViewModel<StatefulViewModel>().handle(delegate, data)
    }


    /**
     * Uses screen coordinates to match rawX and rawY, and widens the view's measured box by 5dp on
     * every side. For example, with dp2px(5) equal to 10px, a 40x40px view at screen position
     * (100,200) gives left 90, top 190, right 150 and bottom 250.
     */
    private fun isTouchPointInView(view: android.view.View, x: kotlin.Float, y: kotlin.Float): kotlin.Boolean {
        val location = kotlin.IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0] - DimenUtil.dp2px(5.0f)
        val top = location[1].toFloat() - DimenUtil.dp2px(5.0f)
        val right = left + view.measuredWidth + DimenUtil.dp2px(10.0f)
        val bottom = top + view.measuredHeight + DimenUtil.dp2px(10.0f)
        return y in top..bottom && x >= left && x <= right
    }

    /**
     * The margin change is posted to the view's message queue because the flow collector may call
     * in during layout. Only portrait applies the caption height; landscape uses the plain margin
     * set in onConfigurationChanged.
     */
    internal fun onCaptionShowStatusUpdate(isShow: kotlin.Boolean) {
        isCaptionShow = isShow
        post {
            if (mOrientation == ORIENTATION_PORTRAIT) {
                mMarginBottom = getMarginBottom(isShow)
                setMarginBottom(this, mMarginBottom)
            }
        }
    }

    /**
     * Fixed view-model type value reported to the MVVM base.
     */
    override val viewModelType: kotlin.Int get() {
        return 68
    }

    /**
     * Queries CaptionEnabled from the activity's provider registry and collects its StateFlow in
     * viewModelScope. A StateFlow delivers its current value first, so the margin is set right
     * away and then again on each change.
     */
    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        val enable = ProviderRegistry.Query(CaptionEnabled::class.java).by(baseActivity)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enable.stateFlow.value:${enable.stateFlow.value}", null, "unknown_file", "unknown_method", 0)
        viewModelScope.launch {
            enable.stateFlow.collect {
                onCaptionShowStatusUpdate(it)
            }
        }
    }

    /**
     * Records the message icon and input visibilities after each change to bar visibility.
     */
    private fun saveVisibleState() {
        mIconMsgVisibieState = binding.ivQuickChatMsgUnfold.visibility
        mLayoutMsgVisibleState = binding.layoutQuickChatMsg.visibility
    }

    /**
     * Both keys are read with getBoolean, so any map passed here, including the panel-state map,
     * must carry is_show_emoji and is_show_chat.
     */
    private fun setBulletPanelItemVisible(newValue: Variant.Map) {
        mShowEmoj = newValue.getBoolean("is_show_emoji")
        mShowChat = newValue.getBoolean("is_show_chat")
        updateBulletPanelItemVisible()
    }

    /**
     * True restores full opacity on the show button at once. False stops the colour pulse and
     * fades the button from 1.0 to 0.5 alpha over ALPHA_DURATION_TIME.
     */
    private fun setBulletShow(isShow: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "setBulletShow isShow $isShow ", null, "unknown_file", "unknown_method", 0)
        if (isShow) { // 显示弹幕呼吸
            binding.ivBulletShow.alpha = 1.0f
        } else {
            if (mAlphaAnimation?.isRunning == true) {
                mAlphaAnimation?.cancel()
            }
            startAlphaOutAnimation(binding.ivBulletShow)
        }
    }

    /**
     * Inverts the given visibility onto bulletControlView: VISIBLE gives GONE, while INVISIBLE or
     * GONE gives VISIBLE.
     */
    fun updateInVisible(visibility: kotlin.Int) {
        this.binding.bulletControlView.visibility =
            if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * 呼吸动画
     */
    private fun startAlphaAnimation(contentView: android.view.View?) {
        // Pulses the background colour black, blue, black, blue, black over 1250ms, so each of the
        // four transitions lasts about 312ms. The view's background must be a GradientDrawable,
        // because the update listener casts it.
        if (contentView != null) {
            if (mAlphaAnimation?.isRunning == true) {
                mAlphaAnimation?.cancel()
            }
            mAlphaAnimation = ValueAnimator.ofInt(
                getColor(R.color.wm_iv_bullet_show_color_black),
                getColor(R.color.wm_iv_bullet_show_color_blue),
                getColor(R.color.wm_iv_bullet_show_color_black),
                getColor(R.color.wm_iv_bullet_show_color_blue),
                getColor(R.color.wm_iv_bullet_show_color_black),
            ).apply {
                addUpdateListener {
                    contentView.background.also { gradientDrawable ->
                        (gradientDrawable as GradientDrawable).setColor(it.animatedValue as kotlin.Int)
                    }
                }
                // Without ArgbEvaluator, ofInt would interpolate the packed colour integers as
                // plain numbers and produce wrong in-between colours. With it, each channel is
                // blended separately.
                setEvaluator(ArgbEvaluator())
                duration = ALPHA_TRANSLATE_DUARATION_TIME
            }
            mAlphaAnimation?.start()
        }
    }

    /**
     * Fades alpha from 1.0 to 0.5 over 3000ms. An ObjectAnimator leaves the property at its end
     * value, so the button stays half transparent until setBulletShow(true) sets it back to 1.0.
     */
    private fun startAlphaOutAnimation(contentView: android.view.View?) {
        if (contentView != null) {
            if (mAlphaOutAnimation?.isRunning == true) {
                mAlphaOutAnimation?.cancel()
            }
            mAlphaOutAnimation =
                ObjectAnimator.ofFloat(
                    contentView,
                    "alpha",
                    1.0f,
                    0.5f
                ).setDuration(ALPHA_DURATION_TIME)
            mAlphaOutAnimation?.start()
        }
    }

    /**
     * The fade-out is cancelled first, which leaves alpha at whatever value it had reached. The
     * pulse then changes only the background colour, and only if the show button is visible.
     */
    private fun startBreath() {
        if (mAlphaOutAnimation?.isRunning == true) {
            mAlphaOutAnimation?.cancel()
        }
        if (binding.ivBulletShow.visibility == View.VISIBLE) {
            if (mAlphaAnimation?.isRunning == true) {
                mAlphaAnimation?.cancel()
            }
            startAlphaAnimation(binding.ivBulletShow)
        }
    }

    /**
     * When the activity's content view reports an invisible height above zero, portrait uses that
     * height as the list's bottom margin, while landscape uses the quick-reply icon dimension. For
     * example, an invisible height of 600px in portrait gives a bottom margin of 600px, and both
     * view heights become 600px plus the webinar bullet height.
     */
    fun updateLayoutParam(orientation: kotlin.Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "orientation $orientation", null, "unknown_file", "unknown_method", 0)

        var bottomMargin: kotlin.Int
        if (getContentViewInvisibleHeight(getActivity()) > 0) {
            if (orientation == ORIENTATION_LANDSCAPE) {
                bottomMargin = resources.getDimensionPixelOffset(
                    R.dimen.wm_inmeeting_quick_reply_icon
                )
            } else {
                bottomMargin = getContentViewInvisibleHeight(getActivity())
            }
            updateBulletViewParams(orientation)
        } else {
            bottomMargin = resources.getDimensionPixelOffset(
                R.dimen.wm_inmeeting_quick_reply_icon
            )
            updateBulletViewParams(orientation)
        }
        updateBulletMaskViewParams(orientation)
        // Written back before applyTo so that applying the set keeps the show button's current
        // visibility.
        rootConstraintSet.setVisibility(R.id.ivBulletShow, mIvBulletShowVisibleState)
        rootConstraintSet.connect(
            R.id.inMeetingBulletView,
            ConstraintSet.BOTTOM,
            R.id.bulletControlView,
            ConstraintSet.BOTTOM,
            bottomMargin
        )
        rootConstraintSet.applyTo(rootConstraintLayout)
    }

    /**
     * Slides the view from one width to the left of its place back to translation 0 over 500ms.
     * The view is made visible when the slide starts and becomes clickable only when it ends.
     */
    private fun startRightInAnimation(contentView: android.view.View?) {
        if (contentView != null) {
            ObjectAnimator.ofFloat(
                contentView,
                "translationX",
                -contentView.width.toFloat(),
                0.toFloat()
            ).setDuration(TRANSLATE_DURATION_TIME).apply {
                addListener(object : android.animation.Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: android.animation.Animator?) {
                    }

                    override fun onAnimationEnd(animation: android.animation.Animator?) {
                        contentView.isClickable = true
                        contentView.visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animation: android.animation.Animator?) {
                    }

                    override fun onAnimationStart(animation: android.animation.Animator?) {
                        contentView.visibility = View.VISIBLE
                    }
                })
                start()
            }
        }
    }

    /**
     * Sets the mask height by orientation directly on its layout params, using the webinar
     * dimensions.
     */
    private fun updateBulletMaskViewParams(orientation: kotlin.Int) {
        if (orientation == ORIENTATION_LANDSCAPE) {
            binding.viewBulletMask.layoutParams.height =
                bulletMaskViewLandHeight()
        } else {
            binding.viewBulletMask.layoutParams.height = bulletMaskViewHeight()
        }
    }


    /**
     * Makes the whole control visible.
     */
    fun onMediaRoomJoined() {
        visibility = View.VISIBLE
    }

    /**
     * true for isImmersive lets the bar items show, and updateImmersive passes !mEnterImmersive.
     * The divider needs both chat and emoji allowed. The show button appears only when the panel
     * is hidden and both are allowed; for example, a hidden panel with chat allowed and emoji off
     * leaves every item hidden, including the show button.
     */
    private fun updateBulletPanelItemVisible(isImmersive: kotlin.Boolean = true) {
        setVisible(binding.ivQuickChatEmojiUnfold, (mPannelShow && mShowEmoj && isImmersive))
        setVisible(binding.ivQuickChatMsgUnfold, (mPannelShow && mShowChat && isImmersive))
        setVisible(binding.layoutQuickChatMsg, (mPannelShow && mShowChat && isImmersive))
        setVisible(binding.viewLine, (mPannelShow && mShowChat && mShowEmoj && isImmersive))
        if (mPannelShow) {
            setVisible(binding.ivBulletShow, false)
        } else {
            setVisible(binding.ivBulletShow, (mShowChat && mShowEmoj))
        }
    }

    /**
     * When an invisible height exists it is added to both heights. bulletControlView always uses
     * the portrait bullet height, while inMeetingBulletView uses the landscape height in
     * landscape.
     */
    private fun updateBulletViewParams(orientation: kotlin.Int) {
        if (getContentViewInvisibleHeight(getActivity()) > 0) {
            rootConstraintSet.constrainHeight(
                R.id.bulletControlView,
                getContentViewInvisibleHeight(getActivity()) + bulletViewHeight()
            )
            if (orientation == ORIENTATION_LANDSCAPE) {
                rootConstraintSet.constrainHeight(
                    R.id.inMeetingBulletView,
                    getContentViewInvisibleHeight(getActivity()) +
                        bulletViewLandHeight()
                )
            } else {
                rootConstraintSet.constrainHeight(
                    R.id.inMeetingBulletView,
                    getContentViewInvisibleHeight(getActivity()) + bulletViewHeight()
                )
            }
        } else {
            rootConstraintSet.constrainHeight(
                R.id.bulletControlView,
                bulletViewHeight()
            )
            if (orientation == ORIENTATION_LANDSCAPE) {
                rootConstraintSet.constrainHeight(
                    R.id.inMeetingBulletView,
                    bulletViewLandHeight()
                )
            } else {
                rootConstraintSet.constrainHeight(
                    R.id.inMeetingBulletView,
                    bulletViewHeight()
                )
            }
        }
    }

    /**
     * Entering immersive mode hides the bar items and dismisses the emoji bubble, which also sends
     * code 11. Leaving immersive mode restores the items according to the stored flags.
     */
    private fun updateImmersive() {
        updateBulletPanelItemVisible(!mEnterImmersive)
        if (mEnterImmersive) {
            dismissEmojiBubble()
        }
        saveVisibleState()
    }

    /**
     * Left margin is chosen by mOrientation. Both visibilities are written back before applyTo,
     * and applying the set here also commits the sizes onConfigurationChanged wrote into
     * rootConstraintSet.
     */
    private fun updateLayoutMargin() {
        val marginLeft = if (mOrientation == ORIENTATION_PORTRAIT) {
            context.resources.getDimensionPixelOffset(
                R.dimen.wm_in_meeting_floating_red_packet_frame_margin_left
            )
        } else {
            context.resources.getDimensionPixelOffset(
                R.dimen.wm_in_meeting_floating_red_packet_frame_margin_left_landscape
            )
        }
        rootConstraintSet.setVisibility(R.id.webinarUserTipsLL, binding.webinarUserTipsLL.visibility)
        rootConstraintSet.setVisibility(R.id.ivBulletShow, mIvBulletShowVisibleState)
        rootConstraintSet.connect(
            R.id.layoutQuickReply,
            ConstraintSet.START,
            R.id.bulletControlView,
            ConstraintSet.START,
            marginLeft
        )
        rootConstraintSet.constrainWidth(R.id.layoutQuickReply, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        rootConstraintSet.connect(
            R.id.webinarUserTipsLL,
            ConstraintSet.START,
            R.id.bulletControlView,
            ConstraintSet.START,
            marginLeft
        )
        rootConstraintSet.applyTo(rootConstraintLayout)
    }


    /**
     * Passes through to the message list.
     */
    fun bulletScrollToBottom() {
        binding.inMeetingBulletView.bulletScrollToBottom()
    }

    /**
     * 触摸事件分发，添加对表情面板区域的处理
     */
    override fun dispatchTouchEvent(ev: android.view.MotionEvent): kotlin.Boolean {
        // Runs for every motion event, not only ACTION_DOWN, whenever the container has children
        // and the show button is hidden. A touch outside both bar buttons (with 5dp slack) sets
        // the close button and mask visible directly, bypassing the immersive check in
        // setMaskShow, and sends code 6. The event is then dispatched normally.
        if ((binding.bulletContainer.childCount != 0) && (binding.ivBulletShow.visibility != View.VISIBLE)) {
            if (!isTouchPointInView(
                    binding.ivQuickChatEmojiUnfold,
                    ev.rawX,
                    ev.rawY
                )
            ) {
                if (!isTouchPointInView(
                        binding.ivQuickChatMsgUnfold,
                        ev.rawX,
                        ev.rawY
                    )
                ) {
                    binding.ivBulletClose.visibility = View.VISIBLE
                    binding.viewBulletMask.visibility = View.VISIBLE
                    handleDelegate(
                        6,
                        Variant.ofBoolean(true)
                    )
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 收起输入框
     */
    fun fold() {
        // Already folded: nothing to do, and code 9 is not sent again.
        if (mFold) {
            return
        }
        mFold = true
        // The transition must start before the constraint changes so it captures the start state
        // and animates the change over 50ms.
        AutoTransition().apply {
            duration = 50
            TransitionManager.beginDelayedTransition(constraintLayout, this)
        }
        // The input shrinks to icon width and becomes transparent, the divider is dimmed to 0.16
        // alpha, and the message icon is centred in the bar between the divider and the parent's
        // right edge with 5dp margins.
        applyConstraintSet.constrainWidth(
            R.id.layoutQuickChatMsg,
            iconWidth
        )
        applyConstraintSet.setAlpha(R.id.layoutQuickChatMsg, 0f)
        applyConstraintSet.setAlpha(R.id.viewLine, 0.16f)
        applyConstraintSet.setAlpha(R.id.ivQuickChatMsgUnfold, 1.0f)
        applyConstraintSet.setAlpha(R.id.ivQuickChatEmojiUnfold, 1.0f)
        applyConstraintSet.centerVertically(R.id.ivQuickChatMsgUnfold, R.id.layoutQuickReply)
        applyConstraintSet.connect(
            R.id.ivQuickChatMsgUnfold,
            ConstraintSet.RIGHT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT,
            msgIconMargin
        )
        applyConstraintSet.connect(
            R.id.ivQuickChatMsgUnfold,
            ConstraintSet.LEFT,
            R.id.view_line,
            ConstraintSet.RIGHT,
            msgIconMargin
        )
        applyConstraintSet.connect(
            R.id.ivQuickChatMsgUnfold,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            msgIconMargin
        )
        applyConstraintSet.connect(
            R.id.ivQuickChatMsgUnfold,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            msgIconMargin
        )
        applyConstraintSet.constrainWidth(
            R.id.ivQuickChatMsgUnfold,
            LayoutParams.WRAP_CONTENT
        )
        applyConstraintSet.applyTo(constraintLayout)
        // Code 9 tells the view model the input has collapsed. unfold sends no matching code.
        getViewModel<StatefulViewModel>().handle(9)
        updateBulletPanelItemVisible()
        saveVisibleState()
    }

    /**
     * 研讨会欢迎语
     */
    @VMProperty(name = 798178)
    fun onBindWebinarWelcomeWording(param: Variant.Map) {
        // Logs the whole map and passes it unchanged to the message list.
        LoggerHolder.log(6, LogTag.DEFAULT.name, param.toString(), null, "unknown_file", "unknown_method", 0)
        binding.inMeetingBulletView.onWebinarWelcome(param)
    }

    /**
     * 研讨会用户提示
     */
    @VMProperty(name = 502618)
    fun onBindWebinarUserTipsChange(param: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, param.toString(), null, "unknown_file", "unknown_method", 0)
        // The map gives the time in seconds, converted here to milliseconds; for example, 3
        // becomes 3000ms. A value of 0 keeps the duration defined in the animation resource.
        val animatableTime =
            param.getInt("InMeetingBulletAnimatableTextItemFields_kIntegerAnimatableTime") * 1000
        // The text is updated even when the slide-in below is skipped.
        generateWebinarComeTips(param)
        // Animates only from INVISIBLE. GONE, which the close button sets, blocks new tips until
        // the show button sets it to INVISIBLE again, and an already visible tip is not
        // re-animated.
        if (binding.webinarUserTipsLL.visibility == View.INVISIBLE) {
            binding.webinarUserTipsLL.visibility = View.VISIBLE
            val animation =
                android.view.animation.AnimationUtils.loadAnimation(
                    context,
                    R.anim.wm_user_tips_bullet_slide_in_from_left
                )
            if (animatableTime != 0) {
                animation.duration = animatableTime.toLong()
            }
            // fillAfter keeps the end of the slide in place after the animation finishes.
            animation.fillAfter = true
            animation.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
                override fun onAnimationStart(animation: android.view.animation.Animation?) {}

                override fun onAnimationEnd(animation: android.view.animation.Animation?) {}

                override fun onAnimationRepeat(animation: android.view.animation.Animation?) {}
            })
            binding.webinarUserTipsLL.startAnimation(animation)
        }
    }

    @VMProperty(name = 711056)
    fun onBindWebinarUserTipsHidden() {
        // GONE is kept, so hiding does not make a closed panel's tips eligible to animate again.
        // Otherwise the tip becomes INVISIBLE, ready for the next one, and its animation is
        // cancelled.
        if (binding.webinarUserTipsLL.visibility == View.GONE) {
            return
        }
        binding.webinarUserTipsLL.visibility = View.INVISIBLE
        binding.webinarUserTipsLL.animation?.cancel()
    }

    // 更新红点
    @VMProperty(name = 223157)
    fun onUpdateBulletRedDot(isShow: kotlin.Boolean) {
        // The dot is shown only while the show button is visible. This is checked once per call
        // and is not recomputed when the button's visibility changes later.
        binding.ivBulletShowRedDot.visibility = if (isShow && binding.ivBulletShow.visibility == View.VISIBLE) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * 表情回复面板显示状态
     */
    @VMProperty(name = 180514)
    fun onUpdateEmojiReplyAllowFlag(result: kotlin.Boolean) {
        // While folded, both icon alphas are restored to 1.0. A true flag shows the bubble
        // anchored to the emoji icon, and false dismisses it, which also sends code 11.
        isEmojiPannelShow = result
        LoggerHolder.log(6, LogTag.DEFAULT.name, isEmojiPannelShow.toString(), null, "unknown_file", "unknown_method", 0)
        if (mFold) {
            binding.ivQuickChatEmojiUnfold.alpha = 1.0f
            binding.ivQuickChatMsgUnfold.alpha = 1.0f
        }
        if (isEmojiPannelShow) {
            mEmojiBubble?.show(binding.ivQuickChatEmojiUnfold)
        } else {
            dismissEmojiBubble()
        }
    }

    /**
     * 聊天权限变化
     */
    @VMProperty(name = 180509)
    fun onUpdatePrivateChatAuthority(param: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, param.toString(), null, "unknown_file", "unknown_method", 0)
        // Either flag restricts chat. When neither is set, the input is cleared and re-enabled and
        // the bar folds, which is a no-op if it is already folded. A restriction changes only
        // notAllowChat.
        val allowChatOnlyHost = param.getBoolean("allow_chat_only_host") || param.getBoolean("is_forbid_chat")
        notAllowChat = allowChatOnlyHost
        if (!allowChatOnlyHost) {
            binding.etBulletMsg.setText("")
            binding.etBulletMsg.isEnabled = true
            fold()
        }
    }

    /**
     * 更新常用语文案
     */
    @VMProperty(name = 180501)
    fun onUpdateTips(param: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUpdateTips $param", null, "unknown_file", "unknown_method", 0)
        // The quick-reply hint, auto-disappear flag, webinar flag and message-button placeholder
        // text all come from one map.
        binding.etBulletMsg.hint =
            param.getString("bullet_quick_reply_text_default_edit_text")
        binding.inMeetingBulletView.onAnimationChanged(
            param.getBoolean("bullet_is_auto_disappear")
        )
        binding.inMeetingBulletView.isWebinar(
            param.getBoolean("is_meeting_webinar")
        )
        binding.ivQuickChatMsgUnfold.text = param.getString("chat_placeholder_text")
    }

    /**
     * 接收折叠状态改变
     */
    @VMProperty(name = 180502)
    fun onFoldStateChanged(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onFoldStateChanged $newValue", null, "unknown_file", "unknown_method", 0)
        // show_unfold_btn true keeps the show button at full opacity, and false starts its fade.
        setBulletShow(newValue.getBoolean("show_unfold_btn"))
    }

    @VMProperty(name = 180503)
    fun onPaneItemUIChanged(newValue: Variant.Map) {
        // Updates the emoji and chat flags and then the bar item visibility.
        setBulletPanelItemVisible(newValue)
    }

    /**
     * 消息项变化
     */
    @VMProperty(name = 180500)
    fun onMsgItemChanged(newValue: Variant.Map) {
        binding.inMeetingBulletView.onMsgItemChanged(newValue)
    }

    /**
     * 呼吸的光
     */
    @VMProperty(name = 180505)
    fun onBreathe(newValue: Variant) {
        // The payload is only logged; any call starts the breathing pulse.
        LoggerHolder.log(6, LogTag.DEFAULT.name, newValue.toString(), null, "unknown_file", "unknown_method", 0)
        startBreath()
    }

    /**
     * 接受面板改变
     */
    @VMProperty(name = 180506)
    fun onPanelStateChanged(param: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onPanelStateChanged $param", null, "unknown_file", "unknown_method", 0)
        // The mask is cleared when the panel is hidden or immersive mode is on, and this method
        // never turns it on. is_immersive from this map affects only the mask and the message
        // list, not mEnterImmersive.
        var showMaskView = param.getBoolean("show_bulletmsg_panel")
        showMaskView = showMaskView && !param.getBoolean("is_immersive")
        binding.inMeetingBulletView.onImmersiveModeChanged(param.getBoolean("is_immersive"))
        if (!showMaskView) {
            setMaskShow(showMaskView)
        }

        // The message list's visibility follows show_bulletmsg_panel, and the show button's
        // resulting visibility is stored for later constraint applies.
        mPannelShow = param.getBoolean("show_bulletmsg_panel")
        setBulletPanelItemVisible(param)
        when (mPannelShow) {
            true -> {
                binding.inMeetingBulletView.visibility = View.VISIBLE
            }
            false -> {
                binding.inMeetingBulletView.visibility = View.GONE
            }
        }
        updateBulletPanelItemVisible()
        mIvBulletShowVisibleState = binding.ivBulletShow.visibility
        saveVisibleState()
    }

    fun setMaskShow(show: Boolean) {
        // Immersive mode always forces the mask off. The close button is removed from layout,
        // while the mask goes INVISIBLE so it keeps its space.
        val maskShow = show && !mEnterImmersive
        binding.ivBulletClose.visibility =
            if (maskShow) View.VISIBLE else View.GONE
        binding.viewBulletMask.visibility =
            if (maskShow) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 展开输入框
     */
    fun unfold() {
        // Already unfolded: nothing to do.
        if (!mFold) {
            return
        }
        mFold = false
        AutoTransition().apply {
            duration = 50
            TransitionManager.beginDelayedTransition(constraintLayout, this)
        }
        // Reverses fold: the message icon becomes transparent at icon width, the divider is
        // hidden, and the input becomes opaque at 172dp. The connections fold added to the message
        // icon stay in applyConstraintSet.
        applyConstraintSet.constrainWidth(R.id.ivQuickChatMsgUnfold, iconWidth)
        applyConstraintSet.setAlpha(R.id.viewLine, 0f)
        applyConstraintSet.setAlpha(R.id.ivQuickChatMsgUnfold, 0f)
        applyConstraintSet.setAlpha(R.id.ivQuickChatEmojiUnfold, 1.0f)
        applyConstraintSet.setAlpha(R.id.layoutQuickChatMsg, 1.0f)
        applyConstraintSet.constrainWidth(
            R.id.layoutQuickChatMsg,
            msgInputWidth
        )
        applyConstraintSet.applyTo(constraintLayout)
        updateBulletPanelItemVisible()
        saveVisibleState()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "unfold msgIcon ${binding.ivQuickChatMsgUnfold.alpha}", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Empty callback; bubble dismissal is handled through dismissEmojiBubble.
     */
    override fun onBubbleDismiss() {
    }

    /**
     * 沉浸模式切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImmersiveModeChanged(event: ImmersiveModeChanged) {
        // Delivered on the main thread. Entering immersive mode hides the close button and mask
        // directly. In landscape the bottom margin of the view with id inMeetingBulletControlView
        // loses the bottom panel height on entry and gets it back on exit; for example, a margin
        // of 40 with a panel height of 120 becomes -80 on entry and 40 again on exit.
        mEnterImmersive = event.enterImmersive
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onImmersiveModeChanged $mEnterImmersive", null, "unknown_file", "unknown_method", 0)
        if (mEnterImmersive) {
            binding.ivBulletClose.visibility = View.GONE
            binding.viewBulletMask.visibility = View.INVISIBLE
        }
        updateImmersive()

        if (getResources().configuration.orientation == ORIENTATION_LANDSCAPE) {
            val viewGroup: ViewGroup = getActivity()
                .findViewById<InMeetingBulletControlView>(R.id.inMeetingBulletControlView)
            if (mEnterImmersive) {
                val layoutParam = viewGroup.layoutParams as RelativeLayout.LayoutParams
                // The equality check stops a repeated enter event from subtracting the panel
                // height twice.
                if (layoutParam.bottomMargin == mMarginBottom) {
                    layoutParam.bottomMargin -= context.resources.getDimensionPixelOffset(R.dimen.wm_in_meeting_bottom_panel_height)
                }
            } else {
                val layoutParam = viewGroup.layoutParams as RelativeLayout.LayoutParams
                // Adds the height back only if it had been removed, so a repeated exit event does
                // not add it twice.
                if (layoutParam.bottomMargin != mMarginBottom) {
                    layoutParam.bottomMargin += context.resources.getDimensionPixelOffset(R.dimen.wm_in_meeting_bottom_panel_height)
                }
            }
        }
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers only if not yet registered, so re-attaching does not throw a
        // duplicate-registration error. Events arrive only while the view is attached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewModelVisibilityChanged(visible: kotlin.Boolean) {
        super.onViewModelVisibilityChanged(visible)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTouchOutside(event: MeetingBulletTouchOutsideEvent) {
        // Dismisses the bubble (code 11), clears the mask, and folds the bar (code 9) when the
        // panel is shown and the bar is unfolded.
        LoggerHolder.log(6, LogTag.DEFAULT.name, event.toString(), null, "unknown_file", "unknown_method", 0)
        dismissEmojiBubble()
        setMaskShow(false)
        if (mPannelShow && !mFold) {
            fold()
        }
    }


    override fun onStatelessInit(params: Variant.Map) {
        super.onStatelessInit(params)
    }

    /**
     * 在视图树已经加载（findViewByID可用时回调）
     */
    override fun onFinishInflate() {
        // Must run before fold, unfold, updateLayoutParam or updateLayoutMargin, which use the
        // lateinit layouts set here. Android calls it only after XML inflation, not when the view
        // is constructed in code.
        super.onFinishInflate()
        constraintLayout = findViewById(R.id.layoutQuickReply)
        // Both clones capture the constraints as they stand at inflation; later edits build on
        // these copies.
        applyConstraintSet.clone(constraintLayout)
        rootConstraintLayout = findViewById(R.id.bulletControlView)
        rootConstraintSet.clone(rootConstraintLayout)
        binding.ivBulletShow.visibility = mIvBulletShowVisibleState
        // Reopens the panel: restores the list and bar items, hides the show button, makes the
        // tips eligible to animate again, records the button state, and sends code 5 with true.
        binding.ivBulletShow.setOnClickListener {
            binding.inMeetingBulletView.visibility = View.VISIBLE
            binding.ivQuickChatMsgUnfold.visibility = View.VISIBLE
            binding.ivQuickChatEmojiUnfold.visibility = View.VISIBLE
            binding.viewLine.visibility = View.VISIBLE
            binding.layoutQuickChatMsg.visibility = View.VISIBLE
            binding.ivBulletShow.visibility = View.GONE

            binding.webinarUserTipsLL.visibility = View.INVISIBLE
            binding.webinarUserTipsLL.animation?.cancel()
            mIvBulletShowVisibleState = binding.ivBulletShow.visibility
            handleDelegate(5, Variant.ofBoolean(true))
        }
        // Closes the panel: hides the list, mask and bar items, sets the tips GONE so new tips are
        // ignored, and sends code 5 with false.
        binding.ivBulletClose.setOnClickListener {
            binding.inMeetingBulletView.visibility = View.GONE
            binding.ivBulletClose.visibility = View.GONE
            binding.viewBulletMask.visibility = View.INVISIBLE
            binding.viewLine.visibility = View.GONE
            binding.ivQuickChatMsgUnfold.visibility = View.GONE
            binding.ivQuickChatEmojiUnfold.visibility = View.GONE
            binding.layoutQuickChatMsg.visibility = View.GONE

            binding.webinarUserTipsLL.visibility = View.GONE
            binding.webinarUserTipsLL.animation?.cancel()
            handleDelegate(5, Variant.ofBoolean(false))
        }

        // Opens the activity's input layout only when chat is allowed, but code 8 is sent either
        // way. The host context must be an InMeetingActivity.
        binding.ivQuickChatMsgUnfold.setOnClickListener {
            if (!notAllowChat) {
                (context as InMeetingActivity).showMsgInputLayout()
            }
            getViewModel<StatefulViewModel>().handle(8)
        }

        // The bubble is built with this view as its owner, and tapping any emoji dismisses it
        // through dismissEmojiBubble.
        mEmojiBubble = EmojiBubble(context, this)
        mEmojiBubble?.onItemClickListener = object : EmojiListView.OnItemClickListener {
            override fun onItemClick(index: kotlin.Int) {
                dismissEmojiBubble()
            }
        }
        // Only sends code 10; the bubble itself is shown from onUpdateEmojiReplyAllowFlag.
        binding.ivQuickChatEmojiUnfold.setOnClickListener {
            getViewModel<StatefulViewModel>().handle(10)
        }

        /// 发送消息
        binding.etBulletMsg.isLongClickable = false
        // With long-press disabled, a tap only opens the activity's message input layout.
        binding.etBulletMsg.setOnClickListener {
            (context as InMeetingActivity).showMsgInputLayout()
        }

        // Hands the click and show listeners to the message list, and the sender listener to the
        // host activity.
        binding.inMeetingBulletView.redPacketRecipientClickListener = redPacketRecipientClickListener
        binding.inMeetingBulletView.redPacketClickListener = redPacketClickListener
        binding.inMeetingBulletView.textMsgClickListener = textMsgClickListener
        binding.inMeetingBulletView.danmaMsgClickListener = danmaMsgClickListener
        binding.inMeetingBulletView.itemContentListListener = itemContentListListener
        (getActivity() as InMeetingActivity).msgSenderClickListener = msgSenderClickListener
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration keeps the previous orientation.
        if (newConfig != null) {
            mOrientation = newConfig.orientation
        }
        // Landscape uses the plain margin without caption height plus landscape list, mask and
        // close-button sizes. These rootConstraintSet changes take effect when updateLayoutMargin
        // applies the set below.
        if (mOrientation == ORIENTATION_LANDSCAPE) {
            rootConstraintSet.constrainHeight(
                R.id.inMeetingBulletView,
                bulletViewLandHeight()
            )
            rootConstraintSet.constrainWidth(
                R.id.inMeetingBulletView,
                context.resources.getDimensionPixelOffset(R.dimen.wm_inmeeting_bullet_width_land)
            )
            binding.viewBulletMask.layoutParams.height = bulletMaskViewLandHeight()
            binding.viewBulletMask.layoutParams.width =
                context.resources.getDimensionPixelOffset(R.dimen.wm_inmeeting_bullet_mask_width_land)
            mMarginBottom = getMarginBottom()
            (binding.ivBulletClose.layoutParams as RelativeLayout.LayoutParams).leftMargin =
                context.resources.getDimensionPixelOffset(R.dimen.wm_inmeeting_bullet_mask_close_left_land)
        } else {
            // Portrait includes the caption height when captions are shown.
            mMarginBottom = getMarginBottom(isCaptionShow)
            rootConstraintSet.constrainHeight(
                R.id.inMeetingBulletView,
                context.resources.getDimensionPixelOffset(R.dimen.wm_inmeeting_bullet_height)
            )
            rootConstraintSet.constrainHeight(
                R.id.inMeetingBulletView,
                bulletViewHeight()
            )
            rootConstraintSet.constrainWidth(
                R.id.inMeetingBulletView,
                context.resources.getDimensionPixelOffset(R.dimen.wm_inmeeting_bullet_width)
            )
            binding.viewBulletMask.layoutParams.height = bulletMaskViewHeight()
            binding.viewBulletMask.layoutParams.width =
                context.resources.getDimensionPixelOffset(R.dimen.wm_inmeeting_bullet_mask_width)
            (binding.ivBulletClose.layoutParams as RelativeLayout.LayoutParams).leftMargin =
                context.resources.getDimensionPixelOffset(R.dimen.wm_inmeeting_bullet_mask_close_left)
        }
        // The parent must be a RelativeLayout. The bottom margin is reset to mMarginBottom, which
        // removes any earlier immersive adjustment to this view's own margin.
        val layoutParam = layoutParams as RelativeLayout.LayoutParams
        layoutParam.setMargins(
            layoutParam.leftMargin,
            layoutParam.topMargin,
            layoutParam.rightMargin,
            mMarginBottom
        )
        updateLayoutMargin()
        // The list stays hidden while the show button is visible, meaning the panel is closed.
        binding.inMeetingBulletView.visibility =
            if (binding.ivBulletShow.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        // Re-applies the immersive landscape subtraction, because setMargins above has just reset
        // this view's margin to mMarginBottom.
        if (mEnterImmersive) {
            if (mOrientation == ORIENTATION_LANDSCAPE) {
                val viewGroup: ViewGroup = getActivity()
                    .findViewById<InMeetingBulletControlView>(R.id.inMeetingBulletControlView)
                val layoutParam = viewGroup.layoutParams as RelativeLayout.LayoutParams
                if (layoutParam.bottomMargin == mMarginBottom) {
                    layoutParam.bottomMargin -= context.resources.getDimensionPixelOffset(R.dimen.wm_in_meeting_bottom_panel_height)
                }
            }
        }
    }

    companion object {
        /**
         * Durations in milliseconds: 500 for the slide-in, 1250 for the colour pulse and 3000 for
         * the fade to half opacity.
         */
        const val TRANSLATE_DURATION_TIME = 500L // 动画时间
        const val ALPHA_TRANSLATE_DUARATION_TIME = 1250L // 透明度变幻时长
        const val ALPHA_DURATION_TIME = 3000L // 透明度时长
    }
}
