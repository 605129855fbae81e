/*
 * Shows a waiting-room notification banner tied to view model type 87, builds its content for the
 * screen orientation, and animates it in and out. initView or initWithConfiguration inflates the
 * portrait or landscape layout, caches the three text views, sets side margins and wires clicks
 * and a vertical swipe. View-model properties then fill the button texts, color the title and pick
 * a slide or fade animation. The checkout button and a downward swipe both send action 1 to the
 * view model and then run the callback given to observeShowWaitingRoom.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.animation.SimpleAnimatorListener
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.Variant.Map
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.getMarginTop
import com.tencent.wemeet.sdk.view.setMarginTop

@WemeetModule(name = "app")
class WaitingRoomNotificationView(context: Context, attributeSet: AttributeSet? = null) :
    RelativeLayout(context, attributeSet), MVVMView<StatefulViewModel>{
    private var mWaitingRoomNotificationNoMoreRemind : TextView? = null
    private var mWaitingRoomNotificationCheckout : TextView? = null
    private var mWaitingRoomNotificationTitle : TextView? = null

    /**
     * Touch-down (x1, y1) and touch-up (x2, y2) coordinates; only the y values are compared, and
     * only at ACTION_UP.
     */
    var x1 = 0f
    var x2 = 0f
    var y1 = 0f
    var y2 = 0f
    /**
     * Minimum vertical travel, in event pixels, for a release to count as a swipe; 30 or less does
     * nothing.
     */
    val SCROLL_INSTANCE = 30


    /**
     * Runs after action 1 is sent; it stays a no-op until observeShowWaitingRoom replaces it.
     */
    private var mShowWaitingRoomBlock: () -> Unit = {}

    @SuppressLint("ClickableViewAccessibility")
    private fun initOthers(view: View) {
        view.findViewById<View>(R.id.waitingRoomNotificationNoMoreRemind)
            .setOnClickListener { getViewModel().handle(0) }
        view.findViewById<View>(R.id.waitingRoomNotificationCheckout)
            .setOnClickListener {
                getViewModel().handle(1)
                mShowWaitingRoomBlock()
            }

        // A fresh inflate loses the title, so the last title kept in the companion object is
        // applied again as plain text, without the colored spans; it is empty before the first
        // title arrives.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "initOthers titleText=$titleText", null, "unknown_file", "unknown_method", 0)
        (view.findViewById<View>(R.id.waitingRoomNotificationTitle) as TextView).setText(
            titleText
        )

        // Returning true consumes every event, so ACTION_UP follows ACTION_DOWN here; moves in
        // between are ignored. Example: down at y=200 and up at y=150 gives 50 > 30, so the banner
        // slides away; up at y=240 is a downward 40 and opens the waiting room; up at y=220 does
        // nothing.
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // 获取手指第一次按下的坐标
                x1 = event.x
                y1 = event.y
            }
            if (event.action == MotionEvent.ACTION_UP) {
                // 获取手指离开屏幕时的坐标
                x2 = event.x
                y2 = event.y
                if ((y1 - y2) > SCROLL_INSTANCE) {
                    dismissSlide()
                } else if ((y2 - y1) > SCROLL_INSTANCE) {
                    getViewModel().handle(1)
                    mShowWaitingRoomBlock()
                }
            }
            true
        }
    }

    override fun onViewModelVisibilityChanged(visible: Boolean) {
        super.onViewModelVisibilityChanged(visible)
    }

    override fun onStateChange(data: StatefulData) {
        super.onStateChange(data)
    }

    override fun onViewModelAttached(viewModel: StatefulViewModel) {
        super.onViewModelAttached(viewModel)

    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
    }

    /**
     * Slides the banner from fully above its slot (top margin -height) down to its resting margin
     * in 150 ms, and resets alpha in case a fade-out left it at 0. The resting margin is read only
     * on the first show, so later shows return to the same place even though a slide-out leaves
     * the margin negative.
     */
    private fun showSlide(){
        alpha = 1f
        val startMargin = -height
        if (initialMargin == -1) {
            initialMargin = getMarginTop(this)
        }
        val animator = ValueAnimator.ofInt(startMargin, initialMargin)
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { value ->
            val margin = value.animatedValue as Int
            setMarginTop(this, margin)
            visibility = VISIBLE
        }
        animator.duration = 150
        animator.start()
    }

    /**
     * -1 means the resting top margin has not been read yet.
     */
    private var initialMargin = -1
    /**
     * Moves the top margin from where it is now up to -height. The banner becomes INVISIBLE, so it
     * keeps its layout space, only when the margin equals endMargin exactly, which the final
     * animation frame provides.
     */
    private fun dismissSlide(){
        val marginTop = getMarginTop(this)
        val endMargin = -height
        val animator = ValueAnimator.ofInt(marginTop, endMargin)
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { value ->
            val margin = value.animatedValue as Int
            setMarginTop(this, margin)
            if (getMarginTop(this@WaitingRoomNotificationView) == endMargin) {
                visibility = INVISIBLE
            }
        }
        animator.duration = 150
        animator.start()
    }
    /**
     * Fades alpha from 1 to 0 and then sets GONE, which frees the layout space, unlike the
     * slide-out.
     */
    private fun dismissFadeOut(){
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { value ->
            this.alpha = value.animatedValue as Float
        }
        animator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                visibility = GONE
            }
        })
        animator.duration = 150
        animator.start()
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
    }

    override fun onStateChange(property: Map) {
        super.onStateChange(property)
    }

    override val viewModelType: Int get() {
        return 87
    }

    override fun onStatelessInit(data: Map) {
        super.onStatelessInit(data)
    }

    override fun getViewParams(): Variant {
        return super.getViewParams()
    }
    override fun onViewTreeInflated() {
        super.onViewTreeInflated()
    }

    override fun onViewModelCreated(viewModel: StatefulViewModel) {
        super.onViewModelCreated(viewModel)
    }

    /**
     * With attachToRoot true, inflate returns this view, so initOthers puts the touch listener on
     * the banner itself. The orientation comes from the current resources.
     */
    fun initView() {
        val contentView: View = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            LayoutInflater.from(context)
                .inflate(R.layout.wm_view_waiting_room_notification_landscape, this, true)

        } else {
            LayoutInflater.from(context)
                .inflate(R.layout.wm_view_waiting_room_notification_portrait, this, true)
        }

        mWaitingRoomNotificationNoMoreRemind = findViewById<TextView>(R.id.waitingRoomNotificationNoMoreRemind)
        mWaitingRoomNotificationCheckout = findViewById<TextView>(R.id.waitingRoomNotificationCheckout)
        mWaitingRoomNotificationTitle = findViewById<TextView>(R.id.waitingRoomNotificationTitle)
        val orientation = resources.configuration.orientation
        updateLayoutParams(orientation)
        initOthers(contentView)
    }

    /**
     * The side margins are 8dp in portrait and 44dp in any other orientation. They change only
     * when the parent gave MarginLayoutParams; if the view has no layout params yet, nothing
     * changes.
     */
    private fun updateLayoutParams(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            val margin = DimenUtil.dp2px(8f)
            val params = layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.marginStart = margin
                params.marginEnd = margin
                requestLayout()
            }
        } else {
            val margin = DimenUtil.dp2px(44f)
            val params = layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.marginStart = margin
                params.marginEnd = margin
                requestLayout()
            }
        }
    }

    /**
     * removeAllViews must run first, or the old layout's children would stay next to the new ones
     * and findViewById could return the old views.
     */
    fun initWithConfiguration(newConfiguration: Configuration) {
        removeAllViews()
        val contentView: View = if (newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            LayoutInflater.from(context)
                .inflate(R.layout.wm_view_waiting_room_notification_landscape, this, true)
        } else {
            LayoutInflater.from(context)
                .inflate(R.layout.wm_view_waiting_room_notification_portrait, this, true)
        }
        mWaitingRoomNotificationNoMoreRemind = findViewById<TextView>(R.id.waitingRoomNotificationNoMoreRemind)
        mWaitingRoomNotificationCheckout = findViewById<TextView>(R.id.waitingRoomNotificationCheckout)
        mWaitingRoomNotificationTitle = findViewById<TextView>(R.id.waitingRoomNotificationTitle)
        val orientation = newConfiguration.orientation
        updateLayoutParams(orientation)
        initOthers(contentView)
    }

    /**
     * Safe-call assignments make this a no-op if it arrives before the layout is inflated.
     */
    @VMProperty(name = 400200)
    fun onUiDataChanged(data: Map) {
        mWaitingRoomNotificationNoMoreRemind?.text = data.getString("waiting_room_no_notification")
        mWaitingRoomNotificationCheckout?.text = data.getString("waiting_room_open_waiting_room")
    }

    /**
     * Colors the text between the first and last space with wm_b3 and the ends with wm_k8.
     * Example: "a bc d" gives start=1 and end=4, so " bc" is wm_b3, "a" and "d" are wm_k8, and the
     * last space is left uncolored. With one space or none, start >= end, so the text is shown
     * plain. titleText is saved before the view check, so a later inflate still gets it.
     */
    @VMProperty(name = 400202)
    fun onWaitingMemberChanged(newTitle: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, newTitle.toString(), null, "unknown_file", "unknown_method", 0)
        titleText = newTitle.asString()
        var colorSpan: ForegroundColorSpan
        val start = titleText.indexOf(" ")
        val end = titleText.lastIndexOf(" ")
        if(start>=end){
            mWaitingRoomNotificationTitle?.text = titleText
        }else{
            val title = SpannableString(newTitle.asString())
            colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.wm_b3))
            title.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.wm_k8))
            title.setSpan(colorSpan, 0, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.wm_k8))
            title.setSpan(colorSpan, end + 1, titleText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            mWaitingRoomNotificationTitle?.text = title
        }
    }

    @VMProperty(name = 400201)
    fun onNotificationVisibilityChanged(map: Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, map.toString(), null, "unknown_file", "unknown_method", 0)
        val visible = map.getBoolean("notification_is_visible")
        val animationType = map.getInt("notification_animation_type")
        if (visible) {
            when(animationType){
                1 -> {
                    showSlide()
                }
            }
        } else {
            when(animationType){
                2 -> {
                    dismissFadeOut()
                }

                3 -> {
                    dismissSlide()
                }
            }
        }
    }

    /**
     * Only one callback is held; a new call replaces the old one.
     */
    fun observeShowWaitingRoom( block: () -> Unit) {
        mShowWaitingRoomBlock = block
    }

    companion object{
        /**
         * Kept in the companion object, so it is shared by every instance and survives layout
         * rebuilds.
         */
        private var titleText = ""
    }
}
